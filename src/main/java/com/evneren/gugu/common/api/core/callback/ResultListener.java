/*
 * Listener that reports either an error key or completion of a request.
 */
package com.evneren.gugu.common.api.core.callback;

/**
 * 结果监听
 */
public interface ResultListener {
    void onError(String errorKey);
    void onFinish();
}
