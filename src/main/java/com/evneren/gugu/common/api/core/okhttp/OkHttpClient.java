/*
 * Shared HttpClient that turns an ApiRequest into an asynchronous OkHttp call. enqueue copies the
 * headers and builds a multipart body when upload files are present, or a form body from the body
 * params. It then picks the HTTP method from authType, notifies the request's callback through
 * execute, and enqueues the call. Results arriving on OkHttp's background thread are forwarded to
 * the callback on the main thread, and the returned Cancelable cancels that call.
 */
package com.evneren.gugu.common.api.core.okhttp;

import com.evneren.gugu.common.api.core.ApiRequest;
import com.evneren.gugu.common.api.core.ListParamMap;
import com.evneren.gugu.common.api.core.RawResponse;
import com.evneren.gugu.common.api.core.handler.ResultCallback;
import com.evneren.gugu.common.api.core.callback.Cancelable;
import com.evneren.gugu.common.api.core.callback.HttpClient;
import com.evneren.gugu.common.utils.AppContextHolder;
import com.evneren.lib.base.AppLog;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 代理实现
 */
public class OkHttpClient implements HttpClient {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile OkHttpClient instance;
    /**
     * enqueue reads this field once into a local, so replacing it affects only later requests.
     */
    public okhttp3.OkHttpClient client;

    public static OkHttpClient getInstance() {
        if (instance == null) {
            synchronized (OkHttpClient.class) {
                if (instance == null) {
                    instance = new OkHttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Connect timeout is 7 s, and the pool keeps up to 5 idle connections for up to 15 minutes.
     */
    protected OkHttpClient() {

        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(7000L, TimeUnit.MILLISECONDS);

        builder.connectionPool(new ConnectionPool(5, 15, TimeUnit.MINUTES));

        client = builder.build();

    }

    @Override
    public final Cancelable enqueue(ApiRequest request) {

        okhttp3.OkHttpClient client = this.client;

        Request.Builder builder = new Request.Builder()
                .url(request.url);

        // 处理请求头
        if (request.headers != null) {
            ListParamMap headers = request.headers;
            for (String key : headers.params.keySet()) {
                List<String> vList = headers.params.get(key);
                if (vList != null && vList.size() > 0) {
                    // A single value uses header(), which replaces any earlier value. Several
                    // values use addHeader(), so each one is sent as its own header line.
                    if (vList.size() == 1) {
                        builder.header(key, vList.get(0));
                    } else {
                        for(String value : vList) {
                            builder.addHeader(key,value);
                        }
                    }
                }
            }
        }

        RequestBody body = null;

        // 处理上传文件
        if (request.downloadFiles != null) {
            MultipartBody.Builder boundaryBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String key : request.downloadFiles.keySet()) {
                File file = request.downloadFiles.get(key);
                if (file != null && file.isFile() && file.exists()) {
                    boundaryBuilder.addPart(MultipartBody.Part.createFormData(key, file.getName(), RequestBody.create(MediaType.parse("*/*"), file)));
                }
            }
            // 整理body数据
            if (request.bodyParams != null) {
                for (String key : request.bodyParams.keySet()) {
                    boundaryBuilder.addPart(MultipartBody.Part.createFormData(key, request.bodyParams.get(key)));
                }
            }
            // MultipartBody.Builder.build throws IllegalStateException when no part was added.
            // That happens when the file map holds no usable file and there are no body params.
            body = boundaryBuilder.build();
        } else {
            // 整理body数据
            if (request.bodyParams != null) {
                // Without files, the body params become a url-encoded form; with neither, body
                // stays null.
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                for (String key : request.bodyParams.keySet()) {
                    bodyBuilder.add(key, request.bodyParams.get(key));
                }

                body = bodyBuilder.build();
            }
        }

        // authType 1 sends POST, which OkHttp rejects with a null body, so it needs files or body
        // params. Any value other than 1 or 2 leaves the builder's default GET, and the built body
        // is dropped.
        switch (request.authType) {
            case 1 : {
                // POST 方法
                builder.method("POST", body);
                break;
            }
            case 2 : {
                // DELETE 方法
                if (body != null) {
                    // DELETE always gets a body, a fixed one from okhttp3.internal.Util when none
                    // was built.
                    builder.method("DELETE", body);
                } else {
                    builder.method("DELETE", okhttp3.internal.Util.EMPTY_REQUEST);
                }
                break;
            }
        }

        Call call = client.newCall(builder.build());
        ResultCallback callback = request.callback;
        if (callback != null) {
            // execute runs on the calling thread before the call is queued, so it always comes
            // before any result.
            callback.execute();
        }

        call.enqueue(new Callback() {
            @Override
            public final void onFailure(Call call, final IOException error) {
                // The IOException, including one caused by cancel, is passed on to the callback
                // from the main thread.
                AppContextHolder.runOnMainThread(() -> notifyFailure(request, error));
            }

            // 异常结果通知
            private void notifyFailure(ApiRequest request, IOException error) {
                AppLog.debug("onFail:" + request.url + "\nerror:" + error.toString());
                ResultCallback callback = request.callback;
                if (callback != null) {
                    callback.onError(error, error.getMessage());
                }
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {

                final RawResponse rawResponse = new RawResponse();
                rawResponse.code = response.code();
                // The body is read to a string on OkHttp's worker thread, so only the finished
                // string crosses to the main thread. Every status code, error codes included, is
                // delivered this way as a RawResponse.
                rawResponse.body = response.body().string();
                AppContextHolder.runOnMainThread(() -> notifySuccess(request, rawResponse));
            }

            // 结果通知
            private void notifySuccess(ApiRequest request, RawResponse response) {
                AppLog.debug("onSuccess:" + request.url + "\nresult:" + response.body);
                ResultCallback callback = request.callback;
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
        return new OkHttpCancelable(call);
    }
}
