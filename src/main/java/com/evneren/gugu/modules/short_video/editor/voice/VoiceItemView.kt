/*
 * Shows one voice clip on the editor timeline as a draggable bar, placing and sizing it from the
 * clip's in and out points in milliseconds at EditorDimens.px40 pixels per second. Drags of the
 * bar's left edge or length are turned back into new points and reported through the listeners;
 * the view itself does not change voiceInfo. A mask view takes all touches, treats short, still
 * presses as clicks that toggle selection, and passes every event on to the drag layout. Child
 * views are looked up once and kept in a lazily built cache.
 */
package com.evneren.gugu.modules.short_video.editor.voice

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.gugu.modules.short_video.editor.main.model.EditorDimens
import com.evneren.gugu.res.R
import kotlin.math.abs
import kotlin.math.floor

@SuppressLint("ViewConstructor")
class VoiceItemView(context: Context, voice: VoiceDataInfo) : ConstraintLayout(context, null, 0) {
    var onVoiceSelectListener: ((VoiceDataInfo?) -> Unit)? = null
    var onVoiceInPointChangedListener: ((VoiceDataInfo, Long, Long) -> Unit)? = null
    var onVoiceOutPointChangedListener: ((VoiceDataInfo, Long) -> Unit)? = null

    var viewOrder = -1

    private var viewCache: HashMap<Int, View?>? = null

    init {
        View.inflate(context, R.layout.short_video_editor_main_item_voice, this)
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Declared after the inflating init block and before the one calling refreshLayout, so the
     * views exist when the initial value is first laid out; each later assignment lays the bar out
     * again.
     */
    var voiceInfo: VoiceDataInfo = voice
        set(value) {
            field = value
            refreshLayout()
        }

    init {
        refreshLayout()
        findViewCached<View>(R.id.v_mask).run {
            isClickable = false
        }

        // The new state is read before the siblings are cleared, because clearing also resets this
        // view, so a second tap deselects it.
        findViewCached<View>(R.id.v_mask).setOnClickListener {
            //同时只显示当前音频是否选择
            val newStatus = !findViewCached<VoiceDragLayout>(R.id.adl_drag_layout).hasSelected
           //两个TTS片段选中状态统一
            (parent as? ViewGroup)?.children?.forEach { child ->
                (child as? VoiceItemView)?.setHasSelected(false)
            }
            setHasSelected(newStatus)
            onVoiceSelectListener?.invoke(if (newStatus) voiceInfo else null)
        }
        setupTouchEvent()

        findViewCached<VoiceDragLayout>(R.id.adl_drag_layout).run {
            setOnTrimInChangeListener { _, isDragging ->
                if (isDragging) {//更新 inPoint
                    // Converts the left edge in pixels to milliseconds, rounded to the nearest; if
                    // px40 were 40, a left of 60 gives 1500.
                    val newInPoint =
                        floor(1000.0 / EditorDimens.px40 * findViewCached<VoiceDragLayout>(R.id.adl_drag_layout).currentLeft + 0.5).toLong()
                    // Keeps the clip length and only shifts it, so in 1000, out 4000 with a new in
                    // of 1500 gives out 4500.
                    val newOutPoint = voiceInfo.outPoint - voiceInfo.inPoint + newInPoint
                    // Nothing is reported while the drag stays on the same millisecond.
                    if (voiceInfo.inPoint != newInPoint || voiceInfo.outPoint != newOutPoint) {
                        onVoiceInPointChangedListener?.invoke(
                            voiceInfo,
                            newInPoint,
                            newOutPoint
                        )
                        BiManagerUtils.trackPageEventV2("1,slide,video_processor,speechbar_moveposition_slide,115")
                    }
                }
            }

            setOnTrimOutChangeListener { duration, isDragging ->
                if (isDragging) {//更新 outPoint
                    // The drag duration is scaled by 1000, so a duration of 3 puts outPoint 3000
                    // ms after inPoint.
                    val newOutPoint =
                        voiceInfo.inPoint + duration * 1000L
                    if (voiceInfo.outPoint != newOutPoint) {
                        onVoiceOutPointChangedListener?.invoke(voiceInfo, newOutPoint)
                        BiManagerUtils.trackPageEventV2("1,slide,video_processor,speechbar_adjustlength_slide,115")
                    }
                }
            }
        }
    }

    fun setHasSelected(hasSelected: Boolean) {
        findViewCached<VoiceDragLayout?>(R.id.adl_drag_layout)?.hasSelected =
            hasSelected
    }

    private fun refreshLayout() {
        val timeSpan = voiceInfo.outPoint - voiceInfo.inPoint
        //更新显示的位置
        findViewCached<VoiceDragLayout>(R.id.adl_drag_layout).currentLeft = ((voiceInfo.inPoint * 1.0 / 1000) * EditorDimens.px40).toInt()
        // 更新音频的长度
        findViewCached<VoiceDragLayout>(R.id.adl_drag_layout).run {
            // With in 2000 and out 5000 and 40 px per second this gives 120 px, the same as
            // maxTimeSpanPixel below.
            layoutParams.width = ((timeSpan * 1.0 / 1000) * EditorDimens.px40).toInt()
            maxTimeSpanPixel = (timeSpan * EditorDimens.px40 / 1000).toInt()
            setAudioName(voiceInfo._name ?: "")
        }
    }

    /**
     * A null cache entry is looked up again each call, so a missing id is never remembered; the
     * cast to V is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    fun <V: View?> findViewCached(id: Int): V {
        return (viewCache ?: HashMap<Int, View?>().apply {
            viewCache = this
        })[id].let {
            if (it == null) {
                val v = findViewById<View?>(id)
                viewCache!![id] = v
                v
            } else it
        } as V
    }

    /**
     * dx holds the raw x at press, ux the offset from it during the gesture.
     */
    private var dx = 0
    private var ux = 0
    private var downTime = 0L

    private fun setupTouchEvent() {
        findViewCached<View>(R.id.v_mask).setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    //按下时获取初始坐标x
                    dx = event.rawX.toInt()
                    //按下时获取初始时间
                    downTime = System.currentTimeMillis()
                    //初始化距离
                    ux = 0
                }
                MotionEvent.ACTION_MOVE -> {
                    //持续地改变距离值
                    ux = (event.rawX - dx).toInt()
                }
                MotionEvent.ACTION_UP -> {
                    //如很短时间点击了松开，且位移变化量很小，我们就认为这是一次点击事件
                    if (System.currentTimeMillis() - downTime < 200 && abs(ux) < 10) {
                        v.performClick()
                    }
                }
            }
            // Every event also reaches the drag layout, and returning true consumes the whole
            // gesture on the mask.
            findViewCached<VoiceDragLayout>(R.id.adl_drag_layout).onTouchEvent(event)
            true
        }
    }
}
