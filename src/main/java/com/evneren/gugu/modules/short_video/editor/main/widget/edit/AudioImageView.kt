package com.evneren.gugu.modules.short_video.editor.main.widget.edit

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The audio strip of the start-point menus: as wide as the audio at the menu's pixels per second;
 * its look comes from the layout.
 */
class AudioImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    // The scroll view around the strip measures it unbounded, which would leave it 0 wide.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (layoutParams.width >= 0) setMeasuredDimension(layoutParams.width, measuredHeight)
    }
}
