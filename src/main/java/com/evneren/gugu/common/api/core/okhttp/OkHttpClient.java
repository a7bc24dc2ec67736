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

import okhttp3.aa;
import okhttp3.ab;
import okhttp3.ac;
import okhttp3.e;
import okhttp3.f;
import okhttp3.j;
import okhttp3.q;
import okhttp3.v;
import okhttp3.w;
import okhttp3.x;
import okhttp3.z;

/**
 * 代理实现
 */
public class OkHttpClient implements HttpClient {

    private static OkHttpClient instance;
    public x client;

    /**
     * The null check repeats inside the lock so two threads cannot both construct an instance.
     */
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

    protected OkHttpClient() {

        x.a_2 builder = new x.a_2()
                .a(7000L, TimeUnit.MILLISECONDS);

        builder.s = new j(15, TimeUnit.MINUTES);

        client = builder.a();

    }

    @Override
    public final Cancelable enqueue(ApiRequest request) {

        // Read once so the whole request uses one client even if the public field is replaced
        // meanwhile.
        x client = this.client;

        aa.a_2 builder = new aa.a_2()
                .a(request.url);

        // 处理请求头
        if (request.headers != null) {
            ListParamMap headers = request.headers;
            for (String key : headers.params.keySet()) {
                List<String> vList = headers.params.get(key);
                // Null or empty value lists are skipped; one value and several values use
                // different builder calls.
                if (vList != null && vList.size() > 0) {
                    if (vList.size() == 1) {
                        builder.a(key, vList.get(0));
                    } else {
                        for(String value : vList) {
                            builder.b(key,value);
                        }
                    }
                }
            }
        }

        ab body = null;

        // 处理上传文件
        if (request.downloadFiles != null) {
            w.a_2 boundaryBuilder = new w.a_2().a(w.e);
            for (String key : request.downloadFiles.keySet()) {
                File file = request.downloadFiles.get(key);
                if (file != null && file.isFile() && file.exists()) {
                    boundaryBuilder.a(w.b_2.a(key, file.getName(), ab.create(v.b("*/*"), file)));
                }
            }
            // 整理body数据
            if (request.bodyParams != null) {
                for (String key : request.bodyParams.keySet()) {
                    boundaryBuilder.a(w.b_2.a(key, request.bodyParams.get(key)));
                }
            }
            body = boundaryBuilder.a();
        } else {
            // 整理body数据
            if (request.bodyParams != null) {
                q.a_2 bodyBuilder = new q.a_2();
                for (String key : request.bodyParams.keySet()) {
                    bodyBuilder.a(key, request.bodyParams.get(key));
                }

                body = bodyBuilder.a();
            }
        }

        // Only authType 1 and 2 set a method here; any other value leaves the body built above
        // unused.
        switch (request.authType) {
            case 1 : {
                // POST 方法
                builder.a("POST", body);
                break;
            }
            case 2 : {
                // DELETE 方法
                if (body != null) {
                    // DELETE always gets a body, a fixed one from okhttp3.internal.c_2 when none
                    // was built.
                    builder.a("DELETE", body);
                } else {
                    builder.a("DELETE", okhttp3.internal.c_2.d);
                }
                break;
            }
        }

        e call = z.a(client, builder.a(), false);
        ResultCallback callback = request.callback;
        if (callback != null) {
            // Runs on the calling thread before the listener below is attached.
            callback.execute();
        }

        call.a(new f() {
            @Override
            public final void onFailure(e call, final IOException error) {
                // Both outcomes hop to the main thread, so ResultCallback methods always run
                // there.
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
            public final void onResponse(e call, ac response) throws IOException {

                final RawResponse rawResponse = new RawResponse();
                rawResponse.code = response.c;
                // The body is read here, before the hop to the main thread. Every status reaches
                // onResponse, so a 404 becomes a RawResponse with code 404, not onError.
                rawResponse.body = response.g.string();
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
