/*
 * Base fragment that pairs itself with a presenter supplied by the subclass and gives the
 * fragment's arguments to that presenter once the host activity is created. The presenter is
 * requested in the constructor and requested again in onAttach only if the first call returned
 * null, so it is set before onActivityCreated uses it.
 */
package com.evneren.gugu.common.base.mvp;

import android.content.Context;
import android.os.Bundle;

import com.evneren.gugu.common.base.BaseFragment;
import com.evneren.lib.app.presenter.BasePresenter;
import com.evneren.lib.app.presenter.BaseView;

public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment implements BaseView {

    /**
     * Private, so subclasses have no access to it through this class, unlike the public field in
     * MvpActivity.
     */
    private P presenter;

    /**
     * Presenter 生命周期依附于 Fragment<br>
     * 子类覆写该方法进行初始化
     *
     * @return a iPresenter presenter
     */
    protected abstract P subscribeLazyLoad();

    public MvpFragment() {
        presenter = subscribeLazyLoad();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        if (presenter == null) {
            // Double-checked null test under a class-wide lock that every MvpFragment instance
            // shares, so concurrent attaches create the presenter only once.
            synchronized (MvpFragment.class) {
                if (presenter == null) {
                    presenter = subscribeLazyLoad();
                }
            }
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs the superclass first; getArguments() is then passed on unchanged, including null
        // when no arguments were set.
        super.onActivityCreated(savedInstanceState);

        //向 Fragment 恢复必要的数据
        presenter.onRestoreState(getArguments());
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
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {

        }
    }

    private boolean destroyed = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
    }
}
