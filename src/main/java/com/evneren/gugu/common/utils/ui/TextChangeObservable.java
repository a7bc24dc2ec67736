/*
 * Emits a TextViewAfterTextChangeEvent, carrying the view and its Editable, for each
 * afterTextChanged call of a TextView. Nothing is emitted on subscribe; the first event comes with
 * the first edit after the watcher is added. Each subscription adds its own watcher and removes it
 * on dispose.
 */
package com.evneren.gugu.common.utils.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;

public final class TextChangeObservable extends Observable<TextViewAfterTextChangeEvent> {
    private final TextView view;

    /**
     * Package-private; callers go through ViewObservables.textChanges, which rejects a null view.
     */
    TextChangeObservable(TextView view) {
        this.view = view;
    }

    @Override
    protected final void subscribeActual(Observer<? super TextViewAfterTextChangeEvent> observer) {
        TextChangeListener listener = new TextChangeListener(view, observer);
        // onSubscribe comes before the watcher is added, so the observer holds its Disposable
        // before any event can arrive.
        observer.onSubscribe(listener);
        view.addTextChangedListener(listener);
    }

    /**
     * The watcher is the subscription's Disposable; as a MainThreadDisposable its removal from the
     * view runs on the main thread.
     */
    static final class TextChangeListener extends io.reactivex.android.MainThreadDisposable implements TextWatcher {
        private final TextView view;
        private final Observer<? super TextViewAfterTextChangeEvent> emitter;

        TextChangeListener(TextView view, Observer<? super TextViewAfterTextChangeEvent> emitter) {
            super();
            this.view = view;
            this.emitter = emitter;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // No isDisposed check here; removing the watcher in onDispose is what stops further
            // events.
            emitter.onNext(TextViewAfterTextChangeEvent.create(view, s));
        }

        @Override
        protected final void onDispose() {
            view.removeTextChangedListener(this);
        }
    }
}
