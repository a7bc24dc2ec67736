package com.evneren.lib.data.net;

import android.text.TextUtils;

import b.c_2;
import b.c_2$1;

import c.f;
import c.s;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.evneren.lib.data.response.ResponseWrapper;
import com.evneren.lib.exception.JsonParseException2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 基于Gson的转换器
 */
public final class GsonConverterFactory extends f.a_2 {
    private final Gson gson;

    GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public f<ResponseBody, ?> a(Type type, Annotation[] annotations, s retrofit) {
        // The adapter is looked up for the full declared type, so generic arguments are kept.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public f<?, RequestBody> a(Type type) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<>(gson, adapter);
    }

    static final class JsonRequestBodyConverter<T> implements f<T, RequestBody> {
        /**
         * Request bodies are always sent as UTF-8 JSON.
         */
        private static final MediaType mediaType = MediaType.b("application/json; charset=UTF-8");
        private static final Charset utf8 = Charset.forName("UTF-8");
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody a(T value) throws IOException {
            c_2 buffer = new c_2();
            // Closing jsonWriter below flushes the UTF-8 writer. It must happen before the buffer
            // is read, or buffered characters would be missing from the body.
            OutputStreamWriter writer = new OutputStreamWriter(new c_2$1(buffer), utf8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            jsonWriter.close();
            return RequestBody.create(mediaType, buffer.n());
        }
    }

    static final class JsonResponseBodyConverter<T> implements f<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T a(ResponseBody value) throws IOException {
            return parseBody(value);
        }

        private T parseBody(ResponseBody body) throws IOException {
            T obj = null;
            // The body is read into a tree first so it can be inspected and attached to errors.
            // Malformed JSON throws here, before the try, and is not wrapped.
            JsonElement json = gson.fromJson(body.charStream(), JsonElement.class);
            try {
                obj = adapter.fromJsonTree(json);
                if (obj instanceof ResponseWrapper) {
                    ResponseWrapper response = (ResponseWrapper) obj;
                    // For a failed response, a non-empty error_code under "data" replaces
                    // response.message.errorCode. If data is missing, not an object, or message is
                    // null, the wrapper is returned unchanged.
                    if (!response.isOk()) {
                        try {
                            JsonElement dataElement = json.getAsJsonObject().get("data");
                            ErrorPayload payload = gson.fromJson(dataElement, ErrorPayload.class);
                            if (!TextUtils.isEmpty(payload.errorCode)) {
                                response.message.errorCode = payload.errorCode;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                // Carries the parsed tree so callers can see the raw JSON that failed to bind.
                throw new JsonParseException2(json, e);
            } finally {
                // The body is closed after binding, whether it succeeded or failed.
                body.close();
            }
            return obj;
        }

        /**
         * Only error_code is read from the data object. Other fields are ignored.
         */
        static class ErrorPayload {
            @SerializedName("error_code")
            String errorCode;
        }
    }
}
