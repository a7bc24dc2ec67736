package com.evneren.gugu.data.component.cache;

import java.io.IOException;

import okhttp3.Response;

public enum CachePolicy {
    /**
     * 只读取本地数据
     */
    OnlyCache {
        @Override
        final Response execute(CacheRequest request) throws IOException {
            CacheEntry entry = CacheEntry.from(request);
            // When the entry is not fresh, this returns null and never touches the network.
            if (entry.isFresh()) {
                return entry.toResponse();
            } else {
                return null;
            }
        }
    },
    /**
     * 只读取远程数据
     */
    OnlyRemote {
        @Override
        final Response execute(CacheRequest request) throws IOException {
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
                // After a failed response, only a fresh entry can replace it. Otherwise the failed
                // response itself is returned.
                if (!checker.isSuccess()) {
                    CacheEntry entry = CacheEntry.from(request);
                    if (entry.isFresh()) {
                        return entry.toResponse();
                    }
                }
                return checker.response;
            } catch (IOException e) {
                CacheEntry entry = CacheEntry.from(request);
                if (entry.isFresh()) {
                    return entry.toResponse();
                } else {
                    // The IOException is rethrown when no fresh entry exists.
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
            // The entry is read once, before the fetch. The fallbacks below use it even when it is
            // stale.
            if (entry.isFresh()) return entry.toResponse();
            try {
                ResponseChecker checker = RemoteFetcher.fetch(request);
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
     * The result may be null, as with OnlyCache on a miss.
     */
    abstract Response execute(CacheRequest request) throws IOException;
}
