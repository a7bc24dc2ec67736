/*
 * Asks an OnLoadMoreListener for more items once the last adapter position is visible. The check
 * runs when scrolling goes idle, and the adapter also calls it on data change and when the list
 * becomes visible. The loading flag blocks further requests until onLoadFinished. A 200 ms window
 * after each start or finish suppresses repeats.
 */
package com.evneren.lib.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.evneren.lib.base.AppLog;

public final class LoadMoreScrollHelper extends RecyclerView.OnScrollListener {
    public OnLoadMoreListener listener;
    public boolean loadMoreEnabled = true;

    private boolean loading = false;
    private long lastLoadTime = -1;

    /**
     * The time is stamped only if a load was running, so a stray finish call does not start the
     * 200 ms cooldown.
     */
    public final void onLoadFinished() {
        if (loading) {
            lastLoadTime = System.currentTimeMillis();
        }
        loading = false;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            checkLoadMore(recyclerView);
        }
    }

    public final void checkLoadMore(RecyclerView recyclerView) {
        if (!loadMoreEnabled || loading || listener == null) {
            return;
        }

        if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() <= 0) {
            return;
        }

        // lastLoadTime starts at -1, so the first check is never held back. Afterwards a check
        // within 200 ms of the last start or finish is skipped.
        if (System.currentTimeMillis() - lastLoadTime < 200) {
            return;
        }

        // The flexbox branch is entered only if Class.forName finds FlexboxLayoutManager at
        // runtime. Any other manager logs an error and never triggers a load.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        boolean canScrollVertically;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            // Here canScrollVertically is true when the last position is visible. For example,
            // with 20 items a last visible position of 19 passes and 18 does not.
            canScrollVertically = llm.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1;
        } else if (loadClass("com.google.android.flexbox.FlexboxLayoutManager") != null
                && layoutManager instanceof FlexboxLayoutManager) {
            // support flexbox
            FlexboxLayoutManager fbm = (FlexboxLayoutManager) layoutManager;
            canScrollVertically = fbm.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager llm = (StaggeredGridLayoutManager) layoutManager;
            // For staggered grids, the last visible position is the largest across all spans.
            canScrollVertically = findLastVisiblePosition(llm) >= layoutManager.getItemCount() - 1;
        } else {
            canScrollVertically = false;
            AppLog.error("Unsupported LayoutManager: " + (layoutManager != null ? layoutManager.getClass().getName() : null));
        }

        if (canScrollVertically) {
            // loading is set before the callback, so any checkLoadMore reached from inside
            // onLoadMore returns early instead of firing a second request.
            lastLoadTime = System.currentTimeMillis();
            loading = true;
            listener.onLoadMore();
        }
    }

    private static Class<?> loadClass(String name) {
        Class<?> clz;
        try {
            clz = Class.forName(name);
        } catch (ClassNotFoundException ex) {
            clz = null;
        }
        return clz;
    }

    /**
     * For spans reporting last positions [7, 9, 8], this returns 9.
     */
    private static int findLastVisiblePosition(StaggeredGridLayoutManager layoutManager) {
        final int spanCount = layoutManager.getSpanCount();
        final int[] lastPositions = new int[spanCount];
        layoutManager.findLastVisibleItemPositions(lastPositions);
        int pos = lastPositions[0];
        for (int i = 0; i < spanCount; i++) {
            final int ip = lastPositions[i];
            if (ip > pos) {
                pos = ip;
            }
        }
        return pos;
    }
}
