/*
 * Draws solid-colour dividers between RecyclerView items. getItemOffsets reserves one divider
 * thickness below each item in vertical mode, or to its right in horizontal mode. onDraw then
 * paints a rectangle into that space for every attached child. For grid and staggered-grid
 * managers, each rectangle is cut down to the child's column or row slice instead of spanning the
 * whole list.
 */
package com.evneren.lib.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evneren.lib.device.ScreenMetrics;

/**
 * 纯色列表分隔线<br>
 * 分隔线默认是纵向排列的<br>
 */
public class ColorDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;// 画笔
    /**
     * Divider thickness in pixels. The public constructor always overwrites this default with 1dp
     * converted by ScreenMetrics.
     */
    private int dividerSize = 1;// 分隔线thickness
    private int color;// 分隔线颜色
    /**
     * Only VERTICAL is ever assigned here. Any other value would take the horizontal branches in
     * both getItemOffsets and onDraw.
     */
    private int orientation;// 列表的方向 {@link RecyclerView.VERTICAL},{@link RecyclerView.HORIZONTAL}

    /**
     * Reused across onDraw calls to receive each child's decorated bounds, so no Rect is allocated
     * per child.
     */
    private final Rect bounds = new Rect();// 用于绘制分割线

    private ColorDividerItemDecoration(int thickness) {
        this.dividerSize = thickness;
        this.color = Color.parseColor("#f2f2f2");
        this.orientation = RecyclerView.VERTICAL;

        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
    }

    public ColorDividerItemDecoration() {
        this(ScreenMetrics.dpToPx(1F));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offset must match what onDraw paints: the divider fills the last dividerSize pixels
        // at the decorated bottom (or right) edge of each item.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }

        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;

        if (orientation == RecyclerView.VERTICAL) {
            c.save();
            // With clipToPadding, the canvas is clipped to the padded area, and bottom is reused
            // to hold the line's right end at the inner right edge. Without it, the line runs from
            // 0 to the full width.
            if (parent.getClipToPadding()) {
                top = parent.getPaddingTop();
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                c.clipRect(left, top, right, bottom);
                bottom = right;// 纵向时bottom用作分隔线的右端
            } else {
                bottom = parent.getWidth();
                right = parent.getWidth();
            }
            int childCount = parent.getChildCount();
            int spanCount = getSpanCount(parent);
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                // For grids, the line is narrowed to the child's column. With spanCount 3 and i =
                // 4, itemCount is 5 and modCount is 2, so the line spans right/3 to 2*right/3.
                // Columns come from the child index, not the adapter position.
                if (spanCount > 0) {
                    int itemCount = i + 1;
                    int modCount = itemCount % spanCount;
                    modCount = modCount == 0 ? spanCount : modCount;
                    left = (modCount - 1) * right / spanCount;
                    bottom = modCount * right / spanCount;
                }
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // Adding translationY keeps the divider attached to an item while it animates. The
                // rectangle runs from y - dividerSize to y, inside the space reserved by
                // getItemOffsets.
                final int y = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
                final int t = y - dividerSize;
                final int b = y;
                c.drawRect(left, t, bottom, b, paint);
            }
            c.restore();
        } else {
            // 水平排列
            c.save();
            if (parent.getClipToPadding()) {
                top = parent.getPaddingTop();
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                c.clipRect(left, top, right, bottom);
                right = bottom;// 横向时right用作分隔线的下端
            } else {
                bottom = parent.getHeight();
                right = parent.getHeight();
            }
            int childCount = parent.getChildCount();
            int spanCount = getSpanCount(parent);
            // Number of rows, computed as ceil(childCount / spanCount): 5 children in 2 spans give
            // 3.
            int rows = 0;// 行数
            if (spanCount > 0) {
                rows = childCount / spanCount;
                rows = rows + (childCount % spanCount > 0 ? 1 : 0);
            }
            int itemLine = 0;
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (spanCount > 0) {
                    int itemCount = i + 1;
                    int modCount = itemCount % spanCount;
                    // A new line starts when the 1-based index is one past a multiple of
                    // spanCount, and the divider covers that line's share of the height. With 2
                    // spans and 3 rows, i = 2 gives itemLine 2, so top = right/3 and bottom =
                    // 2*right/3.
                    if (modCount == 1) {
                        itemLine++;
                    }
                    top = (itemLine - 1) * right / rows;
                    bottom = itemLine * right / rows;
                }
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
                final int x = bounds.right + Math.round(ViewCompat.getTranslationX(child));
                final int l = x - dividerSize;
                final int r = x;
                c.drawRect(l, top, r, bottom, paint);
            }
            c.restore();
        }
    }

    /**
     * Returns -1 for any manager other than GridLayoutManager or StaggeredGridLayoutManager, which
     * makes onDraw draw full-length lines.
     */
    private static int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}
