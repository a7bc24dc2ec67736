/*
 * Holds the cache strategies that CacheInterceptor selects through Cacheable.policy(). Each
 * constant implements execute by combining CacheEntry lookups with RemoteFetcher.fetch, which also
 * writes successful network bodies to the store. The strategies differ in which source they try
 * first and whether a stale or failed result falls back to the other.
 */
package com.evneren.gugu.data.component.cache;

import java.io.IOException;

import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

public enum CachePolicy {
    /**
     * 只读取本地数据
     */
    OnlyCache {
        @Override
        final Response execute(CacheRequest request) throws IOException {
            CacheEntry entry = CacheEntry.from(request);
            // When the entry is not fresh, this answers 504 as OkHttp does for only-if-cached, and
            // never touches the network.
            if (entry.isFresh()) {
                return entry.toResponse();
            } else {
                return new Response.Builder().request(request.chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(504).message("Unsatisfiable Request (only-if-cached)")
                        .body(ResponseBody.create(null, new byte[0])).build();
            }
        }
    },
    /**
     * 只读取远程数据
     */
    OnlyRemote {
        @Override
        final Response execute(CacheRequest request) throws IOException {
            // Always goes to the network; RemoteFetcher still writes a successful body to the
            // cache.
            return RemoteFetcher.fetch(request).response;
        }
    },
    /**
     * 优先读取本地数据、如果本地数据没命中，读取远程数据
     */
    FirstCache {
        @Override
        final Response execute(CacheRequest request) throws IOException {
            CacheEntry entry = CacheEntry.from(request);
            if (entry.isFresh()) {
                return entry.toResponse();
            } else {
                // A stale or missing entry is replaced by a network call, whose result is returned
                // even when unsuccessful.
                return RemoteFetcher.fetch(request).response;
            }
        }
    },
    /**
     * 优先读取远程数据，读取成功后会缓存到本地。如果读取网络失败了在读取本地缓存数据
     */
    FirstRemote {
        @Override
        final Response execute(CacheRequest request) throws IOException {
            try {
                ResponseChecker checker = RemoteFetcher.fetch(request);
                // An unsuccessful network response is swapped for the cache only when the entry is
                // fresh; otherwise the failed response is passed on.
                if (!checker.isSuccess()) {
                    CacheEntry entry = CacheEntry.from(request);
                    if (entry.isFresh()) {
                        return entry.toResponse();
                    }
                }
                return checker.response;
            } catch (IOException e) {
                // On an I/O failure a fresh entry is served; otherwise the original exception
                // propagates.
                CacheEntry entry = CacheEntry.from(request);
                if (entry.isFresh()) {
                    return entry.toResponse();
                } else {
                    throw e;
                }
            }
        }
    },
    /**
     * 优先读取未过期的本地数据，否则读取远程数据；远程读取失败时退回到本地数据（即使已过期）
     */
    BestCache {
        @Override
        final Response execute(CacheRequest request) throws IOException {
            CacheEntry entry = CacheEntry.from(request);
            if (entry.isFresh()) return entry.toResponse();
            try {
                ResponseChecker checker = RemoteFetcher.fetch(request);
                // Unlike FirstRemote, this fallback ignores age: toResponse returns any stored
                // body, stale or not, and null only when nothing is stored, in which case the
                // network response or exception is passed on.
                if (!checker.isSuccess()) {
                    Response response = entry.toResponse();
                    if (response != null) return response;
                }
                return checker.response;
            } catch (IOException e) {
                Response response = entry.toResponse();
                if (response != null) return response;
                throw e;
            }
        }
    },
    ;

    /**
     * The result is never null; OnlyCache answers a miss with a 504 response.
     */
    abstract Response execute(CacheRequest request) throws IOException;
}
