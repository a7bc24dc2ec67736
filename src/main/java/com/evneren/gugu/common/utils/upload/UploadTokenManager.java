/*
 * Fetches and caches the upload token for QiniuUploader. init starts one fetch at a time: it marks
 * fetching, clears the token and retry count, and sends the request. A success stores the token
 * and its time and passes it to the listener. A reply without object data, or a failure, retries
 * until the third failed attempt, which reports onTokenFailed. getToken treats a token older than
 * five minutes as absent.
 */
package com.evneren.gugu.common.utils.upload;

import com.google.gson.JsonObject;
import com.evneren.gugu.common.api.ActivityLoadingDelegate;
import com.evneren.gugu.common.api.core.ApiRequest;
import com.evneren.gugu.common.api.core.handler.ActivityCallback;
import com.evneren.gugu.common.api.core.model.ApiResult;
import com.evneren.lib.base.AppLog;

public final class UploadTokenManager extends ActivityLoadingDelegate {
    final Object lock = new Object();
    private ApiRequest request;
    TokenCallback listener;
    /**
     * True from init until the fetch ends in success or final failure; while true, init starts no
     * second fetch.
     */
    boolean fetching = false;
    String token;
    long tokenTime;
    int retryCount = 0;

    public final String getToken() {
        synchronized (lock) {
            long now = System.currentTimeMillis();
            // Example: a token stored at time t is still returned at t + 300000 ms and is null
            // from t + 300001 ms.
            long deltaFor5Minutes = 1000 * 60 * 5;
            if (now - tokenTime > deltaFor5Minutes) {
                token = null;
            }
            return token;
        }
    }

    public final void init() {
        synchronized (lock) {
            if (!fetching) {
                fetching = true;
                token = null;
                retryCount = 0;
                requestToken();
            } else {
                AppLog.debug("init qiniu upload token, ignore more init request");
            }
        }
    }

    /**
     * The request and its callback are built once and reused; every retry enqueues the same
     * request again.
     */
    private void requestToken() {
        if (request == null) {
            ApiRequest newRequest = ApiRequest.create("?m=Api&c=App&a=qiniu_grant_token");
            newRequest.authType = 1;
            request = newRequest.addBodyParam("action", "upload");
            request.callback = new ActivityCallback(getActivity()) {
                @Override
                public boolean shouldHandleGlobalError() {
                    synchronized (lock) {
                        // True only while the third attempt runs (retryCount is 2), so only the
                        // last failure goes to global error handling.
                        return UploadTokenManager.this.retryCount == 2;
                    }
                }

                @Override
                public void onSuccess(ApiResult result) {
                    if (result.getData() != null && result.getData().isJsonObject()) {
                        synchronized (lock) {
                            JsonObject obj = result.getData().getAsJsonObject();
                            UploadTokenManager.this.token = obj.get("auth_token").getAsString();
                            UploadTokenManager.this.tokenTime = System.currentTimeMillis();
                            UploadTokenManager.this.retryCount = 0;
                            if (UploadTokenManager.this.listener != null) {
                                UploadTokenManager.this.listener.onTokenReceived(UploadTokenManager.this.token);
                            }
                            // fetching is cleared only after the listener returns, and the
                            // listener runs while the lock is held.
                            UploadTokenManager.this.fetching = false;
                        }
                    } else {
                        synchronized (lock) {
                            // A reply without object data counts as a failed attempt, just like
                            // onFailure.
                            retryCount += 1;
                            if (retryCount < 3) {
                                UploadTokenManager.this.requestToken();
                            } else if (retryCount == 3) {
                                if (UploadTokenManager.this.listener != null) {
                                    UploadTokenManager.this.listener.onTokenFailed();
                                }
                                UploadTokenManager.this.fetching = false;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Exception exception, String errMsg) {
                    synchronized (lock) {
                        retryCount += 1;
                        // Attempts 1 and 2 failing retry (counts 1 and 2); the third failure makes
                        // the count 3, reports onTokenFailed and ends the fetch.
                        if (retryCount < 3) {
                            UploadTokenManager.this.requestToken();
                        } else if (retryCount == 3) {
                            if (UploadTokenManager.this.listener != null) {
                                UploadTokenManager.this.listener.onTokenFailed();
                            }
                            UploadTokenManager.this.fetching = false;
                        }
                    }
                }
            };
        }
        request.enqueue();
    }
}
