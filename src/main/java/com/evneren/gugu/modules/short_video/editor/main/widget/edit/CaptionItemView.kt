/*
 * Builds a caption's bar from its CaptionInfo, placing it at inPoint and sizing it to the
 * caption's length at px40 pixels a second. It forwards every touch on the mask to the drag
 * layout. A short tap toggles selection and first clears every sibling CaptionItemView. Finished
 * drags come back in seconds and become millisecond in/out points, reported only when they differ
 * from the caption's current values. The caption object isn't changed here; listeners receive it
 * alongside the new values.
 */
package com.evneren.gugu.modules.short_video.editor.main.widget.edit

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.editor.R
import com.evneren.gugu.modules.short_video.editor.main.model.EditorDimens
import kotlin.math.abs

/**
 * One caption on the caption track. A tap selects it (only one caption of the track at a time);
 * while selected its bar can be moved or resized, and the new in/out points (ms) are reported.
 */
@SuppressLint("ViewConstructor")
class CaptionItemView(context: Context, val captionInfo: CaptionInfo) : ConstraintLayout(context, null, 0) {
    private var onCaptionSelectListener: ((CaptionInfo?) -> Unit)? = null
    private var onCaptionInPointChangedListener: ((CaptionInfo, Long, Long) -> Unit)? = null
    private var onCaptionOutPointChangedListener: ((CaptionInfo, Long) -> Unit)? = null

    var viewOrder = -1

    private val dragLayout: CaptionDragLayout

    val currentLeft: Int
        get() = dragLayout.currentLeft

    var hasSelected: Boolean
        get() = dragLayout.hasSelected
        set(value) {
            dragLayout.hasSelected = value
        }

    /** The caption's text shows on the bar while no caption is selected. */
    var captionBubbleVisible = true
        set(value) {
            field = value
            dragLayout.setCaptionText(if (value) captionInfo.text else "")
        }

    init {
        View.inflate(context, R.layout.short_video_editor_main_item_caption, this)
        clipChildren = false
        clipToPadding = false
        dragLayout = findViewById(R.id.vdl_drag_layout)
        // If px40 is 40, an inPoint of 2,500 ms gives a left of 100 pixels; toInt drops any
        // fraction.
        dragLayout.currentLeft = (captionInfo.inPoint / 1000.0 * EditorDimens.px40).toInt()
        dragLayout.layoutParams.width = ((captionInfo.outPoint - captionInfo.inPoint) / 1000.0 * EditorDimens.px40).toInt()
        dragLayout.setCaptionText(captionInfo.text)
        val mask = findViewById<View>(R.id.v_mask)
        mask.setOnClickListener {
            // Read before the siblings are cleared, because that loop clears this view too.
            val selected = !hasSelected
            (parent as? ViewGroup)?.children?.forEach { (it as? CaptionItemView)?.hasSelected = false }
            hasSelected = selected
            onCaptionSelectListener?.invoke(if (selected) captionInfo else null)
        }
        var downX = 0f
        var downTime = 0L
        mask.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downTime = System.currentTimeMillis()
                }
                // Counts as a tap only when it is under 200 ms and moves less than 10 raw pixels;
                // anything longer or further stays a drag.
                MotionEvent.ACTION_UP -> if (System.currentTimeMillis() - downTime < 200 && abs(event.rawX - downX) < 10) v.performClick()
            }
            // Taps reach the drag layout as well, and returning true keeps the whole gesture on
            // the mask.
            dragLayout.onTouchEvent(event)
            true
        }
        dragLayout.onTrimInChangeListener = { seconds, finished ->
            if (finished) {
                val inPoint = seconds * 1000
                // A move keeps the caption's length: inPoint 3,000 and outPoint 5,000 moved to 4 s
                // give 4,000 and 6,000.
                val outPoint = captionInfo.outPoint - captionInfo.inPoint + inPoint
                if (inPoint != captionInfo.inPoint) onCaptionInPointChangedListener?.invoke(captionInfo, inPoint, outPoint)
            }
        }
        dragLayout.onTrimOutChangeListener = { seconds, finished ->
            if (finished) {
                // A resize adds the reported length to the current inPoint, so 2 s on a caption
                // starting at 3,000 gives an outPoint of 5,000.
                val outPoint = captionInfo.inPoint + seconds * 1000
                if (outPoint != captionInfo.outPoint) onCaptionOutPointChangedListener?.invoke(captionInfo, outPoint)
            }
        }
    }

    fun isCaptionSelected(): Boolean = hasSelected

    fun setOnCaptionSelectListener(listener: ((CaptionInfo?) -> Unit)?) {
        onCaptionSelectListener = listener
    }

    fun setOnCaptionInPointChangedListener(listener: ((CaptionInfo, Long, Long) -> Unit)?) {
        onCaptionInPointChangedListener = listener
    }

    fun setOnCaptionOutPointChangedListener(listener: ((CaptionInfo, Long) -> Unit)?) {
        onCaptionOutPointChangedListener = listener
    }
}
