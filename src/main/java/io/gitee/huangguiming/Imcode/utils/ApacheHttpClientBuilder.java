package io.gitee.huangguiming.Imcode.utils;

import org.apache.http.impl.client.CloseableHttpClient;

/**
 * httpclient 构造器，由配置提供
 */
public interface ApacheHttpClientBuilder {

    /**
     * 构建httpclient实例
     */
    CloseableHttpClient build();
}
