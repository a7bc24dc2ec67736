/*
 * Activity base that republishes its own lifecycle callbacks as ActivityEvent values on a
 * BehaviorSubject, which presenters read to end subscriptions. Start-up events are emitted after
 * the super call, and teardown events are emitted before it.
 */
package com.evneren.lib.app.lifecycle;

import android.os.Bundle;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class LifecycleActivity extends RxAppCompatActivity {
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a presenter created
     * after onResume still sees RESUME first.
     */
    protected final io.reactivex.subjects.BehaviorSubject<ActivityEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Emitted before super so that observers react while the activity is still resumed.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
