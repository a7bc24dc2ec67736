package com.evneren.lib.app.presenter;

import com.evneren.lib.app.lifecycle.LifecycleEvent;

public interface BaseView {

    void finish();

    /**
     * Read once when a BasePresenter is built; it must be ready then.
     */
    io.reactivex.subjects.BehaviorSubject<LifecycleEvent> getLifecycleSubject();
}
