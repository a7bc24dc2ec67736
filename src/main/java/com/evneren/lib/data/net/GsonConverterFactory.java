/*
 * Retrofit converter factory that uses one Gson instance to write request bodies as UTF-8 JSON and
 * to read response bodies. Responses are first parsed into a JsonElement tree and then bound to
 * the target type through that type's adapter, so a binding error can carry the tree. When the
 * target is a ResponseWrapper that is not ok, an error_code field under "data" is copied into the
 * wrapper's message key.
 */
package com.evneren.lib.data.net;

import android.text.TextUtils;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.evneren.lib.data.response.ResponseWrapper;
import com.evneren.lib.exception.JsonParseException;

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
public final class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    /**
     * Package-private, so instances are created by code in this package.
     */
    GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once per converter, when Retrofit asks for a converter for this
        // type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<>(gson, adapter);
    }

    static final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        private static final Charset utf8 = Charset.forName("UTF-8");
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            // The value is serialized into an in-memory okio Buffer, then handed to OkHttp as
            // bytes.
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), utf8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the OutputStreamWriter into the buffer; reading the bytes before
            // this could miss characters still held by the writer.
            jsonWriter.close();
            // The content type is always application/json; charset=UTF-8, matching the encoder
            // above.
            return RequestBody.create(mediaType, buffer.readByteString());
        }
    }

    static final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            return parseBody(value);
        }

        private T parseBody(ResponseBody body) throws IOException {
            T obj = null;
            // The body is read into a tree first so it can be inspected and attached to errors.
            // Malformed JSON throws here and is not wrapped; the body is closed before rethrowing.
            JsonElement json;
            try {
                json = gson.fromJson(body.charStream(), JsonElement.class);
            } catch (RuntimeException e) {
                body.close();
                throw e;
            }
            try {
                // Binds the tree that was already parsed, so the body stream is read only once.
                obj = adapter.fromJsonTree(json);
                if (obj instanceof ResponseWrapper) {
                    ResponseWrapper response = (ResponseWrapper) obj;
                    // For a failed response, a non-empty error_code under "data" replaces
                    // response.message.key. If data is missing, not an object, or message is
                    // null, the wrapper is returned unchanged.
                    if (!response.isOk()) {
                        try {
                            JsonElement dataElement = json.getAsJsonObject().get("data");
                            // For example, {"data":{"error_code":"E102"}} makes message.key
                            // "E102", while an empty error_code leaves the key as it was.
                            ErrorPayload payload = gson.fromJson(dataElement, ErrorPayload.class);
                            if (!TextUtils.isEmpty(payload.errorCode)) {
                                response.message.key = payload.errorCode;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                // Only tree-to-object syntax errors are wrapped, with the parsed tree attached;
                // other exceptions propagate as they are.
                throw new JsonParseException(json, e);
            } finally {
                // Closes the body on every path, including after the wrap above.
                body.close();
            }
            return obj;
        }

        /**
         * Maps only the error_code field; any other fields under data are ignored.
         */
        static class ErrorPayload {
            @SerializedName("error_code")
            String errorCode;
        }
    }
}
