/*
 * Result of a token fetch: the token, or failure once the fetch's retries run out.
 */
package com.evneren.gugu.common.utils.upload;

public interface TokenCallback {
    void onTokenReceived(String token);

    void onTokenFailed();
}
