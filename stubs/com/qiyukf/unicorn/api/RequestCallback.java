// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, not available; its service host can't be had): request result.
package com.qiyukf.unicorn.api;

public interface RequestCallback {
    void onSuccess(Object result);

    void onFailed(int code);

    void onException(Throwable exception);
}
