/*
 * Single-method callback that receives a View when loading should be retried.
 */
package com.evneren.gugu.common.ui;

import android.view.View;

public interface LoadingRetryListener {
    void onLoadingAgain(View view);
}
