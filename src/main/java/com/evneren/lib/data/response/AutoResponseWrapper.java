/*
 * Response wrapper whose Gson deserializer flattens a data object that holds a single field before
 * normal parsing. unwrap edits the parsed JSON tree in place. A lone "error_code" field moves into
 * message.key and leaves data null, while any other lone field has its value lifted up to become
 * data. Objects whose data has zero or several fields are passed unchanged to JsonUtils.fromJson
 * with the requested type.
 */
package com.evneren.lib.data.response;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.evneren.lib.json.JsonUtils;
import com.evneren.lib.base.AppLog;

import java.lang.reflect.Type;
import java.util.Map;

public class AutoResponseWrapper<T> extends ResponseWrapper<T> {

    public static final class AutoResponseWrapperJsonDeserializer implements JsonDeserializer {

        @Override
        public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return unwrap(json, typeOfT);
        }

        private static AutoResponseWrapper unwrap(JsonElement json, Type typeOfT) throws JsonParseException {
            if (json instanceof JsonObject) {
                JsonObject result = (JsonObject) json;
                JsonElement resultData = result.get("data");
                if (resultData != null && resultData.isJsonObject()) {
                    JsonObject data = resultData.getAsJsonObject();
                    // Example: data {"user": {...}} becomes data {...}, while data {"error_code":
                    // "E1"} sets message.key to "E1" and data to JSON null.
                    if (data.size() == 1) {
                        // 尝试获取隐藏的 error_code 字段
                        JsonElement errorCodeElement = data.get("error_code");
                        if (errorCodeElement != null) {
                            data.remove("error_code");
                            // Numbers are primitives too, so a numeric code is kept in its string
                            // form. An empty code, a message that is not an object, or any failure
                            // is ignored, but the field is still removed.
                            if (errorCodeElement.isJsonPrimitive()) {
                                try {
                                    String errorCode = errorCodeElement.getAsString();
                                    if (!TextUtils.isEmpty(errorCode)) {
                                        JsonElement messageElement = result.get("message");
                                        if (messageElement == null) {
                                            messageElement = new JsonObject();
                                            result.add("message", messageElement);
                                        }
                                        if (messageElement.isJsonObject()) {
                                            messageElement.getAsJsonObject().addProperty("key", errorCode);
                                        }
                                    }
                                } catch (Exception ignore) {
                                }
                            }
                        }

                        // A size of zero here means the lone field was error_code; JsonObject.add
                        // stores a null value as JSON null.
                        if (data.size() == 0) {
                            result.add("data", null);
                        } else {
                            try {
                                result.add("data", (JsonElement) data.entrySet().toArray(new Map.Entry[data.size()])[0].getValue());
                            } catch (Exception e) {
                                AppLog.error(e);
                            }
                        }
                    }
                }
            }
            return (AutoResponseWrapper) JsonUtils.fromJson(json, typeOfT);
        }
    }

    /**
     * Same layout as the parent's string, labelled with this class name.
     */
    @Override
    public String toString() {
        return "AutoResponseWrapper{" +
                "status='" + status + '\'' +
                ", errorMessage=" + message +
                ", data=" + data +
                '}';
    }
}
