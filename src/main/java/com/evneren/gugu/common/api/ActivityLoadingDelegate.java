/*
 * Implements LoadingView by forwarding each call to a weakly held Activity, but only when that
 * Activity itself implements LoadingView. Otherwise the call is silently dropped. Once the
 * Activity is collected or the reference is empty, getActivity() returns null and every method
 * does nothing.
 */
package com.evneren.gugu.common.api;

import android.app.Activity;
import android.content.DialogInterface;

import com.evneren.gugu.common.ui.LoadingView;

import java.lang.ref.WeakReference;

public class ActivityLoadingDelegate implements LoadingView {
    /**
     * Weak, so the delegate never keeps the Activity alive. It starts out pointing at null.
     */
    private WeakReference<Activity> activityRef;

    public ActivityLoadingDelegate() {
        this.activityRef = new WeakReference<>(null);
    }

    protected final Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    @Override
    public final void showContent() {
        if (getActivity() != null && getActivity() instanceof LoadingView) {
            ((LoadingView) getActivity()).showContent();
        }
    }

    @Override
    public final void showTip(String tip, boolean showRetry) {
        if (getActivity() != null && getActivity() instanceof LoadingView) {
            ((LoadingView) getActivity()).showTip(tip, showRetry);
        }
    }

    @Override
    public final void showTipWithCancel(String tip, boolean showRetry, boolean canCancel) {
        if (getActivity() != null && getActivity() instanceof LoadingView) {
            ((LoadingView) getActivity()).showTipWithCancel(tip, showRetry, canCancel);
        }
    }

    @Override
    public final void showLoading(DialogInterface.OnCancelListener onCancelListener) {
        if (getActivity() != null && getActivity() instanceof LoadingView) {
            ((LoadingView) getActivity()).showLoading(onCancelListener);
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() != null && getActivity() instanceof LoadingView) {
            ((LoadingView) getActivity()).hideLoading();
        }
    }
}
