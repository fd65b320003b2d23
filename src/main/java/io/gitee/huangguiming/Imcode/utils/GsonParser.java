/*
 * Parses JSON text into a JsonObject; text whose top level is not an object throws
 * IllegalStateException.
 */
package io.gitee.huangguiming.Imcode.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * json 字符串解析为 JsonObject
 */
public class GsonParser {

    public static JsonObject parse(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }
}
