/*
 * Adds spacing around RecyclerView items by computing per-item offsets from the item's column and
 * row. For the two header/footer adapter types, the position is first shifted past headers, and
 * headers and footers outside the counted range get no offset. The layout manager then decides how
 * many columns a row holds. Outer edge values are used only when at least one edge is nonzero;
 * otherwise only the gaps between items are applied.
 */
package com.evneren.lib.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.common.utils.support.recycler.HeadFootRecyclerAdapter;
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter;
import com.evneren.lib.recyclerview.RecyclerAdapter;

/**
 * 列表item间距，可设置四周间距和item间的间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int leftEdge;
    private final int topEdge;
    private final int rightEdge;
    private final int bottomEdge;
    private final int verticalSpacing;
    private final int horizontalSpacing;
    private final boolean includeHeader, includeFooter;

    //四周和item间都设置间距
    public SpaceItemDecoration(int verticalSpacing, int horizontalSpacing) {
        this(true, verticalSpacing, horizontalSpacing);
    }

    /**
     * @param padding     true:四周也设置间距 false:四周不设置间距
     */
    public SpaceItemDecoration(boolean padding, int verticalSpacing, int horizontalSpacing) {
        // With padding, the left and right edges take horizontalSpacing and the top and bottom
        // edges take verticalSpacing. Header and footer inclusion stays off.
        this(padding ? horizontalSpacing : 0,
                padding ? verticalSpacing : 0,
                padding ? horizontalSpacing : 0,
                padding ? verticalSpacing : 0,
                verticalSpacing, horizontalSpacing, false, false);
    }

    /**
     * 不对上下左右设置间距，只设置item间的间距
     *
     * @param verticalSpacing   列表排列方向上的间距
     * @param horizontalSpacing 列表排列方向的左右间距
     */
    public SpaceItemDecoration(int verticalSpacing, int horizontalSpacing, byte disableEdge) {
        // All edges are zero, so getItemOffsets always takes the inner-gap-only branch. Headers
        // and footers of a MultipleTypeRecyclerAdapter are counted as ordinary items.
        this(0, 0, 0, 0,
                verticalSpacing, horizontalSpacing, true, true);
    }

    /**
     * @param left              左边距
     * @param right             右边距
     * @param verticalSpacing   纵向排列方式的item间距
     * @param horizontalSpacing 横向排列方式的item间距
     */
    public SpaceItemDecoration(int left, int right, int verticalSpacing, int horizontalSpacing) {
        // Top and bottom edges are zero, so the first row gets no top offset and the last row gets
        // no bottom offset.
        this(left, 0, right, 0, verticalSpacing, horizontalSpacing, false, false);
    }

    private SpaceItemDecoration(int leftEdge, int topEdge, int rightEdge, int bottomEdge,
                                int verticalSpacing, int horizontalSpacing,
                                boolean includeHeader, boolean includeFooter) {
        this.leftEdge = leftEdge;
        this.topEdge = topEdge;
        this.rightEdge = rightEdge;
        this.bottomEdge = bottomEdge;
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.includeHeader = includeHeader;
        this.includeFooter = includeFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        //item在适配器中的位置
        int itemPosition = parent.getChildAdapterPosition(view);

        //列表中参与计算的item总数
        int itemCount;

        RecyclerView.Adapter adapter = parent.getAdapter();
        // This is the count for plain adapters; both header/footer adapter types overwrite it
        // below.
        itemCount = adapter.getItemCount();

        /*设定不同类型的适配器的计算方式*/
        if (adapter instanceof HeadFootRecyclerAdapter) {

            HeadFootRecyclerAdapter headFootAdapter = (HeadFootRecyclerAdapter) adapter;
            itemCount = headFootAdapter.size();

            // Headers and footers of this adapter get no spacing. The remaining position is made
            // relative to the first content item.
            if (itemPosition < headFootAdapter.getHeaders().size()) {
                outRect.set(0, 0, 0, 0);
                return;
                // no decoration for header
            }
            if (itemPosition >= headFootAdapter.getHeaders().size() + itemCount) {
                outRect.set(0, 0, 0, 0);
                return;
                // no decoration for footer
            }

            itemPosition -= headFootAdapter.getHeaders().size();
        } else if (adapter instanceof MultipleTypeRecyclerAdapter) {

            RecyclerAdapter headFootAdapter = (MultipleTypeRecyclerAdapter) adapter;
            //总数加上可能存在的尾部
            itemCount = headFootAdapter.items.contents.size()
                    + (includeFooter ? headFootAdapter.items.footers.size() : 0)
                    + (includeHeader ? headFootAdapter.items.headers.size() : 0);

            if (!includeHeader && itemPosition < headFootAdapter.items.headers.size()) {
                outRect.set(0, 0, 0, 0);
                return;
                // no decoration for header
            }
            // Positions past the counted range are footers that are not included, so they get no
            // offset.
            if (itemPosition >= (includeHeader ? 0 : headFootAdapter.items.headers.size()) + itemCount) {
                outRect.set(0, 0, 0, 0);
                return;
                // no decoration for footer
            }
            if (!includeHeader) {
                //位置消去头部的总计数
                itemPosition -= headFootAdapter.items.headers.size();
            }
        }

        //位置计算方式
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Stays 1 for any other layout manager, which treats the list as a single column.
        int layoutCount = 1;

        if (layoutManager instanceof GridLayoutManager) {
            layoutCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // A horizontal linear list is one row holding every item, so each item's column
                // equals its position.
                layoutCount = itemCount;//水平排列,不用换行
            } else {
                layoutCount = 1;//设定只有一列
            }
        }

        int finalCount = layoutCount;
        // Example with 3 columns and position 7: the column is 1 and rowIndex is 2. With 8 items,
        // rows is 3, so this item sits in the last row.
        int itemPositionInRow = itemPosition % layoutCount;
        int rows = (int) Math.ceil((float) itemCount / finalCount);
        int rowIndex = (itemPosition - itemPositionInRow) / finalCount;
        int columnIndex = itemPositionInRow;

        // The inner-gap-only branch runs only when all four edge values are zero.
        boolean hasDecoration = leftEdge != 0 || topEdge != 0 || rightEdge != 0 || bottomEdge != 0;

        if (hasDecoration) {
            if (columnIndex == 0) {
                outRect.left = leftEdge;
            } else {
                // Each gap is split between the two neighbouring items. With horizontalSpacing 30
                // and 3 columns: column 0 gets right 10, column 1 gets left 20 and right 20, and
                // column 2 gets left 10. Adjacent parts sum to 30, while the outer sides use the
                // edge values.
                outRect.left = horizontalSpacing - (horizontalSpacing * columnIndex) / finalCount;
            }

            if (columnIndex == finalCount - 1) {
                outRect.right = rightEdge;
            } else {
                outRect.right = (horizontalSpacing * (columnIndex + 1)) / finalCount;
            }

            // Only the first row gets a top offset; every later row relies on the bottom spacing
            // of the row above it.
            if (rowIndex == 0) {
                outRect.top = topEdge;
            }
            if (rowIndex == rows - 1) {
                outRect.bottom = bottomEdge;
            } else {
                outRect.bottom = verticalSpacing;
            }
        } else {
            //四周不设间距，只设置item间的间距
            outRect.left = (horizontalSpacing * columnIndex) / finalCount;
            outRect.right = horizontalSpacing - (horizontalSpacing * (columnIndex + 1)) / finalCount;
            if (rowIndex != 0) {
                outRect.top = verticalSpacing;
            }
        }

    }
}
