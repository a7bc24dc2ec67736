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
import retrofit2.BuiltInConverters;
import retrofit2.Platform;
import retrofit2.Retrofit;
import retrofit2.Retrofit$1;
import retrofit2.Utils;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * DataStore backed by one Retrofit instance built in the constructor. The base URL can be swapped
 * later through remove(), and BaseUrlInterceptor applies it to each request without rebuilding
 * Retrofit.
 */
public final class RetrofitClient implements DataStore {

    /**
     * The constructor writes its defaults for cacheDir and gson back into this builder. Later
     * clients built from the same builder reuse them.
     */
    public static final class ClientBuilder {

        public String baseUrl;

        public File cacheDir;
        /**
         * 10 * 1024 * 1024 = 10,485,760 bytes.
         */
        long    cacheSize      = 10 * 1024 * 1024; // 10M
        long    connectTimeout = 10;               // seconds
        long    writeTimeout   = 10;               // seconds
        long    readTimeout    = 10;               // seconds

        Gson gson;

        final List<Interceptor> interceptors = new ArrayList<>();
        public final List<Interceptor> networkInterceptors = new ArrayList<>();

        /**
         * Every builder starts with a LoggingInterceptor in networkInterceptors. The client only
         * installs those when the app is debuggable.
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
        // Only this.baseUrl changes. retrofit keeps its original base, and BaseUrlInterceptor maps
        // each request from that base to this one.
        this.baseUrl = HttpUrl.e(baseUrl);
    }

    RetrofitClient(ClientBuilder builder) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .a(builder.connectTimeout, TimeUnit.SECONDS)
                .c(builder.readTimeout, TimeUnit.SECONDS)
                .b(builder.writeTimeout, TimeUnit.SECONDS);

        if (builder.cacheDir == null) {
            builder.cacheDir = new File(AppContext.getApplication().getCacheDir(), "retrofit");

            // mkdirs() returns false when the directory already exists, so isDirectory() tells an
            // existing folder apart from a real failure.
            if (!builder.cacheDir.mkdirs() && !builder.cacheDir.isDirectory()) {
                // 如果创建文件夹失败，就用系统的
                builder.cacheDir = AppContext.getApplication().getCacheDir();
            }
        }

        // response cache
        okHttpClientBuilder.j = new Cache(builder.cacheDir, builder.cacheSize);
        okHttpClientBuilder.k = null;

        // BaseUrlInterceptor goes in first, ahead of builder.interceptors.
        okHttpClientBuilder.a(new BaseUrlInterceptor());

        for (final Interceptor interceptor : builder.interceptors) {
            okHttpClientBuilder.a(interceptor);
        }

        // networkInterceptors, including the default LoggingInterceptor, are used only in
        // debuggable builds and are dropped otherwise.
        if (AppContext.isDebuggable()) {
            for (Interceptor interceptor : builder.networkInterceptors) {
                okHttpClientBuilder.a(interceptor);
            }
        }

        OkHttpClient okHttpClient = okHttpClientBuilder.a();

        // same steps as building a Retrofit instance through its builder
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        String baseUrlString = builder.baseUrl;
        Utils.a(baseUrlString, "baseUrl == null");
        HttpUrl httpUrl = HttpUrl.f(baseUrlString);
        Utils.a(httpUrl, "baseUrl == null");
        List<String> pathSegments = httpUrl.d;
        // An empty last path segment means the URL ends in a slash. "/api/" passes, while "/api"
        // fails, because relative service paths would replace its last segment.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: ".concat(String.valueOf(httpUrl)));
        }
        retrofitBuilder.c_4 = httpUrl;
        retrofitBuilder.b = Utils.a((Call.Factory) Utils.a(okHttpClient, "client == null"), "factory == null");

        // The default Gson is stored on the builder so later clients share it. It carries the
        // AutoResponseWrapper deserializer.
        if (builder.gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(AutoResponseWrapper.class, new AutoResponseWrapper.AutoResponseWrapperJsonDeserializer());
            builder.gson = gsonBuilder.create();
        }

        Gson gson = builder.gson;
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        retrofitBuilder.d.add(Utils.a(new GsonConverterFactory(gson), "factory == null"));
        retrofitBuilder.e.add(Utils.a(new RxJava2CallAdapterFactory(), "factory == null"));

        if (retrofitBuilder.c_4 == null) {
            throw new IllegalStateException("Base URL required.");
        }
        Call.Factory builderCallFactory = retrofitBuilder.b;
        Call.Factory callFactory = builderCallFactory == null ? new OkHttpClient() : builderCallFactory;
        Executor builderExecutor = retrofitBuilder.f;
        Executor callbackExecutor = builderExecutor == null ? retrofitBuilder.a.b() : builderExecutor;

        // Our own call adapter factories come first, so RxJava2CallAdapterFactory is asked before
        // the platform defaults.
        List callAdapterFactories = new ArrayList<>(retrofitBuilder.e);
        callAdapterFactories.addAll(retrofitBuilder.a.a(callbackExecutor));

        // Converter order: BuiltInConverters, then GsonConverterFactory, then platform defaults.
        // The capacity is exactly their combined size.
        List converterFactories = new ArrayList<>(retrofitBuilder.d.size() + 1 + retrofitBuilder.a.d());
        converterFactories.add(new BuiltInConverters());
        converterFactories.addAll(retrofitBuilder.d);
        converterFactories.addAll(retrofitBuilder.a.c());

        retrofit = new Retrofit(callFactory, retrofitBuilder.c_4,
                Collections.unmodifiableList(converterFactories),
                Collections.unmodifiableList(callAdapterFactories),
                callbackExecutor, retrofitBuilder.g);

        // Start equal to retrofit's base, so BaseUrlInterceptor passes requests through until
        // remove() sets a different one.
        baseUrl = retrofit.b;
    }

    @Override
    public final <T> T get(Class<T> service) {
        // same steps as creating a service through Retrofit
        Retrofit currentRetrofit = retrofit;
        Utils.a(service);
        if (currentRetrofit.f) {
            Platform platform = Platform.a();
            for (Method method : service.getDeclaredMethods()) {
                if (!platform.a(method) && !Modifier.isStatic(method.getModifiers())) {
                    currentRetrofit.a(method);
                }
            }
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service},
                new Retrofit$1(currentRetrofit, service));
    }

    /**
     * Replaces the text of retrofit's base URL inside the request URL with the current baseUrl.
     * For example, with old ".../v1/" and new ".../v2/", ".../v1/user" becomes ".../v2/user".
     * Every occurrence of the old text is replaced.
     */
    final class BaseUrlInterceptor implements Interceptor {
        @Override
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.a();

            // Both values are read per request, so remove() takes effect without rebuilding
            // retrofit.
            HttpUrl oldBaseUrl = retrofit.b;

            HttpUrl newBaseUrl = baseUrl;

            // if the base url did not become valued, proceed with the request unchanged
            if (oldBaseUrl == null || newBaseUrl == null || oldBaseUrl.equals(newBaseUrl)) {
                return chain.a(request);
            }

            // otherwise, pull out the old and new baseUrls and piece it all together
            String newUrl = request.a.toString().replace(oldBaseUrl.toString(), newBaseUrl.toString());

            return chain.a((request = request.a().a(newUrl).a()));
        }
    }
}
