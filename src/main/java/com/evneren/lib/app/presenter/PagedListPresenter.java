/*
 * Drives a paged list: refresh reloads page 1 and resets the page counter, and loadMore fetches
 * the next page and appends it. Both methods call the subclass's loadPage, observe on the main
 * thread and are cut off at DESTROY. They report progress, data, emptiness and errors through the
 * view. The loading and loadingMore flags drop repeat calls while a request is running, and a
 * refresh cancels any load-more still in flight. hasData decides whether the first-load indicator,
 * the empty view and the refresh error view are used.
 */
package com.evneren.lib.app.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.exception.ExceptionMessages;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import io.reactivex.Observable;

import java.util.List;

public abstract class PagedListPresenter<V extends PagedListView<DATA>, DATA> extends BasePresenter<V> {
    boolean loading = false;
    boolean loadingMore = false;
    boolean hasData = false;
    /**
     * The next page to request: set to 2 after each successful refresh and raised by one after
     * each successful load-more.
     */
    int page;
    Disposable loadMoreDisposable;

    public PagedListPresenter(V view) {
        super(view);
    }

    public final void refresh() {
        if (loading) return;
        loading = true;
        // Cancelling the pending load-more stops a stale page from being appended to the refreshed
        // list; its flag and indicator are reset here because its callbacks will no longer run.
        if (loadMoreDisposable != null) {
            loadMoreDisposable.dispose();
            loadMoreDisposable = null;
            loadingMore = false;
            view.setLoadMoreLoading(false);
        }
        // The refresh subscription is not kept, so only the DESTROY binding can end it early.
        loadPage(1)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(new Consumer() {
                    @Override
                    public final void accept(Object obj) throws Exception {
                        view.setLoadMoreEnabled(false);
                        // The refreshing indicator appears only when nothing is shown yet; with
                        // data on screen the list stays visible.
                        if (!hasData) {
                            view.setRefreshing(true);
                        }
                        view.setLoading(true);
                    }
                })
                .subscribe(new Consumer() {
                    @Override
                    public final void accept(Object obj) throws Exception {
                        final List<DATA> items = (List<DATA>) obj;
                        loading = false;
                        if (!hasData) {
                            view.setRefreshing(false);
                        }
                        view.setLoading(false);
                        // Page 1 is now loaded, so the next loadMore asks for page 2.
                        page = 2;
                        // An empty first page shows the empty view and leaves load-more disabled,
                        // as doOnSubscribe set it.
                        if (CollectionUtils.isEmpty(items)) {
                            hasData = false;
                            view.showEmpty();
                        } else {
                            hasData = true;
                            view.setLoadMoreEnabled(true);
                            view.showRefreshData(items);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public final void accept(Object obj) throws Exception {
                        final Throwable error = (Throwable) obj;
                        AppLog.error(error);
                        loading = false;
                        if (!hasData) {
                            view.setRefreshing(false);
                        }
                        view.setLoading(false);
                        // A failed refresh keeps the existing data and re-enables load-more; with
                        // no data, the error is shown instead.
                        if (hasData) {
                            view.setLoadMoreEnabled(true);
                        } else {
                            view.showRefreshError(ExceptionMessages.getErrorMessage(error));
                        }
                    }
                });
    }

    public final void loadMore() {
        // Only a running load-more blocks this call; a refresh that is in progress does not.
        if (loadingMore) return;
        loadingMore = true;
        loadMoreDisposable = loadPage(page)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(new Consumer() {
                    @Override
                    public final void accept(Object obj) throws Exception {
                        view.setLoadMoreLoading(true);
                    }
                })
                .subscribe(new Consumer() {
                    @Override
                    public final void accept(Object obj) throws Exception {
                        final List<DATA> items = (List<DATA>) obj;
                        loadingMore = false;
                        view.setLoadMoreLoading(false);
                        // Raised even when the page comes back empty; load-more is then disabled
                        // until a successful refresh enables it again.
                        page = page + 1;
                        if (CollectionUtils.isEmpty(items)) {
                            view.setLoadMoreEnabled(false);
                        } else {
                            view.appendData(items);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public final void accept(Object obj) throws Exception {
                        // page is left unchanged here, so the next loadMore requests the same page
                        // again.
                        final Throwable error = (Throwable) obj;
                        loadingMore = false;
                        view.setLoadMoreLoading(false);
                        AppLog.error(error);
                        view.showLoadMoreError(ExceptionMessages.getErrorMessage(error));
                    }
                });
    }

    /**
     * Pages count from 1; an empty list tells the presenter that no more data exists.
     */
    protected abstract Observable<List<DATA>> loadPage(final int page);
}
