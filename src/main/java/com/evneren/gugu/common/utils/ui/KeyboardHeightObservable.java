/*
 * Emits the soft keyboard height in pixels: 0 on subscribe, then a height when the keyboard
 * appears and 0 again when it hides. It measures with a zero-width, full-height popup window set
 * to resize for soft input, so the bottom of the popup's visible frame follows the top of the
 * keyboard. A half-second main-thread timer shows the popup once the activity's content view has a
 * window token and polls the check, alongside a global-layout listener on the popup content. The
 * keyboardShown flag is on the outer object, so every subscription shares it. Disposing a
 * subscription removes the listener, stops the timer and dismisses the popup.
 */
package com.evneren.gugu.common.utils.ui;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
import static android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.evneren.gugu.data.R;
import com.evneren.lib.device.ScreenMetrics;
import com.evneren.lib.base.AppLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

@Deprecated
public final class KeyboardHeightObservable extends Observable<Integer> {
    private final PopupWindow popup;
    private final View contentView;
    private final Activity activity;
    private Disposable disposable;
    /**
     * True after a height was emitted and false after a 0, so checkKeyboard emits each change only
     * once.
     */
    private boolean keyboardShown;

    public KeyboardHeightObservable(Activity activity) {
        this.activity = activity;
        keyboardShown = false;
        popup = new PopupWindow(activity);
        contentView = View.inflate(activity, R.layout.keyboard_popupwindow, null);
        popup.setContentView(contentView);
        // Adjust-resize makes the popup's window shrink when the keyboard opens, which is the
        // change computeKeyboardHeight measures.
        popup.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE | SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Zero width keeps the popup from covering content, while full height lets its bottom
        // follow the keyboard top.
        popup.setWidth(0);
        popup.setHeight(LayoutParams.MATCH_PARENT);
    }

    @Override
    protected final void subscribeActual(Observer<? super Integer> observer) {
        // The listener is also the Disposable given to the observer, so disposing the subscription
        // runs its onDispose.
        KeyboardLayoutListener keyboardListener = new KeyboardLayoutListener(observer);
        observer.onSubscribe(keyboardListener);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);

        // Ticks are needed because showAtLocation only works once the content view is attached to
        // a window, which may not be true at subscribe time; each tick also rechecks the keyboard
        // even if no layout pass fired.
        disposable = Observable.interval(500, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object tick) {
                // Ticks are skipped while the activity is finishing or destroyed (isDestroyed
                // exists only from API 17), so the popup is not shown on a dead window.
                if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                    return;
                }
                // The popup is shown at most once while it stays showing, and only after the
                // content view has a window token.
                if (!popup.isShowing() && activity.findViewById(android.R.id.content).getWindowToken() != null) {
                    popup.setBackgroundDrawable(new ColorDrawable(0));
                    popup.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
                }
                keyboardListener.checkKeyboard();
            }
        });

        // This first 0 is sent before any measurement, so subscribers always start from "hidden".
        observer.onNext(0);
    }

    /**
     * Turns layout passes and timer ticks into emissions; as a MainThreadDisposable its onDispose
     * runs on the main thread.
     */
    final class KeyboardLayoutListener extends MainThreadDisposable implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Content bottoms within this distance (150dp) of the screen bottom are taken as
         * keyboard-free bottoms.
         */
        private final int threshold = ScreenMetrics.dpToPx(150.0F);
        private final Observer<? super Integer> emitter;
        private final Rect visibleFrame = new Rect();
        /**
         * Both stay -1 until first set: screenHeight on the first measurement, maxHeight once a
         * bottom near the screen bottom is seen.
         */
        private int screenHeight = -1;
        private int maxHeight = -1;

        KeyboardLayoutListener(Observer<? super Integer> emitter) {
            super();
            this.emitter = emitter;
        }

        @Override
        public void onGlobalLayout() {
            checkKeyboard();
        }

        /**
         * Returns the reference bottom minus the popup's visible frame bottom. Example: screen
         * 1920 px, threshold 450 px at density 3, content bottom 1800 > 1470, so maxHeight becomes
         * 1800; a popup frame bottom of 1000 gives 800.
         */
        private int computeKeyboardHeight() {
            View view = activity.findViewById(android.R.id.content);
            view.getWindowVisibleDisplayFrame(visibleFrame);
            int p1 = visibleFrame.bottom;
            view.getGlobalVisibleRect(visibleFrame);
            int p2 = visibleFrame.bottom;
            // The larger of the window's visible frame bottom and the content view's visible rect
            // bottom is used.
            int viewBottom = Math.max(p1, p2);

            // Re-read whenever the cached value is below ScreenMetrics' height, which includes the
            // first call at -1; from API 17 the real display size is used.
            if (screenHeight < ScreenMetrics.getScreenHeight()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Point point = new Point();
                    activity.getWindowManager().getDefaultDisplay().getRealSize(point);
                    screenHeight = point.y;
                } else {
                    screenHeight = ScreenMetrics.getScreenHeight();
                }
            }

            // Only a bottom close to the screen bottom becomes the reference, so a bottom pushed
            // up by the keyboard never replaces it; the latest qualifying bottom wins.
            if (viewBottom > screenHeight - threshold) {
                maxHeight = viewBottom;
            }

            int usableHeight = maxHeight;
            // Before any reference is seen, the screen height stands in.
            if (usableHeight <= 0) {
                usableHeight = ScreenMetrics.getScreenHeight();
            }

            contentView.getWindowVisibleDisplayFrame(visibleFrame);
            // Clamped so a frame reaching below the reference reports 0, not a negative height.
            return Math.max(0, usableHeight - visibleFrame.bottom);
        }

        private void checkKeyboard() {
            if (isDisposed()) {
                return;
            }

            int rootViewHeight = contentView.getRootView().getHeight();
            // A root height of 0 means no layout yet, and the quarter-height test would mean
            // nothing.
            if (rootViewHeight <= 0) {
                return;
            }

            int keyboardHeight = computeKeyboardHeight();

            AppLog.error("keyboardHeight: " + keyboardHeight);

            // The cut-off is a quarter of the root height. Example: root 1920 gives 480, so 800
            // emits 800 and marks shown, and a later 0 emits 0. A height of exactly 480 changes
            // nothing, and a height from 1 to 479 while hidden emits nothing.
            if (!keyboardShown
                    && keyboardHeight > 0
                    && keyboardHeight > (rootViewHeight / 4)
                    ) {
                keyboardShown = true;
                emitter.onNext(keyboardHeight);
            } else if (keyboardShown
                    && keyboardHeight < (rootViewHeight / 4)
                    ) {
                keyboardShown = false;
                emitter.onNext(0);
            }
        }

        @Override
        protected final void onDispose() {
            // Stops all three sources: the layout listener, the tick timer and the popup.
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (KeyboardHeightObservable.this.disposable != null && !KeyboardHeightObservable.this.disposable.isDisposed()) {
                KeyboardHeightObservable.this.disposable.dispose();
            }
            popup.dismiss();
        }
    }
}
