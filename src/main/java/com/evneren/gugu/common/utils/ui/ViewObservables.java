/*
 * Static helpers: lifecycle transformers that delegate to a BaseActivity, and a factory for
 * text-change observables.
 */
package com.evneren.gugu.common.utils.ui;

import android.widget.TextView;

import androidx.core.util.Preconditions;

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.evneren.gugu.common.base.BaseActivity;

import io.reactivex.Observable;

public final class ViewObservables {
    /**
     * Both are built from the activity's ActivityEvent lifecycle. bindUntil also passes the event
     * it is given.
     */
    public static <T> LifecycleTransformer<T> bindLifecycle(BaseActivity activity) {
        return activity.bindToLifecycle();
    }

    public static <T> LifecycleTransformer<T> bindUntil(BaseActivity activity, ActivityEvent event) {
        return activity.bindUntilEvent(event);
    }

    public static Observable<TextViewAfterTextChangeEvent> textChanges(TextView view) {
        // A null view fails here with "view == null", at the call, not later at subscribe.
        Preconditions.checkNotNull(view, "view == null");
        return new TextChangeObservable(view);
    }
}
