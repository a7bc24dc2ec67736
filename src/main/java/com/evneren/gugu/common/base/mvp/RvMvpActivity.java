/*
 * Base activity for paged lists that shows a presenter's refresh, load-more, empty and error
 * callbacks either through a loading widget or through a placeholder row in a RecyclerView
 * adapter. setupViews must run before any callback, because it creates the adapter and stores the
 * refresh layout that every callback uses; it also routes pull-to-refresh, load-more and retry
 * clicks back to the presenter's refresh and loadMore. When no widget is given, a state replaces
 * all adapter sections with one LoadingStateInfo row whose stateIcon equals the code the widget
 * would have received.
 */
package com.evneren.gugu.common.base.mvp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.common.base.adapter.LoadingItemConverter;
import com.evneren.gugu.common.base.adapter.LoadingStateInfo;
import com.evneren.gugu.common.widget.pull_to_refresh.ChuManRefreshLayout;
import com.evneren.gugu.common.widget.stateful.ComicLoadingWidget;
import com.evneren.lib.app.presenter.PagedListPresenter;
import com.evneren.lib.app.presenter.PagedListView;
import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.recyclerview.GroupItemBinder;
import com.evneren.lib.recyclerview.ItemBinder;
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter;

import java.util.List;

/**
 * 1. 使用 Loading 组件<br>
 * 2. 使用 RecyclerView 组件<br>
 */
@SuppressWarnings("all")
public abstract class RvMvpActivity<P extends PagedListPresenter, DATA> extends MvpActivity<P> implements PagedListView<DATA> {
    /**
     * Optional; when it is null, every state uses the in-list LoadingStateInfo row instead.
     */
    protected ComicLoadingWidget loadingWidget;
    protected MultipleTypeRecyclerAdapter adapter;

    private RecyclerView recyclerView;

    private ChuManRefreshLayout refreshLayout;
    /**
     * Registered first in setupViews so that LoadingStateInfo rows have a binder; setupViews also
     * attaches its retry listener.
     */
    private LoadingItemConverter itemClickHelper;

    @Override
    public final void setRefreshing(boolean refresh) {
        // The widget branches return early without touching the adapter; only the in-list branches
        // reach notifyDataSetChanged at the end.
        if (refresh) {
            if (loadingWidget != null) {
                loadingWidget.showState(0, null);
                loadingWidget.setVisibility(View.VISIBLE);
                return;
            } else {
                // Headers and footers are cleared as well, so the list shows only the state row;
                // showRefreshData later refills contents but not those sections.
                adapter.items.headers.clear();
                adapter.items.contents.clear();
                adapter.items.footers.clear();
                LoadingStateInfo stateInfo = new LoadingStateInfo();
                stateInfo.stateIcon = 0;
                adapter.items.contents.add(stateInfo);
            }
        } else {
            if (loadingWidget != null) {
                loadingWidget.setVisibility(View.GONE);
                return;
            } else {
                // Removes the state row only while it is still first in contents; for example,
                // after showRefreshData has replaced contents there is nothing to remove, and the
                // list is only redrawn.
                if (adapter.items.contents.size() > 0 && adapter.items.contents.get(0) instanceof LoadingStateInfo) {
                    adapter.items.contents.remove(0);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        refreshLayout.setEnableLoadmore(enabled);
    }

    @Override
    public void setLoading(boolean loading) {
        refreshLayout.setRefreshing(loading);
    }

    @Override
    public final void setLoadMoreLoading(boolean loading) {
        // Only false has an effect, ending the layout's load-more; true is ignored.
        if (!loading) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showEmpty() {
        if (loadingWidget != null) {
            loadingWidget.showState(2, null);
            loadingWidget.setVisibility(View.VISIBLE);
        } else {
            adapter.items.headers.clear();
            adapter.items.contents.clear();
            adapter.items.footers.clear();
            LoadingStateInfo stateInfo = new LoadingStateInfo();
            stateInfo.stateIcon = 2;
            adapter.items.contents.add(stateInfo);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void showRefreshError(String message) {
        // Shows a toast with the message (skipped when it is null or empty) and then state code 1;
        // the row's stateMessage stays null, so the message text does not appear in the list.
        showToast(message);
        if (loadingWidget != null) {
            loadingWidget.showState(1, null);
            loadingWidget.setVisibility(View.VISIBLE);
        } else {
            adapter.items.headers.clear();
            adapter.items.contents.clear();
            adapter.items.footers.clear();
            LoadingStateInfo stateInfo = new LoadingStateInfo();
            stateInfo.stateIcon = 1;
            stateInfo.stateMessage = null;
            adapter.items.contents.add(stateInfo);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void showLoadMoreError(String message) {
        showToast(message);
    }

    @Override
    public final void showRefreshData(List<DATA> dataList) {
        // Replaces contents only and leaves headers and footers as they are. dataList must not be
        // null, because addAll throws NullPointerException on null.
        adapter.items.contents.clear();
        adapter.items.contents.addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void appendData(List<DATA> dataList) {
        // Appends after the existing contents, including a state row if one is still there, and
        // redraws the whole list rather than only the inserted range.
        adapter.items.contents.addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Bound to pull-to-refresh in setupViews.
     */
    private void refreshData() {
        ((PagedListPresenter) presenter).refresh();
    }

    /**
     * Bound to the layout's load-more listener; it asks the presenter for the next page.
     */
    private void reload() {
        ((PagedListPresenter) presenter).loadMore();
    }

    /**
     * Retry on the in-list state row and onRetryClick on the widget both start a full refresh.
     */
    private void onLoadingItemRetryClick(View v) {
        ((PagedListPresenter) presenter).refresh();
    }

    private void onRetryClick(View v) {
        ((PagedListPresenter) presenter).refresh();
    }

    /**
     * 1. 初始化 ComicLoadingWidget<br>
     * 2. 初始化 RecyclerView<br>
     * 3. 初始化 ChuManRefreshLayout<br>
     * 4. 注册 ItemBinderList<br>
     * 5. 注册 GroupItemBinderList<br>
     * 6. 注册 LoadingItemClickListener<br>
     */
    protected final void setupViews(ChuManRefreshLayout refreshLayout,
                                    RecyclerView recyclerView,
                                    ComicLoadingWidget loadingWidget,
                                    List<ItemBinder<?>> itemBinderList) {
        // Stores the views, builds the adapter from the refresh layout's context, and registers
        // the caller's binders after the loading converter; a null or empty itemBinderList leaves
        // only the converter.
        this.loadingWidget = loadingWidget;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        itemClickHelper = new LoadingItemConverter();
        adapter = MultipleTypeRecyclerAdapter.create(refreshLayout.getContext())
                .register(itemClickHelper);
        if (!CollectionUtils.isEmpty(itemBinderList)) {
            for (ItemBinder itemBinder : itemBinderList) {
                adapter.register(itemBinder);
            }
        }

        List<GroupItemBinder> groupItemBinderList = null;
        if (!CollectionUtils.isEmpty(groupItemBinderList)) {
            for (GroupItemBinder groupItemBinder : groupItemBinderList) {
                adapter.register(groupItemBinder);
            }
        }

        // setHasFixedSize tells RecyclerView that content changes do not resize the view; both
        // focus flags are turned off so the list does not take focus.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setFocusableInTouchMode(false);
        this.recyclerView.setFocusable(false);

        this.recyclerView.setAdapter(adapter);

        this.refreshLayout.setEnableRefresh(true);
        // Load more stays off until setLoadMoreEnabled(true) is called.
        this.refreshLayout.setEnableLoadmore(false);
        this.refreshLayout.setRefreshListener(this::refreshData);
        this.refreshLayout.setLoadMoreListener(RvMvpActivity.this::reload);
        // Both retry paths call refresh; the widget listener is attached only when a widget was
        // supplied.
        itemClickHelper.loadingAgainListener = this::onLoadingItemRetryClick;
        if (this.loadingWidget != null) {
            this.loadingWidget.setOnLoadingAgainClickListener(this::onRetryClick);
        }
    }

}
