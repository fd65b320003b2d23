/*
 * Turns a response object into a JSON object holding just its status, error text and error code,
 * read through getters; any other data the object holds is left out.
 */
package io.gitee.huangguiming.Imcode.adapter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.gitee.huangguiming.Imcode.responses.IMBashResponse;

import java.lang.reflect.Type;

public class IMBashResponseAdapter implements JsonSerializer<IMBashResponse> {

    @Override
    public JsonElement serialize(IMBashResponse obj, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject messageJson = new JsonObject();

        // A null value is written as JSON null rather than left out.
        messageJson.addProperty("ActionStatus", obj.getActionStatus());
        messageJson.addProperty("ErrorInfo", obj.getErrorInfo());
        messageJson.addProperty("ErrorCode", obj.getErrorCode());

        return messageJson;
    }
}
