/*
 * Caps the first of exactly two children at the width this layout leaves after the second child
 * and all four horizontal margins. That width is written into the first child's layout params
 * before the normal LinearLayout pass runs, and any other child count lays out unchanged.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class FixTextAndViewLinearLayout : LinearLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount != 2) {
            return super.onLayout(changed, l, t, r, b)
        }
        val selfWidth = measuredWidth
        val childAt1 = getChildAt(0)
        val childAt2 = getChildAt(1)

        val textWidth = childAt1.measuredWidth
        val btnWidth = childAt2.measuredWidth

        val lp1 = childAt1.layoutParams as LayoutParams
        val lp2 = childAt2.layoutParams as LayoutParams

        val marginWidth = lp1.leftMargin + lp1.rightMargin + lp2.leftMargin + lp2.rightMargin

        val afterAdjustWidth = textWidth + marginWidth + btnWidth

        // Example: own width 300, first child 250, second child 60 and margins 10 sum to 320, so
        // the first child is capped at 230.
        if (afterAdjustWidth > selfWidth){
            lp1.width = selfWidth - btnWidth - marginWidth
            childAt1.layoutParams = lp1
        }else{
            // Otherwise the first child is re-measured against the same cap and keeps its own
            // measured width.
            val widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(selfWidth - btnWidth - marginWidth, View.MeasureSpec.AT_MOST)
            childAt1.measure(widthMeasureSpec, 0)
            lp1.width = childAt1.measuredWidth
            childAt1.layoutParams = lp1
        }


        super.onLayout(changed, l, t, r, b)
    }
}
