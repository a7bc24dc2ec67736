/*
 * Wraps a Gson parse failure together with the offending JSON, which toString appends.
 */
package com.evneren.lib.exception;

import com.google.gson.JsonElement;

/**
 * json解析异常
 */
public final class JsonParseException extends BaseRuntimeException {
    private JsonElement jsonElement;

    public JsonParseException(JsonElement jsonElement, Throwable cause) {
        // The message becomes cause.toString(); ExceptionMessages replaces it with a resource
        // string.
        super(cause);
        this.jsonElement = jsonElement;
    }

    @Override
    public final String toString() {
        return super.toString() + "\njson: " + jsonElement;
    }
}
