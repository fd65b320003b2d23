/*
 * Sends a GET to an address that is already signed, with an optional query appended. The request
 * goes through SimplePostRequestExecutor.send, so proxy, status and ErrorCode handling are the
 * same as for POST.
 */
package io.gitee.huangguiming.Imcode.utils;

import io.gitee.huangguiming.Imcode.exception.IMException;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;

/**
 * 简单的GET请求执行器，请求参数拼接在已签名的地址之后，返回的结果是String
 */
public class SimpleGetRequestExecutor implements RequestExecutor<String, String> {

    private final RequestHttp<CloseableHttpClient, HttpHost> requestHttp;

    private SimpleGetRequestExecutor(RequestHttp<CloseableHttpClient, HttpHost> requestHttp) {
        this.requestHttp = requestHttp;
    }

    @SuppressWarnings("unchecked")
    public static RequestExecutor<String, String> create(RequestHttp<?, ?> requestHttp) {
        return new SimpleGetRequestExecutor((RequestHttp<CloseableHttpClient, HttpHost>) requestHttp);
    }

    @Override
    public String execute(String uri, String queryParam) throws IMException, IOException {
        if (queryParam != null && !queryParam.isEmpty()) {
            uri += (uri.contains("?") ? "&" : "?") + queryParam;
        }
        return SimplePostRequestExecutor.send(requestHttp, new HttpGet(uri));
    }
}
