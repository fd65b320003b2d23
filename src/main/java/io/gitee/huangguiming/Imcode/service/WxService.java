package io.gitee.huangguiming.Imcode.service;

import com.google.gson.JsonObject;

import io.gitee.huangguiming.Imcode.exception.IMException;

/**
 * 基础请求接口.
 */
public interface WxService {


    /**
     * 基础GET请求方法
     *
     * @param url       接口地址
     * @param queryParam 请求参数
     * @return 接口返回值
     */
    String get(String url, String queryParam) throws IMException;

    /**
     * 基础POST请求方法
     *
     * @param url      接口地址
     * @param postData 请求数据
     * @return 接口返回值
     */
    String post(String url, String postData) throws IMException;


    /**
     * The object is serialised to JSON before it is sent.
     */
    public String post(String url, Object obj) throws IMException;

    /**
     * The body is taken from an already built Gson tree.
     */
    public String post(String url, JsonObject jsonObject) throws IMException;

    /**
     * The body is whatever the object's toJson returns.
     */
    public String post(String url, ToJson obj) throws IMException;


}
