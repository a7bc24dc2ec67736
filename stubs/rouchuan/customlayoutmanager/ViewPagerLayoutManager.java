// Stand-in for rouchuan's CustomLayoutManager (rouchuan.customlayoutmanager, not available): a
// horizontal carousel. Items sit a() px apart, the current one centred; subclasses style each item
// by its offset from the centre in a(View, float). The short member names are those the project's
// subclass uses: a = item width, c = left space before the centred item, g = item interval,
// b() = horizontal space.
package rouchuan.customlayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {
    protected int a;
    protected int c;
    protected float g;
    private float offset;

    /** The distance between neighbouring items. */
    public abstract float a();

    /** Styles an item whose left edge lies `position` px from the centred slot. */
    public abstract void a(View view, float position);

    /** The width inside the padding. */
    public int b() {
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
        a = getDecoratedMeasuredWidth(probe);
        c = (b() - a) / 2;
        removeAndRecycleView(probe, recycler);
        g = a();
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
        return Math.max(0, (count - 1) * g);
    }

    private void layoutItems(RecyclerView.Recycler recycler, int count) {
        for (int i = 0; i < count; i++) {
            float position = i * g - offset;
            int left = (int) (getPaddingLeft() + c + position);
            if (left + a < 0 || left > getWidth()) continue;
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - getDecoratedMeasuredHeight(view)) / 2;
            layoutDecorated(view, left, top, left + a, top + getDecoratedMeasuredHeight(view));
            a(view, position);
        }
    }
}
