/*
 * Serializes a group-creation response into a flat JSON object of four keys, the status and error
 * fields plus the new group's id, each taken from a getter.
 */
package io.gitee.huangguiming.Imcode.adapter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.gitee.huangguiming.Imcode.responses.IMCreateGroupResponse;

import java.lang.reflect.Type;

public class IMCreateGroupsResponseAdapter implements JsonSerializer<IMCreateGroupResponse> {
    @Override
    public JsonElement serialize(IMCreateGroupResponse obj, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject messageJson = new JsonObject();

        messageJson.addProperty("ActionStatus", obj.getActionStatus());
        messageJson.addProperty("ErrorInfo", obj.getErrorInfo());
        messageJson.addProperty("ErrorCode", obj.getErrorCode());
        // Only this key differs from the plain status-and-error layout used by the other
        // serializers.
        messageJson.addProperty("GroupId", obj.getGroupId());

        return messageJson;
    }
}
