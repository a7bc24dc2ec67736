/*
 * Invoked once the last item is visible and load more is allowed.
 */
package com.evneren.lib.recyclerview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
