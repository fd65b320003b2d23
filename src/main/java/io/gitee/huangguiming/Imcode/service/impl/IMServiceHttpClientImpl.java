/*
 * Supplies the Apache HTTP client and the optional proxy that request executors read through the
 * two getters. initHttp fills both fields from the stored config, so a config must already be set
 * when it runs. Before initHttp runs, both getters return null.
 */
package io.gitee.huangguiming.Imcode.service.impl;

import io.gitee.huangguiming.Imcode.imconfig.IMConfigStorage;
import io.gitee.huangguiming.Imcode.utils.ApacheHttpClientBuilder;

import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * 基于 Apache HttpClient 的请求实现
 */
public class IMServiceHttpClientImpl extends BashIMServiceImpl<CloseableHttpClient, HttpHost> {
    private CloseableHttpClient httpClient;
    private HttpHost httpProxy;

    @Override
    public CloseableHttpClient getRequestHttpClient() {
        return httpClient;
    }

    @Override
    public HttpHost getRequestHttpProxy() {
        return httpProxy;
    }

    @Override
    public void initHttp() {
        IMConfigStorage configStorage = this.getIMConfigStorage();
        String proxyHost = configStorage.getHttpProxyHost();
        this.httpProxy = proxyHost != null && !proxyHost.isEmpty() ? new HttpHost(proxyHost, configStorage.getHttpProxyPort()) : null;
        ApacheHttpClientBuilder apacheHttpClientBuilder = configStorage.getApacheHttpClientBuilder();
        // A supplied builder's client is used as is and no proxy credentials are added to it, but
        // httpProxy stays set, and SimplePostRequestExecutor.send still routes requests through
        // it.
        if (apacheHttpClientBuilder != null) {
            this.httpClient = apacheHttpClientBuilder.build();
            return;
        }
        HttpClientBuilder defaultBuilder = HttpClientBuilder.create();
        // Credentials are added only when both a proxy and a username are set, and they are scoped
        // to that proxy's host and port.
        if (this.httpProxy != null && configStorage.getHttpProxyUsername() != null) {
            BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();
            credentialsProvider.setCredentials(new AuthScope(this.httpProxy),
                    new UsernamePasswordCredentials(configStorage.getHttpProxyUsername(), configStorage.getHttpProxyPassword()));
            defaultBuilder.setDefaultCredentialsProvider(credentialsProvider);
        }
        this.httpClient = defaultBuilder.build();
    }
}
