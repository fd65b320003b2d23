/*
 * Builds an error object from a JSON object by copying its error code and error text into a
 * builder through GsonHelper converters; keys that are missing or set to JSON null are skipped, so
 * those fields keep the builder's defaults.
 */
package io.gitee.huangguiming.Imcode.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import io.gitee.huangguiming.Imcode.exception.IMError;
import io.gitee.huangguiming.Imcode.utils.GsonHelper;

import java.lang.reflect.Type;

public class IMErrorAdapter implements JsonDeserializer<IMError> {
    @Override
    public IMError deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        IMError.IMErrorBuilder errorBuilder = IMError.builder();

        // Throws if the input is not a JSON object, for example an array or a bare string.
        final JsonObject errorJsonObject = json.getAsJsonObject();

        // Both checks matter: get returns Java null for a missing key, while an explicit null
        // value comes back as a JsonNull element.
        if (errorJsonObject.get("ErrorCode") != null && !errorJsonObject.get("ErrorCode").isJsonNull()) {
            errorBuilder.ErrorCode(GsonHelper.getAsPrimitiveInt(errorJsonObject.get("ErrorCode")));
        }
        if (errorJsonObject.get("ErrorInfo") != null && !errorJsonObject.get("ErrorInfo").isJsonNull()) {
            errorBuilder.ErrorInfo(GsonHelper.getAsString(errorJsonObject.get("ErrorInfo")));

        }

        return errorBuilder.build();
    }
}
