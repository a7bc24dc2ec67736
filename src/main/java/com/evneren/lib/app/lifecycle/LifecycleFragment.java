package com.evneren.lib.app.lifecycle;

import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * 支持生命周期观察的Fragment
 */
public class LifecycleFragment extends RxFragment {
    /**
     * Start-side events go after super returns and end-side events before super runs, matching
     * LifecycleActivity.
     */
    private final io.a.j.a_2<LifecycleEvent> lifecycleSubject = io.a.j.a_2.j();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.a(LifecycleEvent.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.a(LifecycleEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.a(LifecycleEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.a(LifecycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.a(LifecycleEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Passed before teardown; presenters bound to DESTROY end here.
        lifecycleSubject.a(LifecycleEvent.DESTROY);
        super.onDestroy();
    }
}
