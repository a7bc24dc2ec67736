/*
 * Shows one filter as a strip on the editor timeline. It maps the filter's in and out points, in
 * milliseconds, to the drag layout's left offset and width at EditorDimens.px40 pixels per second.
 * When the user drags or trims, it turns the drag layout's callbacks back into time points and
 * passes them to the listeners. A mask view receives the touches and forwards each one to the drag
 * layout. A short press that barely moves is treated as a click, which toggles selection across
 * the sibling items. Assigning filterInfo runs the mapping again, and view lookups are stored in
 * viewCache.
 */
package com.evneren.gugu.modules.short_video.editor.video_filter

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.gugu.modules.short_video.editor.main.model.EditorDimens
import com.evneren.gugu.res.R
import kotlin.math.abs
import kotlin.math.floor

class VideoFilterItemView @JvmOverloads constructor(
    context: Context,
    filterInfo: VideoFilterInfo
) : ConstraintLayout(context, null, 0) {
    /**
     * 为当前Item设置一个标识
     */
    var viewOrder = -1

    /**
     * Created on first use by findCachedView and maps a view id to the view that findViewById
     * returned for it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 通知选择滤镜监听，取消选择时传入null
     */
    var onFilterSelectListener: ((filterInfo: VideoFilterInfo?) -> Unit)? = null

    var onFilterInPointChangedListener: ((filterInfo: VideoFilterInfo, inPoint: Long, outPoint: Long) -> Unit)? =
        null
    var onFilterOutPointChangedListener: ((filterInfo: VideoFilterInfo, outPoint: Long) -> Unit)? =
        null

    /**
     * Every assignment repositions and resizes the drag layout through refreshViews.
     */
    var filterInfo: VideoFilterInfo = filterInfo
        set(value) {
            field = value
            refreshViews()
        }

    fun setHasSelected(value: Boolean) {
        (findCachedView(R.id.vdl_drag_layout) as VideoFilterDragLayout?)?.hasSelected = value
    }

    init {
        View.inflate(context, R.layout.short_video_editor_main_item_filter, this)
        clipChildren = false
        clipToPadding = false

        // Must run after the inflate, because refreshViews reads vdl_drag_layout from the inflated
        // layout.
        refreshViews()

        // mask view默认是不拦截touch事件的
        findCachedView(R.id.v_mask)!!.isClickable = false

        // The toggled state is read before every sibling is cleared, and this item is one of those
        // siblings. So if this item was already selected, it ends up deselected and the listener
        // receives null.
        findCachedView(R.id.v_mask)!!.setOnClickListener {
            val select =(!(findCachedView(R.id.vdl_drag_layout) as VideoFilterDragLayout).hasSelected)
            (parent as? ViewGroup)?.children?.forEach {
                (it as? VideoFilterItemView)?.let { view ->
                    view.setHasSelected(false)
                }
            }
            setHasSelected(select)
            onFilterSelectListener?.invoke(if (select) filterInfo else null)
        }

        // 事件拦截
        var downX = 0
        var downTime: Long = 0
        var asClick = 0
        // Each event is passed to the drag layout whatever its type, and returning true keeps the
        // rest of the gesture coming to this listener.
        findCachedView(R.id.v_mask)!!.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX.toInt()
                    downTime = System.currentTimeMillis()
                    asClick = 0
                }
                MotionEvent.ACTION_MOVE -> {
                    asClick = (event.rawX - downX).toInt()
                }
                MotionEvent.ACTION_UP -> {
                    val upTime = System.currentTimeMillis()
                    // A click needs less than 200 ms between down and up, and a horizontal offset
                    // under 10 px. asClick holds the offset of the last move only, not the largest
                    // one, and is 0 if no move arrived.
                    if (upTime - downTime < 200 && abs(asClick) < 10) {
                        v.performClick()
                    }
                }
            }
            (findCachedView(R.id.vdl_drag_layout) as VideoFilterDragLayout).onTouchEvent(event)
            true
        }

        // 监听滑动
        (findCachedView(R.id.vdl_drag_layout) as VideoFilterDragLayout).setOnTrimInChangeListener { trimInTime, isDrag ->
            if (!isDrag) return@setOnTrimInChangeListener
            // Turns pixels back into milliseconds, with px40 pixels equal to 1000 ms, rounding
            // half up. For example, with px40 = 40 and currentLeft = 50, the in point is floor(25
            // × 50 + 0.5) = 1250.
            val inPoint = run {
                val currentLeft =
                    (findCachedView(R.id.vdl_drag_layout) as VideoFilterDragLayout).currentLeft
                floor(1000.toDouble() / EditorDimens.px40 * currentLeft + 0.5).toLong()
            }

            // A drag keeps the duration, so both points move together: in 1000 and out 3000 become
            // 1250 and 3250.
            val oldtimeLine = filterInfo.outPoint - filterInfo.inPoint
            val outPoint = inPoint + oldtimeLine

            // The event is tracked and the listener notified only when a point actually changes.
            if (filterInfo.inPoint != inPoint || filterInfo.outPoint != outPoint) {
                BiManagerUtils.trackPageEventV2(("1,slide,video_processor,video_processor_effectbar_moveposition_slide,115"))
                onFilterInPointChangedListener?.invoke(filterInfo, inPoint, outPoint)
            }
        }

        (findCachedView(R.id.vdl_drag_layout) as VideoFilterDragLayout).setOnTrimOutChangeListener { trimOutTime, isDrag ->
            if (!isDrag) return@setOnTrimOutChangeListener
            val inPoint = filterInfo.inPoint

            // The length is trimOutTime scaled by 1000 and added to the unchanged in point. For
            // example, in 1000 with trimOutTime 2 gives out 3000.
            val outPoint = inPoint + trimOutTime * 1000
            if (filterInfo.outPoint != outPoint) {
                BiManagerUtils.trackPageEventV2(("1,slide,video_processor,video_processor_effectbar_adjustlength_slide,115"))
                onFilterOutPointChangedListener?.invoke(filterInfo, outPoint)

            }
        }
    }

    /**
     * Inverse of the drag mapping, truncated by toInt. For example, in 1250 and out 3250 at px40 =
     * 40 give left 50 and width 80. A null name shows as empty text.
     */
    private fun refreshViews() {
        val durantionTime = filterInfo.outPoint - filterInfo.inPoint
        (findCachedView(R.id.vdl_drag_layout) as VideoFilterDragLayout).currentLeft =
            (filterInfo.inPoint * 1.toDouble() / 1000 * EditorDimens.px40).toInt()
        (findCachedView(R.id.vdl_drag_layout) as VideoFilterDragLayout).let {
            it.layoutParams.width =
                (durantionTime * 1.toDouble() / 1000 * EditorDimens.px40).toInt()
        }
        val filterName = filterInfo.filterName
        (findCachedView(R.id.vdl_drag_layout) as VideoFilterDragLayout).setFilterText(filterName ?: "")

    }

    /**
     * Checks the map first and otherwise falls back to findViewById, storing whatever it finds.
     * The !! is reached only after the map has been created on the line above.
     */
    fun findCachedView(viewId: Int): View? {
        return (viewCache ?: HashMap<Int, View?>().also {
            viewCache = it
        })[viewId] ?: (findViewById<View>(viewId)).also {
            viewCache!![viewId] = it
        }
    }
}
