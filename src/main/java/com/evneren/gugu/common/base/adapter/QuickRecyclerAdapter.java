/*
 * Base recycler adapter that inflates each row using its view type as a layout id, binds it
 * through convert, and routes row clicks to onItemClick through a position stored in a view tag.
 * While attached, it drives a shared LoadMoreScrollHelper from three triggers: scrolling, full
 * data-set changes and the RecyclerView becoming visible during a layout pass.
 * onDetachedFromRecyclerView removes all three hooks again, so attach and detach calls must come
 * in pairs.
 */
package com.evneren.gugu.common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.data.R;
import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.recyclerview.LoadMoreScrollHelper;
import com.evneren.lib.recyclerview.ViewHolderHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Deprecated
public abstract class QuickRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * setItems and addItems copy elements in with addAll rather than keeping the caller's
     * collection.
     */
    private final List<T> items;
    private final Context context;
    private final LayoutInflater inflater;
    public final LoadMoreScrollHelper loadMoreHelper = new LoadMoreScrollHelper();
    private VisibilityListener layoutListener;
    private RecyclerView.AdapterDataObserver dataObserver;


    private QuickRecyclerAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * The byte argument is ignored; it only tells this public constructor apart from the private
     * one.
     */
    public QuickRecyclerAdapter(Context context, byte marker) {
        this(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Whatever getItemType returns must be a layout resource id, since onCreateViewHolder
        // inflates the view type directly.
        return getItemType(position);
    }

    protected abstract int getItemType(int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Super forwards to the two-argument overload, so a bind with payloads still rebinds the
        // whole row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The cast holds for holders created by onCreateViewHolder, which builds a
        // ViewHolderHelper.
        ViewHolderHelper helper = (ViewHolderHelper) holder;

        T item = getItem(position);
        // Stores the position at bind time, and onClick reads it back, so a click uses the
        // position the row had when it was last bound.
        holder.itemView.setTag(R.id.id_tag_position, position);
        holder.itemView.setOnClickListener(this);

        convert(helper, item, position);
    }

    @Override
    public void onClick(View v) {
        //noinspection unchecked
        int position = (int) v.getTag(R.id.id_tag_position);
        // getItem can return null, for example past the footers in MultipleRecyclerAdapter, and
        // such clicks are dropped.
        T item = getItem(position);
        if (item == null) {
            return;
        }

        onItemClick(item, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(loadMoreHelper);
        // Kept in a field so detach can unregister the same instance; only a full
        // notifyDataSetChanged reaches onChanged, so range updates do not trigger checkLoadMore.
        registerAdapterDataObserver(dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onChanged() {
                super.onChanged();
                loadMoreHelper.checkLoadMore(recyclerView);
            }
        });

        layoutListener = new VisibilityListener(recyclerView, loadMoreHelper);
        //noinspection deprecation
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }



    // RecyclerView 变为可见时检查是否需要加载更多
    static final class VisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * -1 matches none of the visibility constants, so the first layout pass records the real
         * value and checks load-more if it is VISIBLE.
         */
        private int lastVisibility = -1;
        RecyclerView recyclerView;
        LoadMoreScrollHelper loadMoreHelper;

        VisibilityListener(RecyclerView recyclerView, LoadMoreScrollHelper loadMoreHelper) {
            this.recyclerView = recyclerView;
            this.loadMoreHelper = loadMoreHelper;
        }

        @Override
        public final void onGlobalLayout() {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                int visibility = recyclerView.getVisibility();
                // Only changes count, for example GONE to VISIBLE, so repeated layouts while
                // visible do not keep calling checkLoadMore.
                if (visibility != lastVisibility) {
                    lastVisibility = visibility;
                    if (visibility == View.VISIBLE && loadMoreHelper != null) {
                        loadMoreHelper.checkLoadMore(recyclerView);
                    }
                }
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(loadMoreHelper);

        unregisterAdapterDataObserver(dataObserver);

        if (layoutListener != null) {
            //noinspection deprecation
            recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            // Clears the listener's references so it no longer holds the view or the helper, even
            // if something still refers to the listener.
            layoutListener.recyclerView = null;
            layoutListener.loadMoreHelper = null;
            layoutListener = null;
        }
    }

    public final void setLoadMoreEnabled(boolean loadMoreEnabled) {
        loadMoreHelper.loadMoreEnabled = loadMoreEnabled;
        loadMoreHelper.onLoadFinished();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public @Nullable T getItem(int position) {
        return items.get(position);
    }

    /**
     * Clears the list, then appends through addItems, so an empty input leaves the list empty;
     * neither method notifies, so callers must do so afterwards.
     */
    public void setItems(Collection<T> items) {
        this.items.clear();
        addItems(items);
    }

    public void addItems(Collection<T> items) {
        if (!CollectionUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderHelper(inflater.inflate(viewType, parent, false));
    }

    protected abstract void convert(ViewHolderHelper helper, T item, int position);

    /**
     * Default ignores clicks; onClick calls this only for non-null items.
     */
    protected void onItemClick(T item, int position) {

    }

}
