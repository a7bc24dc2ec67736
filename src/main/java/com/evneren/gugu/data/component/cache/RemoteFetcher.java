/*
 * Performs the network step of the cache policies. It bypasses OkHttp's own HTTP cache with
 * FORCE_NETWORK, proceeds on the chain, and writes the body to CacheStore under the request key
 * only when ResponseChecker reports success.
 */
package com.evneren.gugu.data.component.cache;

import java.io.IOException;

import com.evneren.lib.data.cache.CacheStore;

import okhttp3.Request;
import okhttp3.Response;

final class RemoteFetcher {
    static ResponseChecker fetch(CacheRequest request) throws IOException {
        Request networkRequest = request.chain.request().newBuilder().cacheControl(okhttp3.CacheControl.FORCE_NETWORK).build();
        Response response = request.chain.proceed(networkRequest);
        ResponseChecker checker = new ResponseChecker(response);
        if (checker.isSuccess()) {
            CacheStore.write(request.key, checker.readBody());
        }
        return checker;
    }
}
