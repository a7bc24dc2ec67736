/*
 * Thin wrappers over one shared Gson instance built with serializeNulls, so null fields are
 * written as JSON null instead of being omitted. Event classes use it to turn objects into JSON
 * trees or strings and to parse them back.
 */
package com.evneren.lib.event;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

final class JsonUtils {
    private static Gson gson = new GsonBuilder().serializeNulls().create();

    static JsonObject parseJsonObject(String jsonStr) {
        return gson.fromJson(jsonStr, JsonObject.class);
    }

    static <T> T fromJson(String jsonStr, TypeToken<T> class_) {
        return gson.fromJson(jsonStr, class_.getType());
    }

    static String toJsonString(JsonElement tree) {
        return gson.toJson(tree);
    }

    static String toJsonString(Object object) {
        return gson.toJson(object);
    }

    static JsonElement toJsonTree(Object object) {
        return gson.toJsonTree(object);
    }
}
