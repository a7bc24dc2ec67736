/*
 * Emits true when the soft keyboard appears and false when it hides, judging on each global layout
 * of the given view how much of the root view's height lies outside the window's visible frame.
 * Each subscription gets its own listener and state and starts with an emitted false.
 */
package com.evneren.gugu.common.utils.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class KeyboardVisibilityObservable extends Observable<Boolean> {
    private final View view;
    private final boolean initialState;

    public KeyboardVisibilityObservable(View view) {
        this.view = view;
        this.initialState = false;
    }

    @Override
    protected final void subscribeActual(Observer<? super Boolean> observer) {
        // The listener is the subscription's Disposable; disposing it removes it from the view
        // tree observer.
        KeyboardVisibilityListener keyboardListener = new KeyboardVisibilityListener(view, initialState, observer);
        observer.onSubscribe(keyboardListener);
        view.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);

        // initialState is always false, so this first value is always false.
        observer.onNext(initialState);
    }

    static final class KeyboardVisibilityListener extends MainThreadDisposable implements ViewTreeObserver.OnGlobalLayoutListener {
        private final Observer<? super Boolean> emitter;
        private boolean keyboardVisible;
        private final View view;

        KeyboardVisibilityListener(View view, boolean initialState,
                                   Observer<? super Boolean> emitter) {
            super();
            this.view = view;
            this.keyboardVisible = initialState;
            this.emitter = emitter;
        }

        @Override
        public void onGlobalLayout() {
            if (isDisposed()) {
                return;
            }

            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            view.getWindowVisibleDisplayFrame(r);

            // The part of the root height outside the visible frame: keyboard plus any system
            // bars. Example: root 1920, frame top 72 and bottom 1000 give 1920 - 928 = 992, above
            // 480, so true is emitted.
            int heightDiff = view.getRootView().getHeight() - (r.bottom - r.top);

            if (!keyboardVisible && heightDiff > view.getRootView().getHeight() / 4) {
                //if more than a quarter of the root height, its probably a keyboard...
                keyboardVisible = true;

                emitter.onNext(true);
            } else if (keyboardVisible && heightDiff < view.getRootView().getHeight() / 4) {
                keyboardVisible = false;

                emitter.onNext(false);
            }
        }

        @Override
        protected final void onDispose() {
            // removeGlobalOnLayoutListener is the older name of removeOnGlobalLayoutListener and
            // removes the same listener.
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
