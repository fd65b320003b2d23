/*
 * Writes a profile-fetch response as a flat JSON object of status, error text, error code and a
 * display error string, each read from a getter.
 */
package io.gitee.huangguiming.Imcode.adapter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.gitee.huangguiming.Imcode.responses.IMPullDataResponse;

import java.lang.reflect.Type;

public class IMPullDataResponseAdapter implements JsonSerializer<IMPullDataResponse> {
    @Override
    public JsonElement serialize(IMPullDataResponse src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject messageJson = new JsonObject();

        messageJson.addProperty("ActionStatus", src.getActionStatus());
        messageJson.addProperty("ErrorInfo", src.getErrorInfo());
        messageJson.addProperty("ErrorCode", src.getErrorCode());
        // Unlike most serializers here this adds ErrorDisplay; profile data the object may hold is
        // not written.
        messageJson.addProperty("ErrorDisplay", src.getErrorDisplay());


        return messageJson;
    }
}
