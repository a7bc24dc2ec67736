/*
 * Runs the sticker editing screen over the shared video timeline. It attaches the timeline to a
 * preview window and uses a DrawRect overlay to select, drag, scale, rotate, flip and delete
 * animated stickers, and it adds or replaces stickers picked from the menu. Gestures arrive in
 * view coordinates and are mapped into the preview's canonical space before being applied. After
 * each change the sticker's bounding box is mapped back to view coordinates to redraw the overlay,
 * and the timeline is re-seeked to refresh the frame. selectedSticker and selectedInfo form the
 * shared selection state, and findStickerInfo also sets isLastSticker. In replace mode a copy of
 * the original entry lets cancelEditing restore it; cancelling also drops temporary stickers and
 * their files before finishing.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import android.app.Activity
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.common.utils.UiUtils
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.comic.InitMenuParams
import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.res.R
import com.evneren.gugu.module.editor.EditMode
import com.evneren.gugu.module.editor.EditorType
import com.evneren.gugu.modules.short_video.editor.main.edit.StickerTimelineManager
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.util.PointUtils
import com.evneren.gugu.modules.short_video.editor.main.util.StreamingContextHolder
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.evneren.gugu.modules.short_video.editor.main.widget.DrawRect
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.app.IntentUtils
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.meicam.sdk.NvsLiveWindow
import com.meicam.sdk.NvsTimelineAnimatedSticker
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Collections
import kotlin.math.floor

class StickerEditActivity : BaseActivity() {
    private val timeline by lazy { TimelineManager.getTimeline() }
    private val context by lazy { StreamingContextHolder.instance }

    private val controller by lazy { StickerTimelineManager(TimelineManager.getTimelineWrapper()) }
    /**
     * Any extra_mode value that matches none of the listed modes becomes UNKNOWN.
     */
    private val editMode by lazy {
        val mode = intent.getIntExtra("extra_mode", 0)
        when (mode) {
            EditMode.Create.mode -> EditMode.Create
            EditMode.Edit.mode -> EditMode.Edit
            EditMode.Recover.mode -> EditMode.Recover
            else -> EditMode.UNKNOWN
        }
    }
    /**
     * The extra is used directly as an ordinal into EditorType's constants; when it is absent the
     * first constant is chosen.
     */
    private val editFrom by lazy {
        EditorType.values()[intent.getIntExtra("extra_from", 0)]
    }
    private val extraSize by lazy {
        intent.getIntExtra("extra_size", 0)
    }

    /**
     * The view model is built from the launch extras, so editFrom, editMode and extraSize are
     * first read from the intent here.
     */
    private val menuViewModel:VideoEditorStickerMenuViewModel by viewModels {
        VideoEditorStickerMenuViewModel.Factory(InitMenuParams(
                editFrom,
                editMode,
                extraSize))
    }

    /**
     * The native sticker the overlay currently outlines; it is kept in step with selectedInfo, its
     * entry in EditorState's sticker list.
     */
    private var selectedSticker: NvsTimelineAnimatedSticker? = null
    var selectedInfo: StickerInfo? = null
    /**
     * Set by findStickerInfo: true when the matched entry is the final item of the sticker list.
     */
    var isLastSticker: Boolean = false
    var isReplacing: Boolean = false
    private var newSticker: NvsTimelineAnimatedSticker? = null
    /**
     * Snapshot of the sticker being replaced, taken in onCreate so cancelEditing can put it back.
     */
    private var originalInfo: StickerInfo? = null
    private var timelinePosition: Long = 0
    /**
     * The playhead truncated to whole units of 1,000,000 and rescaled by 1000; new stickers start
     * at this point.
     */
    private var roundedPosition: Long = 0

    private var stickerIndex = -1
    /**
     * Lets each drag or scale gesture show the keyframe toast at most once; onGestureEnd re-arms
     * it.
     */
    private var keyFrameWarningPending = true

    var menuView:StickerMenuView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an initialized streaming context the lazy timeline and context fields can't be
        // used, so the screen closes before inflating its layout.
        if (!StreamingContextHolder.isInitialized) {
            finish()
            return
        }

        // Touching both accessors here surfaces any failure before the lazy fields are used
        // further down.
        try {
            StreamingContextHolder.instance
            TimelineManager.getTimelineWrapper()
        } catch (e: Exception) {
            AppLog.error(e)
            finish()
            return
        }

        setContentView(R.layout.short_video_editor_sticker_activity_edit)
        timelinePosition = context.getTimelineCurrentPosition(timeline)
        // Example: a playhead of 3,500,000 gives 3,500,000 / 1,000,000 = 3 by integer division,
        // floor keeps 3, and 3 × 1000 = 3000.
        roundedPosition = (floor((timelinePosition / 1000000L).toDouble())).toLong() * 1000L

        // menuView is null on a fresh instance, so the menu view is created and attached to its
        // container.
        if(menuView == null) {
            menuView = StickerMenuView(this, menuViewModel)
            findViewById<RelativeLayout>(R.id.sticker_rl_menu).addView(menuView)
        }else{
            menuView?.setVisible(true)
        }

        stickerIndex = intent.getIntExtra("extra_sticker_index", -1)
        isReplacing = intent?.getBooleanExtra("extra_is_replace", false) == true
        // Replace mode hides the overlay's delete button and preselects the sticker at the passed
        // index, but only when that index lies inside the list.
        if (isReplacing) {
            findViewById<DrawRect>(R.id.draw_rect).setDrawStickerDeleteButton(false)
            val stickerList = EditorState.instance.stickerList
            if (stickerIndex >= 0 && stickerIndex < stickerList.size()) {
                val items = stickerList.items
                selectedInfo = if (stickerIndex in items.indices) items[stickerIndex] else null
                selectedSticker = selectedInfo?.sticker
                // A copy is kept so that cancelEditing can restore the entry as it stood at start.
                originalInfo = selectedInfo?.copy()

                val drawRect = findViewById<DrawRect?>(R.id.draw_rect)
                // Selection and overlay drawing run 200 ms later through the DrawRect's message
                // queue, not immediately.
                drawRect?.postDelayed({ // 处理延迟
                    setSelectedSticker(selectedSticker)
                }, 200)
            }
        }

        // Reads the playhead, attaches the preview window, then seeks to the same position so the
        // preview shows the current frame.
        val curr = context.getTimelineCurrentPosition(timeline)
        context.connectTimelineWithLiveWindow(timeline, findViewById(R.id.nlw_preview))
        context.seekTimeline(timeline, curr, 1, 4)

        findViewById<DrawRect>(R.id.draw_rect).setOnTouchListener(object : DrawRect.DrawRectListener {

            override fun onEditStart() {
            }

            // Both touch points are mapped to canonical coordinates, so the offset is in the same
            // space as the sticker's translation.
            override fun onDrag(prePointF: PointF, nowPointF: PointF) {
                // mapViewToCanonical转换为全局坐标系下的坐标
                val p1 = findViewById<NvsLiveWindow>(R.id.nlw_preview).mapViewToCanonical(prePointF)
                val p2 = findViewById<NvsLiveWindow>(R.id.nlw_preview).mapViewToCanonical(nowPointF)
                val offset = PointF(p2.x - p1.x, p2.y - p1.y)

                selectedInfo?.apply {
                    // A sticker with more than one keyframe can't be moved; the toast appears once
                    // per gesture and the move is ignored.
                    if ((keyFrame?.size ?: 0) > 1) {
                        if (keyFrameWarningPending) {
                            ToastUtils.show("已经设置了过场动效，无法拖拽")
                            keyFrameWarningPending = false
                        }
                        return
                    }
                    sticker?.run {
                        translateAnimatedSticker(offset)
                        updateStickerRect(this)
                        // Re-seeking to the current position redraws the preview with the moved
                        // sticker.
                        context.seekTimeline(timeline, context.getTimelineCurrentPosition(timeline), 1, 4)
                    }
                }
            }

            override fun onScaleRotate(scale: Float, focus: PointF, rotate: Float) {
                // Tracking is sent only when isRapidClick reports no rapid repeat, and both the
                // rotate and zoom events are logged each time.
                if (!UiUtils.isRapidClick()) {
                    BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_material_rotate,115")
                    BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_material_zoom,115")
                }
                selectedInfo?.apply info@{
                    if ((keyFrame?.size ?: 0) > 1) {
                        if (keyFrameWarningPending) {
                            ToastUtils.show("已经设置了过场动效，无法缩放和旋转")
                            keyFrameWarningPending = false
                        }
                        return
                    }

                    selectedSticker?.apply {
                        val oldScale = this.scale
                        // Limits: shrinking stops once the current scale is at or below 0.1, and
                        // growing stops at or above 5. For example, oldScale 5.2 with a factor of
                        // 1.1 returns, which also skips the rotation, while a factor of 0.9 still
                        // applies.
                        if (scale < 1.0f && oldScale <= 0.1f || scale > 1.0f && oldScale >= 5) {
                            return
                        }

                        val point = findViewById<NvsLiveWindow>(R.id.nlw_preview).mapViewToCanonical(focus)
                        // The focus point, now canonical, is the pivot for scaling; scale and
                        // rotation are applied to the StickerInfo through StickerTimelineManager.
                        StickerTimelineManager.scaleSticker(this@info, scale, point)
                        StickerTimelineManager.rotateSticker(this@info, rotate)
                        updateStickerRect(this)
                        context.seekTimeline(timeline, context.getTimelineCurrentPosition(timeline), 1, 4)
                    }
                }
            }

            override fun onDown(point: PointF) {
                // Replace mode keeps the preselected sticker, so taps never change the selection.
                if (isReplacing) {
                    return
                }
                // Hit-test: stickers active at the playhead whose mapped bounding box contains the
                // touch point are collected, and the one with the highest zValue becomes selected.
                val list = timeline.getAnimatedStickersByTimelinePosition(context.getTimelineCurrentPosition(timeline))
                if (!list.isNullOrEmpty()) {
                    val betweenPoint: MutableList<NvsTimelineAnimatedSticker> = arrayListOf()
                    for (i in list.indices) {
                        val item = list[i]
                        val rectF = item.boundingRectangleVertices
                        val matrix = mapVerticesToView(rectF)
                        if (DrawRect.isPointInRect(matrix, point.x.toInt(), point.y.toInt())) {
                            betweenPoint.add(item)
                        }
                    }
                    if (betweenPoint.isNotEmpty()) {
                        betweenPoint.maxByOrNull { it.zValue }?.let { first ->
                            val rect = first.boundingRectangleVertices
                            val rect2 = mapVerticesToView(rect)
                            findViewById<DrawRect>(R.id.draw_rect).setDrawRect(rect2, 2)
                            selectedSticker = first
                            selectedInfo = findStickerInfo(first)
                            // The sub-menu is dismissed only when the new selection isn't the last
                            // list entry; findStickerInfo has just updated isLastSticker.
                            if (!isLastSticker) {
                                menuView?.dismissSubView()
                            }
                        }
                    }
                }
                // This runs even when nothing was hit, so the existing selection's box is redrawn.
                updateStickerRect(selectedSticker)
            }

            override fun onFlip() {
                BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_material_flip,115")
                selectedInfo?.apply {
                    // Unlike drag and scale, this warning shows on every tap because it doesn't
                    // consult keyFrameWarningPending.
                    if ((keyFrame?.size ?: 0) > 1) {
                        ToastUtils.show("已经设置了过场动效，无法水平翻转")
                        return
                    }
                    // Toggles the flip: a current horizontalFlip of 1 passes false, and any other
                    // value passes true.
                    StickerTimelineManager.setFlip(this, horizontalFlip != 1)
                    context.seekTimeline(timeline, context.getTimelineCurrentPosition(timeline), 1, 4)
                }
            }

            override fun onGestureEnd() {
                selectedInfo?.apply {
                    selectedSticker?.also {
                        // The canonical translation is mapped to view coordinates, rescaled
                        // against the overlay width by PointUtils.scaleTo640, and stored on the
                        // model; a null result leaves translationX and translationY unchanged.
                        val translation = it.translation
                        val curve = findViewById<NvsLiveWindow>(R.id.nlw_preview).mapCanonicalToView(translation)
                        val outF = PointUtils.scaleTo640(curve, findViewById<DrawRect>(R.id.draw_rect).width)
                        translationX = outF?.x ?: translationX
                        translationY = outF?.y ?: translationY
                        translation?.let {
                            this@apply.translation = PointF(translation.x, translation.y)
                        }
                    }
                }
                keyFrameWarningPending = true
            }

            override fun onClick() {

            }

            override fun onDeleteTap() {
                BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_material_delete,115")
                deleteSelectedSticker(false)
            }
        })
    }

    /**
     * isCancel marks a call made while backing out; in replace mode such calls return early, so
     * the sticker being replaced stays for cancelEditing to restore.
     */
    fun deleteSelectedSticker(isCancel: Boolean) {
        if (isReplacing && isCancel) {
            return
        }
        newSticker = null
        originalInfo = null
        selectedInfo?.let { item ->
            controller.removeSticker(item)
            selectedSticker = null
            selectedInfo = null
            // isLastSticker is captured first because reload calls findStickerInfo, which
            // overwrites it for the next selection.
            val flag = isLastSticker
            setSelectedSticker(null) // 清空选择状态并更新UI
            // reload selects whichever sticker is now on top at the playhead, if there is one.
            reload()
            // selectedSticker is null here only when reload found no sticker at the playhead.
            if (selectedSticker == null) { // 如果没有选中的贴纸，隐藏绘制矩形
                findViewById<DrawRect>(R.id.draw_rect).visibility = View.GONE
            }
            context.seekTimeline(timeline, context.getTimelineCurrentPosition(timeline), 1, 4)
            // The peek activity is reset only when the user deletes what was the last sticker.
            if (!isCancel && flag) {
                menuView?.peekActivity?.let { it.reset() }
            }
        }

    }

    fun reload() {
        // Takes the top sticker at the playhead from the controller and resolves its model entry;
        // a null result is only logged, and the selection stays null.
        selectedSticker = controller.findTopStickerAtPlayhead()
        selectedSticker?.also {
            selectedInfo = findStickerInfo(it)
            setSelectedSticker(selectedSticker)
        } ?: AppLog.errorTagged("janedoe", "selectAnimateSticker, curSticker is null")
    }

    fun findStickerInfo(sticker: NvsTimelineAnimatedSticker?): StickerInfo? {
        // Entries are matched by equality on their sticker and the first match wins; with no match
        // it returns null and isLastSticker keeps its previous value.
        val list = EditorState.instance.stickerList.items
        for (item in list) {
            if (item.sticker == sticker) {
                isLastSticker = list.indexOf(item) == list.size - 1
                return item
            }
        }
        return null
    }

    fun addSticker(file: File, resource: StickerRes, isAll: Boolean) {
        val path = file.absolutePath

        // Builds the new entry at roundedPosition; _needUpload is set for dynamic resources whose
        // fileType isn't 2, and uploadCaf mirrors it as 1 or 0.
        val info = StickerInfo.create(roundedPosition, 1.0f, true).apply {
            this.path = resource.path
            this._filePath = path
            this._needUpload = resource.isDynamic && resource.fileType != 2
            uploadCaf = if (_needUpload) 1L else 0L
            classify = resource.classify
            this.packageId = resource.packageId
            this.resourceId = resource.resourceId
            this.reastomId = resource.resatomId
            this.resourceName = resource.resourceName
            this.miniEffect = if (resource.isDynamic) 1 else 0
            this.miniAtomicId = resource.mini_id
            // isAll selects looping: 1 when true, otherwise 0.
            this.miniEffectLoop = if (isAll) 1 else 0
        }

        // Replacing copies the timing, transform, flip, audio, layering, identity and keyframe
        // fields from the old entry into the new one. The old native sticker is removed before the
        // new one is created.
        if (isReplacing) {
            selectedInfo?.let { old ->
                info.apply {
                    inPoint = old.inPoint
                    outPoint = old.outPoint
                    scale = old.scale
                    rotation = old.rotation
                    translation = old.translation
                    translationX = old.translationX
                    translationY = old.translationY
                    horizontalFlip = old.horizontalFlip
                    volume = old.volume
                    zValue = old.zValue
                    silent = old.silent
                    index = old.index
                    uuid = old.uuid
                    anchorX = old.anchorX
                    anchorY = old.anchorY
                    animationType = old.animationType
                    keyFrame = old.keyFrame
                    keyType = old.keyType
                    keyFramesId = old.keyFramesId
                    keyFramesLoop = old.keyFramesLoop
                    keyFramesDuration = old.keyFramesDuration
                }

                controller.removeSticker(old)
                selectedSticker = controller.createSticker(info)
                selectedInfo = info
            }
        } else {
            selectedSticker = controller.createSticker(info)
            newSticker = selectedSticker
        }

        // A delete may have hidden the overlay, so it is shown again once a sticker exists.
        selectedSticker?.also {
            val rect = findViewById<DrawRect>(R.id.draw_rect)
            if (rect.visibility == View.GONE) {
                findViewById<DrawRect>(R.id.draw_rect).visibility = View.VISIBLE
            }
        }

        // Dynamic stickers are previewed by playing from the saved playhead to a position
        // 1,000,000 later. Then, after 1000 ms, the timeline seeks back to that playhead.
        if (resource.isDynamic) { // 动态素材
            val tl = timeline
            StreamingContextHolder.instance.playbackTimeline(tl,
                    timelinePosition,
                    timelinePosition + 1000000,
                    1,
                    true,
                    0)
            // 1s后再定位到当前时间
            findViewById<ConstraintLayout>(R.id.cl_preview).postDelayed({
                StreamingContextHolder.instance.seekTimeline(tl,
                        timelinePosition,
                        1,
                        4)
            }, 1000)
        }
    }

    /**
     * The undo work runs on an IO-thread scheduler. The cancelled result is set and the activity
     * finished on the main thread only after that work completes.
     */
    fun cancelEditing() {
        Observable.just(0)
                .observeOn(Schedulers.io())
                .doOnNext {
                    // In replace mode the saved copy is written back at its original index if that
                    // index is still in range, and the replacement sticker is swapped for one
                    // rebuilt from the copy.
                    if (isReplacing) {
                        originalInfo?.let { info ->
                            EditorState.instance.stickerList.apply {
                                if (stickerIndex in 0 until items.size) {
                                    items[stickerIndex] = info
                                }
                            }
                            controller.removeSticker(selectedInfo)
                            controller.createSticker(info)
                        }
                    }
                    // Entries flagged _isTempData lose their file on disk, if it exists, and their
                    // timeline sticker.
                    val subList = EditorState.instance.stickerList.items.filter {
                        it._isTempData
                    }
                    subList.forEach { item ->
                        val file = File(item._filePath)
                        if (file.exists()) {
                            file.delete()
                        }
                        controller.removeSticker(item)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
    }

    /**
     * Draws the overlay box for a sticker; a null sticker or fewer than four vertices leaves the
     * box as it was.
     */
    fun updateStickerRect(sticker: NvsTimelineAnimatedSticker?) {
        if (sticker != null) {
            val vertices = sticker.boundingRectangleVertices
            if (vertices != null && vertices.size >= 4) {
                // The reordering happens in place on the list returned by
                // boundingRectangleVertices, before the vertices are mapped to view coordinates.
                if (sticker.horizontalFlip) {
                    // 水平翻转时交换顶点0与3、1与2
                    Collections.swap(vertices, 0, 3)
                    Collections.swap(vertices, 1, 2)
                }
                val result = mapVerticesToView(vertices)
                findViewById<DrawRect>(R.id.draw_rect).setDrawRect(result, 2)
            }
        }
    }

    /**
     * Maps each canonical vertex to preview view coordinates, keeping their order; an empty input
     * gives an empty list.
     */
    fun mapVerticesToView(vertices: List<PointF>): List<PointF> {
        val result = mutableListOf<PointF>()
        for (i in vertices.indices) {
            result.add(findViewById<NvsLiveWindow>(R.id.nlw_preview).mapCanonicalToView(vertices[i]))
        }
        return result
    }

    /**
     * Called after every selection change: it records the sticker, redraws its box and refreshes
     * the mute control.
     */
    private fun setSelectedSticker(stickerInto: NvsTimelineAnimatedSticker?) {
        selectedSticker = stickerInto
        updateStickerRect(selectedSticker)
        refreshMuteState()
    }

    /**
     * Shows the mute control when the selected sticker has audio; with no selection the control is
     * left as it was.
     */
    private fun refreshMuteState() {
        selectedSticker?.also {
            setMuteVisible(selectedSticker!!.hasAudio())
        }
    }

    private fun setMuteVisible(flag: Boolean) {
        findViewById<DrawRect>(R.id.draw_rect).setMuteVisible(flag)
    }

    /**
     * Back always cancels, and the activity finishes only after the undo work completes.
     */
    override fun onBackPressed() {
        cancelEditing()
    }

    override fun onDestroy() {
        // Clears and detaches the menu's view model before the activity is torn down.
        menuView?.apply {
            this.peekMenuViewModel?.clear()
            this.peekMenuViewModel = null
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Launches the editor for a result with request code 1001; a null starter does nothing,
         * while a null context throws.
         */
        @JvmStatic
        fun start(starter: ActivityStarter?) {
            if (starter == null) {
                return
            }
            val context = starter.context!!
            starter.startActivityForResult(IntentUtils.createIntent(context, StickerEditActivity::class.java), 1001)
        }

        /**
         * Adds the resource without looping, because isAll is passed as false.
         */
        fun addStickerFromFile(activity: StickerEditActivity, file: File, resource: StickerRes) {
            activity.addSticker(file,resource,false)
        }
    }
}
