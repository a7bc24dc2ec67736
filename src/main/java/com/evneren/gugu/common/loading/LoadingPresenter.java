/*
 * Shows and hides one loading dialog for one activity. Every show request ends in showDialog,
 * which creates the LoadingDialog on first use and reuses it afterwards. showDialog skips the
 * request when the activity is gone, finishing or destroyed, or when the dialog is already up.
 */
package com.evneren.gugu.common.loading;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;

import com.evneren.gugu.common.ui.LoadingView;
import com.evneren.gugu.common.utils.AppContextHolder;
import com.evneren.gugu.common.widget.stateful.LoadingDialog;

import java.lang.ref.WeakReference;

public final class LoadingPresenter implements LoadingView {
    private WeakReference<Activity> activityRef;
    private LoadingDialog loadingDialog;

    public LoadingPresenter(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void showContent() {
        // Ends in showDialog(false, true, null): a non-cancelable dialog shown with
        // showWithTimeout.
        showTipWithCancel(null, false, true);
    }

    @Override
    public final void showTip(String msg, final boolean addCancel) {
        showTipWithCancel(msg, addCancel, true);
    }

    @Override
    public final void showTipWithCancel(String msg, final boolean addCancel, final boolean allowHide) {
        // Only the two flags reach showDialog. Off the main looper, the call is posted to the main
        // handler and this method returns before the dialog appears.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AppContextHolder.getMainHandler().post(new Runnable() {
                @Override
                public final void run() {
                    showDialog(addCancel, allowHide, null);
                }
            });
            return;
        }
        showDialog(addCancel, allowHide, null);
    }

    @Override
    public final void showLoading(DialogInterface.OnCancelListener cancelListener) {
        // Cancelable exactly when a listener is given; always a plain show without timeout.
        showDialog(cancelListener != null, false, cancelListener);
    }

    @Override
    public final void hideLoading() {
        // No-op if no dialog was ever created or it is hidden; the instance is kept for the next
        // show.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private Activity getActivity() {
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
            return null;
        }
        return activityRef.get();
    }

    final void showDialog(boolean addCancel, boolean allowHide, DialogInterface.OnCancelListener cancelListener) {
        Activity activity = getActivity();
        if (activity == null) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isFinishing()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) return;
        // A request while the dialog is showing is dropped whole, so the dialog keeps its first
        // settings. For example, showLoading(listener) followed by showTip(msg, false) leaves the
        // dialog cancelable with that listener.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.setCancelable(addCancel);
        // Setting a null listener clears one left from an earlier showLoading on the reused
        // dialog.
        loadingDialog.setOnCancelListener(cancelListener);
        if (allowHide) {
            loadingDialog.showWithTimeout();
        } else {
            loadingDialog.show();
        }
    }
}
