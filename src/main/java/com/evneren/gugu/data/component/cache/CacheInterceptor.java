/*
 * Routes Retrofit calls through the local cache when the called interface method carries
 * Cacheable. intercept reads the Invocation tag, builds a cache key, wraps chain, key and
 * annotation in a CacheRequest, and lets the annotation's CachePolicy produce the response. Calls
 * without the annotation or without an Invocation tag go straight to chain.proceed. Default keys
 * come from describeCall, which uses readBody for request-body arguments.
 */
package com.evneren.gugu.data.component.cache;

import android.text.TextUtils;

import retrofit2.Invocation;

import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.lib.base.codec.Base64Utils;
import com.evneren.lib.base.CollectionUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.MediaType;

/**
 * 如果需要配合{@link Cacheable}实现本地缓存功能需要在OkHttpClient中加入本拦截器
 * <pre>{@code
 * new OkHttpClient.Builder().addInterceptor(this)
 * }</pre>
 */
public final class CacheInterceptor implements Interceptor {
    /**
     * 如果没有找到{@link Cacheable}标识将不进行缓存处理
     */
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        CacheRequest cacheRequest = null;
        if (request != null) {
            Invocation invocation = request.tag(Invocation.class);
            if (invocation != null && invocation.method() != null && invocation.method().getAnnotations() != null) {
                for (Annotation annotation : invocation.method().getAnnotations()) {
                    if (annotation instanceof Cacheable) {
                        Cacheable cacheable = (Cacheable) annotation;
                        String key = cacheable.key();
                        // An explicit key is used as is; the user-id prefix is added only to keys
                        // derived from the call, so prefixWithUser has no effect when key() is
                        // set.
                        if (TextUtils.isEmpty(key)) {
                            boolean prefixWithUser = cacheable.prefixWithUser();
                            key = describeCall(invocation);
                            if (prefixWithUser) {
                                key = "[" + UserSettings.getUserId() + "]" + key;
                            }
                        }
                        // TODO 有多个怎么办？
                        cacheRequest = new CacheRequest(chain, key, cacheable);
                        // Only the first Cacheable annotation found on the method is used.
                        break;
                    }
                }
            }
        }
        if (cacheRequest != null) {
            return cacheRequest.policy.execute(cacheRequest);
        } else {
            return chain.proceed(chain.request());
        }
    }

    /**
     * Builds "<declaring class>.<method>() [args]". Each argument is followed by " ,  ", so the
     * arguments ("a", 2) give "[a ,  2 ,  ]" and no arguments give "[]"; calls whose arguments
     * print the same share one key.
     */
    private static String describeCall(Invocation invocation) {
        List args = invocation.arguments();
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        if (!CollectionUtils.isEmpty(args)) {
            for (Object o : args) {
                if (o instanceof Map) {
                    builder.append(o);
                } else if (o instanceof RequestBody) {
                    try {
                        // A body is keyed by the Base64 encoding of its decoded text; if reading
                        // it fails, the body's toString() is used instead.
                        builder.append(Base64Utils.encode(readBody((RequestBody) o).getBytes()));
                    } catch (IOException e) {
                        builder.append(o);
                    }
                } else {
                    builder.append(o);
                }

                builder.append(" " + ", " + " ");
            }
        }
        builder.append(']');
        return String.format("%s.%s() %s",
                invocation.method().getDeclaringClass().getName(),
                invocation.method().getName(),
                builder.toString());
    }

    /**
     * Writes the body into an okio buffer and decodes it with the content type's charset, or UTF-8
     * if none is given. The text is then URL-decoded, and kept as it was if decoding throws, for
     * example on a stray '%'. A null body gives an empty string.
     */
    private static String readBody(RequestBody body) throws IOException {
        if (body == null) return "";
        MediaType mediaType = body.contentType();
        Charset charset = null;
        if (mediaType != null) {
            charset = mediaType.charset((Charset) null);
        }
        if (charset == null) charset = Charset.forName("UTF-8");

        okio.Buffer buffer = new okio.Buffer();
        body.writeTo(buffer);
        byte[] bytes = buffer.readByteArray();
        String text = new String(bytes, charset);
        try {
            text = URLDecoder.decode(text, charset.name());
        } catch (Exception ignore) {
        }
        return text;
    }
}
