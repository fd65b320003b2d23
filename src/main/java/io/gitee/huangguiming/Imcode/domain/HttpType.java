package io.gitee.huangguiming.Imcode.domain;

/**
 * HTTP 客户端类型
 * <p>
 * Title: HttpType </p>
 */
public enum HttpType {
    
    /**
     * Selects which HTTP client library is used; there is one constant per library.
     */
    JODD_HTTP,
    APACHE_HTTP,
    OK_HTTP
}
