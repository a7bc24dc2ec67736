package com.evneren.gugu.common.utils.ui;

import android.widget.TextView;

import androidx.core.util.Preconditions;

import com.a.a.c.e;
import com.evneren.gugu.common.base.BaseActivity;

import io.a.l;

public final class ViewObservables {
    /**
     * Both are built from activity.lifecycleSubject.f(). bindUntil also passes the event it is
     * given.
     */
    public static <T> com.trello.rxlifecycle2.b_2<T> bindLifecycle(BaseActivity activity) {
        return com.trello.rxlifecycle2.a.c_2.a(activity.lifecycleSubject.f());
    }

    public static <T> com.trello.rxlifecycle2.b_2<T> bindUntil(BaseActivity activity, com.trello.rxlifecycle2.a.a_2 event) {
        return com.trello.rxlifecycle2.d_2.a(activity.lifecycleSubject.f(), event);
    }

    /**
     * Fails with "view == null" before any watcher is attached.
     */
    public static l<e> textChanges(TextView view) {
        Preconditions.checkNotNull(view, "view == null");
        return new TextChangeObservable(view);
    }
}
