package com.evneren.gugu.data.component.cache;

import okhttp3.u;

final class CacheRequest {
    u.a_2 chain;
    String key;
    CachePolicy policy;
    long maxAgeMillis;

    CacheRequest(u.a_2 chain, String key, Cacheable cacheable) {
        this.chain = chain;
        this.key = key;
        this.policy = cacheable.policy();
        // The max age is converted to milliseconds once, for the isFresh comparisons.
        this.maxAgeMillis = cacheable.unit().toMillis(cacheable.maxAge());
    }
}
