/*
 * Reads members of a Gson JsonObject and returns null both for an absent member and for a JSON
 * null, so callers need only one null check. getString, getInteger and getStringList all apply
 * this rule through get.
 */
package io.gitee.huangguiming.Imcode.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取 JsonObject 成员，成员缺失或为 JSON null 时返回 null
 */
public class GsonHelper {

    private static JsonElement get(JsonObject json, String property) {
        JsonElement element = json.get(property);
        return element == null || element.isJsonNull() ? null : element;
    }

    public static String getString(JsonObject json, String property) {
        return getAsString(get(json, property));
    }

    public static Integer getInteger(JsonObject json, String property) {
        JsonElement element = get(json, property);
        return element == null ? null : element.getAsInt();
    }

    public static List<String> getStringList(JsonObject json, String property) {
        JsonElement element = get(json, property);
        if (element == null) {
            return null;
        }
        // A member that is present but not an array throws IllegalStateException. Null items
        // inside the array stay as null entries, so ["a", null] gives a list of a and null.
        JsonArray array = element.getAsJsonArray();
        List<String> result = new ArrayList<>(array.size());
        for (JsonElement item : array) {
            result.add(getAsString(item));
        }
        return result;
    }

    public static String getAsString(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /**
     * This reader does no null check, so the element must be present.
     */
    public static int getAsPrimitiveInt(JsonElement element) {
        return element.getAsInt();
    }
}
