/*
 * Holds one Gson for parsing replies, in which each of six reply types is read by its own adapter
 * from the adapter package. create returns that same instance on every call. A reply class's
 * fromJson, such as IMCreateGroupResponse.fromJson, passes its text and class here, so adding a
 * reply type with custom mapping means registering its adapter below.
 */
package io.gitee.huangguiming.Imcode.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.gitee.huangguiming.Imcode.adapter.IMBashResponseAdapter;
import io.gitee.huangguiming.Imcode.adapter.IMCreateGroupsResponseAdapter;
import io.gitee.huangguiming.Imcode.adapter.IMGetAllGroupResponsesAdapter;
import io.gitee.huangguiming.Imcode.adapter.IMPullDataResponseAdapter;
import io.gitee.huangguiming.Imcode.adapter.IMSendMsgResponseAdapter;
import io.gitee.huangguiming.Imcode.adapter.IMSetDataResponseAdapter;
import io.gitee.huangguiming.Imcode.responses.IMBashResponse;
import io.gitee.huangguiming.Imcode.responses.IMCreateGroupResponse;
import io.gitee.huangguiming.Imcode.responses.IMGetAllGroupResponses;
import io.gitee.huangguiming.Imcode.responses.IMPullDataResponse;
import io.gitee.huangguiming.Imcode.responses.IMSendMsgResponse;
import io.gitee.huangguiming.Imcode.responses.IMSetDataResponse;

/**
 * responses 使用的 Gson，注册了 adapter 包中的适配器
 */
public class IMGsonResponsesBuilder {
    /**
     * registerTypeAdapter matches only the exact class, so any type not listed here, including a
     * subclass of IMBashResponse, falls back to Gson's default reflective mapping.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(IMBashResponse.class, new IMBashResponseAdapter())
            .registerTypeAdapter(IMCreateGroupResponse.class, new IMCreateGroupsResponseAdapter())
            .registerTypeAdapter(IMGetAllGroupResponses.class, new IMGetAllGroupResponsesAdapter())
            .registerTypeAdapter(IMPullDataResponse.class, new IMPullDataResponseAdapter())
            .registerTypeAdapter(IMSendMsgResponse.class, new IMSendMsgResponseAdapter())
            .registerTypeAdapter(IMSetDataResponse.class, new IMSetDataResponseAdapter())
            .create();

    public static Gson create() {
        return GSON;
    }
}
