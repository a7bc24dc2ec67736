/*
 * A centered, styled dialog whose only content is a loading state shown through a StatefulView. It
 * can dismiss itself after a delay, using itself as the Runnable posted to the main handler.
 */
package com.evneren.gugu.common.widget.stateful;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.NonNull;

import com.evneren.gugu.common.utils.AppContextHolder;
import com.evneren.gugu.common.widget.stateful.states.LoadingState;
import com.evneren.gugu.data.R;

public final class LoadingDialog extends Dialog implements Runnable {
    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.dialog_loading);
        Window window = getWindow();
        if (window != null) {
            window.getAttributes().gravity = Gravity.CENTER;
        }
        final StatefulView statefulView = findViewById(R.id.stateful_view);
        statefulView.setContent(new LoadingState());
    }

    /** Shows the dialog and dismisses it automatically after six seconds. */
    @Deprecated
    public final void showWithTimeout() {
        super.show();
        // Removing any pending run first means repeated calls restart the timer instead of
        // stacking several dismissals.
        AppContextHolder.getMainHandler().removeCallbacks(this);
        AppContextHolder.getMainHandler().postDelayed(this, 6000);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Cancels the pending timeout so that a manual dismiss does not leave a later run queued.
        AppContextHolder.getMainHandler().removeCallbacks(this);
    }

    @Override
    public final void run() {
        dismiss();
    }
}
