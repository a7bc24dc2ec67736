/*
 * Shows one centered custom toast at a time. Each call cancels the previous toast, moves to the
 * main thread when needed, and builds a styled TextView as the toast's view. The static toast
 * field holds the latest toast for all callers. showToast is synchronized on the class, so one
 * cancel-and-replace finishes before the next begins.
 */
package com.evneren.lib.base;

import android.app.Application;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evneren.lib.res.CoreResources;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.device.ScreenMetrics;

import compat.widget.toast.safe.SafeToast;

public class ToastUtils {
    /**
     * Last toast shown. It is cancelled before the next one is made, so toasts replace each other
     * instead of queueing.
     */
    private static Toast toast;

    private ToastUtils() {
    }

    /**
     * Resolves the text through the application's resources; toString drops any styling spans.
     */
    public static void showResId(int resId) {
        showToast(AppContext.getApplication().getResources().getText(resId).toString(), Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence charSequence) {
        showToast(charSequence, Toast.LENGTH_SHORT);
    }


    public static synchronized void showToast(final CharSequence text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // Off the main thread, the text and duration are posted as a Pair. The handler then calls
        // showToast again on the main thread, which repeats the empty check and the cancel.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            // 非主线程时转到主线程显示
            Message message = new Message();
            message.obj = new Pair<>(text, duration);
            getHandler().sendMessage(message);
        } else {
            Application context = AppContext.getApplication();
            TextView tv = new TextView(context);
            tv.setLayoutParams(new FrameLayout.LayoutParams(ScreenMetrics.dpToPx(200.0F), FrameLayout.LayoutParams.WRAP_CONTENT));
            int padding = ScreenMetrics.dpToPx(16.0F);
            tv.setPadding(padding, padding, padding, padding);
            tv.setBackgroundResource(CoreResources.ToastResources.lib_core_toast_bg);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(14);
            tv.setText(text);
            // From API 25 the toast comes from SafeToast.makeText. Below that, a bare Toast gets
            // its duration set here. In both cases tv replaces the view below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                toast = SafeToast.makeText(context, text, duration);
            } else {
                toast = new Toast(context);
                toast.setDuration(duration);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(tv);
            toast.show();
        }
    }

    private static Handler handler;

    /**
     * Lazily creates one handler on the main looper. The second null check runs under the class
     * lock, so concurrent first calls still build only one handler.
     */
    private static Handler getHandler() {
        if (handler == null) {
            synchronized (ToastUtils.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public final void handleMessage(Message msg) {
                            @SuppressWarnings("unchecked")
                            Pair<CharSequence, Integer> obj = (Pair<CharSequence, Integer>) msg.obj;
                            showToast(obj.first, obj.second);
                        }
                    };
                }
            }
        }
        return handler;
    }
}
