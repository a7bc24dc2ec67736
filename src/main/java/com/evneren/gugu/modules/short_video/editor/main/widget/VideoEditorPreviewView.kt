/*
 * Hosts the video preview window and a DrawRect overlay, and turns overlay gestures into edits of
 * the captions and animated stickers on the current NvsTimeline. A gesture runs in a fixed order:
 * onDown picks a caption or sticker at the current play position, onEditStart snapshots its style
 * or position, onDrag and onScaleRotate change it, and onGestureEnd compares against the snapshot
 * and reports through EditCallback. The selection fields (curCaptionInfo and curCaption,
 * curStickerInfo and curSticker) and the EditState flags are shared by every handler. The view
 * also drives the play, undo and redo buttons and the time label from streaming-context callbacks.
 * setTimeline must be called before playback or selection does anything, because most methods skip
 * their work while timeline is null.
 */
package com.evneren.gugu.modules.short_video.editor.main.widget

import android.content.Context
import android.graphics.PointF
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.jakewharton.rxbinding2.view.RxView
import com.evneren.gugu.common.utils.UiUtils
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.data.model.short_video.editor.CaptionStyleData
import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.modules.short_video.editor.main.ShortVideoEditorActivity
import com.evneren.gugu.modules.short_video.editor.main.command.EditHistory
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.store.StickerList
import com.evneren.gugu.modules.short_video.editor.main.edit.CaptionEditor
import com.evneren.gugu.modules.short_video.editor.main.edit.StickerTimelineManager
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.evneren.gugu.modules.short_video.editor.main.util.ColorUtil
import com.evneren.gugu.modules.short_video.editor.main.util.PointUtils
import com.evneren.gugu.modules.short_video.editor.main.util.StreamingContextHolder
import com.evneren.gugu.res.R
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.device.DimenUtils
import com.meicam.sdk.NvsLiveWindow
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineAnimatedSticker
import com.meicam.sdk.NvsTimelineCaption
import com.trello.rxlifecycle2.android.RxLifecycleAndroid

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.v_video_editor_preview.view.*

import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * The only constructor takes a non-null AttributeSet, the form that layout inflation uses.
 */
class VideoEditorPreviewView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs, 0) {
    /**
     * While true, setRevertAndResumeBtnVisible keeps the undo and redo buttons GONE even when
     * asked to show them; showRevertAndResumeBtn clears it.
     */
    @JvmField
    var revertResumeHidden: Boolean = false
    @JvmField
    var timeline: NvsTimeline? = null
    /**
     * The selected sticker's model and its engine object, kept in pairs. Selecting a caption
     * clears these, and selecting a sticker clears the caption pair, so at most one kind is
     * selected at a time.
     */
    var curStickerInfo: StickerInfo? = null
    var curSticker: NvsTimelineAnimatedSticker? = null
    /**
     * Start of the last playFrom range. onPlaybackEOF seeks back here and then resets it to 0.
     */
    private var playbackPosition: Long = 0
    private var curCaptionInfo: CaptionInfo? = null
    private var curCaption: NvsTimelineCaption? = null
    /**
     * Caption snapshots taken at onEditStart and onGestureEnd; onGestureEnd compares the two to
     * decide whether to call onCaptionChanged.
     */
    private var originCaptionStyle: CaptionStyleData? = null
    private var editCaptionStyle: CaptionStyleData? = null
    /**
     * Sticker translation captured at onEditStart and compared at gesture end to detect a move.
     */
    private var originPoint: PointF? = null
    /**
     * Set when onDown selects a caption and cleared at every gesture end. While set, a gesture
     * whose translation is unchanged is not reported as a caption change.
     */
    private var captionEdited: Boolean = false
    /**
     * Remembers which side of previewLimit the last label update was on, so onOverThreshold fires
     * only when the position crosses it.
     */
    private var overThreshold: Boolean = false
    /**
     * Armed by updateCopyable and cleared by the first copyCurSticker attempt, so one arming
     * yields at most one copy.
     */
    private var stickerCopyable = false
    /**
     * Gates the keyframe toasts in moveSticker and scaleAndRotateSticker to one showing.
     * refreshDrawRects sets it back to true.
     */
    private var tipShown = true

    // ten minutes, in microseconds
    private val previewLimit = 600000000L
    /**
     * Both editors are created on first use around the wrapper that TimelineManager returns at
     * that moment.
     */
    val captionEditor: CaptionEditor by lazy { CaptionEditor(TimelineManager.getTimelineWrapper()) }
    val stickerEditor: StickerTimelineManager by lazy { StickerTimelineManager(TimelineManager.getTimelineWrapper()) }

    /**
     * EditState is an inner class, so its methods can read curStickerInfo and reach draw_rect.
     */
    val state = EditState()

    /**
     * In onSelectComplete this view passes 5 for a caption and 1 for a sticker.
     * onPlayPositionChanged receives the raw engine positions this view reads, the same unit
     * formatTime divides by 1,000,000.
     */
    interface EditCallback {
        fun onStopEditAnim()
        fun onSelectComplete(type: Int)
        fun onPlayPositionChanged(ms: Long)
        fun onCaptionSelected(info: CaptionInfo?)
        fun onCaptionDeleted(info: CaptionInfo, origin: CaptionStyleData?)
        fun onCaptionChanged(info: CaptionInfo, origin: CaptionStyleData, target: CaptionStyleData)
        fun onStickerDeleted(info: StickerInfo)
        fun onStickerChanged(info: StickerInfo, target: StickerInfo)
        fun onOverThreshold(isOver: Boolean)
        fun onRevertClicked()
        fun onStickerSelected(info: StickerInfo?)
        fun onResumeClicked()
        fun onFAQClicked()
        fun onSelectionCleared()
    }

    /**
     * Single listener that may be null; every call site uses a safe call.
     */
    private var callback: EditCallback? = null

    init {
        // The layout must be inflated before draw_rect and the other synthetic view properties
        // below are touched.
        View.inflate(context, R.layout.v_video_editor_preview, this)
        // DrawRect reports points in view coordinates; each handler maps them into the engine's
        // canonical space with mapViewToCanonical before editing.
        draw_rect.setOnTouchListener(object : DrawRect.DrawRectListener {
            override fun onScaleRotate(scale: Float, focusPoint: PointF, degrees: Float) {
                // The two tracking events go out together, at most once per rapid-click window,
                // whatever the gesture did.
                if (!UiUtils.isRapidClick()) {
                    BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_material_rotate,115")
                    BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_material_zoom,115")
                }
                getCurCaptionInfo()?.let { info ->
                    getCurCaption()?.let {
                        // 当缩放比例在0.2到5之间时，放大才起作用
                        if (scale < 1 && it.scaleX <= 0.2f ||
                                scale < 1 && it.scaleY <= 0.2f ||
                                scale > 1 && it.scaleX >= 5 ||
                                scale > 1 && it.scaleY >= 5) {
                            // This return leaves onScaleRotate altogether, so the sticker step
                            // below is skipped as well when a caption hits a limit. For example,
                            // scaleX 0.2 with factor 0.9 stops here, while factor 1.1 goes on.
                            return
                        }
                        // Scaling is done before rotation, around the focus point mapped to
                        // canonical coordinates.
                        this@VideoEditorPreviewView.captionEditor.scaleCaption(info, scale, nlw_player_view.mapViewToCanonical(focusPoint))
                        this@VideoEditorPreviewView.captionEditor.rotateCaption(info, degrees)
                        // Redraws the outline from the caption's new corners, then re-seeks so the
                        // frame shows the change.
                        updateCaptionRect(this@VideoEditorPreviewView, it)
                        refreshPlayer(this@VideoEditorPreviewView)
                    }
                }
                // Runs for stickers on every scale or rotate call; it does nothing when no sticker
                // is selected.
                scaleAndRotateSticker(this@VideoEditorPreviewView, scale, focusPoint, degrees)
            }

            override fun onDrag(from: PointF, to: PointF) {
                val prevPoint = nlw_player_view.mapViewToCanonical(from)
                val nextPoint = nlw_player_view.mapViewToCanonical(to)
                // The delta is taken in canonical space, so the same finger movement moves content
                // by an amount that depends on how the live window maps view to canonical.
                val pointF = PointF(nextPoint.x - prevPoint.x, nextPoint.y - prevPoint.y)
                getCurCaptionInfo()?.let { info ->
                    info.caption?.let {
                        // Besides the canonical delta, the caption editor also gets the raw end
                        // point and draw_rect.width.
                        captionEditor.translateCaption(info, pointF, to, draw_rect.width)
                        updateCaptionRect(this@VideoEditorPreviewView, it)
                        refreshPlayer(this@VideoEditorPreviewView)
                    }
                }
                // moveSticker first tries copyCurSticker, so a drag can start by duplicating the
                // last sticker of an animation chain and then move the copy.
                moveSticker(this@VideoEditorPreviewView, pointF)
            }

            override fun onEditStart() {
                getCurCaptionInfo()?.let { captionInfo ->
                    getCurCaption()?.let { caption ->
                        setOriginCaptionStyle(CaptionStyleData.createByCaption(caption, nlw_player_view))
                        // Scale is taken from captionInfo, overriding whatever createByCaption
                        // stored.
                        getOriginCaptionStyle()?.scale = captionInfo.scale
                    }
                }
                curStickerInfo?.let {
                    curSticker?.let { sticker ->
                        setOriginPoint(sticker.translation)
                    }
                }
            }

            // Caption work comes first, then shared cleanup, then the sticker move report. The
            // early return below ends only the caption block.
            override fun onGestureEnd() {
                getCurCaptionInfo()?.let { captionInfo ->
                    getCurCaption()?.let { caption ->
                        setEditCaptionStyle(CaptionStyleData.createByCaption(caption, nlw_player_view))
                        getEditCaptionStyle()?.scale = captionInfo.scale
                        if (getOriginCaptionStyle() != null && getEditCaptionStyle() != null) {
                            // position unchanged since the caption was selected
                            if (isCaptionEdited() && getOriginCaptionStyle()?.transX == getEditCaptionStyle()?.transX
                                    && getOriginCaptionStyle()?.transY == getEditCaptionStyle()?.transY) {
                                // Returning here skips only the change report for this gesture;
                                // captionEdited is cleared below and the rects are refreshed, so
                                // later gestures are reported.
                                return@let
                            }
                            // A missing voiceUuid becomes an empty string in both snapshots before
                            // they are reported.
                            getOriginCaptionStyle()?.voiceUuid = captionInfo.voiceUuid ?: ""
                            getEditCaptionStyle()?.voiceUuid = captionInfo.voiceUuid ?: ""
                            // Both snapshots were checked for null just above.
                            callback?.onCaptionChanged(captionInfo, getOriginCaptionStyle()!!, getEditCaptionStyle()!!)
                        }
                    }
                }
                setCaptionEdited(false)
                // Also re-arms tipShown, so the next blocked drag or scale shows its toast again.
                refreshDrawRects()
                AppLog.errorTagged("jdoe", "--------onEditEnd()  curStickerInfo:${curStickerInfo}  curSticker:$curSticker")
                curStickerInfo?.let { originInfo ->
                    curSticker?.let { sticker ->
                        val scaledPoint = sticker.translation
                        AppLog.error("canHandlerStickerMoveOp: ${state.canHandleStickerMove()}")
                        // A move is reported only outside animation modes, for a sticker with
                        // fewer than two keyframes, and when the translation differs from
                        // originPoint. PointF equality compares x and y.
                        if (state.canHandleStickerMove() && scaledPoint != originPoint) {
                            val original = nlw_player_view.mapCanonicalToView(scaledPoint)
                            // The moved position is mapped back to view coordinates and passed
                            // through PointUtils.scaleTo640 with the overlay width. A null result
                            // keeps the old translationX and translationY.
                            val targetPoint = PointUtils.scaleTo640(original, draw_rect.width)
                            // The copy gets a new id from the current time in milliseconds and
                            // replaces the old object at the same index of the shared sticker
                            // list. The callback can then hold both the before and after values.
                            // If the old object is not in the list, only curStickerInfo changes.
                            val targetInfo = originInfo.copy(id = "${System.currentTimeMillis()}")
                            curStickerInfo = targetInfo
                            val list = EditorState.instance.stickerList.items
                            val index = list.indexOf(originInfo)
                            if (index >= 0 && index < list.size) {
                                list[index] = targetInfo
                            }
                            targetInfo.translationX = targetPoint?.x ?: targetInfo.translationX
                            targetInfo.translationY = targetPoint?.y ?: targetInfo.translationY
                            if (scaledPoint != null) {
                                targetInfo.translation = PointF(scaledPoint.x, scaledPoint.y)
                            }
                            AppLog.errorTagged("jdoe", "---originInfo.translationByCanonical:${originInfo.translation}")
                            AppLog.errorTagged("jdoe", "---targetInfo.translationByCanonical:${targetInfo.translation}")
                            callback?.onStickerChanged(originInfo, targetInfo)
                        }
                    }
                }
            }

            override fun onDown(point: PointF) {
                // Taps are ignored while a menu marks the editor busy, and also while
                // canEditMaterial is set.
                if (state.busy) return
                timeline?.let { timeline ->
                    if (state.canEditMaterial) return
                    var selected = false
                    if (!state.animating && !state.editAnimation) {
                        val pos = StreamingContextHolder.instance.getTimelineCurrentPosition(timeline)
                        // Candidates are hit-tested in reverse of the order the engine returns.
                        // The first hit ends the loop, even when it has no CaptionInfo and so
                        // selects nothing.
                        val captions = timeline.getCaptionsByTimelinePosition(pos).reversed()
                        if (captions.isNotEmpty()) {
                            for (cap in captions) {
                                val vertexes = convertToViewPoints(cap.boundingRectangleVertices)
                                // Used only to decide whether to send the tracking event, which is
                                // sent when the tap falls outside the current overlay rectangle.
                                val click = draw_rect.containsPoint(point.x.toInt(), point.y.toInt())
                                if (DrawRect.isPointInRect(vertexes, point.x.toInt(), point.y.toInt())) {
                                    setCurCaptionInfo(findCaptionInfo(cap))
                                    val info = getCurCaptionInfo()
                                    if (info != null) {
                                        curStickerInfo = null
                                        curSticker = null
                                        // The second argument is 1 for caption outlines; sticker
                                        // outlines use 2.
                                        draw_rect.setDrawRect(vertexes, 1)
                                        setCurCaption(cap)
                                        setCaptionEdited(true)
                                        callback?.onSelectComplete(5)
                                        callback?.onCaptionSelected(info)
                                        if (!click) {
                                            BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_subtitle_on_frame,115")
                                        }
                                        selected = true
                                    }
                                    break
                                }
                            }
                        }
                    }
                    if (!selected) {
                        // Stickers are tried only when no caption was selected, which includes
                        // every tap made during animation modes.
                        selectStickerAt(this@VideoEditorPreviewView, timeline, point)
                    }
                }
            }

            override fun onClick() {
                // ignored while a sticker's animation is being edited
                if (state.animating || state.editAnimation) {
                    // Clicks are swallowed only when an animation mode is on and originStickerInfo
                    // is set. Otherwise they clear the selection with callbacks and hide the
                    // activity menu.
                    if (originStickerInfo != null) {
                        return
                    }
                }
                exitEdit(true)
                (context as? ShortVideoEditorActivity)?.hideMenu()
            }

            override fun onFlip() {
                flipSticker(this@VideoEditorPreviewView)
            }

            override fun onDeleteTap() {
                AppLog.warnTagged("jdoe", "----------- onDel")
                BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_material_delete,115")
                // The origin style passed here is whatever the last onEditStart captured, and may
                // be null.
                getCurCaptionInfo()?.let { captionInfo ->
                    callback?.onCaptionDeleted(captionInfo, getOriginCaptionStyle())
                }
                // Acts only when a sticker is selected.
                deleteSticker()
            }

        })
        draw_rect.setOnLongPressListener(object : DrawRect.OnLongPressListener {
            override fun onLongPress() {
                copyCurSticker()
            }
        })
        draw_rect.setOnStartZoomListener(FingersZoomTracker)

    }

    /**
     * Declared as an object so the subscription holds no view reference. It stops the shared
     * engine only while that engine is playing back.
     */
    private object StopStreamingConsumer : Consumer<Any> {
        override fun accept(o: Any) {
            val streamingContext = StreamingContextHolder.instance
            if (streamingContext?.streamingEngineState == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                streamingContext.stop()
            }
        }
    }

    private object FingersZoomTracker : DrawRect.OnStartZoomListener {
        override fun onZoomStart() {
            BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_material_fingers_zoom,115")
        }
    }

    /**
     * In animation mode the sticker is removed locally from the chain. Otherwise deletion is left
     * to the callback.
     */
    private fun deleteSticker() {
        curStickerInfo?.let { current ->
            if (state.editAnimation) {
                stickerEditor.removeSticker(current)
                stickerEditor.stickers.indexOf(current).let { index ->
                    if (index >= 0) {
                        stickerEditor.stickers.remove(current)
                        stickerEditor.stickers.let { list ->
                            // later stickers move one place forward
                            for (idx in index until list.size) {
                                val info = list[idx]
                                info.index -= 1
                            }
                        }
                    }
                }
                draw_rect.clearTrail()
                stickerEditor.stickers.let { list ->
                    if (list.isNotEmpty()) {
                        for (s in list) {
                            val ss = s.sticker
                            if (ss != null) {
                                draw_rect.addTrailPoint(convertToViewPoints(getStickerVertices(ss)))
                            }
                        }
                        // After a deletion the last sticker of the chain becomes the selection,
                        // and its outline is redrawn.
                        val last = list.last()
                        curStickerInfo = last
                        curSticker = last.sticker
                        updateStickerRect(last.sticker)
                    }
                }
                seekToCurrent()
            } else {
                callback?.onStickerDeleted(current)
            }
        }
    }

    /**
     * Copies only when a sticker with an engine object is selected and copying is armed. The flag
     * is cleared before the five-sticker cap is checked, so a refused attempt also uses it up.
     */
    private fun copyCurSticker() {
        curStickerInfo?.let { origin ->
            val sticker = origin.sticker ?: return
            if (!stickerCopyable) {
                return
            }
            stickerCopyable = false
            if (stickerEditor.stickers.size >= 5) {
                ToastUtils.showResId(R.string.short_video_editor_sticker_max_copy_tips)
                return
            }
            val target = StickerInfo.createForCopy(origin, sticker).apply {
                // The copy is placed right after its origin in the chain order.
                index = origin.index + 1
            }
            stickerEditor.addSticker(target)
            val translation = origin.translation
            if (translation == null) {
                AppLog.error("--------------translate point is null")
            }
            val duration = target.outPoint - target.inPoint
            // In and out points are multiplied by 1000 to get engine time. For example, inPoint
            // 2000 and outPoint 5000 start at 2,000,000 with duration 3,000,000.
            val created = TimelineManager.getTimelineWrapper().addAnimatedSticker(target.inPoint * 1000L, 1000L * duration,
                    target.uuid, target._filePath ?: "")
            if (created != null) {
                target.sticker = created
                created.setZValue(target.zValue)
                created.setScale(target.scale)
                created.setRotationZ(target.rotation)
                if (translation != null) {
                    created.setTranslation(translation)
                }
                // The copy is registered in the shared sticker list only when the engine created
                // it. It becomes the selection either way, and with a null engine object
                // updateStickerRect draws nothing.
                StickerList.add(EditorState.instance.stickerList, target)
            }
            curStickerInfo = target
            curSticker = target.sticker
            updateStickerRect(target.sticker)
        }
    }

    /**
     * When set, selectStickerAt selects only the sticker with this id, and onClick is ignored
     * during animation modes.
     */
    var originStickerInfo: StickerInfo? = null

    /**
     * Re-reads the selection by id from the shared list, because onGestureEnd may have replaced
     * the object there with a copy. The draw button, trails and copy flag are then refreshed.
     */
    fun refreshCurSticker() {
        val current = curStickerInfo ?: return
        val info = EditorState.instance.stickerList.findById(current.id)
        if (info != null) {
            curStickerInfo = info
            curSticker = info.sticker
        }
        draw_rect.setDrawButton(state.canDeleteSticker())
        refreshDrawRects()
        updateCopyable(current)
    }

    /**
     * In animation mode the trail is rebuilt from every sticker's current outline. tipShown is
     * reset in every case.
     */
    private fun refreshDrawRects() {
        if (state.editAnimation) {
            draw_rect.clearTrail()
            for (info in stickerEditor.stickers) {
                val s = info.sticker
                if (s != null) {
                    draw_rect.addTrailPoint(convertToViewPoints(getStickerVertices(s)))
                }
            }
        }
        tipShown = true
    }

    /**
     * Needs at least four corners. Once the overlay has a width, the sticker's canonical
     * translation is copied into the model both as is and through PointUtils.screenToTimeline
     * before the outline is drawn.
     */
    private fun updateStickerRect(sticker: NvsTimelineAnimatedSticker?) {
        if (sticker == null) return
        val vertices = getStickerVertices(sticker)
        if (vertices.size >= 4) {
            val vertexes = convertToViewPoints(vertices)
            curStickerInfo?.let { info ->
                if (draw_rect.width > 0) {
                    info.translation = sticker.translation
                    val scaled = PointUtils.screenToTimeline(info.translation!!.x, info.translation!!.y)
                    info.translationX = scaled.x
                    info.translationY = scaled.y
                    draw_rect.setDrawButton(state.canDeleteSticker())
                }
            }
            draw_rect.setDrawRect(vertexes, 2)
        }
    }

    /**
     * Builds a new list and maps each canonical corner to live-window view coordinates in order.
     */
    private fun convertToViewPoints(vertices: List<PointF>): List<PointF> {
        val vertexes = arrayListOf<PointF>()
        for (i in vertices.indices) {
            val p = nlw_player_view.mapCanonicalToView(vertices[i])
            vertexes.add(p)
        }
        return vertexes
    }

    /**
     * Re-seeks to the current position so the engine redraws the frame. The last argument is 4 in
     * animation mode and 0 otherwise.
     */
    fun seekToCurrent() {
        val streamingContext = StreamingContextHolder.instance
        streamingContext.seekTimeline(timeline, streamingContext.getTimelineCurrentPosition(timeline), 1, if (state.editAnimation) 4 else 0)
    }

    /**
     * Leaves animating mode and restores the play controls and the undo and redo buttons. It shows
     * those buttons regardless of revertResumeHidden and keeps the current sticker selected.
     */
    fun clearSelection() {
        state.animating = false
        originStickerInfo = null
        draw_rect.setDrawStickerDeleteButton(true)
        btn_play.isEnabled = true
        setShowTimeVisible(true)
        btn_revert.visibility = View.VISIBLE
        btn_resume.visibility = View.VISIBLE
    }

    /**
     * Acts only while editing an animation that is running. It prefers the first sticker of the
     * chain and falls back to the current selection.
     */
    fun selectDefaultSticker() {
        if (state.editAnimation) {
            val sticker = stickerEditor.stickers.firstOrNull()
            val info = sticker ?: curStickerInfo
            if (state.animating && info != null) {
                setSelectedSticker(info)
            }
        }
    }

    /**
     * Outside animation mode the flag keeps its previous value. In a chain of 3 stickers only
     * index 2 becomes copyable.
     */
    private fun updateCopyable(info: StickerInfo) {
        if (state.editAnimation) {
            // Only the last sticker in the chain becomes copyable.
            stickerCopyable = info.index == stickerEditor.stickers.size - 1
        }
    }

    /**
     * Passes the live window and overlay width to the editor's key-frame restore, then redraws the
     * frame and clears the trail.
     */
    fun commitEdit(complete: Boolean) {
        stickerEditor.restoreKeyFrames(getLiveWindow(), getDrawRectWidth(), complete)
        seekToCurrent()
        draw_rect.clearTrail()
    }

    /**
     * With complete true the callbacks hear that nothing is selected. With false the selection and
     * overlay are cleared silently, as when the selection is changed from outside.
     */
    fun exitEdit(complete: Boolean) {
        if (complete) {
            callback?.onCaptionSelected(null)
            callback?.onStickerSelected(null)
            callback?.onSelectionCleared()
        }
        draw_rect.setDrawRect(null, 1)
        draw_rect.clearTrail()
        curStickerInfo = null
        curSticker = null
        curCaptionInfo = null
        curCaption = null
        originCaptionStyle = null
        editCaptionStyle = null
    }

    /**
     * Selects nothing and reports nothing through callbacks. It only outlines the caption if its
     * engine object is among the captions visible at the current position.
     */
    fun setSelectedCaption(captionInfo: CaptionInfo?) {
        if (state.canEditMaterial) return
        if (captionInfo == null) {
            exitEdit(false)
        } else {
            timeline?.let {
                val caption = StreamingContextHolder.instance?.let { streamingContext ->
                    it.getCaptionsByTimelinePosition(streamingContext.getTimelineCurrentPosition(it))
                }
                if (caption != null && !caption.isEmpty()) {
                    for (cap in caption) {
                        if (cap == captionInfo.caption) {
                            curCaptionInfo = captionInfo
                            curCaption = cap
                            draw_rect.setDrawRect(convertToViewPoints(cap.boundingRectangleVertices), 1)
                        }
                    }
                }
            }

        }
    }

    /**
     * Matches the sticker among those visible at the current position. For a sticker with
     * keyframes, the outline is computed only when nothing is selected yet and the position is not
     * exactly on one of its keyframes. Otherwise the selection changes but the old outline stays.
     */
    fun setSelectedSticker(info: StickerInfo?) {
        AppLog.errorTagged("jdoe", "~~~~~~~~~~~~~~~~~~~~~preview setSelectedSticker")

        if (info != null) {
            timeline?.let {
                val pos = StreamingContextHolder.instance.getTimelineCurrentPosition(it)
                val sticker = it.getAnimatedStickersByTimelinePosition(pos)
                if (sticker == null || sticker.isEmpty()) {
                    return
                }
                for (s in sticker) {
                    if (s == info.sticker) {
                        val anim = info.keyFrame?.find { frame ->
                            pos == frame.position * 1000L
                        } != null
                        var vertexes: List<PointF>? = null
                        if (info.keyFrame?.isNotEmpty() == true) {
                            if (curStickerInfo == null && !anim) {
                                val start = info.inPoint * 1000L
                                val end = info.outPoint * 1000L
                                if (start <= pos && end >= pos) {
                                    // The key-frame time is given relative to the sticker's in
                                    // point, and scale is reapplied before the corners are read.
                                    s.setCurrentKeyFrameTime(pos - start)
                                    s.setScale(info.scale)
                                }
                                vertexes = convertToViewPoints(getStickerVertices(s))
                                // drop the key frames at the current position
                                s.removeKeyframeAtTime("Sticker TransX", pos)
                                s.removeKeyframeAtTime("Sticker TransY", pos)
                                s.removeKeyframeAtTime("Sticker Scale", pos)
                                s.removeKeyframeAtTime("Sticker RotZ", pos)
                            }
                        } else {
                            vertexes = convertToViewPoints(getStickerVertices(s))
                        }
                        curStickerInfo = info
                        curSticker = s
                        if (vertexes != null) {
                            draw_rect.setDrawButton(state.canDeleteSticker())
                            draw_rect.setDrawRect(vertexes, 2)
                        }
                    }
                }
            }
        } else {
            if (!state.animating) {
                // A null selection is ignored while animating; otherwise it clears silently.
                exitEdit(false)
            }
        }
    }

    fun setRevertAndResumeBtnVisible(isVisible: Boolean) {
        // Shows the two buttons only when asked to, when not hidden by revertResumeHidden, and
        // when not animating.
        if (isVisible && !revertResumeHidden && !state.animating) {
            btn_revert.visibility = View.VISIBLE
            btn_resume.visibility = View.VISIBLE
        } else {
            btn_revert.visibility = View.GONE
            btn_resume.visibility = View.GONE
        }
    }

    fun setShowTimeVisible(isVisible: Boolean) {
        if (isVisible) {
            tv_player_time.visibility = View.VISIBLE
        } else {
            tv_player_time.visibility = View.GONE
        }
    }

    fun setPlayVideoBtnVisible(isVisible: Boolean) {
        if (isVisible) {
            btn_play.visibility = View.VISIBLE
        } else {
            btn_play.visibility = View.GONE
        }
    }

    fun setPlayVideoBtnEnable(enable: Boolean) {
        btn_play.isEnabled = enable
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Each subscription is bound to this view with RxLifecycleAndroid and re-created on every
        // attach. throttleFirst drops repeat clicks within 500 ms.
        RxView.clicks(btn_play).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(RxLifecycleAndroid.bindView<Any>(this)).subscribe {
                    StreamingContextHolder.instance?.let { streamingEngine ->
                        // 3: the engine is playing back
                        if (streamingEngine.streamingEngineState == 3) {
                            BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_stop,115")
                            streamingEngine.stop()
                        } else {
                            BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_play,115")
                            play()
                        }
                    }
                }

        RxView.clicks(btn_revert).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(RxLifecycleAndroid.bindView<Any>(this)).subscribe {
                    callback?.onRevertClicked()
                }

        RxView.clicks(btn_resume).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(RxLifecycleAndroid.bindView<Any>(this)).subscribe {
                    callback?.onResumeClicked()
                }

        RxView.clicks(btn_faq).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(RxLifecycleAndroid.bindView<Any>(this)).subscribe {
                    callback?.onFAQClicked()
                }

        // A tap on the preview area itself stops playback.
        RxView.clicks(this).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(RxLifecycleAndroid.bindView<Any>(this))
                .subscribe(StopStreamingConsumer)
        // EditHistory holds a single listener, so this view replaces any earlier one and clears it
        // on detach. Updates are moved to the main thread before the buttons are touched.
        EditHistory.instance.listener = object : EditHistory.EditListener {
            override fun onHistoryChanged() {
                Observable.just(0).compose(RxLifecycleAndroid.bindView<Int>(this@VideoEditorPreviewView))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            callback?.let { callback ->
                                if (!EditHistory.instance.canUndo()) {
                                    EditHistory.instance.canRedo()
                                }
                                callback.onStopEditAnim()
                            }
                            if (EditHistory.instance.canUndo()) {
                                btn_revert.setImageResource(R.drawable.icon_revert_44)
                                btn_revert.isEnabled = true
                            } else {
                                btn_revert.setImageResource(R.drawable.icon_revert_dis_44)
                                btn_revert.isEnabled = false
                            }
                            if (EditHistory.instance.canRedo()) {
                                btn_resume.setImageResource(R.drawable.icon_resume_44)
                                btn_resume.isEnabled = true
                            } else {
                                btn_resume.setImageResource(R.drawable.icon_resume_dis_44)
                                btn_resume.isEnabled = false
                            }
                        }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EditHistory.instance.listener = null
    }

    fun play() {
        timeline?.let {
            StreamingContextHolder.instance?.let { streamingContext ->
                if (streamingContext.getTimelineCurrentPosition(timeline) >= it.duration - 1) {
                    seekTo(0)
                    callback?.onPlayPositionChanged(0)
                    return
                }
                streamingContext.playbackTimeline(it, streamingContext.getTimelineCurrentPosition(it), it.duration, 1, true, 0)

            }
        }

        // Also reached when there is no timeline or engine.
        exitEdit(true)

    }

    fun playFrom(start: Long, end: Long, exit: Boolean = true) {
        timeline?.let {
            StreamingContextHolder.instance.playbackTimeline(it, start, end, 1, true, 0)
            // Remembered so that onPlaybackEOF can seek back to the start of this range.
            playbackPosition = start
        }
        if (exit) {
            exitEdit(true)
        }
    }

    fun setTimeline(timeline: NvsTimeline) {
        // The three callbacks are set on the shared streaming context, so the view that called
        // this last receives engine events. Each callback posts to the main thread before touching
        // views.
        this.timeline = timeline

        StreamingContextHolder.instance?.setPlaybackCallback(PlaybackCallbackImpl(this))
        StreamingContextHolder.instance?.setPlaybackCallback2(TimelinePositionCallback(this))
        StreamingContextHolder.instance?.setStreamingEngineCallback(StreamingStateCallback(this))

        nlw_player_view.setFillMode(1)

        StreamingContextHolder.instance?.connectTimelineWithLiveWindow(timeline, nlw_player_view)

    }

    /** Re-attaches the callbacks and the live window to the shared streaming context. */
    fun buildStreamingContext() {
        timeline?.let { setTimeline(it) }
    }

    /** Stops playback of the shared streaming context (pause button, menus opening). */
    fun stopPlayback() {
        StreamingContextHolder.instance.stop()
    }

    /** Same as [refreshCurSticker]: re-reads the current sticker after an outside edit. */
    fun syncCurSticker() = refreshCurSticker()

    /** Re-reads the timeline position into the time label after a trim. */
    fun refreshProgress() = updateCurrentTime()

    fun syncPosition() {
        val streamingContext = StreamingContextHolder.instance
        // Passing deselect false keeps the current selection while the position and label are
        // refreshed.
        seekTo(streamingContext.getTimelineCurrentPosition(timeline), 0, false, false)
        callback?.onPlayPositionChanged(streamingContext.getTimelineCurrentPosition(timeline))
    }

    fun updateCurrentTime() {
        val position = StreamingContextHolder.instance.getTimelineCurrentPosition(timeline)
        updateTimeLabel(position, timeline?.duration ?: 0)
    }

    fun updateTimeLabel(position: Long, duration: Long) {
        val timeText = formatTime(position)
        val spannable = SpannableString("$timeText/${formatTime(duration)}")
        // Colours the "/total" part, from the end of the current time to the end of the text. For
        // "00:05/01:30" the span starts at index 5.
        spannable.setSpan(ForegroundColorSpan(DimenUtils.getColor(R.color.color_758a99)), timeText.length, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        tv_player_time.text = spannable
        // A zero duration means there is nothing to show, so the placeholder view is made visible.
        if (duration == 0L) {
            v_place_holder.visibility = View.VISIBLE
        } else {
            v_place_holder.visibility = View.GONE
        }
        // Fires onOverThreshold only when the position moves across previewLimit in either
        // direction.
        if (position >= previewLimit) {
            if (!overThreshold) {
                overThreshold = true
                callback?.onOverThreshold(true)
            }
        } else {
            if (overThreshold) {
                overThreshold = false
                callback?.onOverThreshold(false)
            }
        }
    }

    private fun setCaptionEdited(captionEdited: Boolean) {
        this.captionEdited = captionEdited
    }

    private fun setEditCaptionStyle(captionStyle: CaptionStyleData?) {
        this.editCaptionStyle = captionStyle
    }

    private fun setOriginPoint(point: PointF?) {
        this.originPoint = point
    }

    private fun isCaptionEdited(): Boolean {
        return captionEdited
    }

    private fun setCurCaption(caption: NvsTimelineCaption?) {
        this.curCaption = caption
    }

    private fun getCurCaptionInfo(): CaptionInfo? {
        return curCaptionInfo
    }

    private fun setCurCaptionInfo(info: CaptionInfo?) {
        this.curCaptionInfo = info
    }


    private fun getCurCaption(): NvsTimelineCaption? {
        return curCaption
    }

    private fun getEditCaptionStyle(): CaptionStyleData? {
        return editCaptionStyle
    }

    private fun getOriginCaptionStyle(): CaptionStyleData? {
        return originCaptionStyle
    }

    private fun setOriginCaptionStyle(originCaptionStyle: CaptionStyleData?) {
        this.originCaptionStyle = originCaptionStyle
    }

    fun showRevertAndResumeBtn() {
        revertResumeHidden = false
        btn_revert.visibility = View.VISIBLE
        btn_resume.visibility = View.VISIBLE
    }

    fun getLiveWindow(): NvsLiveWindow {
        return nlw_player_view
    }

    fun getDrawRectWidth(): Int {
        return draw_rect.width
    }

    internal fun seekTo(position: Long, seekFlag: Int = 0, complete: Boolean = true, deselect: Boolean = true) {
        timeline?.let { timeline ->
            var seekPosition = position
            // Clamps to one unit before the end, so a position equal to a duration of 10,000,000
            // seeks to 9,999,999. The label then shows the position the engine reports after the
            // seek.
            if (seekPosition >= timeline.duration) {
                seekPosition = timeline.duration - 1
            }
            StreamingContextHolder.instance.let { streamingContext ->
                streamingContext.seekTimeline(timeline, seekPosition, 1, seekFlag)
                updateTimeLabel(streamingContext.getTimelineCurrentPosition(timeline), timeline.duration)
            }
        }

        // The selection survives the seek while animating or busy, or when the caller passes
        // deselect false.
        if (!state.animating && !state.busy && deselect) {
            exitEdit(complete)
        }
    }

    fun setCallback(callback: EditCallback?) {
        this.callback = callback
    }

    companion object {
        @JvmStatic
        fun resetStreamingContext() {
            StreamingContextHolder.reset()
        }

        private fun formatTime(ms: Long): String {
            // Rounds to the nearest second. 1,499,999 gives 1 second, shown as "00:01", and
            // 3,725,000,000 gives 3725 seconds, shown as "01:02:05".
            val second = (ms / 1000000.0 + 0.5).toInt()
            val hours = second / 3600
            val minute = second % 3600 / 60
            val seconds = second % 60
            return if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, minute, seconds)
            } else String.format("%02d:%02d", minute, seconds)
        }

        /**
         * Goes through every sticker at the position without stopping, and re-seeks after each
         * one. A later hit overwrites an earlier one, but once a sticker is selected the keyframe
         * preparation is skipped for the rest.
         */
        private fun selectStickerAt(view: VideoEditorPreviewView, timeline: NvsTimeline, point: PointF) {
            val pos = StreamingContextHolder.instance.getTimelineCurrentPosition(timeline)
            val stickers = timeline.getAnimatedStickersByTimelinePosition(pos)

            if (stickers != null && !stickers.isEmpty()) {
                for (s in stickers) {
                    val st = findStickerInfo(s)
                    val anim = st?.keyFrame?.find { pos == it.position * 1000L } != null
                    // Only when nothing is selected and the position is not exactly on a keyframe
                    // is the sticker moved to its key-frame state before its corners are read.
                    if (view.curStickerInfo == null && !anim && st != null) {
                        if (st.keyFrame?.isNotEmpty() == true) {
                            val start = st.inPoint * 1000L
                            val end = st.outPoint * 1000L
                            if (start <= pos && end >= pos) {
                                s.setCurrentKeyFrameTime(pos - start)
                                s.setScale(st.scale)
                            }
                        }
                    }
                    val vertexes = view.convertToViewPoints(getStickerVertices(s))
                    if (view.curStickerInfo == null && !anim && st != null) {
                        if (st.keyFrame?.isNotEmpty() == true) {
                            // drop the key frames at the current position
                            s.removeKeyframeAtTime("Sticker TransX", pos)
                            s.removeKeyframeAtTime("Sticker TransY", pos)
                            s.removeKeyframeAtTime("Sticker Scale", pos)
                            s.removeKeyframeAtTime("Sticker RotZ", pos)
                        }
                    }
                    view.seekToCurrent()
                    val click = view.draw_rect.containsPoint(point.x.toInt(), point.y.toInt())
                    val inRect = DrawRect.isPointInRect(vertexes, point.x.toInt(), point.y.toInt())
                    val origin = view.originStickerInfo
                    // With originStickerInfo set, only the sticker carrying that id can be picked.
                    if ((origin == null || origin.id == st?.id) && inRect) {
                        val info = findStickerInfo(s)
                        view.curStickerInfo = info
                        if (info != null) {
                            view.curCaptionInfo = null
                            view.curCaption = null
                            view.updateCopyable(info)
                            view.draw_rect.setDrawButton(view.state.canDeleteSticker())
                            view.draw_rect.setDrawRect(vertexes, 2)
                            view.curSticker = s
                            view.callback?.onSelectComplete(1)
                            // During animation modes the selection is made without calling
                            // onStickerSelected.
                            if (!view.state.editAnimation && !view.state.animating) {
                                view.callback?.onStickerSelected(info)
                            }
                            if (!click) {
                                BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_material_on_frame,115")
                            }
                        }
                    }
                }
            }
        }

        private fun flipSticker(view: VideoEditorPreviewView) {
            BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_material_flip,115")
            view.curStickerInfo?.let {
                // A sticker with more than one keyframe is not flipped; a toast is shown instead.
                if ((it.keyFrame?.size ?: 0) > 1) {
                    ToastUtils.showToast("已经设置了过场动效，无法水平翻转", 0)
                    return
                }
                // horizontalFlip 1 means flipped, so this turns it on from any other value and off
                // from 1.
                StickerTimelineManager.setFlip(it, it.horizontalFlip != 1)
                view.seekToCurrent()
            }
        }

        private fun getStickerVertices(s: NvsTimelineAnimatedSticker): List<PointF> {
            // A null corner list becomes an empty list.
            val vertexes: List<PointF> = s.boundingRectangleVertices ?: Collections.emptyList()
            // a flipped sticker reports its corners mirrored
            if (s.horizontalFlip && vertexes.size >= 4) {
                Collections.swap(vertexes, 0, 3)
                Collections.swap(vertexes, 1, 2)
            }
            return vertexes
        }

        /**
         * Linear scan of the shared sticker list by engine object. It returns null for a sticker
         * the list does not hold.
         */
        private fun findStickerInfo(sticker: NvsTimelineAnimatedSticker): StickerInfo? {
            val list = EditorState.instance.stickerList.items
            for (s in list) {
                if (s.sticker == sticker) {
                    return s
                }
            }
            return null
        }

        /**
         * Same lookup for captions, public for callers outside this view.
         */
        @JvmStatic
        fun findCaptionInfo(caption: NvsTimelineCaption): CaptionInfo? {
            val list = EditorState.instance.captionList.items
            for (info in list) {
                if (info.caption == caption) {
                    return info
                }
            }
            return null
        }

        private fun moveSticker(view: VideoEditorPreviewView, point: PointF) {
            view.copyCurSticker()
            view.curStickerInfo?.let { info ->
                if ((info.keyFrame?.size ?: 0) > 1 && !view.state.editAnimation) {
                    if (view.tipShown) {
                        ToastUtils.showToast("已经设置了过场动效，无法拖拽", 0)
                        view.tipShown = false
                    }
                    return
                }

                info.sticker?.let {
                    if (view.state.editAnimation) {
                        StickerTimelineManager.translateSticker(info, point, view.draw_rect.width)
                    } else {
                        it.translateAnimatedSticker(point)
                    }
                    view.updateStickerRect(it)
                    view.seekToCurrent()
                }
            }


        }

        private fun scaleAndRotateSticker(view: VideoEditorPreviewView, f: Float, focusPoint: PointF, rotation: Float) {
            view.curStickerInfo?.let { info ->
                if ((info.keyFrame?.size ?: 0) > 1) {
                    if (view.tipShown) {
                        ToastUtils.showToast("已经设置了过场动效，无法缩放和旋转", 0)
                        view.tipShown = false
                    }
                    return
                }

                view.curSticker?.let { sticker ->
                    val curScaleX = sticker.scale
                    // Limits only growth above 5 and shrinking below 0.1, judged by the sticker's
                    // single scale value.
                    if (f < 1 && curScaleX <= 0.1f ||
                            f > 1 && curScaleX >= 5) {
                        return
                    }
                    StickerTimelineManager.scaleSticker(info, f, view.nlw_player_view.mapViewToCanonical(focusPoint))
                    StickerTimelineManager.rotateSticker(info, rotation)
                    view.updateStickerRect(sticker)
                    view.seekToCurrent()


                }
            }
        }

        private fun updateCaptionRect(view: VideoEditorPreviewView, caption: NvsTimelineCaption?) {
            if (caption != null) {
                val vertices = caption.boundingRectangleVertices
                if (vertices != null && vertices.size >= 4) {
                    val vertexes = view.convertToViewPoints(vertices)
                    view.curCaptionInfo?.let { info ->
                        if (view.draw_rect.width > 0) {
                            // A negative translation is filled from the first outline corner
                            // scaled to a width of 640. For example, x 540 on a 1080-wide overlay
                            // gives 320.
                            if (info.translationX < 0) {
                                info.translationX = vertexes[0].x * 640f / view.draw_rect.width
                            }
                            if (info.translationY < 0) {
                                info.translationY = vertexes[0].y * 640f / view.draw_rect.width
                            }
                        }
                        // An empty colour is filled from the engine caption's text colour as a hex
                        // string.
                        if (info.color.isNullOrEmpty()) {
                            info.color = ColorUtil.toHexString(caption.textColor)
                        }
                    }
                    view.draw_rect.setDrawRect(vertexes, 1)
                }

            }
        }

        private fun refreshPlayer(view: VideoEditorPreviewView) {
            val streamingContext = StreamingContextHolder.instance
            // Re-seeks at the current position with flag 2 so the edited caption is rendered.
            streamingContext.seekTimeline(view.timeline, streamingContext.getTimelineCurrentPosition(view.timeline), 1, 2)
        }
    }

    private class PlaybackCallbackImpl(val parent: VideoEditorPreviewView) : NvsStreamingContext.PlaybackCallback {
        override fun onPlaybackPreloadingCompletion(timeline: NvsTimeline?) {

        }

        override fun onPlaybackStopped(timeline: NvsTimeline?) {

        }

        override fun onPlaybackEOF(timeline: NvsTimeline?) {
            // Engine callbacks may come off the main thread, so view work is posted. seekTo with
            // its defaults can also clear the selection.
            parent.post {
                // back to where the last playback started
                parent.seekTo(parent.playbackPosition)
                parent.playbackPosition = 0L
            }
        }
    }

    private class TimelinePositionCallback(val parent: VideoEditorPreviewView) : NvsStreamingContext.PlaybackCallback2 {
        override fun onPlaybackTimelinePosition(timeline: NvsTimeline?, position: Long) {
            // Forwards each playback position to the callback and refreshes the time label from
            // the engine.
            parent.post {
                parent.callback?.onPlayPositionChanged(position)
                parent.updateCurrentTime()
            }
        }

    }

    private class StreamingStateCallback(val parent: VideoEditorPreviewView) : NvsStreamingContext.StreamingEngineCallback {
        override fun onStreamingEngineStateChanged(state: Int) {
            parent.post {
                // 3: the engine is playing back
                parent.btn_play.isSelected = state == 3
            }
        }

        override fun onFirstVideoFramePresented(timeline: NvsTimeline?) {
            AppLog.error("setStreamingEngineCallback")
        }
    }

    /**
     * busy blocks taps and keeps seeks from deselecting. canEditMaterial blocks taps and caption
     * selection, and draw_rect receives its inverse. animating and editAnimation switch sticker
     * handling to the animation chain.
     */
    inner class EditState {
        var busy = false
        var animating = false
        var editAnimation = false
        var canEditMaterial = false
        /** Set while a transition is previewed on the timeline (mocked transition). */
        var isMocking = false
        /** Play button locked while a full-screen panel (filter picker) is open. */
        var isPlayLocked = false
        var transitionEditing = false
            private set

        /** A menu edits the timeline: taps on the preview are ignored meanwhile. */
        fun setEditing(editing: Boolean) {
            busy = editing
        }

        /** Playback is locked (busy) while a voice/volume menu is open. */
        fun setPlaybackEnabled(enabled: Boolean) {
            busy = !enabled
        }

        fun setManualEffect(manual: Boolean) = updateEditAnimation(manual)

        fun setTransitionEditing(editing: Boolean) {
            transitionEditing = editing
            // Leaving transition editing also ends any mocked transition preview.
            if (!editing) isMocking = false
        }

        fun updateEditAnimation(c: Boolean) {
            // Turning it on also sets animating. Turning it off leaves animating as it is, and
            // reset is what clears both.
            editAnimation = c
            draw_rect.setEditAnimation(c)
            if (c) {
                animating = true
            }
        }

        fun updateCanEditMaterial(d: Boolean) {
            canEditMaterial = d
            draw_rect.setCanEditMaterial(!d)
        }

        fun reset() {
            busy = false
            animating = false
            updateEditAnimation(false)
        }

        /**
         * False in either animation mode. Otherwise true when the selected sticker has fewer than
         * two keyframes, and a missing selection counts as zero.
         */
        fun canHandleStickerMove(): Boolean {
            if (animating || editAnimation) {
                return false
            }
            val kfSize = curStickerInfo?.keyFrame?.let {
                it.size
            } ?: 0
            return kfSize < 2
        }

        /**
         * Without canEditMaterial deletion is always allowed. With it, deletion is allowed only in
         * animation-edit mode and never for the chain's first sticker at index 0, so index 2 can
         * be deleted but index 0 cannot.
         */
        fun canDeleteSticker(): Boolean {
            return if (canEditMaterial) {
                if (editAnimation) {
                    curStickerInfo?.let {
                        if (it.index > 0) {
                            true
                        } else {
                            false
                        }
                    } ?: false
                } else {
                    false
                }
            } else {
                true
            }
        }

    }


}
