package com.evneren.gugu.common.api.core.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * A response of the API as ResultCallback reads it: status ("ok" on success), message (key and
 * text) and data, the same envelope as lib.data.response.ResponseWrapper.
 */
public class ApiResult {

    private static final Gson GSON = new Gson();

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private Message message;

    @SerializedName("data")
    private JsonElement data;

    public static ApiResult parseApiResult(String body) {
        return GSON.fromJson(body, ApiResult.class);
    }

    public boolean isSuccess() {
        return "ok".equalsIgnoreCase(status);
    }

    public Message getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }

    /**
     * The error code the server puts in data.error_code, or else in message.key.
     */
    public Error getError() {
        Error error = data != null && data.isJsonObject() ? GSON.fromJson(data, Error.class) : new Error();
        if (error.getError_code() == null && message != null) {
            error.setError_code(message.getKey());
        }
        return error;
    }

    public <T> T getSuccess(Type type) {
        return GSON.fromJson(data, type);
    }

    /**
     * The list under the given field of data, e.g. data.list.
     */
    public <T> T getSuccessList(Type type, String field) {
        if (data == null || !data.isJsonObject()) {
            return null;
        }
        return GSON.fromJson(data.getAsJsonObject().get(field), type);
    }

    public static final class Message {
        @SerializedName("key")
        private String key;

        @SerializedName("message")
        private String message;

        public String getKey() {
            return key;
        }

        public String getMessage() {
            return message;
        }
    }
}
