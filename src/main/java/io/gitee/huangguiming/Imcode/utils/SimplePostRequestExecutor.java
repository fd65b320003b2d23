/*
 * Posts a JSON string to a signed address and returns the reply body. Its static send also carries
 * every request of SimpleGetRequestExecutor. send first applies the proxy, then runs the request
 * on the client from requestHttp and rejects statuses of 300 or above. It then parses the body as
 * IMError and throws IMException when ErrorCode is not 0.
 */
package io.gitee.huangguiming.Imcode.utils;

import io.gitee.huangguiming.Imcode.exception.IMError;
import io.gitee.huangguiming.Imcode.exception.IMException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 简单的POST请求执行器，请求的参数是String（json），返回的结果也是String
 */
public class SimplePostRequestExecutor implements RequestExecutor<String, String> {

    private final RequestHttp<CloseableHttpClient, HttpHost> requestHttp;

    private SimplePostRequestExecutor(RequestHttp<CloseableHttpClient, HttpHost> requestHttp) {
        this.requestHttp = requestHttp;
    }

    @SuppressWarnings("unchecked")
    public static RequestExecutor<String, String> create(RequestHttp<?, ?> requestHttp) {
        return new SimplePostRequestExecutor((RequestHttp<CloseableHttpClient, HttpHost>) requestHttp);
    }

    @Override
    public String execute(String uri, String postEntity) throws IMException, IOException {
        HttpPost httpPost = new HttpPost(uri);
        // A null body sends a POST with no entity; any other body goes as application/json, which
        // HttpClient's ContentType pairs with UTF-8.
        if (postEntity != null) {
            httpPost.setEntity(new StringEntity(postEntity, ContentType.APPLICATION_JSON));
        }
        return send(requestHttp, httpPost);
    }

    /**
     * 经代理（如有）发送请求，读取响应；HTTP 状态非 2xx 时抛出 IOException，ErrorCode 不为 0 时抛出 IMException
     */
    static String send(RequestHttp<CloseableHttpClient, HttpHost> requestHttp, HttpRequestBase request) throws IMException, IOException {
        HttpHost proxy = requestHttp.getRequestHttpProxy();
        // The proxy is set per request through RequestConfig, which replaces any RequestConfig the
        // request already carried.
        if (proxy != null) {
            request.setConfig(RequestConfig.custom().setProxy(proxy).build());
        }
        String responseContent;
        try (CloseableHttpResponse response = requestHttp.getRequestHttpClient().execute(request)) {
            // A reply that is not the server's (a proxy's refusal, say) carries no IM error body.
            if (response.getStatusLine().getStatusCode() >= 300) {
                throw new HttpResponseException(response.getStatusLine().getStatusCode(), response.getStatusLine().getReasonPhrase());
            }
            // UTF-8 is used only when the reply's content type names no charset.
            responseContent = EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        } finally {
            // Running in finally releases the connection even when execute, the status check or
            // reading the body throws.
            request.releaseConnection();
        }
        // Every body that passes the status check is parsed as IMError. A body with ErrorCode 0 is
        // returned as raw text for the caller's own fromJson, while ErrorCode 1 would throw
        // IMException carrying the parsed error.
        IMError error = IMError.fromJson(responseContent);
        if (error.getErrorCode() != 0) {
            throw new IMException(error);
        }
        return responseContent;
    }
}
