/*
 * Holds one Gson for request bodies and IMError, with IMErrorAdapter registered for IMError;
 * create returns that same instance on every call.
 */
package io.gitee.huangguiming.Imcode.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.gitee.huangguiming.Imcode.adapter.IMErrorAdapter;
import io.gitee.huangguiming.Imcode.exception.IMError;

/**
 * 请求体与 IMError 使用的 Gson
 */
public class IMGsonBuilder {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(IMError.class, new IMErrorAdapter())
            .create();

    public static Gson create() {
        return GSON;
    }
}
