/*
 * Contract for showing content, a tip with optional retry or cancel, or a cancellable loading
 * state.
 */
package com.evneren.gugu.common.ui;

import android.content.DialogInterface;

public interface LoadingView {
    void showContent();
    void showTip(String tip, boolean showRetry);
    void showTipWithCancel(String tip, boolean showRetry, boolean canCancel);
    void showLoading(final DialogInterface.OnCancelListener onCancelListener);
    void hideLoading();

}
