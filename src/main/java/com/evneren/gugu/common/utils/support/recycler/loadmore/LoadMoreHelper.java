/*
 * Deprecated scroll listener that, after each scroll, takes the layout manager's last attached
 * child, adds its bottom margin to its bottom edge, and compares that with the RecyclerView's
 * bottom minus its bottom padding, together with the child's adapter position against the item
 * count.
 */
package com.evneren.gugu.common.utils.support.recycler.loadmore;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecycleView加载更多
 */
@Deprecated
public class LoadMoreHelper extends RecyclerView.OnScrollListener {

    @Override public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);
        View lastChild = recyclerView.getLayoutManager().getChildAt(
                recyclerView.getLayoutManager().getChildCount() - 1);
        // With no attached child there is nothing to measure, so the comparison is skipped.
        if (lastChild != null) {
            int lastChildBottom = lastChild.getBottom();
            ViewGroup.LayoutParams layoutParams = lastChild.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                lastChildBottom += ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
            }

            int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
            int position = recyclerView.getLayoutManager().getPosition(lastChild);

            if (lastChildBottom == recyclerBottom &&
                    position == recyclerView.getLayoutManager().getItemCount()) {
            }
        }
    }
}
