/*
 * Binds AdapterUtils marker items as the list footer: every such item maps to the item_load_more
 * layout, and each bind restyles that row's load-more view with the stored background.
 */
package com.evneren.gugu.common.base.adapter;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.evneren.gugu.common.widget.pull_to_refresh.ChuManLoadMoreView;
import com.evneren.gugu.data.R;
import com.evneren.lib.recyclerview.ItemBinder;
import com.evneren.lib.recyclerview.ViewHolderHelper;

/**
 * Binds the load-more footer; every bind calls startLoading on the bound holder's view.
 */
public final class LoadMoreItemConverter extends ItemBinder<AdapterUtils> {

    private int backgroundColor;
    private ChuManLoadMoreView loadMoreView;

    public LoadMoreItemConverter() {
        // Default background is the color_ffffff resource; convert passes the stored value to
        // setBackgroundResource.
        this(R.color.color_ffffff);
    }

    private LoadMoreItemConverter(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public final void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        // Caches the most recently created footer view.
        loadMoreView = (ChuManLoadMoreView) view.findViewById(R.id.loadmore_view);
    }

    @Override
    public final int getViewType(AdapterUtils item) {
        // Every marker item returns the same layout, so all footer rows share one view type and
        // recycle into each other.
        return R.layout.item_load_more;
    }

    @Override
    public final void convert(ViewHolderHelper helper, AdapterUtils item, int position) {
        // Reads the view from the holder being bound rather than the cached loadMoreView, so
        // whichever footer row is bound is the one restyled.
        ChuManLoadMoreView boundView = (ChuManLoadMoreView) helper.findView(R.id.loadmore_view);
        boundView.startLoading();
        boundView.setBackgroundResource(backgroundColor);
    }

}
