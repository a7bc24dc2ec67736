package com.evneren.gugu.common.api.core.download;

import java.io.IOException;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.ad;
import okhttp3.x;
import okhttp3.z;

import com.evneren.lib.base.AppLog;

final class OkHttpDownloader implements HttpFetcher {

    private final x client;

    OkHttpDownloader(x client) {
        this.client = client;
    }

    /**
     * Any status of 300 or more, redirects included, closes the body and throws
     * HttpStatusException with the code. Otherwise the caller gets the open byte stream and its
     * length, and must close the stream.
     */
    @Override
    public final FetchResponse open(String key) throws IOException {
        aa request = new aa.a_2()
                .a(key)
                .a();
        ac response = z.a(client, request, false).b();
        int code = response.c;
        AppLog.info("download:" + code + ":" + key);
        if (code >= 300) {
            response.g.close();
            throw new HttpStatusException(code + " " + response.d, code);
        }
        ad body = response.g;
        return new FetchResponse(body.byteStream(), body.contentLength());
    }

    /**
     * Same status rule as open; the whole body is returned as one string.
     */
    @Override
    public final String fetchHash(String key) throws IOException {
        aa request = new aa.a_2()
                .a(key)
                .a();
        ac response = z.a(client, request, false).b();
        int code = response.c;
        AppLog.info("download:" + code + ":" + key);
        if (code >= 300) {
            response.g.close();
            throw new HttpStatusException(code + " " + response.d, code);
        }
        return response.g.string();
    }
}
