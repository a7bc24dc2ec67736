/*
 * Single-method contract for stopping work that is already in progress.
 */
package com.evneren.gugu.common.api.core.callback;

/**
 * 可取消
 */
public interface Cancelable {
    void cancel();
}
