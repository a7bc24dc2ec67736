package com.evneren.gugu.common.base.mvp;

import com.evneren.lib.app.presenter.PagedListPresenter;
import com.evneren.lib.app.presenter.PagedListView;

/**
 * 已废弃，不要再继承该类
 */
@SuppressWarnings("all")
@Deprecated
public abstract class ListMvpActivity<P extends PagedListPresenter, DATA> extends MvpActivity<P> implements PagedListView<DATA> {

}
