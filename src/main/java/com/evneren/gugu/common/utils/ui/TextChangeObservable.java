package com.evneren.gugu.common.utils.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.a.a.c.e;

import io.a.l;
import io.a.q;

/**
 * Produces one value per edit, from afterTextChanged, holding the view and its Editable. Nothing
 * is produced on subscribe.
 */
public final class TextChangeObservable extends l<e> {
    private final TextView view;

    TextChangeObservable(TextView view) {
        this.view = view;
    }

    @Override
    public final void a(q<? super e> observer) {
        // The watcher is handed to the observer before it is added to the view.
        TextChangeListener listener = new TextChangeListener(view, observer);
        observer.a(listener);
        view.addTextChangedListener(listener);
    }

    static final class TextChangeListener extends io.a.a.a_2 implements TextWatcher {
        private final TextView view;
        private final q<? super e> emitter;

        TextChangeListener(TextView view, q<? super e> emitter) {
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
            emitter.a(new com.a.a.c.a_2(view, s));
        }

        /**
         * Removing the watcher means further edits produce nothing.
         */
        @Override
        public final void a() {
            view.removeTextChangedListener(this);
        }
    }
}
