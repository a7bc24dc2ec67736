// Stand-in for rouchuan's CustomLayoutManager (rouchuan.customlayoutmanager, not available): a
// horizontal carousel. Items sit setInterval() px apart, the current one centred; subclasses style
// each item by its offset from the centre in setItemViewProperty(View, float).
package rouchuan.customlayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {
    protected int mDecoratedChildWidth;
    protected int startLeft;
    protected float mInterval;
    private float offset;

    /** The distance between neighbouring items. */
    public abstract float setInterval();

    /** Styles an item whose left edge lies `position` px from the centred slot. */
    public abstract void setItemViewProperty(View view, float position);

    /** The width inside the padding. */
    public int getHorizontalSpace() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (state.getItemCount() == 0) return;
        View probe = recycler.getViewForPosition(0);
        measureChildWithMargins(probe, 0, 0);
        mDecoratedChildWidth = getDecoratedMeasuredWidth(probe);
        startLeft = (getHorizontalSpace() - mDecoratedChildWidth) / 2;
        removeAndRecycleView(probe, recycler);
        mInterval = setInterval();
        offset = Math.max(0, Math.min(offset, maxOffset(state.getItemCount())));
        layoutItems(recycler, state.getItemCount());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dx == 0) return 0;
        float target = Math.max(0, Math.min(offset + dx, maxOffset(state.getItemCount())));
        int consumed = (int) (target - offset);
        offset = target;
        detachAndScrapAttachedViews(recycler);
        layoutItems(recycler, state.getItemCount());
        return consumed;
    }

    private float maxOffset(int count) {
        return Math.max(0, (count - 1) * mInterval);
    }

    private void layoutItems(RecyclerView.Recycler recycler, int count) {
        for (int i = 0; i < count; i++) {
            float position = i * mInterval - offset;
            int left = (int) (getPaddingLeft() + startLeft + position);
            if (left + mDecoratedChildWidth < 0 || left > getWidth()) continue;
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - getDecoratedMeasuredHeight(view)) / 2;
            layoutDecorated(view, left, top, left + mDecoratedChildWidth, top + getDecoratedMeasuredHeight(view));
            setItemViewProperty(view, position);
        }
    }
}
