/*
 * Reads a list-all-groups reply from JSON into a response object, copying status, error code and
 * text, the group id list, a total count and a Next value. Values are fetched by key through
 * GsonHelper, so how absent or mistyped keys are handled rests with those helpers.
 */
package io.gitee.huangguiming.Imcode.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import io.gitee.huangguiming.Imcode.responses.IMGetAllGroupResponses;
import io.gitee.huangguiming.Imcode.utils.GsonHelper;

import java.lang.reflect.Type;

public class IMGetAllGroupResponsesAdapter implements JsonDeserializer<IMGetAllGroupResponses> {

    @Override
    public IMGetAllGroupResponses deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Throws if the reply is not a JSON object.
        JsonObject o = json.getAsJsonObject();

        IMGetAllGroupResponses imGetAllGroupResponses = new IMGetAllGroupResponses();

        imGetAllGroupResponses.setActionStatus(GsonHelper.getString(o, "ActionStatus"));
        // Only these six keys are read; any others in the reply are ignored.
        imGetAllGroupResponses.setGroupIdList(GsonHelper.getStringList(o, "GroupIdList"));
        imGetAllGroupResponses.setErrorCode(GsonHelper.getInteger(o, "ErrorCode"));
        imGetAllGroupResponses.setErrorInfo(GsonHelper.getString(o, "ErrorInfo"));
        imGetAllGroupResponses.setTotalCount(GsonHelper.getInteger(o, "TotalCount"));
        imGetAllGroupResponses.setNext(GsonHelper.getInteger(o, "Next"));

        return imGetAllGroupResponses;
    }
}
