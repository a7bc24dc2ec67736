package com.evneren.gugu.modules.short_video.editor.music.view.widget.gcssloop

import androidx.recyclerview.widget.RecyclerView

/**
 * Lets a [PagerGridLayoutManager] list come to rest on a whole page: once a drag or fling stops,
 * the list scrolls on to the page the motion pointed to.
 */
class PagerGridSnapHelper : RecyclerView.OnScrollListener() {
    private var dragStart = 0

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(this)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val manager = recyclerView.layoutManager as? PagerGridLayoutManager ?: return
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            dragStart = manager.scrollOffset
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val width = manager.pageWidth
            if (width <= 0) return
            val startPage = dragStart / width
            val offset = manager.scrollOffset
            val page = when {
                offset > dragStart + width / 8 -> startPage + 1
                offset < dragStart - width / 8 -> startPage - 1
                else -> startPage
            }.coerceAtLeast(0)
            val dx = page * width - offset
            if (dx != 0) {
                dragStart = page * width
                recyclerView.smoothScrollBy(dx, 0)
            }
        }
    }
}
