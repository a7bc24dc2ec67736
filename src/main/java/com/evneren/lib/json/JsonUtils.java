/*
 * Wraps two shared Gson instances, a default one and a pretty-printing one, each built lazily on
 * first use. The TypeToken overloads pass their Type on to the Type overloads. Every parse or
 * serialize call goes through getGson or getPrettyGson.
 */
package com.evneren.lib.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Json解析工具
 */
public class JsonUtils {
    private static Gson gson;
    private static Gson prettyGson;

    /**
     * A TypeToken keeps generic arguments. For example, new TypeToken<List<Item>>(){} parses into
     * Item objects, where a raw List class would give Gson's generic maps.
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return fromJson(json, typeToken.getType());
    }

    public static <T> T fromJson(JsonElement json, TypeToken<T> typeToken) {
        return fromJson(json, typeToken.getType());
    }

    public static <T> T fromJson(String json, Type type) {
        return getGson().fromJson(json, type);
    }

    public static <T> T fromJson(JsonElement json, Type type) {
        return getGson().fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return getGson().fromJson(json, classOfT);
    }

    public static <T> T fromJson(JsonElement json, Class<T> classOfT) {
        return getGson().fromJson(json, classOfT);
    }

    public static String toJson(Object src) {
        return getGson().toJson(src);
    }

    public static String toPrettyJson(Object src) {
        return getPrettyGson().toJson(src);
    }

    /**
     * Double-checked under the class lock, which both getters share, so concurrent first calls
     * build one instance.
     */
    private static Gson getGson() {
        if (gson == null) {
            synchronized (JsonUtils.class) {
                if (gson == null) {
                    gson = new GsonBuilder().create();
                }
            }
        }
        return gson;
    }

    private static Gson getPrettyGson() {
        if (prettyGson == null) {
            synchronized (JsonUtils.class) {
                if (prettyGson == null) {
                    // Pretty printing uses a separate builder, so the compact output from getGson
                    // stays unchanged.
                    prettyGson = new GsonBuilder().setPrettyPrinting().create();
                }
            }
        }
        return prettyGson;
    }
}
