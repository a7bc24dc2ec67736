/*
 * Fragment base that mirrors six of its callbacks onto a BehaviorSubject of FragmentEvent values.
 * Start-up events are emitted after super and teardown events before it. The attach, view and
 * detach callbacks are not republished.
 */
package com.evneren.lib.app.lifecycle;

import android.os.Bundle;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * 支持生命周期观察的Fragment
 */
public class LifecycleFragment extends RxFragment {
    /**
     * New subscribers receive the most recent event first, so subscribing after onStart still
     * delivers START.
     */
    protected final io.reactivex.subjects.BehaviorSubject<FragmentEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Emitted before super so that subscriptions bound to PAUSE end while the fragment is
        // still resumed.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }
}
