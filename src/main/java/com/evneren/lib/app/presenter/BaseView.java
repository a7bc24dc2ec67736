/*
 * What a presenter needs from its screen: a way to close it and its lifecycle event stream.
 */
package com.evneren.lib.app.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;

public interface BaseView {

    void finish();

    io.reactivex.subjects.BehaviorSubject<ActivityEvent> getLifecycleSubject();
}
