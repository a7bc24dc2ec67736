/*
 * Links a presenter to its view and to the view's ActivityEvent stream, so subclasses can wrap
 * observables that complete on a chosen lifecycle event.
 */
package com.evneren.lib.app.presenter;

import android.os.Bundle;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

public abstract class BasePresenter<V extends BaseView> {

    protected V view;
    private final io.reactivex.subjects.BehaviorSubject<ActivityEvent> lifecycleSubject;

    public BasePresenter(V view) {
        this.view = view;
        // The subject is read once here, so the view must be able to supply it at construction
        // time.
        this.lifecycleSubject = view.getLifecycleSubject();
    }

    public void onRestoreState(final Bundle bundle) {
    }

    public final <T> LifecycleTransformer<T> bindUntilEvent(final ActivityEvent event) {
        // The returned transformer ends the upstream when the subject emits this event, for
        // example DESTROY.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }
}
