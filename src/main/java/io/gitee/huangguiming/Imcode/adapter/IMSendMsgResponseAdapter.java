/*
 * Serializes a send-message response into a JSON object with the status and error fields plus the
 * message time and key, each read from a getter.
 */
package io.gitee.huangguiming.Imcode.adapter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.gitee.huangguiming.Imcode.responses.IMSendMsgResponse;

import java.lang.reflect.Type;

public class IMSendMsgResponseAdapter implements JsonSerializer<IMSendMsgResponse> {
    @Override
    public JsonElement serialize(IMSendMsgResponse src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject messageJson = new JsonObject();

        messageJson.addProperty("ActionStatus", src.getActionStatus());
        messageJson.addProperty("ErrorInfo", src.getErrorInfo());
        messageJson.addProperty("ErrorCode", src.getErrorCode());
        // These two keys are the only ones beyond the shared status and error trio; a null value
        // becomes JSON null.
        messageJson.addProperty("MsgTime", src.getMsgTime());
        messageJson.addProperty("MsgKey", src.getMsgKey());


        return messageJson;
    }
}
