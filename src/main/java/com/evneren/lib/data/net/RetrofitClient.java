/*
 * Builds one Retrofit instance on an OkHttpClient configured from a ClientBuilder, and hands out
 * service proxies through get. The constructor applies the builder's timeouts, a disk response
 * cache, the URL-rewriting BaseUrlInterceptor and the builder's application interceptors. It adds
 * the network interceptors only in debuggable builds, then sets up Gson with the
 * AutoResponseWrapper deserializer unless a Gson was supplied. The baseUrl field starts equal to
 * Retrofit's fixed base URL, and calling remove with another URL makes later requests be rewritten
 * onto it.
 */
package com.evneren.lib.data.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.data.DataStore;
import com.evneren.lib.data.response.AutoResponseWrapper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class RetrofitClient implements DataStore {

    /**
     * Mutable settings read once by the RetrofitClient constructor, which also writes back the
     * cache directory and Gson it picks when these are null.
     */
    public static final class ClientBuilder {

        public String baseUrl;

        public File cacheDir;
        long    cacheSize      = 10 * 1024 * 1024; // 10M
        long    connectTimeout = 10;               // seconds
        long    writeTimeout   = 10;               // seconds
        long    readTimeout    = 10;               // seconds

        Gson gson;

        final List<Interceptor> interceptors = new ArrayList<>();
        public final List<Interceptor> networkInterceptors = new ArrayList<>();

        /**
         * The network interceptor list therefore starts with one entry, which is dropped along
         * with the rest in non-debuggable builds.
         */
        public ClientBuilder() {
            addNetworkInterceptor(new LoggingInterceptor());
        }

        public final void addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
        }

        public final void addNetworkInterceptor(Interceptor interceptor) {
            networkInterceptors.add(interceptor);
        }
    }

    Retrofit retrofit;
    HttpUrl baseUrl;

    @Override
    public final void remove(String baseUrl) {
        // Only the field read by BaseUrlInterceptor changes; Retrofit keeps its original base, so
        // services already created keep working and their requests are redirected at call time.
        // HttpUrl.parse returns null for an unparsable string, which turns rewriting off.
        this.baseUrl = HttpUrl.parse(baseUrl);
    }

    RetrofitClient(ClientBuilder builder) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.SECONDS);

        if (builder.cacheDir == null) {
            builder.cacheDir = new File(AppContext.getApplication().getCacheDir(), "retrofit");

            // mkdirs also returns false when the folder already exists, so isDirectory tells that
            // case apart from a real failure.
            if (!builder.cacheDir.mkdirs() && !builder.cacheDir.isDirectory()) {
                // 如果创建文件夹失败，就用系统的
                builder.cacheDir = AppContext.getApplication().getCacheDir();
            }
        }

        // response cache
        okHttpClientBuilder.cache(new Cache(builder.cacheDir, builder.cacheSize));

        // Added ahead of the builder's interceptors, so those interceptors see the already
        // rewritten URL.
        okHttpClientBuilder.addInterceptor(new BaseUrlInterceptor());

        for (final Interceptor interceptor : builder.interceptors) {
            okHttpClientBuilder.addInterceptor(interceptor);
        }

        if (AppContext.isDebuggable()) {
            for (Interceptor interceptor : builder.networkInterceptors) {
                okHttpClientBuilder.addNetworkInterceptor(interceptor);
            }
        }

        OkHttpClient okHttpClient = okHttpClientBuilder.build();

        if (builder.gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(AutoResponseWrapper.class, new AutoResponseWrapper.AutoResponseWrapperJsonDeserializer());
            builder.gson = gsonBuilder.create();
        }

        retrofit = new Retrofit.Builder()
                .baseUrl(builder.baseUrl)
                .client(okHttpClient)
                .addConverterFactory(new GsonConverterFactory(builder.gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        baseUrl = retrofit.baseUrl();
    }

    @Override
    public final <T> T get(Class<T> service) {
        // Each call makes a new proxy; all proxies share this Retrofit instance and its
        // OkHttpClient.
        return retrofit.create(service);
    }

    final class BaseUrlInterceptor implements Interceptor {
        @Override
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            // Retrofit's base never changes after build, so it is the prefix every outgoing URL
            // starts with, and the baseUrl field holds the prefix to put in its place.
            HttpUrl oldBaseUrl = retrofit.baseUrl();

            HttpUrl newBaseUrl = baseUrl;

            // if the base url did not become valued, proceed with the request unchanged
            if (oldBaseUrl == null || newBaseUrl == null || oldBaseUrl.equals(newBaseUrl)) {
                return chain.proceed(request);
            }

            // otherwise, pull out the old and new baseUrls and piece it all together
            String newUrl = request.url().toString().replace(oldBaseUrl.toString(), newBaseUrl.toString());

            // The rewrite is a plain text replacement. With an old base ending in "/api/" and a
            // new one ending in "/v2/", a request for old base plus "users" goes out as new base
            // plus "users". Every occurrence of the old base text in the URL is replaced.
            return chain.proceed((request = request.newBuilder().url(newUrl).build()));
        }
    }
}
