/*
 * Gson model of the server envelope: a status string, a message object whose JSON "key" and
 * "message" fields fill key and text, and a typed data payload.
 */
package com.evneren.lib.data.response;

import com.google.gson.annotations.SerializedName;

public class ResponseWrapper<T> {

    @SerializedName("status")
    String status;

    @SerializedName("message")
    public ResponseMessage message;

    @SerializedName("data")
    public T data;

    public final boolean isOk() {
        // The match ignores case and is false when status is missing, so "OK" passes while a null
        // status counts as an error.
        return "ok".equalsIgnoreCase(status);
    }

    @Override
    public String toString() {
        return "ResponseWrapper{" +
                "status='" + status + '\'' +
                ", errorMessage=" + message +
                ", data=" + data +
                '}';
    }

    public static final class ResponseMessage {

        @SerializedName("key")
        public String key;

        @SerializedName("message")
        String text;

        @Override
        public final String toString() {
            return "message{" +
                    "key='" + key + '\'' +
                    ", message='" + text + '\'' +
                    '}';
        }
    }
}
