/*
 * Wraps one StickerDragLayout as a track row and binds it to a StickerInfo. Sticker in and out
 * points map to pixel offset and width at EditorDimens.px40 pixels per 1000 time units. A
 * transparent mask takes every touch, passes it on to the drag layout, and turns short taps into a
 * selection toggle that allows at most one selected row among its sibling rows. Drag results are
 * converted back to time and sent to the listeners only when the gesture ends and the value
 * differs, each with an analytics event.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.evneren.gugu.app.R
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.modules.short_video.editor.main.model.EditorDimens
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

class StickerItemView @JvmOverloads constructor(context: Context, info: StickerInfo) : ConstraintLayout(context, null, 0) {

    /**
     * The constructor value skips this setter, which is why init calls refreshFromSticker itself.
     */
    var stickerInfo : StickerInfo = info
        set(stickerInfo) {
            field = stickerInfo
            refreshFromSticker()
        }

    private val viewCache = mutableMapOf<Int, View?>()
    var onStickerSelectListener : ((StickerInfo?) -> Unit)? = null
    var onStickerInPointChangedListener : ((StickerInfo, Long, Long) -> Unit)? = null
    var onStickerOutPointChangedListener : ((StickerInfo, Long) -> Unit)? = null

    /**
     * Reads through to the drag layout, whose offset changes while dragging.
     */
    val currentLeft
        get() = findChildView<StickerDragLayout>(R.id.vdl_drag_layout).currentLeft

    var viewOrder = -1

    var rightDragWidth = 0

    init {
        View.inflate(context, R.layout.short_video_editor_main_item_sticker, this)
        rightDragWidth = findChildView<StickerDragLayout?>(R.id.vdl_drag_layout)?.getRightDragWidth() ?: 0

        // Lets children, such as the drag handles, draw outside this row's bounds.
        clipChildren = false
        clipToPadding = false

        refreshFromSticker()

        findChildView<View>(R.id.v_mask).isClickable = false
        findChildView<View>(R.id.v_mask).setOnClickListener {
            // Every sibling StickerItemView is cleared first, including this one, and then this
            // row takes the inverse of its previous state. Selecting hides its bubble, and
            // deselecting shows it and sends null to the listener.
            val wasSelected = findChildView<StickerDragLayout>(R.id.vdl_drag_layout).hasSelected
            ((parent as? ViewGroup)?.children?.toList() ?: listOf()).forEach {
                (it as? StickerItemView)?.let {
                    it.setHasSelected(false)
                    it.setStickerBubbleVisible(false)
                }
            }
            val isSelected = !wasSelected
            setHasSelected(isSelected)
            setStickerBubbleVisible(!isSelected)
            onStickerSelectListener?.invoke(if(isSelected) stickerInfo else null)
        }
        // Gesture state lives in these captured locals and is shared by all events of one touch
        // sequence.
        var touchDownX = 0
        var touchDownTime = 0L
        var moveDis = 0
        findChildView<View>(R.id.v_mask).setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = event.rawX.toInt()
                    moveDis = 0
                    touchDownTime = System.currentTimeMillis()
                }
                MotionEvent.ACTION_UP -> {
                    // A tap means under 200 ms and under 10 px of horizontal travel, measured at
                    // the last MOVE. For example, down at x=100, up at x=105 after 150 ms counts
                    // as a click.
                    val isClick =
                        (System.currentTimeMillis() - touchDownTime < 200 && abs(moveDis) < 10)
                    if (isClick) {
                        v.performClick()
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    moveDis = (event.rawX - touchDownX).toInt()
                }
            }
            // Every event goes on to the drag layout, and returning true keeps the whole gesture
            // on the mask.
            findChildView<StickerDragLayout>(R.id.vdl_drag_layout)
                .onTouchEvent(event)
            true
        }

        val drl = findChildView<StickerDragLayout>(R.id.vdl_drag_layout)
            // A bubble tap follows the same path as a tap on the mask, so it toggles selection
            // too.
            drl.findCachedView<TextView>(R.id.tv_video_sticker_bubble).setOnClickListener {
            findChildView<View>(R.id.v_mask).performClick()
        }

        findChildView<StickerDragLayout>(R.id.vdl_drag_layout).onTrimInChangeListener = {pos, isEnd ->
            val startPoint = findChildView<StickerDragLayout>(R.id.vdl_drag_layout)
                .run {
                    // Converts the pixel offset back to time, rounded to the nearest unit: an
                    // offset of 1.5*px40 gives 1500. The pos argument is not used here.
                    val startTime = floor(1000.0 / EditorDimens.px40 * currentLeft + 0.5).toLong()
                    startTime
                }
            val endPoint = stickerInfo.outPoint - stickerInfo.inPoint + startPoint
            if (isEnd && (stickerInfo.inPoint != startPoint || stickerInfo.outPoint != endPoint)) {
                BiManagerUtils.trackPageEventV2("1,slide,video_processor,video_processor_move_material_position,115")
                onStickerInPointChangedListener?.invoke(stickerInfo, startPoint, endPoint)
            }
        }

        findChildView<StickerDragLayout>(R.id.vdl_drag_layout).onTrimOutChangeListener = {pos, isEnd ->
            if (isEnd) {
                // pos is scaled by 1000 and added to the unchanged inPoint: pos 3 gives
                // inPoint+3000.
                val newOutPoint = stickerInfo.inPoint + pos * 1000
                if (stickerInfo.outPoint != newOutPoint) {
                    BiManagerUtils.trackPageEventV2("1,slide,video_processor,video_processor_change_material_length,115")
                    onStickerOutPointChangedListener?.invoke(stickerInfo, newOutPoint)
                }
            }
        }

    }

    fun isStickerSelected() : Boolean {
        return findChildView<StickerDragLayout?>(R.id.vdl_drag_layout)?.hasSelected ?: false
    }

    fun setHasSelected(hasSelected : Boolean) {
        findChildView<StickerDragLayout?>(R.id.vdl_drag_layout)?.hasSelected = hasSelected
    }

    fun setStickerBubbleVisible(isVisible : Boolean) {
        findChildView<StickerDragLayout?>(R.id.vdl_drag_layout)?.setStickerBubbleVisible(isVisible)
    }

    private fun refreshFromSticker() {
        val durationTimeMill = stickerInfo.outPoint - stickerInfo.inPoint
        // Time to pixels, truncated by toInt: an inPoint of 1500 gives 1.5*px40 rounded down. The
        // width is written into the existing params, so the inflated layout must supply them.
        findChildView<StickerDragLayout>(R.id.vdl_drag_layout).currentLeft = (stickerInfo.inPoint * 1.0/1000 * EditorDimens.px40).toInt()
        findChildView<StickerDragLayout>(R.id.vdl_drag_layout).layoutParams.width =
            (durationTimeMill * 1.0/1000 * EditorDimens.px40).toInt()
        findChildView<StickerDragLayout>(R.id.vdl_drag_layout).setStickerText(stickerInfo.resourceName ?: "")
        // Only for a non-empty uuid other than this fixed one, defaultDuration is divided by
        // 1,000,000 and rounded up. For example, 2,500,000 gives 3, so minTimeSpanPixel becomes
        // 4*px40.
        val defaultTimePadding = if(
            !stickerInfo.uuid.isNullOrEmpty() &&
            stickerInfo.uuid != "D00F5294-C0A8-4F0D-937A-1F458D340792")
            ceil((stickerInfo.sticker?.defaultDuration ?: 0L) * 1.0/1000/1000).toInt()
        else 0
        findChildView<StickerDragLayout>(R.id.vdl_drag_layout).leftLimit = 0
        findChildView<StickerDragLayout>(R.id.vdl_drag_layout).minTimeSpanPixel = (defaultTimePadding + 1) * EditorDimens.px40
        // This equals the default maxTimeSpanPixel, so the capping setter keeps it unchanged.
        findChildView<StickerDragLayout>(R.id.vdl_drag_layout).maxWidth = EditorDimens.px40 * 10
    }

    fun <T: View?> findChildView(id: Int): T {
        // The map stores nulls too, and getOrPut treats them as absent, so a missing id is
        // searched again on each call.
        return viewCache.getOrPut(id) {
            findViewById<View>(id)
        } as T
    }

}
