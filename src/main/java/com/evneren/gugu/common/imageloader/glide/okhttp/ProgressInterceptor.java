/*
 * Wraps a response body so that each read through its source counts bytes and posts a percentage
 * to the listener registered for the request's url. A listener must be in the map before the
 * response arrives, and removeListener drops it. Responses without a listener, or without a body,
 * pass through unchanged.
 */
package com.evneren.gugu.common.imageloader.glide.okhttp;

import com.evneren.gugu.common.utils.AppContextHolder;
import com.evneren.gugu.common.imageloader.ImageProgressListener;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Reports the download progress (0..100) of an image url to the listener added for that url;
 * the Glide client of GuGuGlideModule runs every image download through it.
 */
public class ProgressInterceptor implements Interceptor {

    /**
     * Keyed by the url string the caller passes, which must equal the request's url().toString()
     * to match. A second addListener for the same url replaces the first. ConcurrentHashMap lets
     * callers add and remove from any thread while intercept reads it.
     */
    private static final Map<String, ImageProgressListener> LISTENERS = new ConcurrentHashMap<>();

    public static void addListener(String url, ImageProgressListener listener) {
        LISTENERS.put(url, listener);
    }

    public static void removeListener(String url) {
        LISTENERS.remove(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ImageProgressListener listener = LISTENERS.get(chain.request().url().toString());
        if (listener == null || response.body() == null) {
            return response;
        }
        // Only the body is swapped; newBuilder keeps the status and headers.
        return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
    }

    private static final class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final ImageProgressListener listener;
        private BufferedSource source;

        ProgressBody(ResponseBody body, ImageProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built on the first call and reused afterwards, so the byte count and last progress
            // carry over across reads.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long read;
                    int lastProgress = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n = super.read(sink, byteCount);
                        long total = contentLength();
                        // A -1 from super.read marks the end of the stream and adds nothing to the
                        // count.
                        read += n == -1 ? 0 : n;
                        // Integer percentage: 50,000 of 200,000 bytes gives 25. An unknown length
                        // (-1) or 0 keeps it at 0.
                        int progress = total > 0 ? (int) (read * 100 / total) : 0;
                        // lastProgress starts at -1, so the first read always posts. Later reads
                        // post only when the percentage moves.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            // The listener runs on the main thread, not on the thread doing the
                            // read, and receives this read's value.
                            AppContextHolder.runOnMainThread(() -> listener.onProgress(progress));
                        }
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
