/*
 * Looks up the stored JSON for a cache key through CacheStore and judges its age against the
 * request's max age; the policies call from, test isFresh, then turn the entry into a synthetic
 * OkHttp response with toResponse.
 */
package com.evneren.gugu.data.component.cache;

import android.text.TextUtils;

import com.evneren.lib.data.cache.CacheInfo;
import com.evneren.lib.data.cache.CacheStore;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.Protocol;

final class CacheEntry {
    private final CacheInfo entry;
    private final long maxAgeMillis;

    private CacheEntry(CacheInfo entry, long maxAgeMillis) {
        this.entry = entry;
        this.maxAgeMillis = maxAgeMillis;
    }

    static CacheEntry from(CacheRequest request) {
        CacheInfo info = CacheStore.read(request.key);
        return new CacheEntry(info, request.maxAgeMillis);
    }

    final boolean isFresh() {
        // The comparison is strict: with a max age of 60000 ms, an entry written 59999 ms ago is
        // fresh and one written 60000 ms ago is not; a missing record or empty JSON is never
        // fresh.
        return entry != null && !TextUtils.isEmpty(entry.json) && System.currentTimeMillis() - entry.createTime < maxAgeMillis;
    }

    private String getBody() {
        if (entry != null) return entry.json;
        return null;
    }

    final Response toResponse() {
        // Freshness is not checked here, so a stale body still yields a 200, and only a missing
        // record gives null.
        if (getBody() != null) {
            Response.Builder builder = new Response.Builder();
            builder.code(200);
            builder.message("OK");
            builder.protocol(Protocol.HTTP_1_1);
            builder.request(new Request.Builder().url("http://localhost/").build());
            builder.body(ResponseBody.create(MediaType.parse("application/json"), getBody()));
            return builder.build();
        }
        return null;
    }
}
