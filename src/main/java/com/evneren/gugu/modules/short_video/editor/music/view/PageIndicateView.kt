/*
 * Row of dot views marking the current page out of a page count. updatePages rebuilds all dots
 * when the count changes and otherwise only moves the selected state. It remembers both count and
 * index so it can skip calls that change nothing.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.evneren.gugu.resource.R

class PageIndicateView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var selectedIndex = 0

    private var pageCount = 0

    init {
        setVerticalGravity(Gravity.CENTER_VERTICAL)
    }

    fun updatePages(count: Int, index: Int) {
        // A count of 0 or 1 returns without touching the existing dots or the stored index.
        if (count <= 1)
            return
        if (pageCount == count && index == selectedIndex)
            return
        if (pageCount != count) {
            removeAllViews()
            addDots(count, index)
            pageCount = count
        } else {
            updateSelection(count, index)
        }
        selectedIndex = index
    }

    /**
     * An index outside 0 until count leaves no dot selected, and the safe call covers missing
     * children.
     */
    private fun updateSelection(count: Int, index: Int) {
        (0 until count).forEach {
            val child = getChildAt(it)
            child?.isSelected = it == index
        }
    }

    private fun addDots(count: Int, index: Int) {
        for (i in 0 until count) {
            val dotView = View(context)
            dotView.background =
                context.resources.getDrawable(R.drawable.short_video_bg_circle_point)
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Each dot is a fixed cm_px_14 square with cm_px_16 of space to its right.
            lp.rightMargin = context.resources.getDimensionPixelSize(R.dimen.cm_px_16)
            lp.width = context.resources.getDimensionPixelSize(R.dimen.cm_px_14)
            lp.height = context.resources.getDimensionPixelSize(R.dimen.cm_px_14)
            addView(dotView, lp)
            dotView.isSelected = i == index
        }
    }
}
