/*
 * Runs a full-screen editor for one caption on the shared video timeline: either an existing
 * caption picked by index or a new one inserted at the playhead. onCreate checks the streaming
 * context, resolves the caption and its CaptionInfo, connects the timeline to the preview window,
 * and wires up text input, a style pager, a font panel, a size bar and drag/scale gestures. Each
 * edit goes through CaptionEditor on the CaptionInfo. updateCaptionLayout then redraws the
 * selection frame and copies the translation back, and a seek refreshes the preview. The screen
 * closes through done, back or delete, and each path reports the caption index, a quit state and
 * whether the caller must remove the caption.
 */
package com.evneren.gugu.modules.short_video.editor.caption

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.common.utils.UiUtils
import com.evneren.gugu.component.ui.fragment.SafelyActivity
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.data.model.short_video.editor.CaptionStyle
import com.evneren.gugu.data.model.short_video.editor.CaptionStyleData
import com.evneren.gugu.data.model.short_video.editor.isAvailable
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.module.R
import com.evneren.gugu.modules.short_video.editor.main.edit.CaptionEditor
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.util.ColorUtil
import com.evneren.gugu.modules.short_video.editor.main.util.PointUtils
import com.evneren.gugu.modules.short_video.editor.main.util.StreamingContextHolder
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.evneren.gugu.modules.short_video.editor.main.widget.DrawRect
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.device.AppContext
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.device.ScreenMetrics
import com.evneren.lib.exception.describe
import com.evneren.lib.data.response.ApiService
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import kotlinx.android.synthetic.main.short_video_editor_caption_activity_edit.*
import java.util.concurrent.TimeUnit

/**
 * Holds one caption's edit session; the caption, its CaptionInfo and the last frame centre are
 * shared by every listener set up in onCreate.
 */
class CaptionEditActivity : BaseActivity() {

    companion object {

        /**
         * Used in place of an empty input when writing caption text. When an existing caption is
         * loaded, text equal to this value is left out of the input field, so the placeholder
         * never shows as typed text.
         */
        private val defaultInputText = AppContext.getApplication()
                .getString(R.string.short_video_editor_caption_edit_input_default)

        private val marginSmall = DimenUtils.getDimensionPixelOffset(R.dimen.cm_px_30)
        private val marginLarge = DimenUtils.getDimensionPixelOffset(R.dimen.cm_px_40)

        /**
         * Re-seeks to the playhead after an edit so the preview repaints the changed caption
         * without moving in time.
         */
        private fun CaptionEditActivity.seekToCurrentPosition() {
            streamingContext.seekTimeline(
                    timeline,
                    streamingContext.getTimelineCurrentPosition(timeline),
                    1,
                    2
            )
        }

        /**
         * Hides the menu and input bar while the dialog is open. The dialog's text mirrors into
         * tv_input, which drives the text subscriptions in onCreate; its tab choice moves the
         * pager.
         */
        private fun CaptionEditActivity.showCaptionInputDialog() {
            ll_menu.visibility = View.INVISIBLE
            fl_input.visibility = View.INVISIBLE
            val dialog = CaptionEditDialog(this)
            val inputText = tv_input.text.toString()
            if (!inputText.isNullOrEmpty()) {
                dialog.findViewById<EditText>(R.id.et_input)
                        .setText(inputText)
                dialog.findViewById<EditText>(R.id.et_input).setSelection(inputText.length)
                dialog.findViewById<ImageView>(R.id.iv_clear).visibility = if (inputText.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            // Setting tv_input here fires both textChanges streams, so the clear icon and the
            // debounced caption update follow the dialog's typing.
            dialog.onTextChanged = { text ->
                tv_input.text = text
            }
            dialog.onTabSelected = { index ->
                vp_menu_content.currentItem = index
            }
            // Confirming in the dialog reuses the done button's click stream, so the content check
            // and save run the same way as a direct tap.
            dialog.onConfirm = {
                iv_done.performClick()
            }
            // Brings back the menu and input bar hidden at the top of this method.
            dialog.onDismiss = {
                ll_menu.visibility = View.VISIBLE
                fl_input.visibility = View.VISIBLE
            }
            dialog.show()
        }

        /**
         * Layout update with translation correction, so the frame centre stays where it was after
         * a style change resizes the caption.
         */
        private fun CaptionEditActivity.updateCaptionLayoutSync(caption: NvsTimelineCaption) {
            updateCaptionLayout(caption, true)
        }

        /**
         * Clearing these fields makes later listeners, which all guard on them with let, skip
         * their work.
         */
        private fun CaptionEditActivity.clearCaptionInfo() {
            this.captionInfo = null
        }

        private fun CaptionEditActivity.clearCurrentCaption() {
            this.currentCaption = null
        }

        /**
         * Plays only the caption's own range. When it reaches the end, the EOF callback set in
         * onCreate seeks back to the playhead.
         */
        private fun CaptionEditActivity.playTimelineRange(startTime: Long, endTime: Long) {
            StreamingContextHolder.instance?.playbackTimeline(
                    timeline,
                    startTime,
                    endTime,
                    1,
                    true,
                    0
            )
        }
    }

    /**
     * The timeline object being edited; set in onCreate from CaptionInfo or by walking the
     * timeline, and nulled on delete.
     */
    private var currentCaption: NvsTimelineCaption? = null
    /**
     * Model record edited alongside the caption; its text, style id, font size and translation are
     * what the screen writes back.
     */
    private var captionInfo: CaptionInfo? = null
    /**
     * Starting style snapshot, taken from the caption in onCreate. If it stays null the screen
     * finishes before any panel is built.
     */
    private var captionStyleData: CaptionStyleData? = null
    /**
     * Frame centre, in canonical coordinates, from the previous updateCaptionLayout call; used to
     * tell when a relayout moved the caption.
     */
    private var lastCenterPoint: PointF? = null
    /**
     * Lazy so these are read only after onCreate has checked that the streaming context is
     * initialized, not when the activity is constructed.
     */
    private val timeline by lazy { TimelineManager.getTimeline() }
    private val streamingContext by lazy { StreamingContextHolder.instance }
    private val captionEditor by lazy { CaptionEditor(TimelineManager.getTimelineWrapper()) }
    /**
     * Index into EditorState's caption list, sent back in the result; -1 until onCreate resolves
     * it.
     */
    private var captionIndex = -1
    /**
     * True when this screen created the caption or deleted it. It is sent back as
     * extra_need_remove.
     */
    private var newCaptionFlag = true
    private val captionMaxWidth = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_636)

    /**
     * The order matters: the context guards come before setContentView; the panels need
     * captionStyleData, which needs the caption; and the layout listeners run last, once the views
     * exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an initialized streaming context there is no timeline to edit, so the screen
        // closes before inflating anything.
        if (!StreamingContextHolder.isInitialized) {
            finish()
            return
        }
        // Touching the holder and wrapper here surfaces any exception before the lazy properties
        // are used; on failure the error is logged and the screen closes.
        try {
            StreamingContextHolder.instance
            TimelineManager.getTimelineWrapper()
        } catch (e: Exception) {
            AppLog.error(e)
            finish()
            return
        }
        setContentView(R.layout.short_video_editor_caption_activity_edit)
        // A non-negative index edits that caption. Otherwise a new caption is created, and the
        // branch result becomes the time to seek to.
        captionIndex = intent.getIntExtra("extra_caption_index", -1)
        val startTime: Long = if (captionIndex >= 0) {
            newCaptionFlag = false
            captionInfo = EditorState
                    .instance
                    .captionList
                    .get(captionIndex)
            currentCaption = captionInfo?.caption
            // The CaptionInfo may carry no timeline caption; the walk below fills it in and stores
            // the result back into the info.
            if (currentCaption == null) {
                // 按索引在时间线上顺序查找字幕
                var tmpCaption = timeline?.firstCaption
                var index = 0
                // Example: for index 2 the walk goes first caption, next, next, stopping early if
                // the timeline runs out, in which case the caption stays null.
                while (tmpCaption != null && index < captionIndex) {
                    tmpCaption = timeline?.getNextCaption(tmpCaption)
                    index++
                }
                if (tmpCaption != null) {
                    captionInfo?.caption = tmpCaption
                    currentCaption = tmpCaption
                }
            }
            (currentCaption?.inPoint ?: streamingContext.getTimelineCurrentPosition(timeline))
                    .also {
                        // The stored text is shown only when it is real input, so the input field
                        // stays empty for a caption still holding the default text.
                        captionInfo?.text?.let { captionText ->
                            if (!captionText.isNullOrEmpty() && captionText != defaultInputText) {
                                tv_input.text = captionText
                            }
                        }
                    }
        } else {
            newCaptionFlag = true
            val newCaptionTime = streamingContext.getTimelineCurrentPosition(timeline)
            // The new caption is created empty at the playhead position divided by 1000, inserted
            // through the editor, and given font size 50 on both the info and the timeline
            // caption.
            captionInfo = CaptionInfo
                    .create("", newCaptionTime / 1000L)
                    ?.also {
                        // 默认字号为50
                        val defaultNewCaptionSize = 50f
                        captionEditor.insertCaption(it)
                        it.fontSize = defaultNewCaptionSize
                        it.caption?.fontSize = defaultNewCaptionSize
                        currentCaption = it.caption
                    }
            // The new caption's index is taken as the last slot of the editor's caption list.
            captionIndex = EditorState.instance.captionList.size() - 1
            newCaptionTime
        }
        val caption = currentCaption
        // A missing caption gives size 0, which hides the size bar; any positive size shows it
        // with that progress.
        val captionSize = caption?.fontSize?.toInt() ?: 0
        caption_size_seek_bar.progress = captionSize
        ll_caption_size_seekbar.visibility = if (captionSize > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Only an available caption yields style data, which is also published to EditorState for
        // the style panels.
        if (caption != null && caption.isAvailable()) {
            captionStyleData = CaptionStyleData.createByCaption(
                    caption,
                    nlw_preview
            ).also {
                EditorState.instance.captionStyle = it
            }
        }
        // 连接时间线和界面显示控件
        streamingContext.connectTimelineWithLiveWindow(timeline, nlw_preview)
        // Seeks to the caption's in-point for an existing caption, or to the playhead for a new
        // one, so the first preview frame shows it.
        streamingContext.seekTimeline(
                timeline,
                startTime,
                1,
                2
        )
        // The playback callback is global to the holder; onDestroy clears it so it does not keep
        // pointing at this activity.
        StreamingContextHolder.instance?.setPlaybackCallback(object : NvsStreamingContext.PlaybackCallback {
            override fun onPlaybackStopped(p0: NvsTimeline?) {

            }

            // After a range play ends, the preview returns to the current position instead of
            // resting on the last played frame.
            override fun onPlaybackEOF(p0: NvsTimeline?) {
                seekToCurrentPosition()
            }

            override fun onPlaybackPreloadingCompletion(p0: NvsTimeline?) {

            }

        })

        // Each stream below is bound to the activity lifecycle, so its subscription ends with the
        // screen.
        RxView.clicks(tv_input)
                .compose(RxLifecycleAndroid.bindActivity<Any>(lifecycleSubject))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    showCaptionInputDialog()
                }
        // Runs on every change with no delay, so the clear icon and its label track the text at
        // once.
        RxTextView.textChanges(tv_input)
                .compose(RxLifecycleAndroid.bindActivity<CharSequence>(lifecycleSubject))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    iv_clear.visibility = if (it.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    findViewById<View>(R.id.tv_clear_word).visibility = iv_clear.visibility
                }
        // Pushes text into the caption at most once per 100 ms pause. Debounce switches threads,
        // so observeOn brings the work back to the main thread, where the caption and views are
        // touched.
        RxTextView.textChanges(tv_input)
                .compose(RxLifecycleAndroid.bindActivity<CharSequence>(lifecycleSubject))
                .debounce(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { inputText ->
                    BiManagerUtils.trackPageEventV2(
                            "1,click,"
                                    + "video_processor,"
                                    + "video_processor_typeface_writing,115"
                    )
                    // An empty field writes the default text, so the caption never renders blank.
                    val text = when {
                        inputText.isNotEmpty() -> {
                            inputText.toString()
                        }
                        else -> {
                            defaultInputText
                        }
                    }
                    // Text changes the caption's size, so the frame is relaid without translation
                    // correction and the preview refreshed.
                    captionInfo?.let { info ->
                        currentCaption?.let { caption ->
                            captionEditor.let { editor ->
                                editor.setText(info, text)
                            }
                            updateCaptionLayout(caption, false)
                            seekToCurrentPosition()
                        }
                    }
                }
        RxView.clicks(iv_clear)
                .compose(RxLifecycleAndroid.bindActivity<Any>(lifecycleSubject))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    tv_input.text = ""
                }
        // Done runs a per-click inner stream: empty text skips the server, and non-empty text goes
        // through checkContent. The result is the text that gets saved, even when it differs from
        // what was typed; the toast only reports the difference.
        RxView.clicks(iv_done)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    showTipWithCancel(null, false, false)
                    val inputText = tv_input.text.toString()
                    val repository = RepositoryFactory.getOrderRepository()
                    // 非空文本先经服务端校验，校验结果与原文不一致时提示
                    (if (TextUtils.isEmpty(inputText)) {
                        Observable.just("")
                    } else {
                        // The server response is unwrapped by ApiService.process and extractData
                        // into the checked string.
                        repository.api.checkContent(inputText, null)
                                .compose(ApiService.process())
                                .compose(ApiService.extractData())
                    }).doOnNext { result ->
                        hideLoading()
                        if (result != inputText) {
                            ToastUtils.showResId(R.string.short_video_editor_caption_edit_toast_input_text_wrongful)
                        }
                    }.onErrorResumeNext(Function<Throwable, ObservableSource<String>> { error ->
                        AppLog.error(error)
                        // Errors become an empty stream inside flatMap, so a failed check shows a
                        // toast but leaves the done button's subscription alive for another tap.
                        hideLoading()
                        ToastUtils.show(error.describe())
                        Observable.empty<String>()
                    })
                }
                .compose(RxLifecycleAndroid.bindActivity<String>(lifecycleSubject))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { text ->
                    BiManagerUtils.trackPageEventV2(
                            "1,click,"
                                    + "video_processor,"
                                    + "video_processor_save_subtitle,115",
                            if (newCaptionFlag) "1" else "2"
                    )
                    // Same empty-to-default rule as the live text stream, so the saved text
                    // matches what the preview showed.
                    val finalText = if (text.isNotEmpty()) {
                        text.toString()
                    } else {
                        defaultInputText
                    }
                    captionInfo?.let { info ->
                        captionEditor.let { editor ->
                            editor.setText(info, finalText)
                        }
                    }
                    // Closes only when the caption is still available, storing its style as a
                    // backup in EditorState. Otherwise the tap saves the text and the screen stays
                    // open.
                    currentCaption?.let { caption ->
                        if (caption.isAvailable()) {
                            EditorState.instance.captionStyleBackup = CaptionStyleData.createByCaption(
                                    caption,
                                    nlw_preview
                            )
                            // Quit state 1 marks a finish through done, unlike the 2 sent from
                            // back; need-remove carries newCaptionFlag.
                            val intent = Intent()
                            intent.putExtra("extra_quit_state", 1)
                            intent.putExtra("extra_caption_index", captionIndex)
                            intent.putExtra("extra_need_remove", newCaptionFlag)
                            setResult(Activity.RESULT_CANCELED, intent)
                            finish()
                        }
                    }
                }
        // Nothing below can be built without style data, so the screen closes here. The
        // subscriptions above already exist but are bound to the lifecycle.
        val captionStyleData = this.captionStyleData ?: run {
            finish()
            return
        }
        vp_menu_content.apply {
            // Page order fixes the tab indices used by the page listener and the dialog: 0
            // keyboard, 1 caption style, 2 font.
            val vpList = arrayListOf<Pair<Int, View>>(
                    Pair(
                            R.string.short_video_editor_caption_edit_tab_keyboard,
                            View(this@CaptionEditActivity)// MOCK 为了对齐索引
                    ),
                    Pair(
                            R.string.short_video_editor_caption_edit_tab_caption_style,
                            CaptionStylePanel(
                                    this@CaptionEditActivity,
                                    captionStyleData,
                                    object : CaptionStylePanel.OnStyleSelectedListener {
                                        override fun onStyleSelected(style: CaptionStyle) {
                                            // A style change needs both the info and the timeline
                                            // caption; the style id and file URL are stored on the
                                            // info before the package is applied.
                                            captionInfo?.let {
                                                currentCaption?.let { caption ->
                                                    it.subtitleId = style.id
                                                    it.subtitlePath = style.fileUrl
                                                    captionEditor.let { editor ->
                                                        editor.applyStyle(
                                                                it,
                                                                style.assetPackageId
                                                        )
                                                        // After applyStyle, the stored font size and scale
                                                        // and the caption's text and outline colours are set
                                                        // again through the editor.
                                                        editor.setFontSize(it, it.fontSize)
                                                        editor.setScale(it, it.scale)
                                                        editor.setTextColor(it, caption.textColor)
                                                        editor.setOutlineColor(it, caption.outlineColor)
                                                    }
                                                    // Here a missing caption yields -1, so the size bar
                                                    // hides exactly as it does for size 0.
                                                    val captionSize = it.caption?.fontSize?.toInt() ?: -1
                                                    ll_caption_size_seekbar.visibility = if (captionSize > 0) {
                                                        View.VISIBLE
                                                    } else {
                                                        View.GONE
                                                    }
                                                    // Uses the translating layout so the restyled
                                                    // caption keeps its previous frame centre, then
                                                    // plays its range to show the result.
                                                    updateCaptionLayoutSync(caption)
                                                    playTimelineRange(caption.inPoint, caption.outPoint)
                                                }
                                            }
                                        }
                                    }
                            )
                    ),
                    Pair(
                            R.string.short_video_editor_caption_edit_tab_font_family,
                            CaptionFontStyleView(
                                    this@CaptionEditActivity,
                                    captionStyleData,
                                    object : CaptionFontStyleView.CaptionStyleListener {
                                        override fun setTextColor(color: Int) {
                                            captionInfo?.let {
                                                // If the colour cannot be converted, the return
                                                // exits setTextColor itself and nothing changes.
                                                val newColor = ColorUtil.toNvsColor(
                                                        ColorUtil.fromColorInt(color)
                                                ) ?: return
                                                captionEditor.setTextColor(it, newColor)
                                                seekToCurrentPosition()
                                            }
                                        }

                                        override fun setShadow(isChecked: Boolean) {
                                            // Bold, italic and shadow share one tracking event,
                                            // told apart by the values 1, 2 and 3.
                                            BiManagerUtils.trackPageEventV2(
                                                    "1,click,"
                                                            + "video_processor,"
                                                            + "video_processor_typeface_adjust_typeface_script,115",
                                                    "3"
                                            )
                                            captionInfo?.let {
                                                captionEditor.setShadow(it, isChecked)
                                                seekToCurrentPosition()
                                            }
                                        }

                                        override fun setBorderEnabled(isChecked: Boolean) {
                                            captionInfo?.let {
                                                captionEditor.setDrawOutline(it, isChecked)
                                                seekToCurrentPosition()
                                            }
                                        }

                                        override fun setItalic(isChecked: Boolean) {
                                            BiManagerUtils.trackPageEventV2(
                                                    "1,click,"
                                                            + "video_processor,"
                                                            + "video_processor_typeface_adjust_typeface_script,115",
                                                    "2"
                                            )
                                            captionInfo?.let {
                                                captionEditor.setItalic(it, isChecked)
                                                seekToCurrentPosition()
                                            }
                                        }

                                        override fun setBold(isChecked: Boolean) {
                                            BiManagerUtils.trackPageEventV2(
                                                    "1,click,"
                                                            + "video_processor,"
                                                            + "video_processor_typeface_adjust_typeface_script,115",
                                                    "1"
                                            )
                                            captionInfo?.let {
                                                captionEditor.setBold(it, isChecked)
                                                seekToCurrentPosition()
                                            }
                                        }

                                        override fun setSpacing(spacing: Float) {
                                            BiManagerUtils.trackPageEventV2(
                                                    "1,click,"
                                                            + "video_processor,"
                                                            + "video_processor_typeface_adjust_typeface_spacing,115",
                                                    when (spacing) {
                                                        // Example: spacing 100 reports 1, 150 reports 2, and
                                                        // any other value reports 3.
                                                        100f -> "1"
                                                        150f -> "2"
                                                        else -> "3"
                                                    }
                                            )
                                            // Spacing changes the text width, so the frame is
                                            // relaid after the editor sets it.
                                            captionInfo?.let { it ->
                                                currentCaption?.let { caption ->
                                                    captionEditor.setLetterSpacing(it, spacing)
                                                    updateCaptionLayout(caption, false)
                                                    seekToCurrentPosition()
                                                }
                                            }
                                        }

                                        override fun setBorderColor(color: Int) {
                                            captionInfo?.let {
                                                val newColor = ColorUtil.toNvsColor(
                                                        ColorUtil.fromColorInt(color)
                                                ) ?: return
                                                captionEditor.setOutlineColor(it, newColor)
                                                seekToCurrentPosition()
                                            }
                                        }

                                        // The width arrives as an Int and is passed to the editor
                                        // as a Float.
                                        override fun setBorderWidth(width: Int) {
                                            captionInfo?.let {
                                                captionEditor.setOutlineWidth(it, width.toFloat())
                                                seekToCurrentPosition()
                                            }
                                        }
                                    }
                            )
                    )
            )
            // Pages and tab titles come from the same list, so their order cannot drift apart.
            adapter = CaptionEditPagerAdapter(vpList)
        }
        // The tab layout takes its titles and selection from the pager, so selecting a tab fires
        // the page listener below.
        tl_menu_tab.setupWithViewPager(vp_menu_content)
        vp_menu_content.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Selecting page 0 reopens the text dialog; every page also logs a click and a
                // show event.
                when (position) {
                    0 -> {
                        showCaptionInputDialog()
                        BiManagerUtils.trackPageEventV2(
                                "1,click,"
                                        + "video_processor,"
                                        + "video_processor_keyboard,115"
                        )
                        BiManagerUtils.trackPageEventV2(
                                "1,show,"
                                        + "video_processor,"
                                        + "video_processor_keyboard,115"
                        )
                    }
                    1 -> {
                        BiManagerUtils.trackPageEventV2(
                                "1,click,"
                                        + "video_processor,"
                                        + "video_processor_signature,115"
                        )
                        BiManagerUtils.trackPageEventV2(
                                "1,show,"
                                        + "video_processor,"
                                        + "video_processor_signature,115"
                        )
                    }
                    2 -> {
                        BiManagerUtils.trackPageEventV2(
                                "1,click,"
                                        + "video_processor,"
                                        + "video_processor_typeface,115"
                        )
                        BiManagerUtils.trackPageEventV2(
                                "1,show,"
                                        + "video_processor,"
                                        + "video_processor_typeface,115"
                        )
                    }
                }
            }
        })

        // A first preview height is taken from the screen height, then replaced by the one based
        // on the root height once layout has run.
        val titleHeight = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_120)
        val menuHeight = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_725)
        cl_preview.layoutParams.height = ScreenMetrics.getScreenHeight() - titleHeight - menuHeight
        cl_preview.requestLayout()
        // Example: a root of 1800 px with a 100 px title and a 700 px menu gives the preview 1000
        // px. take(1) runs this once, and the input dialog opens only after that first layout.
        RxView.globalLayouts(rl_root)
                .compose(RxLifecycleAndroid.bindActivity<Any>(lifecycleSubject))
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    rl_root.height
                }.filter {
                    it > 0
                }
                .take(1)
                .subscribe { rootHeight ->
                    cl_preview.layoutParams.height = rootHeight - titleHeight - menuHeight
                    cl_preview.requestLayout()
                    showCaptionInputDialog()
                }
        // The frame can only be mapped once the preview has a real height, so the first layout
        // with a positive height draws it.
        RxView.globalLayouts(cl_preview)
                .compose(RxLifecycleAndroid.bindActivity<Any>(lifecycleSubject))
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    cl_preview.height
                }.filter {
                    it > 0
                }
                .take(1)
                .subscribe {
                    currentCaption?.let { caption ->
                        updateCaptionLayout(caption, false)
                    }
                }
        // Gesture points arrive in view coordinates and are turned into canonical timeline
        // coordinates before the editor moves the caption.
        draw_rect.setOnTouchListener(object : DrawRect.DrawRectListener {
            override fun onDrag(firstPoint: PointF, secondPoint: PointF) {
                // Mapping both points before subtracting gives the drag offset in canonical units,
                // not pixels.
                val first = nlw_preview.mapViewToCanonical(firstPoint)
                val second = nlw_preview.mapViewToCanonical(secondPoint)
                val offset = PointF(second.x - first.x, second.y - first.y)
                AppLog.errorTagged("zhangsan", "----caption onDrag, curCaptionInfo.text:${captionInfo?.text}")
                // The drag uses info.caption, not currentCaption, so it stops once delete has
                // cleared captionInfo.
                captionInfo?.let { info ->
                    info.caption?.let { caption ->
                        captionEditor.let { editor ->
                            editor.translateCaption(info, offset, secondPoint, draw_rect.width)
                        }
                        updateCaptionLayout(caption, false)
                        seekToCurrentPosition()
                    }
                }
            }

            override fun onEditStart() {

            }

            override fun onDeleteTap() {
                BiManagerUtils.trackPageEventV2(
                        "1,click,"
                                + "video_processor,"
                                + "video_processor_delete_subtitle,115"
                )
                // The fields are cleared so later callbacks find no caption. The screen then
                // closes through the back path, which reports quit state 2 with need-remove set,
                // so the editor removes this caption and no other takes its index.
                captionInfo?.let {
                    newCaptionFlag = true
                    clearCaptionInfo()
                    clearCurrentCaption()
                    this@CaptionEditActivity.safeOnBackPressed()
                }
            }

            override fun onDown(downPoint: PointF) {

            }

            // Tracking is sent only when isRapidClick returns false; the scaling itself runs on
            // every call.
            override fun onScaleRotate(diffScale: Float, currentPoint: PointF, diffDegree: Float) {
                if (!UiUtils.isRapidClick()) {
                    BiManagerUtils.trackPageEventV2(
                            "1,click,"
                                    + "video_processor,"
                                    + "video_processor_resize_subtitle,115"
                    )
                }
                // The limit is checked against the current scale before this step, so a shrink is
                // refused only once a scale is already at or below 0.2. Example: scaleX 0.2 with
                // diffScale 0.9 returns, while diffScale 1.1 goes on.
                captionInfo?.let { info ->
                    currentCaption?.let { caption ->
                        val scaleX = caption.scaleX
                        val scaleY = caption.scaleY
                        // 缩放倍数限制在 0.2 ~ 5 之间
                        if (diffScale < 1.0f && scaleX <= 0.2f ||
                                (diffScale < 1.0f && scaleY <= 0.2f) ||
                                (diffScale > 1.0f && scaleX >= 5.0f) ||
                                (diffScale > 1.0f && scaleY >= 5.0f)
                        ) return
                        // Scaling is centred on the touch point mapped to canonical space;
                        // rotation by the degree difference follows in the same step.
                        captionEditor.let { editor ->
                            editor.scaleCaption(info, diffScale, nlw_preview.mapViewToCanonical(currentPoint))
                            editor.rotateCaption(info, diffDegree)
                        }
                        updateCaptionLayout(caption, false)
                        seekToCurrentPosition()
                    }
                }
            }

            override fun onFlip() {

            }

            override fun onClick() {

            }

            override fun onGestureEnd() {

            }
        })
        // Progress is used as the font size, so the bar value is the caption size the preview
        // shows.
        caption_size_seek_bar.setOnProgressChangeListener { progress ->
            captionInfo?.let { info ->
                currentCaption?.let { caption ->
                    if (!UiUtils.isRapidClick()) {
                        BiManagerUtils.trackPageEventV2(
                                "1,slide,"
                                        + "video_processor,"
                                        + "video_processor_typeface_adjust_typeface_size,115"
                        )
                    }
                    captionEditor.let { editor ->
                        editor.setFontSize(info, progress.toFloat())
                    }
                    updateCaptionLayout(caption, false)
                    seekToCurrentPosition()
                }
            }
        }

    }

    /**
     * Maps the caption's bounding vertices to view space for the frame overlay, optionally keeps
     * the frame centre fixed, and then copies the caption translation into CaptionInfo.
     */
    private fun updateCaptionLayout(caption: NvsTimelineCaption?, needUpdateTranslation: Boolean) {
        if (caption == null) return
        // Fewer than four vertices means no usable box, so the frame and the stored translation
        // are left as they were.
        val vertices = caption.boundingRectangleVertices
        if (vertices == null || vertices.size < 4) return
        val captionRectPoint = arrayListOf<PointF>()
        for (i in 0 until vertices.size) {
            val vertex = vertices[i]
            val captionViewPoint = nlw_preview.mapCanonicalToView(vertex)
            captionRectPoint.add(captionViewPoint)
        }
        // The frame overlay takes the view-space corners; the centre below is computed from the
        // canonical vertices.
        draw_rect.setDrawRect(captionRectPoint, 1)
        // 以四个顶点的平均值作为中心点，中心点变化时按差值平移字幕
        val lastCenterPointCopy = lastCenterPoint
        val newCenterPoint = PointF(
                vertices.sumByDouble { it.x.toDouble() }.div(4).toFloat(),
                vertices.sumByDouble { it.y.toDouble() }.div(4).toFloat()
        )
        lastCenterPoint = newCenterPoint
        // Correction runs only when asked, after a previous centre exists, and when the centre
        // actually moved.
        if (needUpdateTranslation && lastCenterPointCopy != null &&
                (newCenterPoint.x != lastCenterPointCopy.x || newCenterPoint.y != lastCenterPointCopy.y)
        ) {
            captionInfo?.let {
                it.caption?.let { caption ->
                    val diff = PointF(lastCenterPointCopy.x - newCenterPoint.x, lastCenterPointCopy.y - newCenterPoint.y)
                    // Example: a centre moving from (50,25) to (40,25) gives diff (10,0), which
                    // moves the caption back. The recursive call passes false, so it cannot
                    // correct again.
                    val diffRefViewPoint = nlw_preview.mapCanonicalToView(diff)
                    captionEditor.let { editor ->
                        editor.translateCaption(it, diff, diffRefViewPoint, draw_rect.width)
                    }
                    updateCaptionLayout(caption, false)
                    seekToCurrentPosition()
                }
            }
        }
        // The canonical translation is kept as is, and a view-space version scaled against the
        // preview width is stored as translationX and translationY.
        captionInfo?.let { info ->
            val translation = caption.captionTranslation
            nlw_preview.mapCanonicalToView(translation).let { viewTranslation ->
                val scaledTranslation = PointUtils.scaleTo640(viewTranslation, nlw_preview.width)
                // A null scaled point leaves the stored values unchanged.
                info.translationX = scaledTranslation?.x ?: info.translationX
                info.translationY = scaledTranslation?.y ?: info.translationY
                if (translation != null) {
                    info.translation = PointF(translation.x, translation.y)
                }
            }
        }
    }

    /**
     * Every back exit reports quit state 2 with the current index. Need-remove is true for a new
     * or deleted caption and false for an existing one.
     */
    override fun handleBackPressed(needNotify: Boolean) {
        val intent = Intent()
        intent.putExtra("extra_caption_index", captionIndex)
        intent.putExtra("extra_quit_state", 2)
        intent.putExtra("extra_need_remove", newCaptionFlag)
        setResult(Activity.RESULT_CANCELED, intent)
        super.handleBackPressed(needNotify)
    }

    /**
     * Frees the overlay's icon and preview bitmaps and drops the page listeners before the views
     * go.
     */
    override fun onDestroy() {
        draw_rect?.let {
            DrawRect.recycleBitmap(it.rotateIcon)
            it.rotateIcon = null
            DrawRect.recycleBitmap(it.closeIcon)
            it.closeIcon = null
            DrawRect.recycleBitmap(it.flipIcon)
            it.flipIcon = null
            DrawRect.recycleBitmap(it.previewBitmap)
            it.previewBitmap = null
        }
        vp_menu_content?.clearOnPageChangeListeners()
        // The holder is touched only if it was initialized, the same guard onCreate uses before
        // reading it.
        if (StreamingContextHolder.isInitialized) {
            StreamingContextHolder.instance?.setPlaybackCallback(null)
        }
        super.onDestroy()
    }

}
