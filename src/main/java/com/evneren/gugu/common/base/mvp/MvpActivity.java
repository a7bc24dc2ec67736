/*
 * Base activity that gets its presenter from the subclass during construction and gives the
 * launching intent's extras to that presenter once per creation. onCreate raises a pending flag,
 * and the next onStart calls onRestoreState and lowers the flag, so stopping and restarting the
 * same instance does not repeat the call.
 */
package com.evneren.gugu.common.base.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evneren.gugu.common.base.BaseActivity;
import com.evneren.lib.app.presenter.BasePresenter;
import com.evneren.lib.app.presenter.BaseView;
import com.evneren.lib.base.ToastUtils;

public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {

    /**
     * Set in the constructor, which runs before the subclass's own field initializers, so
     * releaseOrientationLock must not depend on them.
     */
    public P presenter;

    /**
     * Presenter 生命周期依附于 Activity<br>
     * 子类覆写该方法进行初始化
     *
     * @return a iPresenter presenter
     */
    protected abstract P releaseOrientationLock();

    public MvpActivity() {
        presenter = releaseOrientationLock();
    }

    private boolean argsPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        super.onCreate(savedInstanceState);
        intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The next onStart consumes this flag; getExtras may be null, and the null is passed to
        // the presenter unchanged.
        argsPending = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (argsPending) {
            presenter.onRestoreState(getIntent().getExtras());
        }
        argsPending = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    public static void showToast(String msg) {
        // Null and zero-length messages are dropped without showing a toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.show(msg);
    }

}
