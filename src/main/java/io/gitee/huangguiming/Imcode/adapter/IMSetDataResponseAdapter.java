/*
 * Writes a profile-set response as a flat JSON object of four keys, the status and error fields
 * plus a display error string.
 */
package io.gitee.huangguiming.Imcode.adapter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.gitee.huangguiming.Imcode.responses.IMSetDataResponse;

import java.lang.reflect.Type;

public class IMSetDataResponseAdapter implements JsonSerializer<IMSetDataResponse> {
    @Override
    public JsonElement serialize(IMSetDataResponse obj, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject messageJson = new JsonObject();

        messageJson.addProperty("ActionStatus", obj.getActionStatus());
        messageJson.addProperty("ErrorInfo", obj.getErrorInfo());
        messageJson.addProperty("ErrorCode", obj.getErrorCode());
        // Same four keys as the profile-fetch serializer, so the two outputs share one layout.
        messageJson.addProperty("ErrorDisplay", obj.getErrorDisplay());


        return messageJson;
    }
}
