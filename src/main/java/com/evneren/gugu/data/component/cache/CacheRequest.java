/*
 * Carries one intercepted call's chain, cache key, policy and max age, with the age converted to
 * milliseconds from the annotation's unit.
 */
package com.evneren.gugu.data.component.cache;

import okhttp3.Interceptor;

final class CacheRequest {
    Interceptor.Chain chain;
    String key;
    CachePolicy policy;
    long maxAgeMillis;

    CacheRequest(Interceptor.Chain chain, String key, Cacheable cacheable) {
        this.chain = chain;
        this.key = key;
        this.policy = cacheable.policy();
        this.maxAgeMillis = cacheable.unit().toMillis(cacheable.maxAge());
    }
}
