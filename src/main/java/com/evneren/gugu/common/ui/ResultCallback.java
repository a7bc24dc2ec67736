/*
 * Generic single-method callback that receives one value of type T.
 */
package com.evneren.gugu.common.ui;

public interface ResultCallback<T> {
    void onResult(T t);
}
