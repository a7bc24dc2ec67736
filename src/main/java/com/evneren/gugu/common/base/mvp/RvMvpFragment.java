/*
 * Fragment counterpart that combines MvpFragment with a paged-list presenter and the PagedListView
 * callbacks, and leaves all of them to subclasses.
 */
package com.evneren.gugu.common.base.mvp;

import com.evneren.lib.app.presenter.PagedListPresenter;
import com.evneren.lib.app.presenter.PagedListView;

@SuppressWarnings("all")
public abstract class RvMvpFragment<P extends PagedListPresenter, DATA> extends MvpFragment<P> implements PagedListView<DATA> {

}
