/*
 * Base adapter over ItemGroups that wires load-more detection to the RecyclerView it is attached
 * to. On attach it adds a LoadMoreScrollHelper as scroll listener, a data observer that rechecks
 * after onChanged, and a global layout listener that rechecks when the view becomes visible.
 * Detaching removes all three. Callers enable loading, set the listener and call finishLoadMore
 * after each load.
 */
package com.evneren.lib.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public abstract class RecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final ItemGroups items;
    protected final LayoutInflater inflater;
    private final LoadMoreScrollHelper loadMoreHelper = new LoadMoreScrollHelper();

    private RecyclerView.AdapterDataObserver dataObserver;
    private VisibilityWatcher globalLayoutListener;

    public RecyclerAdapter(LayoutInflater inflater, ItemGroups items) {
        this.inflater = inflater;
        this.items = items;
        // This overrides the helper's own default of true, so load more stays off until
        // setLoadMoreEnabled(true).
        loadMoreHelper.loadMoreEnabled = false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.getItem(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(loadMoreHelper);

        // Only onChanged is overridden, so notifyDataSetChanged triggers a check but range
        // notifications such as notifyItemInserted do not.
        registerAdapterDataObserver(dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onChanged() {
                super.onChanged();
                loadMoreHelper.checkLoadMore(recyclerView);
            }
        });

        globalLayoutListener = new VisibilityWatcher(recyclerView, loadMoreHelper);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(loadMoreHelper);

        if (dataObserver != null) {
            unregisterAdapterDataObserver(dataObserver);
            dataObserver = null;
        }

        if (globalLayoutListener != null) {
            //noinspection deprecation
            recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            this.globalLayoutListener = null;
        }
    }

    // -----------------------------------
    // Load More
    // -----------------------------------

    public final RecyclerAdapter setLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreHelper.listener = listener;
        return this;
    }

    /**
     * Also clears the loading flag, so a load that never finished does not block requests after
     * re-enabling.
     */
    public final RecyclerAdapter setLoadMoreEnabled(boolean enable) {
        loadMoreHelper.loadMoreEnabled = enable;
        finishLoadMore();
        return this;
    }

    /**
     * Must follow each completed load; until it runs, loading stays true and onLoadMore is not
     * called again.
     */
    public final RecyclerAdapter finishLoadMore() {
        loadMoreHelper.onLoadFinished();
        return this;
    }

    // ------------------------
    // Visibility Monitor
    // ------------------------

    static final class VisibilityWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Weak references keep this listener from holding the view or helper strongly; once either
         * is collected, layouts are ignored.
         */
        private final WeakReference<RecyclerView> viewRef;
        private final WeakReference<LoadMoreScrollHelper> helperRef;

        /**
         * -1 matches no View visibility constant, so the first layout always records the current
         * value.
         */
        private int lastVisibility = -1;

        VisibilityWatcher(RecyclerView view, LoadMoreScrollHelper helper) {
            viewRef = new WeakReference<>(view);
            helperRef = new WeakReference<>(helper);
        }

        @Override
        public final void onGlobalLayout() {
            RecyclerView view = viewRef.get();
            LoadMoreScrollHelper helper = helperRef.get();

            if (view == null || helper == null) {
                return;
            }

            int visibility = view.getVisibility();
            if (visibility == lastVisibility) {
                return;
            }

            lastVisibility = visibility;
            // Checks only on a change to VISIBLE. For example, GONE to VISIBLE triggers a check,
            // while repeated layouts that stay VISIBLE do not.
            if (visibility == View.VISIBLE) {
                helper.checkLoadMore(view);
            }
        }
    }
}
