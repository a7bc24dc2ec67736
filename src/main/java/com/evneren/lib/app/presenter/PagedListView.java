/*
 * Callbacks a paged-list presenter drives: separate indicators for the first load, any load and
 * load-more, plus views for data, emptiness and errors.
 */
package com.evneren.lib.app.presenter;

import java.util.List;

public interface PagedListView<DATA> extends BaseView {

    void setLoading(boolean loading);

    void setRefreshing(final boolean refreshing);

    void setLoadMoreLoading(boolean loading);

    void showEmpty();

    void showRefreshError(String message);

    void showRefreshData(List<DATA> dataList);

    void appendData(List<DATA> dataList);

    void showLoadMoreError(String message);

    void setLoadMoreEnabled(boolean enabled);
}
