/*
 * A dialog that passes every LoadingView call on to the Context it was built with, but only when
 * that Context itself implements LoadingView; otherwise those calls do nothing. The Context is
 * held through a weak reference and is looked up again on each call. show and dismiss record a
 * lifecycle state. The nested transformer reads that state, so a wrapped Observable completes once
 * an item arrives after the dialog has been dismissed.
 */
package com.evneren.gugu.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evneren.gugu.app.base.R;
import com.evneren.gugu.common.ui.LoadingView;
import com.evneren.lib.app.lifecycle.LifecycleEvent;
import com.evneren.lib.device.ScreenMetrics;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Predicate;

import java.lang.ref.WeakReference;

/**
 * 加载弹窗
 */
public class LoadingDialog extends Dialog implements LoadingView {

    /**
     * Starts at CREATE. show sets RESUME and dismiss sets STOP, and only STOP is tested by the
     * stop filter.
     */
    private LifecycleEvent lifecycleState = LifecycleEvent.CREATE;

    /**
     * Null when the context is not a LoadingView. Being weak, it does not keep the context
     * reachable.
     */
    private WeakReference<LoadingView> callbackRef;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        if (context instanceof LoadingView) {
            callbackRef = new WeakReference<>((LoadingView) context);
        }
    }

    public LoadingDialog(Context context) {
        this(context, R.style.base_dialog);
    }

    @Override
    public final void showContent() {
        if (refreshDesc() != null) {
            refreshDesc().showContent();
        }
    }

    @Override
    public final void showTip(String tip, boolean cancelable) {
        if (refreshDesc() != null) {
            refreshDesc().showTip(tip, cancelable);
        }
    }

    @Override
    public final void showTipWithCancel(String tip, boolean cancelable, boolean canceledOnTouchOutside) {
        if (refreshDesc() != null) {
            refreshDesc().showTipWithCancel(tip, cancelable, canceledOnTouchOutside);
        }
    }

    @Override
    public final void showLoading(DialogInterface.OnCancelListener listener) {
        if (refreshDesc() != null) {
            refreshDesc().showLoading(listener);
        }
    }

    @Override
    public void hideLoading() {
        if (refreshDesc() != null) {
            refreshDesc().hideLoading();
        }
    }

    /**
     * Returns null both when no callback was captured and when the weak referent has been
     * collected, and every caller then skips the call.
     */
    private LoadingView refreshDesc() {
        if (callbackRef != null) {
            return callbackRef.get();
        }
        return null;
    }

    public final void setWindowSize(int width, int height) {
        getWindow().setLayout(width, height);
    }

    protected final void applyScreenSize() {
        // The height leaves out the status bar: for example, a 1920 px screen with a 72 px status
        // bar gives a window 1848 px high.
        setWindowSize(ScreenMetrics.getScreenWidth(), ScreenMetrics.getScreenHeight() - ScreenMetrics.getStatusBarHeight());
    }

    @Override
    public void show() {
        super.show();
        // A later dismiss moves this to STOP, which ends streams wrapped by the stop filter.
        lifecycleState = LifecycleEvent.RESUME;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        lifecycleState = LifecycleEvent.STOP;
    }

    /**
     * Returns a new transformer on each call. Each one reads the same lifecycle state of this
     * dialog.
     */
    public final <T> StopFilterTransformer<T> createStopFilter() {
        return new StopFilterTransformer<>();
    }

    public final class StopFilterTransformer<U> implements ObservableTransformer<U, U> {

        private StopFilterTransformer() {

        }

        @Override
        public final ObservableSource<U> apply(Observable<U> upstream) {
            return upstream.takeUntil(new Predicate<U>() {
                @Override
                public final boolean test(U u) {
                    // The state is checked per item. The first item that arrives after dismiss is
                    // still emitted, and then the stream completes. A stream that emits nothing is
                    // not ended by dismiss alone.
                    return lifecycleState == LifecycleEvent.STOP;
                }
            });
        }
    }
}
