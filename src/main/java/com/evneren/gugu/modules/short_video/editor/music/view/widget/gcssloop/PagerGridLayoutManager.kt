/*
 * Places every item by arithmetic from its index and one horizontal offset, without keeping views
 * between passes: each layout or scroll scraps all children and adds back those overlapping the
 * visible width. Layout recomputes the page count and clamps the offset, and scrolling moves the
 * offset within the same range. The page shown is reported after layout and whenever scrolling
 * goes idle. PagerGridSnapHelper reads pageWidth and scrollOffset to settle on whole pages.
 */
package com.evneren.gugu.modules.short_video.editor.music.view.widget.gcssloop

import androidx.recyclerview.widget.RecyclerView

/**
 * Lays items out in pages of [rows] x [columns] cells, row by row, the pages side by side, and
 * scrolls horizontally. [pageListener] hears the page count ([OnPageChangeListener.onCategorySelected])
 * and the page shown ([OnPageChangeListener.onPageSelected]).
 */
class PagerGridLayoutManager(private val rows: Int = 2, private val columns: Int = 3) : RecyclerView.LayoutManager() {

    interface OnPageChangeListener {
        fun onPageSelected(pageIndex: Int)
        fun onCategorySelected(categoryIndex: Int)
    }

    var pageListener: OnPageChangeListener? = null
    /**
     * Pixels scrolled from the first page's left edge, kept between 0 and (pageCount - 1) ×
     * pageWidth.
     */
    private var offsetX = 0
    private var pageCount = 0
    /**
     * Starts at -1 so the first selectPage after items appear always reports a page.
     */
    private var currentPage = -1

    /**
     * Excludes padding; it is 0 or less before the view is measured, which fill and selectPage
     * check for.
     */
    val pageWidth get() = width - paddingLeft - paddingRight
    val scrollOffset get() = offsetX

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun canScrollHorizontally() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Ceiling division: 7 items with 2 × 3 cells make (7 + 5) / 6 = 2 pages.
        val pages = if (itemCount == 0) 0 else (itemCount + rows * columns - 1) / (rows * columns)
        if (pages != pageCount) {
            pageCount = pages
            pageListener?.onCategorySelected(pages)
        }
        // Clamped again because the item count may have shrunk, which would otherwise leave the
        // offset past the last page.
        offsetX = offsetX.coerceIn(0, maxOf(0, (pageCount - 1) * pageWidth))
        fill(recycler)
        selectPage()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Returns only the distance actually moved, which is less than dx at either end: with 2
        // pages 300 wide, offset 280 and dx 50, the target is 300 and 20 is returned.
        val target = (offsetX + dx).coerceIn(0, maxOf(0, (pageCount - 1) * pageWidth))
        val moved = target - offsetX
        offsetX = target
        fill(recycler)
        return moved
    }

    override fun onScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) selectPage()
    }

    /**
     * Jumps to the start of the position's page: position 7 with 6 cells is page 1, so the offset
     * becomes one pageWidth.
     */
    override fun scrollToPosition(position: Int) {
        offsetX = position / (rows * columns) * pageWidth
        requestLayout()
    }

    private fun selectPage() {
        // Rounds to the nearest page by adding half a page: offset 160 with width 300 gives (160 +
        // 150) / 300 = 1.
        val page = if (pageWidth > 0) (offsetX + pageWidth / 2) / pageWidth else 0
        if (page != currentPage && pageCount > 0) {
            currentPage = page
            pageListener?.onPageSelected(page)
        }
    }

    private fun fill(recycler: RecyclerView.Recycler) {
        detachAndScrapAttachedViews(recycler)
        if (pageWidth <= 0) return
        val cellWidth = pageWidth / columns
        val cellHeight = (height - paddingTop - paddingBottom) / rows
        for (i in 0 until itemCount) {
            val page = i / (rows * columns)
            val left = paddingLeft + page * pageWidth + (i % columns) * cellWidth - offsetX
            // Cells wholly outside the visible width are skipped and get no view.
            if (left + cellWidth < 0 || left > width) continue
            // Row within the page: index 7 with 2 × 3 cells is cell 1 of its page, so row 0, and
            // its column is 7 % 3 = 1.
            val top = paddingTop + (i % (rows * columns)) / columns * cellHeight
            val view = recycler.getViewForPosition(i)
            addView(view)
            // The child is measured exactly to the cell less its decoration insets, and
            // layoutDecorated then spans the whole cell.
            val insets = android.graphics.Rect()
            calculateItemDecorationsForChild(view, insets)
            view.measure(
                    android.view.View.MeasureSpec.makeMeasureSpec(cellWidth - insets.left - insets.right, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(cellHeight - insets.top - insets.bottom, android.view.View.MeasureSpec.EXACTLY))
            layoutDecorated(view, left, top, left + cellWidth, top + cellHeight)
        }
    }
}
