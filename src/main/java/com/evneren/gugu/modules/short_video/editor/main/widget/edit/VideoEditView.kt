/*
 * Draws and drives the editor's horizontal timeline: a scrollable, drag-reorderable picture track
 * of clips, with music, voice, caption, sticker and filter rows laid out on one scale where
 * EditorDimens.px40 pixels span 1000 ms. Edit calls such as addClip, addAudio and the reload
 * methods change the in-memory lists and the child views at matching indices. Gestures on child
 * views come back out through the listener properties as millisecond values. Scrolling reports the
 * time at the scroll offset unless a seekTo is under way, and drag reordering collects from/to
 * indices and applies them to clipList through a throttled subject. After each layout pass,
 * onGlobalLayout pushes the picture track's content width to the other rows.
 */
package com.evneren.gugu.modules.short_video.editor.main.widget.edit

import com.evneren.gugu.app.R
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.gugu.modules.short_video.editor.main.model.EditorDimens
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.music.view.AudioDragLayout
import com.evneren.gugu.modules.short_video.editor.sticker.StickerItemView
import com.evneren.gugu.modules.short_video.editor.sticker.StickerLinearLayout
import com.evneren.gugu.modules.short_video.editor.video_filter.VideoFilterItemView
import com.evneren.gugu.modules.short_video.editor.video_filter.VideoFilterLinearLayout
import com.evneren.gugu.modules.short_video.editor.voice.VideoVoiceLinearLayout
import com.evneren.gugu.modules.short_video.editor.voice.VoiceItemView
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.device.ScreenMetrics
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

class VideoEditView constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), ViewTreeObserver.OnGlobalLayoutListener {

    /** The clips the picture track shows, in track order (the editor events keep it in step). */
    internal val clipList = mutableListOf<VideoClipInfo>()
    /**
     * Kept sorted by inPoint by insertAudio, and index i always pairs with child i of the music
     * row; updateAudio and removeAudio look entries up by identity (===), not equality.
     */
    val audioList = mutableListOf<AudioInfo>()
    /**
     * Applied as the picture track's right padding, and subtracted again in onGlobalLayout so the
     * other rows get the width of the frames alone.
     */
    private val rightPadding = ScreenMetrics.getScreenWidth() - DimenUtils.getDimensionPixelOffset(
        R.dimen.cm_px_90
    )
    /**
     * Fires once per finished drag that moved something; throttleFirst keeps only the first
     * emission in each 500 ms window, so drags that end close together cause a single moveClip.
     */
    private val layoutSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Receives true when the empty-state text was tapped and false when the add button was tapped.
     */
    var onAddImageListener: ((Boolean) -> Unit)? = null
    var onAddTransitionListener: ((Int, VideoClipInfo) -> Unit)? = null
    var onInitTransitionListener: ((Int, VideoClipInfo) -> Unit)? = null
    /**
     * Called with the original and final index after clipList has already been reordered by
     * moveClip.
     */
    var onChangedPositionListener: ((Int, Int) -> Unit)? = null
    /**
     * Receives the timeline position in milliseconds derived from the scroll offset, followed by
     * the autoScroll flag.
     */
    var onTimelineChangeListener: ((Long, Boolean) -> Unit)? = null
    var onItemSelectListener: ((VideoClipInfo?, Boolean) -> Unit)? = null
    var onItemDurationChangeListener: ((VideoClipInfo, Long) -> Unit)? = null
    var onAddAudioListener: (() -> Unit)? = null
    /**
     * The Boolean is the inPixel flag passed through from the audio drag layout's trim-in
     * callback.
     */
    var onAudioInPointChangedListener: ((AudioInfo, Long, Boolean) -> Unit)? = null
    /**
     * The out point is in milliseconds, computed from the clip's inPoint plus the reported
     * seconds.
     */
    var onAudioOutPointChangedListener: ((AudioInfo, Long) -> Unit)? = null
    var onAudioSelectListener: ((AudioInfo?, Boolean) -> Unit)? = null
    var onCaptionSelectListener: ((CaptionInfo?) -> Unit)? = null
    var onCaptionInPointChangedListener: ((CaptionInfo, Long, Long) -> Unit)? = null
    var onCaptionOutPointChangedListener: ((CaptionInfo, Long) -> Unit)? = null
    var onStickerSelectListener: ((StickerInfo?) -> Unit)? = null
    var onStickerInPointChangedListener: ((StickerInfo, Long, Long) -> Unit)? = null
    var onStickerOutPointChangedListener: ((StickerInfo, Long) -> Unit)? = null
    var onVideoFilterSelectListener: ((VideoFilterInfo?) -> Unit)? = null
    var onVideoFilterInPointChangedListener: ((VideoFilterInfo, Long, Long) -> Unit)? = null
    /**
     * The value passed on is the filter's inPoint plus the value the item reported (see
     * FilterResizeHandler).
     */
    var onVideoFilterOutPointChangedListener: ((VideoFilterInfo, Long) -> Unit)? = null
    var onVideoVoiceSelectListener: ((VoiceDataInfo?) -> Unit)? = null
    var onVideoVoiceInPointChangedListener: ((VoiceDataInfo, Long, Long) -> Unit)? = null
    var onVideoVoiceOutPointChangedListener: ((VoiceDataInfo, Long) -> Unit)? = null

    /**
     * Set only through setSelectCaption; reloadCaptions keeps it only if an equal caption is still
     * stored.
     */
    internal var selectedCaption: CaptionInfo? = null
        private set
    private var selectedSticker: StickerInfo? = null
    private var selectedVideoFilter: VideoFilterInfo? = null
    internal var selectedVoice: VoiceDataInfo? = null
        private set

    /**
     * Ignored entirely while clipList is empty, and the field then keeps its old value. The loops
     * read clipList[i - 1] for child i, so they rely on child order matching clipList order.
     */
    var showTransition = false
        set(value) {
            if (clipList.isEmpty()) {
                return
            }
            field = value
            val videoLayout = findViewById<DragOverlapLinearLayout>(R.id.video_image_layout)
            val videoImageCount = videoLayout.childCount
            if (showTransition) {
                for (i in 0 until videoImageCount) {
                    val child = videoLayout.getChildAt(i)
                    if (child is VideoItemView) {
                        // Only items after the first show a transition, because a transition sits
                        // between a clip and the one before it; the item at index 1 is the one
                        // drawn as highlighted.
                        child.transitionVisible = i > 0
                        if (i > 0) {
                            child.updateTransition(clipList[i - 1].transition, i == 1)
                        }
                        child.hasSelected = false
                        child.maskVisible = false
                    }
                }
                // A non-zero overlap lets neighbouring items overlap while transitions show;
                // ScrollToChildRunnable subtracts the same overlap when it measures positions.
                videoLayout.overlappingWidth = DimenUtils.getDimensionPixelOffset(R.dimen.cm_px_18)
            } else {
                for (i in 0 until videoImageCount) {
                    val child = videoLayout.getChildAt(i)
                    if (child is VideoItemView) {
                        child.transitionVisible = false
                        child.maskVisible = true
                    }
                }
                videoLayout.overlappingWidth = 0
            }
            if (showTransition) {
                // Entering transition mode reports the first transition at once and locks the add
                // button until the mode is turned off.
                onInitTransitionListener?.invoke(0, clipList[0])
                val imageAdd = findViewById<ImageView>(R.id.iv_video_image_add)
                imageAdd.isEnabled = false
            } else {
                enableAddButton()
            }
        }

    /**
     * Read straight from the drag layout on each access; nothing is cached here.
     */
    val selectedVideoImagePosition: Int
        get() = findViewById<DragOverlapLinearLayout>(R.id.video_image_layout).selectedVideoImagePosition

    init {
        View.inflate(context, R.layout.view_video_edit, this)
        clipToPadding = false
        // With clipping off, children may draw outside their own bounds and the padding area.
        clipChildren = false
        // 滚动器滚动回调
        val scrollView = findViewById<HScrollView>(R.id.hsv_video_scroll_view)
        // Converts pixels to milliseconds with rounding: with px40 = 80, scrollX 200 gives
        // floor(12.5 * 200 + 0.5) = 2500 ms. Scroll changes caused by seekTo are not reported
        // while seeking is set, so a seek does not echo back.
        scrollView.setOnScrollChangedListener { scrollX, _, _, _ ->
            if (!seeking) {
                val time = floor(1000.0 / EditorDimens.px40 * scrollX + 0.5).toLong()
                onTimelineChangeListener?.invoke(time, autoScroll)
            }
        }
        // Any touch ends the seeking state, so later scrolls are reported again. checkFlag is 0
        // after a down and 2 after a move, so the slide events are tracked on up only when the
        // finger moved. Returning false leaves the scroll view's own handling intact.
        scrollView.setOnTouchListener { _, event ->
            seeking = false
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    checkFlag = 0
                }
                MotionEvent.ACTION_MOVE -> {
                    checkFlag = 2
                }
                MotionEvent.ACTION_UP -> {
                    if (checkFlag == 2) {
                        BiManagerUtils.trackPageEventV2("1,slide,video_processor,video_processor_frame_progress,115")
                        // Tab index 4 adds a second tracking event for the same slide.
                        if (currentTabIndex == 4) {
                            BiManagerUtils.trackPageEventV2("1,slide,video_processor,video_processor_select_music_starting_point,115")
                        }
                    }
                }
            }
            false
        }

        // 拖动图片后
        layoutSubject.throttleFirst(500L, TimeUnit.MILLISECONDS)
            .compose(RxLifecycleAndroid.bindView(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Reads dragFromIndex and dragToIndex as they stand when the throttled event
                // arrives on the main thread.
                moveClip(clipList, dragFromIndex, dragToIndex)
            }

        findViewById<DragOverlapLinearLayout>(R.id.video_image_layout).setPadding(0, 0, rightPadding, 0)
        // This registration stays in place until detachLayoutListener removes it.
        findViewById<DragOverlapLinearLayout>(R.id.video_image_layout).viewTreeObserver.addOnGlobalLayoutListener(this)
        findViewById<DragOverlapLinearLayout>(R.id.video_image_layout).setOnViewSwapListener(object : DragOverlapLinearLayout.OnViewSwapListener {
            // Only the first swap of a drag sets the origin; every later swap just moves the
            // target. For example, swaps 2→3 and then 3→4 leave from = 2 and to = 4.
            override fun onViewSwap(from: Int, to: Int) {
                if (dragFromIndex == -1) {
                    setDragFromIndex(from)
                }
                setDragToIndex(to)
            }
        })
        findViewById<DragOverlapLinearLayout>(R.id.video_image_layout).setOnViewDragListener(object : DragOverlapLinearLayout.OnViewDragListener {
            // Resetting both indices to -1 lets onDragEnd tell a drag that swapped nothing;
            // playback is paused through onPauseListener before the drag goes on.
            override fun onDragStart() {
                // 开始拖动重置
                setDragFromIndex(-1)
                setDragToIndex(-1)
                BiManagerUtils.trackPageEventV2("1,long_press,video_processor,video_processor_change_frame_order,115")
                onPauseListener?.invoke()
            }

            override fun onDragEnd() {
                // 拖动位置没有变化
                if (dragFromIndex == -1 && dragToIndex == -1) {
                    return
                }
                // Hands the move to the throttled subscriber instead of reordering clipList here.
                layoutSubject.onNext(Unit)
            }

        })
        findViewById<DragOverlapLinearLayout>(R.id.video_image_layout).setContainerScrollView(scrollView)
        findViewById<TextView>(R.id.tv_video_image_empty).setOnClickListener {
            BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_add_frame_empty,115")
            onAddImageListener?.invoke(true)
        }
        findViewById<ImageView>(R.id.iv_video_image_add).setOnClickListener {
            BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_add_frame,115")
            val videoLayout = findViewById<DragOverlapLinearLayout>(R.id.video_image_layout)
            // Clears the selection and shows the mask on every picture item before the add request
            // goes out.
            videoLayout.allChildren.forEach { child ->
                child.findViewById<VideoDragLayout>(R.id.vdl_drag_layout)?.setHasSelected(false)
                child.findViewById<View>(R.id.v_mask).visibility = View.VISIBLE
            }
            onAddImageListener?.invoke(false)
        }
        findViewById<TextView>(R.id.tv_video_music_empty).setOnClickListener {
            onAddAudioListener?.invoke()
        }
        // 点击空白处时，反选
        findViewById<CaptionLinearLayout>(R.id.video_caption_layout).setOnClickListener {
            setSelectCaption(null)
        }
        findViewById<StickerLinearLayout>(R.id.video_sticker_layout).setOnClickListener {
            setSelectSticker(null)
        }
        findViewById<VideoFilterLinearLayout>(R.id.video_filter_layout).setOnClickListener {
            setSelectVideoFilter(null)
        }
    }

    /**
     * Runs after every layout pass of the picture track. Its width minus rightPadding is the width
     * of the frames alone, and the music, voice, caption, sticker and filter rows are sized
     * against it.
     */
    override fun onGlobalLayout() {
        val videoLayoutWidth = findViewById<DragOverlapLinearLayout>(R.id.video_image_layout).width -
                rightPadding
        findViewById<AudioLinearLayout>(R.id.video_music_layout).setImageLayoutWidth(videoLayoutWidth)
        findViewById<VideoVoiceLinearLayout>(R.id.video_voice_layout).imageLayoutWidth = videoLayoutWidth
        val musicLayoutParams = findViewById<AudioLinearLayout>(R.id.video_music_layout).layoutParams
        // It is assigned only when the width differs, since setting layoutParams requests another
        // layout, which would run this listener again.
        if (musicLayoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            musicLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            findViewById<AudioLinearLayout>(R.id.video_music_layout).layoutParams = musicLayoutParams
        }

        findViewById<CaptionLinearLayout>(R.id.video_caption_layout).miniWidth = videoLayoutWidth
        findViewById<StickerLinearLayout>(R.id.video_sticker_layout).miniWidth = videoLayoutWidth
        findViewById<VideoFilterLinearLayout>(R.id.video_filter_layout).imageLayoutWidth = videoLayoutWidth
    }

    private var autoScroll = true

    /**
     * Set by seekTo; cleared by a touch on the scroll view, by selecting a clip, and by
     * ScrollToChildRunnable. While it is set, scroll changes are not turned into timeline
     * callbacks.
     */
    private var seeking = false

    /**
     * An index inside the list inserts there, and any other value, including -1 or the current
     * size, appends. With 3 clips, index 1 inserts as the second clip while index 3 appends. The
     * track is then made visible and the add button is enabled.
     */
    fun addClip(videoClipInfo: VideoClipInfo, index: Int) {
        if (index in 0 until clipList.size) {
            clipList.add(index, videoClipInfo)
            insertClipView(videoClipInfo, index)
        } else {
            clipList.add(videoClipInfo)
            insertClipView(videoClipInfo)
        }
        setDisplayState(1)
        enableAddButton()
    }

    /**
     * Uses the clip's own _index as its position; the old view is removed and a fresh
     * VideoItemView with new callbacks is built at the same index.
     */
    fun updateClip(info: VideoClipInfo) {
        if (info._index !in 0 until clipList.size) {
            return
        }
        clipList[info._index] = info
        removeImageAt(info._index)
        insertClipView(info, info._index)
    }

    /**
     * Out-of-range indices are ignored; removing the last clip switches to the empty-state
     * display.
     */
    fun removeClip(index: Int) {
        if (index !in 0 until clipList.size) {
            return
        }
        clipList.removeAt(index)
        removeImageAt(index)
        if (clipList.isEmpty()) {
            setDisplayState(2)
        }
        enableAddButton()
    }

    fun enableAddButton() {
        findViewById<ImageView>(R.id.iv_video_image_add).isEnabled = true
    }

    fun selectImage(index: Int, selected: Boolean) {
        findViewById<DragOverlapLinearLayout>(R.id.video_image_layout).selectImage(index, selected)
    }

    /**
     * The default index of -1 appends the view; the callbacks set here capture this info and this
     * view.
     */
    fun insertClipView(info: VideoClipInfo, index: Int = -1) {
        val videoItemView = VideoItemView(context, info)
        val mask = videoItemView.findViewById<View>(R.id.v_mask)
        videoItemView.onVideoSelectListener = {
            seeking = false
            if (it != null) {
                // Choosing a clip drops any music or voice selection, so only one track holds a
                // selection.
                clearAudioSelection()
                setSelectVoice(null)
                val videoLayout = findViewById<DragOverlapLinearLayout>(R.id.video_image_layout)
                // The track's layout width is reduced by the selected item's right drag width.
                videoLayout.layoutParams.width -= videoItemView.rightDragWidth
                scrollToView(videoItemView)
            }
            onItemSelectListener?.invoke(info, it != null)
        }
        // The new out point is passed on first, and then the view is scrolled to the resized item.
        videoItemView.onVideoOutPointChangedListener = { videoClipInfo, outPoint ->
            onItemDurationChangeListener?.invoke(videoClipInfo, outPoint)
            scrollToView(videoItemView)
            BiManagerUtils.trackPageEventV2("1,slide,video_processor,video_processor_change_frame_length,115")
        }
        // Does nothing with fewer than two items. Every transition is first drawn unhighlighted,
        // then the tapped item's transition is highlighted and the clip before it is reported,
        // since the transition belongs to clipList[i - 1].
        videoItemView.onVideoTransitionClickListener = {
            val videoLayout = findViewById<DragOverlapLinearLayout>(R.id.video_image_layout)
            val videoImageCount = videoLayout.allChildren.size
            if (videoImageCount >= 2) {
                for (i in 0 until videoImageCount) {
                    val child = findViewById<DragOverlapLinearLayout>(R.id.video_image_layout).getChildAt(i)
                    if (child is VideoItemView) {
                        if (i - 1 >= 0) {
                            child.updateTransition(clipList[i - 1].transition, false)
                        }
                        if (videoItemView == child && i - 1 in 0 until clipList.size) {
                            child.updateTransition(clipList[i - 1].transition, true)
                            onAddTransitionListener?.invoke(i - 1, clipList[i - 1])
                        }
                    }
                }
            }
        }
        val videoLayout = findViewById<DragOverlapLinearLayout>(R.id.video_image_layout)
        if (index >= 0) {
            videoLayout.addItemAt(videoItemView, mask, index)
        } else {
            videoLayout.addItem(videoItemView, mask)
        }
    }

    /**
     * Only notifies the listener, and only when the drag layout reports a selected item; the
     * views' selected state is left to the listener's handling.
     */
    fun clearImageSelection() {
        if (findViewById<DragOverlapLinearLayout>(R.id.video_image_layout).hasSelectedItem()) {
            onItemSelectListener?.invoke(null, false)
        }
    }

    fun removeImageAt(index: Int) {
        findViewById<DragOverlapLinearLayout>(R.id.video_image_layout).removeImageAt(index)
    }

    /**
     * State 1 shows the picture track and its add controls, state 2 shows only the empty-state
     * text; any other value changes nothing.
     */
    fun setDisplayState(state: Int) {
        when (state) {
            1 -> {
                findViewById<TextView>(R.id.tv_video_image_empty).visibility = View.GONE
                findViewById<DragOverlapLinearLayout>(R.id.video_image_layout).visibility = View.VISIBLE
                findViewById<View>(R.id.v_video_baseline).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_video_image_add).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_video_image_add_word).visibility = View.VISIBLE
            }
            2 -> {
                findViewById<TextView>(R.id.tv_video_image_empty).visibility = View.VISIBLE
                findViewById<DragOverlapLinearLayout>(R.id.video_image_layout).visibility = View.INVISIBLE
                findViewById<View>(R.id.v_video_baseline).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_video_image_add).visibility = View.GONE
                findViewById<TextView>(R.id.tv_video_image_add_word).visibility = View.GONE
            }
        }
    }

    /**
     * Inverse of the scroll formula in init: with px40 = 80, 2500 ms gives ceil(2499.5 * 80 /
     * 1000) = ceil(199.96) = 200 px, which maps back to 2500 ms. seeking stays set until a touch
     * or ScrollToChildRunnable clears it.
     */
    fun seekTo(time: Long) {
        seeking = true
        val scrollX = ceil(1.0 * ((time - 0.5) * EditorDimens.px40) / 1000).toInt()
        findViewById<HScrollView>(R.id.hsv_video_scroll_view).smoothScrollTo(scrollX, 0)
    }

    /** 音频轴 */

    private fun insertAudio(info: AudioInfo, selected: Boolean = false) {
        // The new clip goes before the first clip with a strictly larger inPoint, so equal
        // inPoints land after existing ones. For inPoints [0, 3000, 8000], a new 3000 goes to
        // index 2. The view is inserted at the same index to keep list and row aligned.
        var insertPos = audioList.size
        for (i in 0 until insertPos) {
            if (info.inPoint < audioList[i].inPoint) {
                insertPos = i
                break
            }
        }
        audioList.add(insertPos, info)
        // The row visibility is set before the view is added; the voice row is asked to lay out
        // again because its layout depends on the music row.
        setAudioVisible(true)
        refreshTrackVisibility()
        addAudioView(info, insertPos, selected)
        findViewById<VideoVoiceLinearLayout>(R.id.video_voice_layout).requestLayout()
        setAudioEmptyDisplayState(1)
    }

    /** A music clip added by an edit: placed in inPoint order, its row shown. */
    fun addAudio(info: AudioInfo, selected: Boolean = false) = insertAudio(info, selected)

    /**
     * A negative index appends the view. Position and width come from milliseconds: with px40 =
     * 80, inPoint 2500 gives a left offset of 200 px, and a 5000 ms clip is 400 px wide.
     */
    fun addAudioView(info: AudioInfo, index: Int, selected: Boolean) {
        val view = View.inflate(context, R.layout.short_video_editor_item_video_audio, null)
        val dragLayout = view.findViewById<AudioDragLayout>(R.id.vdl_drag_layout)
        val dragLayoutMask = view.findViewById<View>(R.id.v_mask)
        val duration = info.outPoint - info.inPoint
        dragLayout.currentLeft = (info.inPoint * 1.0 / 1000 * EditorDimens.px40).toInt()
        dragLayout.layoutParams.width = (duration * 1.0 / 1000 * EditorDimens.px40).toInt()
        dragLayout.hasSelected = selected
        dragLayoutMask.isClickable = false
        // A tap toggles the selection. Selecting first clears the picture selection and every
        // other music item, then shrinks the music row's layout width by this item's right drag
        // width. The listener gets the new selected state either way.
        dragLayoutMask.setOnClickListener {
            if (dragLayout.hasSelected) {
                dragLayout.hasSelected = false
            } else {
                clearImageSelection()
                val viewGroup = findViewById<AudioLinearLayout>(R.id.video_music_layout)
                viewGroup.allChildren.forEach { child ->
                    child.findViewById<AudioDragLayout>(R.id.vdl_drag_layout)?.hasSelected = false
                    child.findViewById<View>(R.id.v_mask).visibility = View.VISIBLE
                }
                dragLayout.hasSelected = true
                findViewById<AudioLinearLayout>(R.id.video_music_layout)
                    .layoutParams.width -= dragLayout.getRightDragWidth()
            }
            onAudioSelectListener?.invoke(info, dragLayout.hasSelected)
        }
        dragLayoutMask.setOnTouchListener(DragTouchListener(dragLayout))
        // Caps how far the clip can be stretched to its playable duration in pixels.
        dragLayout.maxTimeSpanPixel =
            (getAudioPlayableDuration(info) * 1.0 / 1000 * EditorDimens.px40).toInt()
        dragLayout.setAudioName(info.name)
        // The new inPoint is read back from the drag layout's left offset, using the same rounding
        // as the scroll-to-time conversion in init.
        dragLayout.onTrimInChangeListener = { _, inPixel ->
            val inPoint = floor(1000.0 / EditorDimens.px40 * dragLayout.currentLeft + 0.5).toLong()
            onAudioInPointChangedListener?.invoke(info, inPoint, inPixel)
            if (inPixel) {
                BiManagerUtils.trackPageEventV2("1,slide,video_processor,video_processor_move_music_position,115")
            }
        }
        // Only resize events are reported; the out point is inPoint + seconds * 1000, so an
        // inPoint of 2000 and 5 seconds give 7000.
        dragLayout.onTrimOutChangeListener = { seconds, resize ->
            if (resize) {
                onAudioOutPointChangedListener?.invoke(info, info.inPoint + seconds * 1000)
                BiManagerUtils.trackPageEventV2("1,slide,video_processor,video_processor_change_music_length,115")
            }
        }
        if (index >= 0) {
            findViewById<AudioLinearLayout>(R.id.video_music_layout).addView(view, index)
        } else {
            findViewById<AudioLinearLayout>(R.id.video_music_layout).addView(view)
        }
        setAudioVisible(true)
        setAudioEmptyDisplayState(1)
    }

    /**
     * Turning the rows off hides both at once. Turning them on shows only rows that have content
     * and never hides one that is already visible.
     */
    fun setVoiceAndMusicTrackVisibility(enable: Boolean) {
        if (!enable) {
            findViewById<AudioLinearLayout>(R.id.video_music_layout).visibility = View.GONE
            findViewById<VideoVoiceLinearLayout>(R.id.video_voice_layout).visibility = View.GONE
            return
        }
        if (audioList.isNotEmpty()) {
            findViewById<AudioLinearLayout>(R.id.video_music_layout).visibility = View.VISIBLE
        }
        if (isVoiceEnabled()) {
            findViewById<VideoVoiceLinearLayout>(R.id.video_voice_layout).visibility = View.VISIBLE
        }
    }

    /**
     * Stops at the first selected item it finds. The listener is told null before that item's
     * selection is cleared and its mask is shown again.
     */
    fun clearAudioSelection() {
        val viewGroup = findViewById<AudioLinearLayout>(R.id.video_music_layout)
        for (i in 0 until viewGroup.childCount) {
            val child = findViewById<AudioLinearLayout>(R.id.video_music_layout).getChildAt(i)
            val dragLayout = child.findViewById<AudioDragLayout>(R.id.vdl_drag_layout)
            if (dragLayout != null && dragLayout.hasSelected) {
                onAudioSelectListener?.invoke(null, false)
                dragLayout.hasSelected = false
                child.findViewById<View>(R.id.v_mask).visibility = View.VISIBLE
                break
            }
        }
    }

    /**
     * The old view is fetched before removeAudio, because removal shifts the row's children. Its
     * selected state is carried over, and re-inserting places the clip by its current inPoint, so
     * a changed inPoint moves it.
     */
    fun updateAudio(info: AudioInfo) {
        val index = audioList.indexOfFirst { it === info }
        if (index < 0) return
        audioList[index] = info
        val view = findViewById<AudioLinearLayout>(R.id.video_music_layout).getChildAt(index)
        removeAudio(info)
        val hasSelected = view
            .findViewById<AudioDragLayout>(R.id.vdl_drag_layout)
            ?.hasSelected
            ?: false
        insertAudio(info, hasSelected)
    }

    /**
     * Matches by identity and removes the list entry and the child at the same index. When music
     * runs out, the empty prompt is hidden if voice items exist and shown otherwise.
     */
    fun removeAudio(info: AudioInfo) {
        val index = audioList.indexOfFirst { it === info }
        if (index < 0) return
        audioList.removeAt(index)
        findViewById<AudioLinearLayout>(R.id.video_music_layout).removeViewAt(index)
        if (audioList.isEmpty()) {
            if (isVoiceEnabled()) {
                findViewById<TextView>(R.id.tv_video_music_empty).visibility = View.GONE
                findViewById<AudioLinearLayout>(R.id.video_music_layout).visibility = View.GONE
            } else {
                setAudioEmptyDisplayState(2)
            }
        }
        findViewById<VideoVoiceLinearLayout>(R.id.video_voice_layout).requestLayout()
        refreshTrackVisibility()
    }

    /**
     * Showing audio hides the caption, sticker and filter rows, and does so only while clips
     * exist. The music row is shown when it has clips or no voice exists, with the empty prompt
     * only while audioList is empty. Hiding covers music, prompt and voice rows together.
     */
    fun setAudioVisible(visible: Boolean) {
        if (visible && clipList.isNotEmpty()) {
            setCaptionVisible(false)
            setStickerVisible(false)
            setVideoFilterVisible(false)
            if (audioList.isNotEmpty() || !isVoiceEnabled()) {
                findViewById<AudioLinearLayout>(R.id.video_music_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_video_music_empty).visibility =
                    if (audioList.isEmpty()) View.VISIBLE else View.GONE
            }
        } else {
            findViewById<TextView>(R.id.tv_video_music_empty).visibility = View.GONE
            findViewById<AudioLinearLayout>(R.id.video_music_layout).visibility = View.GONE
            findViewById<VideoVoiceLinearLayout>(R.id.video_voice_layout).visibility = View.GONE
        }
        updateBaselineHeight()
    }

    /**
     * State 1 hides the empty prompt and state 2 shows it; other values are ignored.
     */
    private fun setAudioEmptyDisplayState(state: Int) {
        when (state) {
            1 -> {
                findViewById<TextView>(R.id.tv_video_music_empty).visibility = View.GONE
            }
            2 -> {
                findViewById<TextView>(R.id.tv_video_music_empty).visibility = View.VISIBLE
            }
        }
    }

    /** 字幕轴 */

    fun setSelectCaption(captionInfo: CaptionInfo?) {
        // Items are matched by identity, and their bubbles show only while nothing is selected.
        // The listener is notified before the items are reordered.
        selectedCaption = captionInfo
        captionInfo?.let {
            BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_subtitle_bar,115")
        }
        findViewById<CaptionLinearLayout>(R.id.video_caption_layout).children.forEach {
            (it as? CaptionItemView)?.let { captionItemView ->
                captionItemView.hasSelected = captionItemView.captionInfo === captionInfo
                captionItemView.captionBubbleVisible = captionInfo == null
            }
        }
        onCaptionSelectListener?.invoke(captionInfo)
        findViewById<CaptionLinearLayout>(R.id.video_caption_layout).reorderItems()
    }

    /**
     * Rebuilds the caption row from the stored captions after a caption edit. The selection is
     * kept only when the same caption is still stored; otherwise it becomes null.
     */
    fun reloadCaptions() {
        val captionLayout = findViewById<CaptionLinearLayout>(R.id.video_caption_layout)
        val captions = EditorState.instance.captionList.items
        captionLayout.removeAllViews()
        captions.forEach { caption ->
            val itemView = CaptionItemView(context, caption)
            // Item taps go through setSelectCaption, so item state, the stored selection and the
            // listener are updated in one place.
            itemView.setOnCaptionSelectListener { setSelectCaption(it) }
            itemView.setOnCaptionInPointChangedListener { info, inPoint, outPoint ->
                onCaptionInPointChangedListener?.invoke(info, inPoint, outPoint)
            }
            itemView.setOnCaptionOutPointChangedListener { info, outPoint ->
                onCaptionOutPointChangedListener?.invoke(info, outPoint)
            }
            captionLayout.addView(itemView)
        }
        captionLayout.reorderItems()
        setSelectCaption(captions.firstOrNull { it == selectedCaption })
    }

    /**
     * Showing captions calls setAudioVisible(false), which also hides the voice row.
     */
    fun setCaptionVisible(visible: Boolean) {
        if (visible) {
            setAudioVisible(false)
            findViewById<CaptionLinearLayout>(R.id.video_caption_layout).visibility = View.VISIBLE
        } else {
            findViewById<CaptionLinearLayout>(R.id.video_caption_layout).visibility = View.GONE
        }
    }

    /** 贴纸轴 */

    fun reloadStickers() {
        // Entries marked _isTempData never get a view. The selection is kept by id, so an updated
        // copy of the same sticker stays selected and a missing one clears it. setSelectSticker
        // notifies the listener on every reload.
        val stickers = EditorState.instance.stickerList.items.filter { !it._isTempData }
        findViewById<StickerLinearLayout>(R.id.video_sticker_layout).removeAllViews()
        stickers.forEach { stickerInfo ->
            val itemView = StickerItemView(context, stickerInfo)
            itemView.onStickerSelectListener = StickerSelectHandler()
            itemView.onStickerInPointChangedListener = StickerMoveHandler()
            itemView.onStickerOutPointChangedListener = StickerResizeHandler()
            findViewById<StickerLinearLayout>(R.id.video_sticker_layout).addView(itemView)
        }
        findViewById<StickerLinearLayout>(R.id.video_sticker_layout).updateViewOrder()
        val select = stickers.firstOrNull { it.id == selectedSticker?.id }
        setSelectSticker(select)
    }

    /**
     * Items are compared by id, bubbles show only while nothing is selected, and the listener is
     * notified before the row's order is updated.
     */
    fun setSelectSticker(stickerInfo: StickerInfo?) {
        selectedSticker = stickerInfo
        findViewById<StickerLinearLayout>(R.id.video_sticker_layout).children.forEach {
            (it as? StickerItemView)?.let { stickerItemView ->
                stickerItemView.setHasSelected(stickerItemView.stickerInfo.id == stickerInfo?.id)
                stickerItemView.setStickerBubbleVisible(stickerInfo == null)
            }
        }
        onStickerSelectListener?.invoke(stickerInfo)
        findViewById<StickerLinearLayout>(R.id.video_sticker_layout).updateViewOrder()
    }

    fun setStickerVisible(visible: Boolean) {
        if (visible) {
            setAudioVisible(false)
            findViewById<StickerLinearLayout>(R.id.video_sticker_layout).visibility = View.VISIBLE
        } else {
            findViewById<StickerLinearLayout>(R.id.video_sticker_layout).visibility = View.GONE
        }
    }

    /** 滤镜轴 */

    fun reloadFilters() {
        // Views are added sorted by start and then by end, and the selection is restored by id.
        // Unlike the other reload methods, the select listener is not called here.
        val filters = EditorState.instance.videoFilterList
        findViewById<VideoFilterLinearLayout>(R.id.video_filter_layout).removeAllViews()
        filters.sortedWith(StartedFilterComparator()).forEach { videoFilterInfo ->
            val selected = videoFilterInfo.id == selectedVideoFilter?.id
            VideoFilterItemView(context, videoFilterInfo).also {
                it.onFilterSelectListener = FilterSelectHandler()
                it.onFilterInPointChangedListener = FilterMoveHandler()
                it.onFilterOutPointChangedListener = FilterResizeHandler()
                findViewById<VideoFilterLinearLayout>(R.id.video_filter_layout).addView(it)
            }.setHasSelected(selected)
        }
    }

    /**
     * Equal to the current selection (== on the data objects) returns early, so repeated taps send
     * no second notification; item highlighting is matched by id.
     */
    fun setSelectVideoFilter(videoFilterInfo: VideoFilterInfo?) {
        if (videoFilterInfo == selectedVideoFilter) {
            return
        }
        selectedVideoFilter = videoFilterInfo
        findViewById<VideoFilterLinearLayout>(R.id.video_filter_layout).children.forEach {
            (it as? VideoFilterItemView)?.let { videoFilterItemView ->
                videoFilterItemView.setHasSelected(videoFilterItemView.filterInfo.id == videoFilterInfo?.id)
            }
        }
        onVideoFilterSelectListener?.invoke(videoFilterInfo)
    }

    fun setVideoFilterVisible(visible: Boolean) {
        if (visible) {
            setAudioVisible(false)
            findViewById<VideoFilterLinearLayout>(R.id.video_filter_layout).visibility = View.VISIBLE
        } else {
            findViewById<VideoFilterLinearLayout>(R.id.video_filter_layout).visibility = View.GONE
        }
    }

    /**
     * Null-safe so it can run during teardown; it removes the listener added in init.
     */
    fun detachLayoutListener() {
        findViewById<DragOverlapLinearLayout>(R.id.video_image_layout)?.let { view ->
            view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        }
    }

    /**
     * Voice items are matched by file path rather than identity. The tracking event is sent only
     * for a real selection, not for clearing.
     */
    fun setSelectVoice(data: VoiceDataInfo?) {
        selectedVoice = data
        findViewById<VideoVoiceLinearLayout>(R.id.video_voice_layout).children.forEach {
            (it as? VoiceItemView)?.let { voiceItemView ->
                voiceItemView.setHasSelected(voiceItemView.voiceInfo._filePath == data?._filePath)
            }
        }
        onVideoVoiceSelectListener?.invoke(data)
        if (data != null) {
            BiManagerUtils.trackPageEventV2("1,click,video_processor,speechbar_click,115")
        }
    }

    /**
     * Hides the caption, sticker and filter rows but leaves the music row alone; the voice row
     * appears only if voice items exist.
     */
    fun setVideoVoiceVisible(visible: Boolean) {
        if (visible) {
            setCaptionVisible(false)
            setStickerVisible(false)
            setVideoFilterVisible(false)
            if (isVoiceEnabled()) {
                findViewById<VideoVoiceLinearLayout>(R.id.video_voice_layout).visibility = View.VISIBLE
            }
        } else {
            findViewById<VideoVoiceLinearLayout>(R.id.video_voice_layout).visibility = View.GONE
        }
        updateBaselineHeight()
    }

    /**
     * The taller size is used only when voice and music both exist and the voice row is visible;
     * every other case uses the shorter size.
     */
    private fun updateBaselineHeight() {
        val baseline = findViewById<View>(R.id.v_video_baseline)
        val baselineParams = baseline.layoutParams
        if (isVoiceEnabled() && audioList.isNotEmpty()) {
            val voiceLayout = findViewById<VideoVoiceLinearLayout>(R.id.video_voice_layout)
            if (voiceLayout.visibility == View.VISIBLE) {
                baselineParams.height = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_256)
            } else {
                baselineParams.height = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_188)
            }
        } else {
            baselineParams.height = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_188)
        }
        baseline.layoutParams = baselineParams
    }

    /**
     * Four cases: voice and music show both rows; voice only shows the voice row; music only shows
     * the music row; neither shows the music row with its empty prompt. A visible caption row then
     * overrides all of these and hides the music, prompt and voice rows.
     */
    fun refreshTrackVisibility() {
        if (isVoiceEnabled() && audioList.isNotEmpty()) {
            findViewById<VideoVoiceLinearLayout>(R.id.video_voice_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_video_music_empty).visibility = View.GONE
            findViewById<AudioLinearLayout>(R.id.video_music_layout).visibility = View.VISIBLE
        } else if (isVoiceEnabled()) {
            findViewById<VideoVoiceLinearLayout>(R.id.video_voice_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_video_music_empty).visibility = View.GONE
            findViewById<AudioLinearLayout>(R.id.video_music_layout).visibility = View.GONE
        } else if (audioList.isNotEmpty()) {
            findViewById<VideoVoiceLinearLayout>(R.id.video_voice_layout).visibility = View.GONE
            findViewById<TextView>(R.id.tv_video_music_empty).visibility = View.GONE
            findViewById<AudioLinearLayout>(R.id.video_music_layout).visibility = View.VISIBLE
        } else {
            findViewById<VideoVoiceLinearLayout>(R.id.video_voice_layout).visibility = View.GONE
            findViewById<TextView>(R.id.tv_video_music_empty).visibility = View.VISIBLE
            findViewById<AudioLinearLayout>(R.id.video_music_layout).visibility = View.VISIBLE
        }
        if (findViewById<CaptionLinearLayout>(R.id.video_caption_layout).visibility == View.VISIBLE) {
            findViewById<VideoVoiceLinearLayout>(R.id.video_voice_layout).visibility = View.GONE
            findViewById<TextView>(R.id.tv_video_music_empty).visibility = View.GONE
            findViewById<AudioLinearLayout>(R.id.video_music_layout).visibility = View.GONE
        }
        updateBaselineHeight()
    }

    /**
     * setSelectSticker already calls onStickerSelectListener, so each selection reaches that
     * listener once.
     */
    private inner class StickerSelectHandler : ((StickerInfo?) -> Unit) {

        override fun invoke(stickerInfo: StickerInfo?) {
            setSelectSticker(stickerInfo)
        }
    }

    /**
     * Passes the new start and end on, then updates the row's order, which depends on the new
     * start.
     */
    private inner class StickerMoveHandler : ((StickerInfo, Long, Long) -> Unit) {

        override fun invoke(stickerInfo: StickerInfo, inPoint: Long, outPoint: Long) {
            // Moving a sticker keeps its length: the item reports the end that follows the new start.
            onStickerInPointChangedListener?.invoke(stickerInfo, inPoint, outPoint)
            findViewById<StickerLinearLayout>(R.id.video_sticker_layout).updateViewOrder()
        }

    }

    /**
     * The end value is passed on unchanged, unlike FilterResizeHandler, which adds the inPoint.
     */
    private inner class StickerResizeHandler : ((StickerInfo, Long) -> Unit) {

        override fun invoke(stickerInfo: StickerInfo, outPoint: Long) {
            onStickerOutPointChangedListener?.invoke(stickerInfo, outPoint)
        }

    }

    private inner class FilterSelectHandler : ((VideoFilterInfo?) -> Unit) {

        override fun invoke(videoFilterInfo: VideoFilterInfo?) {
            setSelectVideoFilter(videoFilterInfo)
            onVideoFilterSelectListener?.invoke(videoFilterInfo)
        }
    }

    private inner class FilterMoveHandler : ((VideoFilterInfo, Long, Long) -> Unit) {

        override fun invoke(videoFilterInfo: VideoFilterInfo, inPoint: Long, outPoint: Long) {
            onVideoFilterInPointChangedListener?.invoke(
                videoFilterInfo,
                inPoint,
                outPoint
            )
            // Rebuilds every filter view from EditorState, so the new order shows only once the
            // listener has stored the change there.
            reloadFilters()
        }
    }

    private inner class FilterResizeHandler : ((VideoFilterInfo, Long) -> Unit) {

        override fun invoke(videoFilterInfo: VideoFilterInfo, outPoint: Long) {
            // Adds the filter's inPoint to the item's value: an inPoint of 1000 and a value of
            // 3000 are reported as 4000.
            onVideoFilterOutPointChangedListener?.invoke(videoFilterInfo, videoFilterInfo.inPoint + outPoint)
        }

    }

    /**
     * Invoked when a picture drag starts, before any reordering.
     */
    var onPauseListener: (() -> Unit)? = null

    /**
     * -1 means no swap has happened yet in the current drag; both indices are reset at each drag
     * start.
     */
    private var dragFromIndex = -1
    private var dragToIndex = -1

    /**
     * Only the value 4 is checked here; it adds a tracking event on timeline slides.
     */
    var currentTabIndex = -1

    /**
     * -1 before any touch, 0 after a down and 2 after a move; only 2 matters, on up.
     */
    private var checkFlag: Int = -1

    /**
     * Anchor state for one music item. The first move records an anchor x and time, and a move
     * more than a quarter of the screen width past the anchor widens the drag layout and clears
     * the anchor. Up counts as a tap only within 100 ms of the anchor time.
     */
    private class DragTouchListener(private val dragLayout: AudioDragLayout) :
            View.OnTouchListener {
        private var targetX = -1
        private var targetTime: Long = 0
        private var listSize = 0

        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Keeps the parent from taking over the gesture; the item count comes from the
                    // music row found four parents up, and 0 if that view is not an
                    // AudioLinearLayout.
                    v?.parent?.requestDisallowInterceptTouchEvent(true)
                    listSize =
                            (v?.parent?.parent?.parent?.parent as? AudioLinearLayout)?.allChildren?.size ?: 0
                }
                MotionEvent.ACTION_MOVE -> {
                    // With one item or none, moves are consumed without tracking an anchor.
                    if (listSize <= 1) {
                        return true
                    }
                    if (targetX < 0) {
                        targetX = (event.rawX).toInt()
                        targetTime = event.eventTime
                        return true
                    }
                    val distance = abs(event.rawX - targetX)
                    // On a 1080 px screen the threshold is 270 px; the width grows by the right or
                    // left drag width depending on direction.
                    if (distance > ScreenMetrics.getScreenWidth() * 1.0 / 4) {
                        if (event.rawX > targetX) {
                            dragLayout.layoutParams.width += dragLayout.getRightDragWidth()
                        } else {
                            dragLayout.layoutParams.width += dragLayout.leftDragWidth
                        }
                        dragLayout.requestLayout()
                        dragLayout.invalidate()
                        targetX = -1
                        targetTime = 0L
                    }
                }
                MotionEvent.ACTION_UP -> {
                    val eventTime = event.eventTime
                    if (eventTime - targetTime < 100) {
                        v?.callOnClick()
                    }
                    targetTime = 0L
                    targetX = -1
                }
            }
            // Returning false leaves the event to the view's own touch handling as well.
            return false
        }
    }

    /**
     * Orders filters by inPoint, and by outPoint when inPoints are equal.
     */
    private class StartedFilterComparator : Comparator<VideoFilterInfo> {
        override fun compare(o1: VideoFilterInfo, o2: VideoFilterInfo): Int {
            val inPointDiff = o1.inPoint - o2.inPoint
            return if (inPointDiff == 0L) {
                o1.outPoint.compareTo(o2.outPoint)
            } else {
                inPointDiff.toInt()
            }
        }
    }

    /**
     * Adds up, in pixels, the widths of the items before the child minus one overlap each, plus
     * half of the child, minus half the screen width, and scrolls by that sum. With 300 px items,
     * an overlap of 18, the third item and a 1080 px screen: 282 + 282 + 150 - 540 = 174.
     */
    private class ScrollToChildRunnable(private val videoEditView: VideoEditView, private val child: View) : Runnable {
        override fun run() {
            val videoLayout = videoEditView.findViewById<DragOverlapLinearLayout>(R.id.video_image_layout)
            var sum = 0
            var found = false
            for (i in 0 until videoLayout.childCount) {
                val c = videoLayout.getChildAt(i)
                // With a single child the sum is its width minus the track's right padding, and
                // not its centre.
                if (videoLayout.childCount == 1) {
                    sum += c.width - videoLayout.paddingRight
                    found = true
                } else {
                    if (child === c) {
                        sum += c.width / 2
                        found = true
                        break
                    }
                    sum += c.width - videoLayout.overlappingWidth
                }
            }
            if (!found) {
                sum += child.width / 2
            }
            sum -= ScreenMetrics.getScreenWidth() / 2
            // Cleared so the scroll this causes is reported as timeline changes again.
            videoEditView.seeking = false
            videoEditView.findViewById<HScrollView>(R.id.hsv_video_scroll_view).smoothScrollBy(sum, 0)
        }
    }

    /**
     * Posted so the measurement runs after pending layout and reads current widths.
     */
    private fun scrollToView(child: View) {
        findViewById<DragOverlapLinearLayout>(R.id.video_image_layout).post(ScrollToChildRunnable(this, child))
    }

    /**
     * Removes the clip at fromIndex and inserts it at toIndex: [A, B, C, D] moved from 1 to 3
     * becomes [A, C, D, B]. Out-of-range indices, including the -1 reset values, end the call
     * before any change or notification.
     */
    private fun moveClip(videoList: MutableList<VideoClipInfo>, fromIndex: Int, toIndex: Int) {
        if (videoList.isEmpty()) return
        if (fromIndex !in 0 until videoList.size) return
        if (toIndex !in 0 until videoList.size) return
        if (fromIndex !in 0 until videoList.size) return
        if (fromIndex < 0 || fromIndex >= videoList.size) return
        if (toIndex < 0 || toIndex >= videoList.size) return
        videoList.add(toIndex, videoList.removeAt(fromIndex))
        onChangedPositionListener?.invoke(fromIndex, toIndex)
    }

    private fun setDragFromIndex(from: Int) {
        dragFromIndex = from
    }

    private fun setDragToIndex(to: Int) {
        dragToIndex = to
    }

    /**
     * Negative trims count as unset. The result is duration - trimIn when trimIn >= 0 and duration
     * otherwise, so trimOut never changes it: duration 10000 with trimIn 2000 gives 8000.
     */
    @Suppress("NOTHING_TO_INLINE")
    private inline fun getAudioPlayableDuration(info: AudioInfo): Long {
        if (info.trimIn < 0 && info.trimOut < 0) {
            return info.duration
        }
        if (info.trimIn >= 0 && info.trimOut >= 0) {
            return info.duration - info.trimIn
        }
        if (info.trimIn < 0) {
            if (info.trimOut >= 0) {
                return info.duration
            }
            return 0
        }
        return info.duration - info.trimIn
    }

    /**
     * True whenever EditorState holds at least one voice item; every row-visibility decision in
     * this class goes through it.
     */
    private fun isVoiceEnabled() = EditorState.instance.voiceList.items.isNotEmpty()

    companion object
}
