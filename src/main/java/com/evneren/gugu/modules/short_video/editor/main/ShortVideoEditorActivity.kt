/*
 * Runs a short-video editor on the NvsStreamingContext SDK. onCreate checks the licence, obtains
 * the streaming context and timeline, and gives the clip strip, preview, tab and effect views
 * small handler objects that hold this activity. It then subscribes to the view model's output
 * streams so that every state change reaches the screen on the main thread. Edits travel as
 * actions to viewModel.controller, and results from picker screens come back through
 * onActivityResult. Shared state lives in the EditorState, EditHistory, SeekPosition,
 * TimelineManager and StreamingContextManager singletons, which releaseEditor clears when the
 * activity finishes or is destroyed.
 */
package com.evneren.gugu.modules.short_video.editor.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding2.view.RxView
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.common.imageloader.ImageLoaderManager
import com.evneren.gugu.component.lifecycle.AppNavigator
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.crypto.CryptoUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.local.db.DB
import com.evneren.gugu.data.model.short_video.ShortMusic
import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.data.model.short_video.editor.CaptionStyleData
import com.evneren.gugu.data.model.short_video.editor.CompileInfo
import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo
import com.evneren.gugu.data.model.short_video.editor.VideoEditorInfo
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.data.preference.FileUtils
import com.evneren.gugu.editor.R
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipImageData
import com.evneren.gugu.modules.short_video.editor.clip.select.SelectClipActivity
import com.evneren.gugu.modules.short_video.editor.cover.SelectVideoCoverActivity
import com.evneren.gugu.modules.short_video.editor.main.action.CaptionAction
import com.evneren.gugu.modules.short_video.editor.main.action.CaptionQuitAction
import com.evneren.gugu.modules.short_video.editor.main.action.MusicAction
import com.evneren.gugu.modules.short_video.editor.main.action.StickerAction
import com.evneren.gugu.modules.short_video.editor.main.command.EditHistory
import com.evneren.gugu.modules.short_video.editor.main.command.VoiceAction
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.controller.EditorMode
import com.evneren.gugu.modules.short_video.editor.main.store.SeekPosition
import com.evneren.gugu.modules.short_video.editor.main.menu.FirstHierarchyMenuView
import com.evneren.gugu.modules.short_video.editor.main.menu.music.CaptionControllerView
import com.evneren.gugu.modules.short_video.editor.main.menu.music.EditMusicStartPointMenuView
import com.evneren.gugu.modules.short_video.editor.main.menu.music.EditMusicVolumeMenuView
import com.evneren.gugu.modules.short_video.editor.main.menu.music.EditVoiceStartPointMenuView
import com.evneren.gugu.modules.short_video.editor.main.menu.music.EditVoiceVolumeMenuView
import com.evneren.gugu.modules.short_video.editor.main.util.CaptionPositionUtils
import com.evneren.gugu.modules.short_video.editor.main.util.StreamingContextManager
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineHolder
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.evneren.gugu.modules.short_video.editor.main.widget.DrawRect
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorTabView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView
import com.evneren.gugu.modules.short_video.editor.sticker.StickerEditActivity
import com.evneren.gugu.modules.short_video.editor.voice.CompileVoiceActivity
import com.evneren.gugu.modules.short_video.editor.voice.VoiceSpeedConverter
import com.evneren.gugu.modules.short_video.editor.sticker.dynamic.EffectInfo
import com.evneren.gugu.modules.short_video.editor.sticker.dynamic.EffectType
import com.evneren.gugu.modules.short_video.editor.sticker.dynamic.VideoEditorDynamicEffectPageAdapter
import com.evneren.gugu.modules.short_video.editor.sticker.dynamic.VideoEditorDynamicEffectPageView
import com.evneren.gugu.modules.short_video.editor.sticker.dynamic.VideoEditorDynamicEffectView
import com.evneren.gugu.modules.short_video.editor.sticker.dynamic.VideoEditorInterludeEffectPageView
import com.evneren.gugu.modules.short_video.editor.template.CreateModelSelectView
import com.evneren.gugu.modules.short_video.editor.template.UseTemplateEvent
import com.evneren.gugu.modules.short_video.editor.transition.TransitionLocalSourceImpl
import com.evneren.gugu.modules.short_video.editor.transition.VideoEditorTransitionMenuView
import com.evneren.gugu.modules.short_video.editor.transition.VideoEditorTransitionViewModel
import com.evneren.gugu.modules.short_video.editor.video_filter.VideoFilterMenuView
import com.evneren.gugu.modules.short_video.editor.video_filter.VideoFilterSelectView
import com.evneren.gugu.modules.short_video.editor.video_filter.VideoFilterSelectViewModel
import com.evneren.gugu.modules.short_video.editor.music.view.MusicSegment
import com.evneren.gugu.modules.short_video.publish.PublishShortVideoActivity
import com.evneren.gugu.common.ui.ResultCallback
import com.evneren.gugu.ui.dialog.MessageDialog
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.app.IntentUtils
import com.evneren.lib.app.widget.StatusBarUtils
import com.evneren.lib.app.widget.titlebar.TitleBarText
import com.evneren.lib.app.widget.titlebar.TitleBar
import com.evneren.lib.device.AppContext
import com.evneren.lib.device.AppInfo
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.meicam.sdk.NvsLiveWindow
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoTrack
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Hosts the editor screen. Most members are internal so the handler and consumer objects built
 * with this activity can read and change them. The screen's lifetime, from onCreate to finish or
 * onDestroy, brackets the use of the global editor singletons.
 */
class ShortVideoEditorActivity : BaseActivity() {

    /**
     * Holds the editor info delivered by the view model. Null until a consumer sets it.
     */
    internal var videoEditorInfo: VideoEditorInfo? = null
    /**
     * -1 means no saved draft. With any other id, a user-center launch loads that draft, and a
     * back press saves and exits through exitWithDraft instead of asking.
     */
    internal var draftId: Long = -1
    private var fromUserCenterFlag = false // 是否来自用户中心

    /**
     * Holds the local cover image path, set by the cover picker result or by the first-frame grab
     * before publishing. Empty means no cover has been picked.
     */
    internal var coverPath = ""
    private var coverUrl = ""
    /**
     * Holds the clip picked on the strip. resetMenus uses it to frame that clip again after the
     * menus are cleared.
     */
    internal var currentClip: VideoClipInfo? = null

    /**
     * Set together with coverPath. It records whether the cover came from the editor itself, and
     * the publish consumer reads it.
     */
    internal var fromEditorFlag = false

    private var transitionFlag = false

    /**
     * Fixed once per activity instance as the construction time in milliseconds. Analytics leave
     * and enter events append it after a prefix, for example "2_" plus this id, so events from one
     * editing session can be matched.
     */
    internal val biUniqueId = System.currentTimeMillis().toString()
    /**
     * Guards releaseEditor so it runs once. finish releases and sets the flag, and onDestroy then
     * skips a second release.
     */
    private var isReleased = false

    /**
     * When true, a back press finishes at once without the draft logic or the quit dialog.
     */
    internal var quitAllowed = false
    internal var titleAction: TitleBarText? = null
    internal var videoPath = ""
    internal var fromTemplate = false

    /**
     * The timeline and video track are lazy, so nothing is built until first use. In onCreate that
     * first use is the preview's setTimeline, which comes after the licence check and
     * obtainContext. Moving an access above those checks would build the timeline earlier.
     */
    private val timelineHolder by lazy { TimelineHolder() }
    internal val timeline: NvsTimeline by lazy { timelineHolder.timeline }
    /**
     * On first access, TimelineManager ensures the timeline has a video track. openSelectClip
     * reads its clipCount.
     */
    internal val videoTrack: NvsVideoTrack by lazy { TimelineManager.ensureVideoTrack(timeline) }
    /**
     * The factory takes the timeline, so the first access to the view model also forces the lazy
     * timeline to be created.
     */
    internal val viewModel: ShortVideoEditorViewModel by viewModels { ShortVideoEditorViewModel.Factory(timeline, this) }
    internal val transitionViewModel: VideoEditorTransitionViewModel by viewModels {
        VideoEditorTransitionViewModel.Factory(
            TransitionLocalSourceImpl(DB.getDatabase(this).interludeEffectDao, DB.getDatabase(this).specialEffectDao)
        )
    }
    private val videoFilterViewModel: VideoFilterSelectViewModel by viewModels { VideoFilterFactoryProvider() }

    /**
     * Holds the SDK's shared streaming context instance. The compile callback and caption fade set
     * here apply to the whole context, not just this screen.
     */
    private val streamingContext: NvsStreamingContext by lazy { NvsStreamingContext.getInstance() }

    /**
     * Holds the clips passed at launch. This can be null when none were given, and is passed as is
     * to controller.start for a fresh project.
     */
    private val extraClips by lazy { intent.getParcelableArrayListExtra<ClipImageData>(EXTRA_CLIPS) }
    /**
     * firstMenu and lastMenu are the two bottom containers. showFirstMenu and showLastMenu replace
     * their content, and resetMenus empties both.
     */
    internal val firstMenu by lazy { findViewById<FrameLayout>(R.id.first_hierarchy_menu) }
    private val lastMenu by lazy { findViewById<FrameLayout>(R.id.last_hierarchy_menu) }

    /**
     * Each menu is built once by its provider, which is invoked as a function, and is then reused.
     * The update methods below test whether a menu is on screen by checking whether its parent is
     * non-null.
     */
    internal val firstHierarchyMenuView by lazy { ClipMenuProvider(this)() as FirstHierarchyMenuView }
    internal val musicMenu by lazy { MusicMenuFactory(this)() }
    internal val voiceMenu by lazy { VoiceMenuFactory(this)() }
    internal val stickerMenu by lazy { StickerControllerProvider(this)() }
    internal val videoFilterMenu by lazy { VideoFilterControllerProvider(this)() }
    internal val captionMenu by lazy { CaptionControllerViewProvider(this)() as CaptionControllerView }
    internal val musicVolumeMenu by lazy { VolumeMenuFactory(this)() }
    internal val voiceVolumeMenu by lazy { EditVoiceVolumeMenuFactory(this)() }
    internal val musicStartPointMenu by lazy { StartPointMenuFactory(this)() }
    internal val voiceStartPointMenu by lazy { EditVoiceStartPointMenuFactory(this)() }

    /**
     * Subscribes to the sticker move-up and move-down buttons on every start. bindToLifecycle ends
     * these subscriptions at the matching stop, so a restart does not stack duplicate listeners.
     * throttleFirst keeps only the first tap in each 500 ms window. A tap dispatches a MoveUp or
     * MoveDown action for the preview's current sticker, or does nothing when no sticker is
     * selected.
     */
    override fun onStart() {
        super.onStart()
        RxView.clicks(findViewById<TextView>(R.id.sticker_tv_material_up))
            .compose(bindToLifecycle())
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe({
                BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_material_moveup,115")
                findViewById<VideoEditorPreviewView>(R.id.player_layout)
                    .curStickerInfo
                    ?.let { viewModel.controller.dispatch(StickerAction.MoveUp(it)) }
            }, { it.printStackTrace() })
        RxView.clicks(findViewById<TextView>(R.id.sticker_tv_material_down))
            .compose(bindToLifecycle())
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe({
                BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_material_movedown,115")
                findViewById<VideoEditorPreviewView>(R.id.player_layout)
                    .curStickerInfo
                    ?.let { viewModel.controller.dispatch(StickerAction.MoveDown(it)) }
            }, { it.printStackTrace() })
    }

    /**
     * Runs setup in a fixed order: licence, then context and timeline, then layout, then
     * listeners, then stream subscriptions, then the compile callback, and last the initial mode
     * with either the draft load or a fresh start. The streams must be subscribed before start or
     * loadDraft so their first emissions reach the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 如果来自Licence下载器,使用淡入淡出动画
        if (intent.getBooleanExtra(EXTRA_IS_FROM_LIC_DOWNLOADER, false))
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // Reads the launch extras written by launchWithLicence. A missing draft id falls back to
        // -1.
        val licence = intent.getStringExtra(EXTRA_LICENCE)
        draftId = intent.getLongExtra(EXTRA_DRAFT_ID, -1)
        fromUserCenterFlag = intent.getBooleanExtra(EXTRA_IS_FROM_USER_CENTER, false)
        // Stored globally as well as in the field. The exit paths in onBack read the draft id back
        // from SeekPosition, not from this field.
        SeekPosition.position = draftId
        // Hands the licence to the manager before it is validated. With an invalid licence the
        // activity closes before any layout is set.
        StreamingContextManager.setLicence(licence)
        if (!StreamingContextManager.isLicenceValid()) {
            finish()
            return
        }

        // Both calls can throw while the SDK is set up. The error is logged and the screen closes
        // instead of continuing without a context or timeline.
        try {
            StreamingContextManager.obtainContext()
            TimelineManager.getTimelineWrapper()
        } catch (e: Exception) {
            AppLog.error(e)
            finish()
            return
        }
        // Turns off the default caption fade on the shared context, so captions added in this
        // editor appear and disappear without fading.
        streamingContext.setDefaultCaptionFade(false)
        setContentView(R.layout.short_video_editor_main_activity_short_video_editor)
        StatusBarUtils.setDarkStatusIcon(this, false)

        // 订阅EventBus
        EventBus.getDefault().register(this)

        // 初始化TitleBar
        titleAction =
            TitleBarText("action_text", this)
                .also {
                    // Names the "next" button. It is registered under the key "action_text", which
                    // updateTitleBarColor later uses to find it and change its color.
                    // SaveClickListener handles the tap.
                    it.setText("下一步")
                    it.setTextColor(DimenUtils.getColor(R.color.color_ffffff))
                    it.setOnClickListener(SaveClickListener(this))
                    findViewById<TitleBar>(R.id.title_bar)
                        .addRightAction(it)
                }

        // 初始化视频编辑控件
        findViewById<VideoEditView>(R.id.video_clip_edit_view).also { editView ->
            // 图片动作
            editView.onAddImageListener = TrackEnterCallback(this)
            // Each strip callback is a separate handler object holding the activity. Clip, audio,
            // caption, sticker, filter and voice events on the strip turn into controller calls
            // and menu changes there rather than in this class.
            editView.onAddTransitionListener = VideoClipTransitionSetHandler(this)
            editView.onInitTransitionListener = VideoClipTransitionClearHandler(this)
            editView.onChangedPositionListener = ClipReorderHandler(this)
            editView.onTimelineChangeListener = PlayerSeekHandler(this)
            editView.onItemDurationChangeListener = VideoClipTrimHandler(this)
            editView.onItemSelectListener = ClipFrameSelectionHandler(this)
            // 音频动作
            editView.onAddAudioListener = OpenMusicSelectorAction(this)
            editView.onAudioInPointChangedListener = AudioTrimAddCallback(this)
            editView.onAudioOutPointChangedListener = AudioTrackAddCallback(this)
            editView.onAudioSelectListener = MusicSelectCallback(this)
            // 字幕预览选中动作关联
            editView.onCaptionSelectListener = CaptionSelectHandler(this)
            editView.onCaptionInPointChangedListener = CaptionTimeEditHandler(this)
            editView.onCaptionOutPointChangedListener = CaptionOutPointHandler(this)
            // 贴纸预览选中动作关联
            editView.onStickerSelectListener = StickerSelectionHandler(this)
            editView.onStickerInPointChangedListener = StickerRangeCommitHandler(this)
            editView.onStickerOutPointChangedListener = StickerEndCommitHandler(this)
            // 视频滤镜动作关联
            editView.onVideoFilterSelectListener = VideoFilterSelectionHandler(this)
            editView.onVideoFilterInPointChangedListener = VideoFilterAddHandler(this)
            editView.onVideoFilterOutPointChangedListener = VideoFilterEndCommitHandler(this)
            // 暂停及配音动作关联
            editView.onPauseListener = { findViewById<VideoEditorPreviewView>(R.id.player_layout).stopPlayback() }
            editView.onVideoVoiceInPointChangedListener = VoiceRangeCommitHandler(this)
            editView.onVideoVoiceOutPointChangedListener = VoiceStartCommitHandler(this)
            editView.onVideoVoiceSelectListener = VoiceSelectionHandler(this)
        }

        // The create-mode selector opens the template list. It gets the same session id as the
        // analytics events sent here.
        findViewById<CreateModelSelectView>(R.id.csv_select_create_model)
            .setOnSelectCreateTemplateModel(OpenTemplateListAction(this))
        findViewById<CreateModelSelectView>(R.id.csv_select_create_model)
            .setBiUniqueId(biUniqueId)

        // Gives the lazily built timeline to the preview. This is the first access that creates
        // it. The preview's callback events go to PreviewEventListener.
        findViewById<VideoEditorPreviewView>(R.id.player_layout).also {
            it.setTimeline(timeline)
            it.setCallback(PreviewEventListener(this))
        }

        // Sets the tab strip's click and selection listeners. justPictureEnable is set on the tab
        // view before any clips are loaded.
        findViewById<VideoEditorTabView>(R.id.menu_tab_view).also {
            it.setOnTabClickListener(TabSelectListener(this))
            it.setOnTabSelectedListener(TabChangedAction(this))
            it.justPictureEnable = true
        }

        // 初始化动态效果面板(入场动画/连续动画两页)
        val dynamicEffectView = findViewById<VideoEditorDynamicEffectView>(R.id.vedev_dynamic_effect)
        // Builds the sticker effect panel. The page order fixes the ViewPager indices that
        // showDynamicEffectPanel relies on: 0 is the in/out animation page and 1 is the interlude
        // page. Each title matches the page at the same index.
        val imageBuilder = ImageLoaderManager.with(this)
        val effectIds = listOf("1")
        if (effectIds.isNotEmpty() && effectIds.size == 1) {
            val titles = listOf(
                AppContext.getApplication().getString(R.string.short_video_editor_sticker_dynamic_effect_in_anim),
                AppContext.getApplication().getString(R.string.short_video_editor_sticker_dynamic_effect_cross_anim)
            )
            val dynamicPage = VideoEditorDynamicEffectPageView(dynamicEffectView.context, imageBuilder, effectIds[0], dynamicEffectView)
            val interludePage = VideoEditorInterludeEffectPageView(dynamicEffectView.context, dynamicEffectView)
            val pages = listOf<ConstraintLayout>(dynamicPage, interludePage)
            val adapter = VideoEditorDynamicEffectPageAdapter(titles, pages)
            dynamicEffectView.findViewById<ViewPager>(R.id.vp_content).adapter = adapter
            dynamicEffectView.findViewById<TabLayout>(R.id.tl_tab)
                .setupWithViewPager(dynamicEffectView.findViewById<ViewPager>(R.id.vp_content))
            // Tab changes are reported to both pages, so each one knows whether it is the visible
            // page.
            dynamicEffectView.findViewById<TabLayout>(R.id.tl_tab)
                .addOnTabSelectedListener(VideoEditorDynamicEffectView.TabSelectedListener(dynamicPage, interludePage))
        }

        findViewById<VideoEditorDynamicEffectView>(R.id.vedev_dynamic_effect)
            .setDynamicEffectCallback(StickerEditCallback(this))

        // The transition menu shares this activity's transition view model, so its picks arrive on
        // the transitionViewModel state streams subscribed below.
        findViewById<VideoEditorTransitionMenuView>(R.id.menu_transition).viewModel = transitionViewModel

        // Every view-model stream in this block is bound until DESTROY and observed on the main
        // thread, so its consumers can touch views directly.
        viewModel.output.modeChanged()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { }
        // Timeline changes move the preview's progress through PlayerProgressConsumer.
        viewModel.output.timelineChanged()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PlayerProgressConsumer(this))
        viewModel.output.clipSelected()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { }
        // One consumer type handles caption, sticker, audio, filter, voice, clip-list and
        // dynamic-effect changes. Each subscription gets its own instance.
        viewModel.output.captionChanged()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EditorEventConsumer<Any>(this))
        viewModel.output.stickerChanged()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EditorEventConsumer<Any>(this))
        viewModel.output.audioChanged()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EditorEventConsumer<Any>(this))
        viewModel.output.videoFilterChanged()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EditorEventConsumer<Any>(this))
        viewModel.output.voiceChanged()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EditorEventConsumer<Any>(this))
        viewModel.output.clipsChanged()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EditorEventConsumer<Any>(this))
        // A finished compile delivers the output video path to VideoPathConsumer.
        viewModel.output.compiledVideo()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VideoPathConsumer(this))
        // Editor events go to LoadingEventConsumer, and the editor info goes to
        // VideoEditorActionConsumer.
        viewModel.output.editorEvents()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoadingEventConsumer(this))
        viewModel.output.editorInfo()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VideoEditorActionConsumer(this))
        // When a draft is restored, DraftResetConsumer rebuilds the screen from it.
        viewModel.output.draftRestored()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DraftResetConsumer(this))
        // Draft info is shown by DraftInfoConsumer. An error on this stream is shown as a toast
        // and ends the subscription.
        viewModel.editorStreams.draftInfo
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DraftInfoConsumer(this), ErrorToastConsumer(this))
        // A transition or sticker effect picked: its range plays in the preview.
        viewModel.editorStreams.rangeEvents
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PlayerSeekConsumer(this))
        // The first frame grabbed for a publish without a picked cover becomes the cover (a first
        // frame, as the cover picker reports it) and the publish screen opens.
        viewModel.editorStreams.toastEvents
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .map { coverPath = it; fromEditorFlag = true; videoPath }
            .subscribe(PublishConsumer(this))

        // The transition menu's answers (the menu view itself shows the categories and lists):
        // opening a clip join shows its transition (no history step), a pick records one,
        // "apply to all" sets every join, close restores the joins as they were, confirm keeps them.
        transitionViewModel.state.selectedTransition()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TransitionApplyConsumer(this))
        // The transition menu's download request, apply-to-all result and the two has-next flags
        // each go to their own consumer. TransitionLeaveConsumer receives the category flag and
        // TransitionMenuHideConsumer the transition flag.
        transitionViewModel.state.downloadRequest()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TransitionSelectConsumer(this))
        transitionViewModel.state.appliedTransition()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ApplyAllTransitionConsumer(this))
        transitionViewModel.state.hasNextCategories()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TransitionLeaveConsumer<Boolean>(this))
        transitionViewModel.state.hasNextTransitions()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TransitionMenuHideConsumer(this))

        // Dynamic-effect changes are handled by the same shared consumer as the other edit
        // streams.
        viewModel.output.dynamicEffectChanged()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EditorEventConsumer<Any>(this))
        // These subscriptions use bindToLifecycle instead. Because they are made in onCreate, they
        // also end at destroy. Here the thread switch comes before the lifecycle binding.
        viewModel.output.showLoading()
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe { showTipWithCancel(null, false, false) }
        viewModel.output.hideLoading()
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe { hideLoading() }
        // Toast messages from the view model go to MessageConsumer.
        viewModel.output.toast()
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(MessageConsumer(this))
        // The finish signal goes to FinishConsumer.
        viewModel.output.finishEditor()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FinishConsumer(this))
        // A saved draft goes to SaveDraftConsumer. A failed save is only logged, through
        // ErrorLogConsumer, and ends this subscription.
        viewModel.output.draftSaved()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SaveDraftConsumer(this), ErrorLogConsumer)
        viewModel.output.templateApplied()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { }

        // Compile progress and completion of the shared streaming context go to CompileCallback
        // while this editor is alive.
        streamingContext.setCompileCallback(CompileCallback(this))

        // The mode is reset to NONE before any clips or draft arrive, so the first state the
        // streams publish starts from no active editing mode.
        viewModel.controller.setMode(EditorMode.NONE)

        // A saved draft is loaded only when the editor was opened from the user center with a real
        // id. Every other entry starts a fresh project from the clips it was launched with.
        if (fromUserCenterFlag && draftId != -1L)
            viewModel.controller.loadDraft(draftId)
        else
            viewModel.controller.start(extraClips)
        // The title button color is set once the project has started. It is white for an existing
        // draft and grey for a fresh project with no history.
        updateTitleBarColor()
    }

    /**
     * On every resume, the preview's timeline is reconnected to its live window on the shared
     * context and the play position is synced again. onStop only stops playback, and this
     * reconnection makes the preview show the current frame again.
     */
    override fun onResume() {
        super.onResume()
        findViewById<VideoEditorPreviewView>(R.id.player_layout).also { previewView ->
            StreamingContextManager.obtainContext()
                .connectTimelineWithLiveWindow(previewView.timeline, previewView.findViewById<NvsLiveWindow>(R.id.nlw_player_view))
            previewView.syncPosition()
        }
    }

    /**
     * The "next" button is white when an undo is possible, when a redo is possible, or when a
     * draft is being edited, and grey (color_425066) otherwise. For example, a fresh project with
     * no edits and id -1 is grey, and the first edit makes canUndo true and the button white.
     */
    internal fun updateTitleBarColor(){
        val titleBarAction = findViewById<TitleBar>(R.id.title_bar)
            .getAction("action_text")

        if (titleBarAction is TitleBarText){
            val textColorResId: Int =
                if (EditHistory.instance.canUndo()){
                    R.color.color_ffffff
                }else{
                    if (EditHistory.instance.canRedo() || draftId != -1L) R.color.color_ffffff else R.color.color_425066
                }
            titleBarAction.setTextColor(DimenUtils.getColor(textColorResId))
        }
    }

    /**
     * 显示添加/编辑视频滤镜的面板
     */
    internal fun showVideoFilterMenu(isEdit: Boolean) {
        if (!canAddVideoFilter() && !isEdit) {
            ToastUtils.showResId(R.string.short_video_editor_video_filter_not_allow_add)
            return
        }
        val filterSelectView = VideoFilterSelectView(this)
        filterSelectView.setViewModel(videoFilterViewModel)
        filterSelectView.setFragmentManager(supportFragmentManager)
        filterSelectView.callback = VideoFilterCallbackImpl(this, isEdit)
        val position = streamingContext.getTimelineCurrentPosition(timeline) / 1000L
        // A new filter starts at the play head floored to a whole multiple of 1000 and is at most
        // 3000 long, ending no later than the next non-temporary filter's in-point, taking the
        // first match in list order. For example, position 4350 gives start 4000, and a next
        // filter at 6000 gives length min(3000, 2000) = 2000. With no next filter, Long.MAX_VALUE
        // minus the start stays positive and the length is 3000.
        if (!isEdit) {
            // 新滤镜不能超过后面最近一个滤镜的起点
            val nextFilter = EditorState.instance.videoFilterList
                .firstOrNull { !it._isTempData && it.inPoint >= position }
            val nextInPoint = nextFilter?.inPoint ?: Long.MAX_VALUE
            val startPoint = position / 1000L * 1000L
            VideoFilterSelectView.updatePoints(filterSelectView, position, startPoint, Math.min(3000L, nextInPoint - startPoint))
        } else {
            // Edit mode reopens the picker over the filter being edited, using its own in-point
            // and length. replace marks the pick as a replacement rather than an addition. With no
            // filter under edit, the picker opens without points.
            val currentEditVideoFilter = videoFilterMenu.currentEditVideoFilter
            if (currentEditVideoFilter != null) {
                VideoFilterSelectView.updatePoints(
                    filterSelectView,
                    position,
                    currentEditVideoFilter.inPoint,
                    currentEditVideoFilter.outPoint - currentEditVideoFilter.inPoint
                )
                filterSelectView.replace = true
            }
        }
        // While the picker is open, the preview is put into editing state, playback is locked, and
        // the play, revert and resume buttons are disabled or hidden. hideVideoFilterMenu undoes
        // each of these.
        findViewById<VideoEditorPreviewView>(R.id.player_layout).state.setEditing(true)
        findViewById<FrameLayout>(R.id.fl_expanded_menu).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.fl_expanded_menu).addView(filterSelectView)
        findViewById<VideoEditorPreviewView>(R.id.player_layout).state.isPlayLocked = true
        findViewById<VideoEditorPreviewView>(R.id.player_layout).setPlayVideoBtnEnable(false)
        findViewById<VideoEditorPreviewView>(R.id.player_layout).setRevertAndResumeBtnVisible(false)
    }

    /**
     * Stops playback first, then clears the full-screen container, resets the preview state and
     * re-enables its buttons. Editing is switched off last.
     */
    internal fun hideVideoFilterMenu() {
        findViewById<VideoEditorPreviewView>(R.id.player_layout).stopPlayback()
        findViewById<FrameLayout>(R.id.fl_expanded_menu).removeAllViews()
        findViewById<FrameLayout>(R.id.fl_expanded_menu).visibility = View.GONE
        findViewById<VideoEditorPreviewView>(R.id.player_layout).state.reset()
        findViewById<VideoEditorPreviewView>(R.id.player_layout).setPlayVideoBtnEnable(true)
        findViewById<VideoEditorPreviewView>(R.id.player_layout).setRevertAndResumeBtnVisible(true)
        findViewById<VideoEditorPreviewView>(R.id.player_layout).state.setEditing(false)
    }

    /**
     * 当前位置已有配音时不允许再添加配音
     */
    internal fun updateAllowAddVoice() {
        if (musicMenu.parent != null) {
            val track = TimelineManager.ensureSecondAudioTrack(timeline)
            musicMenu.allowAddVoice = (
                track?.getClipByTimelinePosition(streamingContext.getTimelineCurrentPosition(timeline)) == null
            )
        }
        if (voiceMenu.parent != null) {
            val track = TimelineManager.ensureSecondAudioTrack(timeline)
            voiceMenu.allowAddVoice = (
                track?.getClipByTimelinePosition(streamingContext.getTimelineCurrentPosition(timeline)) == null
            )
        }
    }

    /**
     * 当前位置已有音乐时不允许再添加音乐
     */
    internal fun updateAllowAddMusic() {
        if (musicMenu.parent != null) {
            val track = TimelineManager.ensureAudioTrack(timeline)
            musicMenu.allowAddMusic = (
                track?.getClipByTimelinePosition(streamingContext.getTimelineCurrentPosition(timeline)) == null
            )
        }
        if (voiceMenu.parent != null) {
            val track = TimelineManager.ensureAudioTrack(timeline)
            voiceMenu.allowAddMusic = (
                track?.getClipByTimelinePosition(streamingContext.getTimelineCurrentPosition(timeline)) == null
            )
        }
    }

    /**
     * Only a filter menu that is on screen is updated, with the same coverage test the add path
     * uses.
     */
    internal fun updateAllowAddVideoFilter() {
        if (videoFilterMenu.parent != null) {
            videoFilterMenu.allowAddVideoFilter = canAddVideoFilter()
        }
    }

    /**
     * 当前位置没有被其他滤镜覆盖时才能添加滤镜
     */
    private fun canAddVideoFilter(): Boolean {
        val position = streamingContext.getTimelineCurrentPosition(timeline) / 1000L
        return EditorState.instance.videoFilterList
            .firstOrNull { !it._isTempData && it.inPoint <= position && it.outPoint > position } == null
    }

    /**
     * Empties both bottom menu containers and hides the caption, sticker and filter rows of the
     * strip. The current clip stays framed unless it is null or empty.
     */
    internal fun resetMenus() {
        firstMenu.removeAllViews()
        lastMenu.removeAllViews()
        val clip = currentClip
        if (clip != null && !clip.isEmpty) {
            findViewById<VideoEditView>(R.id.video_clip_edit_view).selectImage(clip._index, true)
        }
        findViewById<VideoEditView>(R.id.video_clip_edit_view).setCaptionVisible(false)
        findViewById<VideoEditView>(R.id.video_clip_edit_view).setStickerVisible(false)
        findViewById<VideoEditView>(R.id.video_clip_edit_view).setVideoFilterVisible(false)
    }

    /** The picked clip becomes the current clip and the only framed one on the strip; null clears both. */
    internal fun selectCurrentClip(info: VideoClipInfo?) {
        currentClip = info
        findViewById<VideoEditView>(R.id.video_clip_edit_view).selectImage(info?._index ?: -1, info != null)
    }

    /**
     * Drops the strip's audio, sticker, caption and voice selections. Clip and filter selections
     * are left as they are.
     */
    internal fun clearSelection() {
        findViewById<VideoEditView>(R.id.video_clip_edit_view).clearAudioSelection()
        findViewById<VideoEditView>(R.id.video_clip_edit_view).setSelectSticker(null)
        findViewById<VideoEditView>(R.id.video_clip_edit_view).setSelectCaption(null)
        findViewById<VideoEditView>(R.id.video_clip_edit_view).setSelectVoice(null)
    }

    /**
     * Whatever was in the first container is replaced. The new menu spans the full width and is
     * pinned to the bottom.
     */
    internal fun showFirstMenu(view: View) {
        firstMenu.removeAllViews()
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM
        firstMenu.addView(view, params)
    }

    internal fun clearFirstMenu() {
        firstMenu.removeAllViews()
    }

    /**
     * Replaces the last container's content with the view, pinned to the bottom. onShown runs
     * right after the view is attached, so it can already rely on the view having a parent.
     */
    internal fun showLastMenu(view: View, onShown: () -> Unit) {
        lastMenu.removeAllViews()
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM
        lastMenu.addView(view, params)
        onShown()
    }

    /**
     * Removes only the given view, leaving any other content of the container, and then runs
     * onRemoved.
     */
    internal fun removeLastMenu(view: View, onRemoved: () -> Unit) {
        lastMenu.removeView(view)
        onRemoved()
    }

    /** Picture tab: the clip menu (cover, delete, copy, replace) once there are clips. */
    internal fun showPictureMenu() {
        resetMenus()
        clearSelection()
        // With no clips, the picture tab shows no menu at all.
        if (EditorState.instance.clipList.items.isNotEmpty()) {
            showFirstMenu(firstHierarchyMenuView)
        }
    }

    /** Effect tab: menus emptied; the tab listener then shows the filter menu when there are clips. */
    internal fun showEffectMenu() {
        resetMenus()
        clearSelection()
    }

    /** Filter menu back to "nothing selected", its add button following the play head. */
    internal fun resetVideoFilterMenu() {
        videoFilterMenu.currentEditVideoFilter = null
        updateAllowAddVideoFilter()
    }

    internal fun resetFilterMenu() = resetVideoFilterMenu()

    /** Replace on the filter menu opens the filter picker in edit mode. */
    internal fun replaceVideoFilter() = showVideoFilterMenu(true)

    /** Closes the full-screen filter picker (the only full-screen menu besides the effect panel). */
    internal fun hideFullscreenMenu() = hideVideoFilterMenu()

    internal fun showStickerEffectPanel(pair: Pair<EffectInfo?, EffectInfo?>) = showDynamicEffectPanel(pair)

    /**
     * The caption menu and the strip's caption row appear only when there are clips. Otherwise the
     * menus stay empty after the reset.
     */
    internal fun showCaptionMenu() {
        resetMenus()
        clearSelection()
        updateAllowAddVoice()
        if (EditorState.instance.clipList.items.isNotEmpty()) {
            showFirstMenu(captionMenu)
            findViewById<VideoEditView>(R.id.video_clip_edit_view).setCaptionVisible(true)
        }
    }

    /**
     * The sticker menu and the strip's sticker row appear only when there are clips. An empty
     * sticker list sends the user straight to the sticker picker, whose result returns through
     * stickerCallback.
     */
    internal fun showStickerMenu() {
        resetMenus()
        clearSelection()
        if (EditorState.instance.clipList.items.isNotEmpty()) {
            showFirstMenu(stickerMenu)
            findViewById<VideoEditView>(R.id.video_clip_edit_view).setStickerVisible(true)
            // 还没有贴纸时直接进入贴纸选择页
            if (EditorState.instance.stickerList.items.size == 0) {
                StickerEditActivity.start(hostContext)
            }
        }
    }

    /**
     * Enters transition editing: sticker and caption selections are cleared, the strip shows its
     * transition markers, and the preview switches to transition editing without its revert and
     * resume buttons. The menu's loading indicator shows while the categories reload.
     */
    internal fun showTransitionMenu() {
        BiManagerUtils.trackPageEventV2("1,enter,video_processor_transition,transition_enter,115", "1")
        findViewById<VideoEditView>(R.id.video_clip_edit_view).setSelectSticker(null)
        findViewById<VideoEditView>(R.id.video_clip_edit_view).setSelectCaption(null)
        findViewById<VideoEditView>(R.id.video_clip_edit_view).showTransition = true
        findViewById<VideoEditorPreviewView>(R.id.player_layout).state.setEditing(true)
        findViewById<VideoEditorTransitionMenuView>(R.id.menu_transition).visibility = View.VISIBLE
        val transitionMenu = findViewById<VideoEditorTransitionMenuView>(R.id.menu_transition)
        // Opening the menu (re)loads the transition categories, then switches to the selected one.
        transitionMenu.loadPending = true
        transitionMenu.viewModel?.actions?.showLoading()
        val previewView = findViewById<VideoEditorPreviewView>(R.id.player_layout)
        previewView.state.setTransitionEditing(true)
        previewView.findViewById<ImageView>(R.id.btn_revert).visibility = View.GONE
        previewView.findViewById<ImageView>(R.id.btn_resume).visibility = View.GONE
    }

    /**
     * The menus are reset only when the first tab, index 0, is active. The picker gets the current
     * clip count from the video track so it can check it against its limit. Its result arrives in
     * onActivityResult.
     */
    internal fun openSelectClip() {
        if (findViewById<VideoEditorTabView>(R.id.menu_tab_view).curIndex == 0) {
            resetMenus()
        }
        SelectClipActivity.startSelectClipIfUnderLimit(hostContext, videoTrack.clipCount)
    }

    /** The picture track shows its empty hint (0) with no clips, the clips (1) otherwise. */
    internal fun updateDisplayStateByDataState() {
        findViewById<VideoEditView>(R.id.video_clip_edit_view)
            .setDisplayState(if (EditorState.instance.clipList.items.isEmpty()) 0 else 1)
    }

    /** With two or more clips transitions can be set between them: the transition tip is shown. */
    internal fun showMultiClipTip() {
        ToastUtils.show(getString(R.string.short_video_transition_tips))
    }

    /** Before a sticker's effects are edited: playback stops so the panel edits a still frame. */
    internal fun prepareStickerEffectEdit() {
        findViewById<VideoEditorPreviewView>(R.id.player_layout).stopPlayback()
    }

    /** "Add comic" from the help menu: picks more pictures, as the picture tab's add button does. */
    internal fun openAddComic() = openSelectClip()

    /**
     * Opens the sticker effect panel with the sticker's in/out and interlude effects. It picks the
     * ViewPager page that already holds a set effect, puts the preview into animation-edit mode
     * with the play button, time, delete button and revert and resume buttons disabled or hidden,
     * and hides the up/down menu to bring back the title bar.
     */
    internal fun showDynamicEffectPanel(pair: Pair<EffectInfo?, EffectInfo?>) {
        val effectView = findViewById<VideoEditorDynamicEffectView>(R.id.vedev_dynamic_effect)
        // The panel starts from the sticker's current effects: the in/out one and the interlude one.
        effectView.cruInOutEffect = pair.first
        effectView.cruInterludeEffect = pair.second
        // 定位到已设置效果的那一页
        if (pair.first != null && pair.first?.effectType != EffectType.NONE) {
            effectView.findViewById<ViewPager>(R.id.vp_content).currentItem = 0
        } else if (pair.second != null && pair.second?.effectType != EffectType.NONE) {
            // For example, an in/out effect of type NONE together with a set interlude effect
            // opens page 1. When both are null or both NONE, page 0 opens.
            effectView.findViewById<ViewPager>(R.id.vp_content).currentItem = 1
        } else {
            effectView.findViewById<ViewPager>(R.id.vp_content).currentItem = 0
        }
        findViewById<VideoEditorDynamicEffectView>(R.id.vedev_dynamic_effect).visibility = View.VISIBLE
        val previewView = findViewById<VideoEditorPreviewView>(R.id.player_layout)
        // Effect editing is the preview's animation-edit mode.
        previewView.state.updateEditAnimation(true)
        previewView.findViewById<DrawRect>(R.id.draw_rect).setDrawStickerDeleteButton(false)
        previewView.findViewById<ImageView>(R.id.btn_play).isEnabled = false
        previewView.setShowTimeVisible(false)
        previewView.findViewById<ImageView>(R.id.btn_revert).visibility = View.GONE
        previewView.findViewById<ImageView>(R.id.btn_resume).visibility = View.GONE
        hideMenu()
    }

    /**
     * Floors a non-negative time to a whole multiple of 1000, for example 12345 becomes 12000.
     * Integer division truncates toward zero, so -1500 gives -1000.
     */
    internal fun alignToSecond(time: Long): Long = time / 1000L * 1000L

    /**
     * Every block below checks its own request code and conditions independently, so one result
     * can be examined by several of them. The cover and publish helpers decide for themselves
     * whether the result is theirs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 从选择素材页面返回
        if (requestCode == 52010) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val clips: List<ClipImageData> = data.getParcelableArrayListExtra<ClipImageData>("EXTRA_CLIP_LIST") ?: emptyList()
                val selectMode = data.getIntExtra("EXTRA_SELECT_MODE", 1)
                if (selectMode == 3) {
                    if (clips.isNotEmpty()){
                        val replaceIndex = findViewById<VideoEditView>(R.id.video_clip_edit_view).selectedVideoImagePosition
                        val listInfo = EditorState.instance.clipList.items
                        if (replaceIndex in 0..(listInfo.size - 1)) viewModel.controller.replaceClip(listInfo[replaceIndex], clips[0])
                    }
                } else
                    viewModel.controller.appendClips(clips, selectMode == 4)
            }
        }

        // 从字幕编辑页面返回
        if (requestCode == 1001) {
            // A missing intent gives quit state 2 and index -1. An index outside the caption list
            // makes the caption null, so captionCallback returns without doing anything.
            val captionTrack = EditorState.instance.captionList
            val quitState = data?.getIntExtra("extra_quit_state", 2) ?: 2
            val preIndex = data?.getIntExtra("extra_caption_index", -1) ?: -1
            val preCaptionInfo = if (preIndex in 0 until captionTrack.size()) captionTrack.get(preIndex) else null
            val needRemove = if (data != null)  data.getBooleanExtra("extra_need_remove", false) else false
            // EditorState's captionStyle is passed as oldStyle and captionStyleBackup as newStyle.
            // Both slots are then cleared so the next caption edit starts without leftover styles.
            captionCallback(preCaptionInfo, EditorState.instance.captionStyle, EditorState.instance.captionStyleBackup, quitState, needRemove)
            EditorState.instance.captionStyleBackup =  null
            EditorState.instance.captionStyle =  null
        }

        // 从贴纸编辑页面返回
        if (requestCode == 1001)
            // Only an OK result commits stickers, as stickerCallback checks.
            stickerCallback(resultCode == Activity.RESULT_OK, data)

        // 从音乐页面返回
        if (requestCode == 5008 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing order or out-point extra becomes 0. Without a music object the result is
            // ignored.
            val music = data.getParcelableExtra<ShortMusic>("extra_data")
            val order = data.getLongExtra("extra_order", 0)
            val outPoint = data.getLongExtra("outPoint", 0)
            if (music != null) musicCallback(MusicSegment(music, order, outPoint), data)
        }

        // 视频封面照片选取结果
        SelectVideoCoverActivity.parseResult(requestCode, resultCode, data) { coverPath, fromEditor ->
            this.coverPath = coverPath ?: ""
            this.fromEditorFlag = fromEditor
        }

        // 视频预览页面返回
        PublishShortVideoActivity.handlePublishResult(requestCode, data, ResultCallback<Boolean> { isEdit ->
            if (isEdit)
                AppNavigator.getInstance().navigate(hostContext, null)
        })

        // 录音页面返回
        if (requestCode == CompileVoiceActivity.REQUEST_CODE_COMPILE_VOICE && resultCode == Activity.RESULT_OK && data != null) {
            // A recording result without data is ignored.
            val recordVoiceInfo = data.getParcelableExtra<CompileInfo>("extra_data")
            if (recordVoiceInfo != null)
                voiceCallback(recordVoiceInfo, data)
        }
    }

    /**
     * Quit state 1 commits the caption. With needRemove it is added as a new caption, and
     * otherwise its style is updated when both styles exist. Any other state dispatches a quit
     * action with the old style, so the controller can undo the temporary caption.
     */
    private fun captionCallback(
        info: CaptionInfo?,
        oldStyle: CaptionStyleData?,
        newStyle: CaptionStyleData?,
        quitState: Int,
        needRemove: Boolean
    ) {
        if (info == null) return
        if (quitState == 1) {
            if (needRemove) {
                // The new caption's in-point is floored to a multiple of 1000, for example 7480
                // becomes 7000. An empty color defaults to opaque white, and a spacing of 0 is
                // replaced by 100.
                info.inPoint = info.inPoint / 1000L * 1000L
                if (info.color.isNullOrEmpty()) {
                    info.color = "#ffffffff"
                }
                if (info.spacing == 0.0f) {
                    info.spacing = 100.0f
                }
                viewModel.controller.dispatch(CaptionAction.Add(info, false, newStyle))
            } else if (oldStyle != null && newStyle != null) {
                // The old style always takes the caption's voice link. The new style takes it only
                // when the text is unchanged. After a text edit, the new style keeps whatever
                // voiceUuid it already had.
                oldStyle.voiceUuid = info.voiceUuid ?: ""
                if (oldStyle.text == newStyle.text) {
                    newStyle.voiceUuid = info.voiceUuid ?: ""
                }
                viewModel.controller.dispatch(CaptionAction.UpdateStyle(info, oldStyle, newStyle))
            }
        } else {
            viewModel.controller.dispatch(CaptionQuitAction.Quit(info, oldStyle, needRemove))
        }
    }

    /**
     * A non-OK result is dropped. A replacement swaps the sticker under edit for the first
     * temporary sticker, and does nothing if either one is missing. Otherwise every temporary
     * sticker is made permanent with a length of 5000, so an in-point of 12000 gives an out-point
     * of 17000. The batch is added together with the sticker whose id matches the returned
     * selection.
     */
    private fun stickerCallback(isOk: Boolean, data: Intent?) {
        if (!isOk) return
        val isReplace = data?.getBooleanExtra("extra_is_replace", false) ?: false
        if (isReplace) {
            val tempSticker = EditorState.instance.stickerList.items.firstOrNull { it._isTempData }
            val currentEditSticker = stickerMenu.currentEditSticker
            if (currentEditSticker != null && tempSticker != null) {
                viewModel.controller.replaceSticker(currentEditSticker, tempSticker)
            }
        } else {
            val newStickers: List<StickerInfo> = EditorState.instance.stickerList.items.filter { it._isTempData }
            for (sticker in newStickers) {
                sticker._isTempData = false
                sticker.inPoint = sticker.inPoint
                sticker.outPoint = sticker.inPoint + 5000L
            }
            val selectedId = data?.getStringExtra("extra_selected_sticker_id")
            val selectedSticker = EditorState.instance.stickerList.items.firstOrNull { it.id == selectedId }
            viewModel.controller.dispatch(StickerAction.Add(newStickers, false, selectedSticker))
        }
    }

    /**
     * A local song keeps its own file as the playback file and gets a freshly generated upload
     * path and cover object path. An online song plays from a file in the music directory derived
     * from its URL's relative path, uses its URL as the online path, and has no cover path. The
     * song length, in-point and out-point are multiplied by 1000 before being stored in the
     * AudioInfo, so songTime 30000 becomes 30000000.
     */
    private fun musicCallback(result: MusicSegment, data: Intent?) {
        val music = result.music
        val filePath = if (music.isLocalMusic) music.songUrl
        else FileUtils.getFile(FileUtils.getMusicDir(), QiniuUrls.toRelativePath(music.songUrl)).absolutePath
        val onlinePath = if (music.isLocalMusic) QiniuUrls.musicPath(QiniuUrls.createAudioFileName()) else music.songUrl
        val onlineCover = if (music.isLocalMusic) {
            "app/short/video/music/cover/" + "audio_cover_" + UserSettings.getUserId() + "_" + CryptoUtils.generateUuid() + ".jpg"
        } else {
            ""
        }
        val localCover = if (music.isLocalMusic) music.cover else ""
        val isReplace = data?.getBooleanExtra("is_replace", false) ?: false
        val audioInfo = AudioInfo.createOnlineMusic(
            onlinePath ?: "",
            filePath ?: "",
            music.songTime * 1000L,
            music.id ?: "",
            music.songName ?: "",
            result.inPoint * 1000L,
            music.isLocalMusic,
            result.outPoint * 1000L,
            onlineCover,
            localCover ?: "",
            music.type
        )
        // A replacement happens only while a music clip is being edited in the music menu.
        // Otherwise the picked replacement is dropped.
        if (isReplace) {
            val currentEditMusic = musicMenu.currentEditMusic
            if (currentEditMusic != null) {
                viewModel.controller.replaceMusic(currentEditMusic, audioInfo)
            }
        } else {
            // New music starts at the play head, divided by 1000 and floored to a multiple of
            // 1000. For example, 12345678 becomes 12345 and then 12000.
            viewModel.controller.dispatch(
                MusicAction.Add(audioInfo, alignToSecond(streamingContext.getTimelineCurrentPosition(timeline) / 1000L))
            )
        }
        // Adding music changes what lies under the play head, so the add-music permission of any
        // visible menu is recomputed.
        updateAllowAddMusic()
    }

    /**
     * The voice uuid is the current time in seconds, and an auto-created caption uses that value
     * plus one, so within one call the two ids differ: 1000 gives voice "1000" and caption "1001".
     * The recorded duration is multiplied by 1000 for the voice data, and the progress value is
     * converted into a voice speed.
     */
    private fun voiceCallback(compileInfo: CompileInfo, data: Intent?) {
        val isReplace = data?.getBooleanExtra("extra_is_replace", false) ?: false
        val onlinePath = QiniuUrls.musicPath(QiniuUrls.createAudioFileName())
        val timestamp = System.currentTimeMillis() / 1000L
        val voiceInfo = VoiceDataInfo(
            voiceUuid = timestamp.toString(),
            trimIn = compileInfo.trimIn,
            trimOut = compileInfo.trimOut,
            audioUrl = onlinePath,
            duration = compileInfo.duration * 1000L,
            voiceId = compileInfo.voiceId,
            categoryId = compileInfo.categoryId,
            text = compileInfo.text,
            voice = compileInfo.voice,
            voiceSpeed = VoiceSpeedConverter.speedFromProgress(compileInfo.speed),
            _voiceSpeed = compileInfo.speed,
            _filePath = compileInfo.filePath
        )
        // A replacement happens only while a voice is being edited in the voice menu.
        if (isReplace) {
            val currentEditVoice = voiceMenu.currentEditVoice
            if (currentEditVoice != null) {
                viewModel.controller.replaceVoice(currentEditVoice, voiceInfo)
            }
        } else {
            // The generated caption lasts the voice's duration times 1000, capped at 10000. A
            // duration of 6 gives 6000, and a duration of 14 gives 10000.
            val createdCaption: CaptionInfo? = if (compileInfo.needCreateCaption) {
                // 配音自动生成的字幕最长10秒,放在预览窗口中心
                val caption = CaptionInfo.create(
                    compileInfo.text,
                    compileInfo.inPoint,
                    compileInfo.inPoint + (if (compileInfo.duration <= 10L) compileInfo.duration * 1000L else 10000L),
                    (timestamp + 1L).toString()
                )
                // The live window's centre is converted into caption coordinates with the window
                // width, so the caption lands in the middle of the preview.
                val liveWindow = findViewById<NvsLiveWindow>(R.id.nlw_player_view)
                val position = CaptionPositionUtils.toCaptionPosition(
                    liveWindow.width / 2.0f,
                    liveWindow.height / 2.0f,
                    liveWindow.width
                )
                caption.translationX = position.x
                caption.translationY = position.y
                // The caption is dispatched before the voice, and the voice keeps its uuid, so the
                // voice action that follows can refer to an existing caption.
                viewModel.controller.dispatch(CaptionAction.Add(caption))
                voiceInfo.captionUuid = caption.captionUuid
                caption
            } else {
                null
            }
            // A voice recorded from the caption menu is bound to the caption being edited there
            // instead of a newly created one. When no caption was created, the bound caption can
            // be null.
            val boundCaption = if (data?.getStringExtra("from") == "from_caption")
                captionMenu.currentEditCaption else createdCaption
            viewModel.controller.dispatch(VoiceAction.VoiceAdded(voiceInfo, compileInfo.inPoint, boundCaption))
        }
        // A new voice occupies the second audio track at the play head, so the add-voice
        // permission of any visible menu is recomputed.
        updateAllowAddVoice()
    }

    /**
     * Playback stops whenever the screen is no longer visible. onResume later reconnects the
     * preview.
     */
    override fun onStop() {
        super.onStop()
        findViewById<VideoEditorPreviewView>(R.id.player_layout).stopPlayback()
    }

    /**
     * Checks run in order: an allowed quit finishes at once; an existing draft saves and exits
     * without asking; unsaved history, whether undo or redo, asks to quit or save; and a project
     * with no history exits directly. The exit paths use the draft id stored in SeekPosition.
     */
    override fun onBackPressed() {
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_out,115")
        when {
            quitAllowed -> finish()
            draftId != -1L -> {
                BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_out,115", "2")
                BiManagerUtils.trackPageEventV2("1,leave,video_processor,video_processor_leave,115", "2_$biUniqueId")
                viewModel.controller.exitWithDraft(draftId)
            }
            EditHistory.instance.canUndo() || EditHistory.instance.canRedo() -> {
                BiManagerUtils.trackPageEventV2("1,show,video_processor_out,video_processor_out_draft,115")
                BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_out,115", "1")
                // The positive button exits with the stored position. The negative button saves
                // the draft, and the draftSaved stream's consumer takes it from there.
                MessageDialog.Builder(this)
                    .setTitleRes(R.string.video_editor_quit_warning)
                    .setMessageRes(R.string.video_editor_quit_tips)
                    .setPositiveButtonRes(R.string.quit_anyway) { dialog, _ ->
                        dialog.dismiss()
                        // 退出
                        viewModel.controller.exit(SeekPosition.position, true)
                        BiManagerUtils.trackPageEventV2("1,click,video_processor_out,video_processor_out_unsave_draft,115")
                    }
                    .setNegativeButtonRes(R.string.short_video_save) { dialog, _ ->
                        dialog.dismiss()
                        // 保存一下
                        viewModel.controller.saveDraft()
                        BiManagerUtils.trackPageEventV2("1,leave,video_processor,video_processor_leave,115", "2_$biUniqueId")
                        BiManagerUtils.trackPageEventV2("1,click,video_processor_out,video_processor_out_save_draft,115")
                        BiManagerUtils.trackPageEventV2("1,leave,video_processor,video_processor_leave,115", "3_$biUniqueId")
                    }
                    .create()
                    .show()
            }
            else -> {
                BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_out,115", "0")
                BiManagerUtils.trackPageEventV2("1,leave,video_processor,video_processor_leave,115", "3_$biUniqueId")
                viewModel.controller.exit(SeekPosition.position, true)
            }
        }
    }

    /**
     * Releases the editor's shared state before the activity finishes. isReleased then keeps
     * onDestroy from releasing again.
     */
    override fun finish() {
        releaseEditor()
        super.finish()
    }

    /**
     * Releases only if finish did not already do so, and always unregisters from EventBus before
     * the base teardown.
     */
    override fun onDestroy() {
        if (!isReleased) releaseEditor()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Teardown order: the strip's layout listener is detached, then the edit history, editor
     * state, timeline manager and streaming context are cleared. The safe call covers a finish
     * that happens before setContentView, when findViewById finds no view.
     */
    private fun releaseEditor() {
        // 清理时间轴
        findViewById<VideoEditView>(R.id.video_clip_edit_view)?.detachLayoutListener()
        f@ EditHistory.instance.clearAll()
        // 清理缓存
        EditorState.instance.reset()
        // 清理时间轴管理器
        TimelineManager.release()
        // 清理编辑器
        StreamingContextManager.release()
        // Marks the release as done so later teardown paths skip it.
        isReleased = true
    }

    /**
     * 显示素材上移/下移菜单
     */
    fun showMenu() {
        findViewById<ConstraintLayout>(R.id.menu_up_down).visibility = View.VISIBLE
        findViewById<TitleBar>(R.id.title_bar).visibility = View.GONE
    }

    /**
     * 隐藏素材上移/下移菜单
     */
    fun hideMenu() {
        findViewById<ConstraintLayout>(R.id.menu_up_down).visibility = View.GONE
        findViewById<TitleBar>(R.id.title_bar).visibility = View.VISIBLE
    }


    /**
     * Handles a template picked elsewhere and posted on EventBus. With template data, the
     * controller applies it, scaled by the live window's width. The screen and its sticker, music
     * and filter menus are then marked as template-based. The template guide shows once, because
     * its setting is written false after the first display.
     */
    @Subscribe
    fun onUseTemplate(event: UseTemplateEvent){
        BiManagerUtils.trackPageEventV2("1,enter,video_processor,video_processor_enter,115","2_$biUniqueId")
        val templateJsonEntry = event.templateData
        if (templateJsonEntry != null) {
            findViewById<NvsLiveWindow>(R.id.nlw_player_view).let {
                viewModel.controller.applyTemplate(templateJsonEntry, it.width)
            }
        }
        fromTemplate = true
        stickerMenu.fromTemplate = true
        musicMenu.fromTemplate = true
        videoFilterMenu.fromTemplate = true
        val fm = supportFragmentManager
        val settings = UserSettings.getSettings()
        // The guide is shown only while the saved flag is still at its default of true.
        if (settings.getBoolean(KEY_TEMPLATE_GUIDE, true, KEY_TEMPLATE_GUIDE)) {
            ShortVideoEditorTemplateGuideFragment().show(fm, ShortVideoEditorTemplateGuideFragment::class.java.simpleName)
            settings.put(KEY_TEMPLATE_GUIDE, false)
        }
    }

    /**
     * Each time the page is resumed, a page-view event is reported.
     */
    override fun onPageResumed() {
        super.onPageResumed()
        BiManagerUtils.trackPageEventV2("1,show,video_processor,pv,115")
    }

    companion object {

        /**
         * These keys connect launchWithLicence, which writes the extras, to onCreate, which reads
         * them. Changing one side alone loses that value.
         */
        private const val KEY_TEMPLATE_GUIDE = "SHORT_VIDEO_TEMPLATE_GUIDE"
        private const val EXTRA_LICENCE = "extra_licence"
        private const val EXTRA_IS_FROM_LIC_DOWNLOADER = "extra_is_from_lic_downloader"
        private const val EXTRA_DRAFT_ID = "draft_id"
        private const val EXTRA_IS_FROM_USER_CENTER = "EXTRA_IS_FROM_USER_CENTER"
        private const val EXTRA_CLIPS = "extra_clips"

        /**
         * 启动编辑器:本地已保存当前应用可用的Licence时直接打开,否则先进入SDK初始化页面
         */
        @JvmStatic
        fun launch(activity: ActivityStarter, clips: List<ClipImageData>? = null, draftId: Long = -1, fromUserCenter: Boolean = false) {
            // The SDK init screen saves the licence as "versionName,licencePath". It is used only
            // when the first part matches this app's version. Otherwise the SDK init screen runs first.
            val savedLicence = UserSettings.getSettings().sdkLicenseFilePath
            // With no saved licence, or with a saved one whose first part differs from the current
            // version name, the SDK init screen opens instead. The second comma-separated part is
            // used as the licence path.
            if (savedLicence.isNotEmpty()){
                val strings = savedLicence.split(",")
                if (TextUtils.equals(strings[0], AppInfo.getVersionName())){
                    launchWithLicence(activity, clips, strings[1], draftId, false, fromUserCenter)
                    return
                }
            }
            // The init screen receives the same clips, draft id and user-center flag so it can
            // open the editor after the licence is ready.
            ShortVideoSdkInitActivity.launch(activity, 1, clips = clips, draftId = draftId, fromUserCenter = fromUserCenter)
        }

        /**
         * Packs the licence, clips, launch flags and draft id under the keys onCreate reads. Clips
         * may be null, which reaches extraClips unchanged. fromLicDownloader makes onCreate use
         * the fade animation.
         */
        fun launchWithLicence(activity: ActivityStarter, clips: List<ClipImageData>?, licence: String, draftId: Long, fromLicDownloader: Boolean, fromUserCenter: Boolean) {
            val extra = arrayOf(
                EXTRA_LICENCE to licence,
                EXTRA_CLIPS to clips,
                EXTRA_IS_FROM_LIC_DOWNLOADER to fromLicDownloader,
                EXTRA_DRAFT_ID to draftId,
                EXTRA_IS_FROM_USER_CENTER to fromUserCenter
            )
            activity.startActivity(IntentUtils.createIntent(activity.context!!, ShortVideoEditorActivity::class.java, *extra))
        }
    }
}
