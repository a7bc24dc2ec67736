/*
 * HttpFetcher backed by OkHttp that runs blocking GET calls on the caller's thread. Any status of
 * 300 or above closes the body and throws HttpStatusException, so redirect responses that reach
 * this code count as failures.
 */
package com.evneren.gugu.common.api.core.download;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.evneren.lib.base.AppLog;

final class OkHttpDownloader implements HttpFetcher {

    private final OkHttpClient client;

    OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public final FetchResponse open(String key) throws IOException {
        Request request = new Request.Builder()
                .url(key)
                .build();
        Response response = client.newCall(request).execute();
        int code = response.code();
        AppLog.info("download:" + code + ":" + key);
        if (code >= 300) {
            response.body().close();
            throw new HttpStatusException(code + " " + response.message(), code);
        }
        ResponseBody body = response.body();
        // The caller owns the returned stream and must close it. contentLength is -1 when the
        // server sent no length.
        return new FetchResponse(body.byteStream(), body.contentLength());
    }

    @Override
    public final String fetchHash(String key) throws IOException {
        Request request = new Request.Builder()
                .url(key)
                .build();
        Response response = client.newCall(request).execute();
        int code = response.code();
        AppLog.info("download:" + code + ":" + key);
        if (code >= 300) {
            response.body().close();
            throw new HttpStatusException(code + " " + response.message(), code);
        }
        // Reads the whole body into memory as a string, which also closes the response.
        return response.body().string();
    }
}
