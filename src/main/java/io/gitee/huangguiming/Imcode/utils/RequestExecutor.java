package io.gitee.huangguiming.Imcode.utils;

import io.gitee.huangguiming.Imcode.exception.IMException;

import java.io.IOException;

/**
 * 请求执行器
 *
 * @param <T> 返回值类型
 * @param <E> 请求参数类型
 */
public interface RequestExecutor<T, E> {

    /**
     * 执行http请求
     *
     * @param uri  已拼接鉴权参数的地址
     * @param data 请求数据
     * @return 响应结果
     */
    T execute(String uri, E data) throws IMException, IOException;
}
