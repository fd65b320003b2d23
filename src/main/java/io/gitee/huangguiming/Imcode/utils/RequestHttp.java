package io.gitee.huangguiming.Imcode.utils;

/**
 * 向请求执行器提供 http 客户端与代理
 *
 * @param <H> http client 类型
 * @param <P> http proxy 类型
 */
public interface RequestHttp<H, P> {

    /**
     * 返回httpClient
     */
    H getRequestHttpClient();

    /**
     * 返回httpProxy，未设置代理时为 null
     */
    P getRequestHttpProxy();
}
