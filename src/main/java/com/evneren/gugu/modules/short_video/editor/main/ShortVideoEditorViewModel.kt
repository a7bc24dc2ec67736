/*
 * Runs a short-video editor on one NvsTimeline. Screen requests come in through Editor and
 * EditorViewImpl and are posted to subjects. Edit commands reach doOpFunction, which records
 * recordable steps on the EditHistory undo stack and then runs doOpInternal to change the video,
 * audio, voice, caption, sticker and filter editors and the shared EditorState. Undo and redo walk
 * the same stacks, applying a step's inverse or the step itself. After each op, doneOpSubject
 * passes it to OpMapper on an io thread, and panelSubject tells the screen when notification is
 * asked for; the screen reads these through Output or editorStreams. Drafts are marked or deleted
 * through draftDao, keyed by SeekPosition.position, while video compiles and cover grabs go to the
 * NvsStreamingContext.
 */
package com.evneren.gugu.modules.short_video.editor.main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import com.evneren.gugu.data.model.short_video.TemplateJsonEntry
import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.modules.short_video.editor.main.action.CaptionAction
import com.evneren.gugu.modules.short_video.editor.main.action.CaptionQuitAction
import com.evneren.gugu.modules.short_video.editor.main.action.MusicAction
import com.evneren.gugu.modules.short_video.editor.main.action.StickerAction
import com.evneren.gugu.modules.short_video.editor.main.command.EditCommand
import com.evneren.gugu.modules.short_video.editor.main.controller.EditorMode
import com.evneren.gugu.modules.short_video.editor.main.store.SeekPosition
import com.evneren.gugu.modules.short_video.editor.main.util.PointUtils
import com.evneren.gugu.modules.short_video.editor.template.TemplateEditorStub
import com.evneren.gugu.res.R
import com.evneren.lib.device.AppContext
import org.greenrobot.eventbus.EventBus
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.data.component.crypto.CryptoUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.local.db.DraftDB
import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.data.model.short_video.editor.DraftInfo
import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo
import com.evneren.gugu.data.model.short_video.editor.VideoClipType
import com.evneren.gugu.data.model.short_video.editor.VideoEditorInfo
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.gugu.data.preference.FileUtils
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipImageData
import com.evneren.gugu.modules.short_video.editor.main.command.AudioEdit
import com.evneren.gugu.modules.short_video.editor.main.command.CaptionEdit
import com.evneren.gugu.modules.short_video.editor.main.command.CaptionRemoveBase
import com.evneren.gugu.modules.short_video.editor.main.command.ClipCommand
import com.evneren.gugu.modules.short_video.editor.main.command.ClipListEdit
import com.evneren.gugu.modules.short_video.editor.main.command.ClipReplaceEdit
import com.evneren.gugu.modules.short_video.editor.main.command.EditHistory
import com.evneren.gugu.modules.short_video.editor.main.command.FilterCommand
import com.evneren.gugu.modules.short_video.editor.main.command.StickerEdit
import com.evneren.gugu.modules.short_video.editor.main.command.TransitionEditAction
import com.evneren.gugu.modules.short_video.editor.main.command.EditCommand as VideoEditorOp
import com.evneren.gugu.modules.short_video.editor.main.command.VoiceAction
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.edit.AudioTrackEditor
import com.evneren.gugu.modules.short_video.editor.main.edit.CaptionEditor
import com.evneren.gugu.modules.short_video.editor.main.edit.StickerTimelineManager
import com.evneren.gugu.modules.short_video.editor.main.edit.applyFilters
import com.evneren.gugu.modules.short_video.editor.main.edit.VideoClipEditor
import com.evneren.gugu.modules.short_video.editor.main.edit.VoiceTrackEditor
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineWrapper
import com.evneren.gugu.modules.short_video.editor.sticker.dynamic.EffectType
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.rx.neverError
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineAnimatedSticker
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File

/**
 * Factory supplies the timeline and context. The video, audio and voice editors wrap this timeline
 * directly, and the caption and sticker editors go through timelineWrapper instead.
 */
class ShortVideoEditorViewModel(
  private val timeline: NvsTimeline,
  private val context: Context
) : RxViewModel(), ShortVideoEditorContract {
  private var lastIndex = 0
  private var title = ""
  /**
   * applyTemplate sets this to the template's templateId, or to an empty string when that is null.
   */
  var templateId = ""
  private var templateIndex = 0

  /**
   * Read when rebuilding captions whose style has no width yet; applyTemplate sets it from its
   * position argument.
   */
  private var viewWidth = 0

  /**
   * Each of these editors is created on first access, not at construction.
   */
  private val timelineWrapper by lazy(TimelineManagerProvider)
  private val videoEditor by lazy { VideoClipEditor(timeline) }
  private val audioEditor by lazy { AudioTrackEditor(timeline) }
  private val voiceEditor by lazy { VoiceTrackEditor(timeline) }
  private val captionEditor by lazy {
    CaptionEditor(timelineWrapper)
  }
  private val stickerEditor by lazy { StickerTimelineManager(timelineWrapper) }

  /**
   * Undo and redo requests; their subscribers in the second init block pop EditHistory and apply
   * the step.
   */
  private val revertOpSubject = PublishSubject.create<Unit>()
  private val resumeOpSubject = PublishSubject.create<Unit>()
  /**
   * Clip index to seek to; the second init block turns it into that clip's inPoint for
   * progressSubject.
   */
  private val seekClipIndexSubject = PublishSubject.create<Int>()
  /**
   * Fired when an op could not be applied; EditHistoryPopper is its one subscriber.
   */
  private val failSubject = PublishSubject.create<Unit>()
  /**
   * Each emission starts a timeline compile for every current subscriber of
   * compiledVideoObservable. With no subscriber, the emission is dropped.
   */
  private val compileVideoSubject = PublishSubject.create<Unit>()
  /**
   * Timestamp of the frame to grab for the cover; setDuration posts to it.
   */
  private val coverGrabSubject = PublishSubject.create<Long>()
  private val videoFrameBitmapSubject = PublishSubject.create<Bitmap>()
  /**
   * Ops that doOpInternal applied with shouldNotifyToUi set; the Output change streams filter it
   * by op type.
   */
  private val panelSubject = PublishSubject.create<VideoEditorOp>()
  /**
   * Pairs of a timeline position and an Int; clip seeks and ClipInitUpdate post here, and
   * Output.timelineChanged reads it.
   */
  private val progressSubject = PublishSubject.create<Pair<Long, Int>>()
  private val readySubject = PublishSubject.create<Unit>()
  /**
   * Confirmed and Cancelled events sent around compiles, cover grabs and help requests.
   */
  internal val editorEventSubject = PublishSubject.create<ShortVideoEditorContract.EditorEvent>()
  internal val titleSubject = PublishSubject.create<String>()
  /**
   * Start and end of a time range to show, sent by transition and sticker ops.
   */
  private val rangeSubject = PublishSubject.create<Pair<Long, Long>>()
  /**
   * Every applied op, including undo and redo, goes here; OpMapper consumes it on an io thread.
   */
  private val doneOpSubject = PublishSubject.create<VideoEditorOp>()
  /**
   * Draft table access; saveDraft, exitWithDraft and exit use it on io threads.
   */
  internal val draftDao = DraftDB.getDatabase(context).getDraftDao()
  private val exportingSubject = PublishSubject.create<Boolean>()
  private val muteSubject = PublishSubject.create<Boolean>()
  internal val draftSavedSubject = PublishSubject.create<Boolean>()
  internal val draftInfoSubject = PublishSubject.create<DraftInfo>()
  private val pauseSubject = PublishSubject.create<Boolean>()
  private val closeSubject = PublishSubject.create<Unit>()
  private val finishSubject = PublishSubject.create<Unit>()

  /**
   * These are assigned in setupSubjects, which the first init block calls before anything reads
   * them. Touching one earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var showPanelSubject: ViewObservableSubject<Pair<EditCommand, Boolean>>
  private lateinit var toObservableSubject: ViewObservableSubject<Any>
  private lateinit var addClipSubject: ViewObservableSubject<VideoClipInfo>
  private lateinit var addClipsSubject: ViewObservableSubject<Triple<List<ClipImageData>, Boolean, Boolean>>
  private lateinit var hideLoadingSubject: ViewObservableSubject<Any>
  private lateinit var replaceClipSubject: ViewObservableSubject<Pair<VideoClipInfo, ClipImageData>>
  private lateinit var replaceAudioSubject: ViewObservableSubject<Pair<AudioInfo, AudioInfo>>
  private lateinit var replaceFilterSubject: ViewObservableSubject<Pair<VideoFilterInfo, VideoFilterInfo>>
  private lateinit var replaceStickerSubject: ViewObservableSubject<Pair<StickerInfo, StickerInfo>>
  private lateinit var replaceVoiceSubject: ViewObservableSubject<Pair<VoiceDataInfo, VoiceDataInfo>>
  private lateinit var saveDraftSubject: ViewObservableSubject<Any>
  private lateinit var publishSubject: ViewObservableSubject<Long>
  private lateinit var showHelpSubject: ViewObservableSubject<ShortVideoEditorContract.ComicHelpType>
  private lateinit var clipSelectedSubject: ViewObservableSubject<ClipImageData.ColorImageData>

  /**
   * Init blocks and property initializers run top to bottom, so setupSubjects must stay first: the
   * compose chains below read the lateinit subjects.
   */
  init {
    setupSubjects()
    // The view's ready, loading, draft and publish posts go on to the streams below.
    toObservableSubject.compose(toObservable()).subscribe { readySubject.onNext(Unit) }
    // loadingSubject is assigned further down the class. The lambda reads it only when an emission
    // arrives, so nothing may post to hideLoadingSubject before construction finishes.
    hideLoadingSubject.compose(toObservable()).subscribe { loadingSubject.onNext(false) }
    // Saving a draft and publishing both lead to the same compile through compileVideoSubject.
    saveDraftSubject.compose(toObservable()).subscribe { compileVideoSubject.onNext(Unit) }
    publishSubject.compose(toObservable()).subscribe { compileVideoSubject.onNext(Unit) }
  }

  private fun setupSubjects() {
    showPanelSubject = ViewObservableSubject()
    toObservableSubject = ViewObservableSubject()
    addClipSubject = ViewObservableSubject()
    hideLoadingSubject = ViewObservableSubject()
    replaceClipSubject = ViewObservableSubject()
    replaceAudioSubject = ViewObservableSubject()
    replaceFilterSubject = ViewObservableSubject()
    replaceStickerSubject = ViewObservableSubject()
    replaceVoiceSubject = ViewObservableSubject()
    showHelpSubject = ViewObservableSubject()
    addClipsSubject = ViewObservableSubject()
    saveDraftSubject = ViewObservableSubject()
    publishSubject = ViewObservableSubject()
    clipSelectedSubject = ViewObservableSubject()
  }

  /**
   * Entry point for ops sent by showPanel. A recordable EditStep goes to the front of the undo
   * stack and empties the redo stack, so redo only ever replays steps undone since the last new
   * edit. The op is then applied. Ops that ask for an editor update get stickers, captions and
   * filters reapplied and a ready event. doneOpSubject receives the op in every case.
   */
  private val doOpFunction: (VideoEditorOp, Boolean) -> Unit = { op, shouldNotifyToUi ->
    AppLog.warn("doOpFunction( op:$op, shouldNotifyToUi:$shouldNotifyToUi )")
    if (op is VideoEditorOp.EditStep && op.isRecordable()) {
      AppLog.warn("saveOp to record")
      val history = EditHistory.instance
      // The newest step sits at the front, so poll in undo takes it first and removeLast drops the
      // oldest.
      history.getUndoStack().addFirst(op)
      // keep at most 10 steps to undo
      if (history.getUndoStack().size > 10) {
        history.getUndoStack().removeLast()
      }
      history.getRedoStack().clear()
      history.listener?.onHistoryChanged()
    }
    doOpInternal(op, shouldNotifyToUi)
    if (op.getShouldUpdateEditorFlag()) {
      AppLog.warn("update all editor")
      stickerEditor.applyAll()
      captionEditor.rebuildCaptions()
      applyFilters(timelineWrapper, false)
      readySubject.onNext(Unit)
    }
    doneOpSubject.onNext(op)
  }

  init {
    // flatMap with Int.MAX_VALUE lets any number of OpMapper results run at once, so ops handled
    // on io may finish out of order.
    doneOpSubject
      .compose(toObservable())
      .observeOn(Schedulers.io())
      .flatMap(OpMapper(this), Int.MAX_VALUE)
      .subscribe()
    // NoEdit never reaches doOpFunction. The Boolean, passed as animate by showPanel, becomes
    // shouldNotifyToUi.
    showPanelSubject
      .compose(toObservable())
      .filter { it.first !is VideoEditorOp.NoEdit }
      .neverError(ErrorLogConsumer)
      .subscribe { doOpFunction(it.first, it.second) }
    // Undo. An empty undo stack yields NoEdit, and nothing runs. Otherwise the step moves to the
    // front of the redo stack, which is capped at 10 like the undo stack. Its inverse is applied
    // with restored set, so doOpInternal shows the revert toast and several clip ops skip
    // failSubject when they fail.
    revertOpSubject.compose(toObservable())
      .neverError(null)
      .subscribe {
        val history = EditHistory.instance
        val op: VideoEditorOp.EditStep = if (history.getUndoStack().isEmpty()) {
          VideoEditorOp.NoEdit
        } else {
          val step = history.getUndoStack().poll()
          history.getRedoStack().addFirst(step)
          if (history.getRedoStack().size > 10) {
            history.getRedoStack().removeLast()
          }
          history.listener?.onHistoryChanged()
          // The redo stack holds step itself while the inverse is applied, so redo later applies
          // step rather than its inverse.
          step.inverse()
        }
        if (op !is VideoEditorOp.NoEdit) {
          op.restored = true
          doOpInternal(op, true)
          stickerEditor.applyAll()
          captionEditor.rebuildCaptions()
          applyFilters(timelineWrapper, false)
          doneOpSubject.onNext(op)
          readySubject.onNext(Unit)
        }
      }
    // Redo. The step goes back to the front of the undo stack, and the rest of the redo stack is
    // kept. The step is applied as is with dirty set, so doOpInternal shows the resume toast, and
    // the same refresh as undo follows.
    resumeOpSubject.compose(toObservable())
      .neverError(null)
      .subscribe {
        val history = EditHistory.instance
        val op: VideoEditorOp.EditStep = if (history.getRedoStack().isEmpty()) {
          VideoEditorOp.NoEdit
        } else {
          val step = history.getRedoStack().poll()
          history.getUndoStack().addFirst(step)
          if (history.getUndoStack().size > 10) {
            history.getUndoStack().removeLast()
          }
          history.listener?.onHistoryChanged()
          step
        }
        if (op !is VideoEditorOp.NoEdit) {
          op.dirty = true
          doOpInternal(op, true)
          stickerEditor.applyAll()
          captionEditor.rebuildCaptions()
          applyFilters(timelineWrapper, false)
          doneOpSubject.onNext(op)
          readySubject.onNext(Unit)
        }
      }
    // Turns a clip index into that clip's inPoint. An index outside the track, such as -1 on an
    // empty track, maps to -1L instead of calling getClipByIndex.
    seekClipIndexSubject
      .compose(toObservable())
      .map {
        if (it >= 0 && it < videoEditor.videoTrack.clipCount) videoEditor.videoTrack.getClipByIndex(it).inPoint
        else -1L
      }
      .neverError(null)
      .filter(NonNegativeFilter)
      .map(DraftIdPairMapper)
      .subscribe(progressSubject)
    // Ops that fail outside an undo post here; the popper receives one Unit per failure.
    failSubject
      .compose(toObservable())
      .subscribe(EditHistoryPopper)
    // A single picked color becomes one Color clip appended after the last clip. It is sent as
    // ClipListEdit, while addClips sends ClipListUpdate. Its file path comes from what
    // ColorImageSaver emits.
    clipSelectedSubject
      .compose(toObservable())
      .observeOn(AndroidSchedulers.mainThread())
      .flatMap(ColorImageSaver, Int.MAX_VALUE)
      .subscribe { clipImageData ->
        val clips = ArrayList<VideoClipInfo>()
        // clipsId is the color as eight upper-case hex digits after '#': 0xFF00FF00 gives
        // "#FF00FF00" and 0x1A gives "#0000001A".
        val info = VideoClipInfo(
          type = VideoClipType.Color,
          clipUrl = "",
          clipsId = String.format("#%08X", clipImageData.color)
        )
        // _index is the current clip count, so with 3 clips on the track the new clip gets 3.
        info._index = videoEditor.videoTrack.clipCount
        info._filePath = clipImageData.file.absolutePath
        clips.add(info)
        editorView.showPanel(ClipListEdit(clips))
      }
    // notify chooses ClipListEdit over ClipListUpdate. addClips always posts false, so clips from
    // it go as ClipListUpdate. closeNow then emits on closeSubject, the closeEvents stream.
    addClipsSubject
      .compose(toObservable())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { triple ->
        val (items, notify, closeNow) = triple
        val clips = arrayListOf<VideoClipInfo>()
        // New clips are numbered from the track's current end: with 4 clips on the track, items 0
        // and 1 get _index 4 and 5.
        val lastClipIndex = videoEditor.videoTrack.clipCount
        for ((i, item) in items.withIndex()) {
          val videoClipInfo = when (item) {
            is ClipImageData.SceneImageData -> VideoClipInfo(
              type = VideoClipType.Scene,
              clipUrl = item.getFileName(),
              clipsId = item.data.id
            )
            is ClipImageData.AiSceneImageData -> VideoClipInfo(
              type = VideoClipType.AiScene,
              clipUrl = item.data.pictureUrl,
              clipsId = item.data.id
            )
            is ClipImageData.ColorImageData -> VideoClipInfo(
              type = VideoClipType.Color,
              clipUrl = "",
              clipsId = String.format("#%08X", item.color)
            )
          }
          videoClipInfo._index = i + lastClipIndex
          videoClipInfo._filePath = item.file.absolutePath
          clips.add(videoClipInfo)
        }
        if (notify) editorView.showPanel(ClipListEdit(clips)) else editorView.showPanel(ClipCommand.ClipListUpdate(clips))
        if (closeNow) closeSubject.onNext(Unit)
      }
    // The replacement keeps the old clip's _index, index, times and transition, so ClipReplaceEdit
    // can insert it where the old clip was removed.
    replaceClipSubject
      .compose(toObservable())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { (oldInfo, item) ->
        val newInfo = when (item) {
          is ClipImageData.SceneImageData -> VideoClipInfo(
            type = VideoClipType.Scene,
            clipUrl = item.getFileName(),
            clipsId = item.data.id
          )
          is ClipImageData.AiSceneImageData -> VideoClipInfo(
            type = VideoClipType.AiScene,
            clipUrl = item.data.pictureUrl,
            clipsId = item.data.id
          )
          is ClipImageData.ColorImageData -> VideoClipInfo(
            type = VideoClipType.Color,
            clipUrl = "",
            clipsId = String.format("#%08X", item.color)
          )
        }
        newInfo._index = oldInfo._index
        newInfo._filePath = item.file.absolutePath
        newInfo.inPoint = oldInfo.inPoint
        newInfo.outPoint = oldInfo.outPoint
        newInfo.transition = oldInfo.transition
        newInfo.index = oldInfo.index
        editorView.showPanel(ClipReplaceEdit(oldInfo, newInfo))
      }
    // The new filter takes over the old one's time range and stops being temporary before
    // FilterSelected swaps it into the filter list.
    replaceFilterSubject
      .compose(toObservable()).observeOn(AndroidSchedulers.mainThread())
      .subscribe { (originFilter, replaceFilter) ->
        replaceFilter.inPoint = originFilter.inPoint
        replaceFilter.outPoint = originFilter.outPoint
        replaceFilter._isTempData = false
        editorView.showPanel(FilterCommand.FilterSelected(originFilter, replaceFilter))
      }
    // The new audio keeps the old index and volume.
    replaceAudioSubject
      .compose(toObservable())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { (old, new) ->
        new._index = old._index
        new.volume = old.volume
        // oldAudioTrimDuration holds the new audio's trimmed length and newAudioTrimDuration the
        // old one's. When the new one is longer, its trimOut moves in so both lengths match.
        // Example: old trim 0..3000000 and new 1000000..6000000 give 5000000 > 3000000, so the new
        // trimOut becomes 4000000.
        val oldAudioTrimDuration = new.trimOut - new.trimIn
        val newAudioTrimDuration = old.trimOut - old.trimIn
        if (oldAudioTrimDuration > newAudioTrimDuration) {
          new.trimOut = new.trimOut - (oldAudioTrimDuration - newAudioTrimDuration)
        }
        editorView.showPanel(AudioEdit.AudioReplaceEdit(old, new))
      }
    // The new sticker inherits every placement, timing, animation and key-frame field of the old
    // one, uuid included, but not its id. StickerReplaceEdit then swaps it in for the entry
    // matching the old id.
    replaceStickerSubject
      .compose(toObservable())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { (old, new) ->
        new.inPoint = old.inPoint
        new.outPoint = old.outPoint
        new.volume = old.volume
        new.zValue = old.zValue
        new.silent = old.silent
        new.index = old.index
        new.anchorX = old.anchorX
        new.anchorY = old.anchorY
        new.animationType = old.animationType
        new.uuid = old.uuid
        new.keyFrame = old.keyFrame
        new.keyType = old.keyType
        new.keyFramesId = old.keyFramesId
        new.keyFramesLoop = old.keyFramesLoop
        new.keyFramesDuration = old.keyFramesDuration
        new._isTempData = false
        editorView.showPanel(StickerEdit.StickerReplaceEdit(old, new, true, true))
      }
    replaceVoiceSubject
      .compose(toObservable())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { (old, new) ->
        new._index = old._index
        new.volume = old.volume
        // newDuration is the old voice's trimmed length, and oldDuration is how much longer the
        // new voice's trimmed length is. Example: old trim 0..2000000, new trim 0..5000000 with
        // duration 5000000. The excess is 3000000, so trimOut and duration become 2000000. With an
        // old inPoint of 1000000, outPoint becomes 3000000.
        val newDuration = old.trimOut - old.trimIn
        val oldDuration = new.trimOut - new.trimIn - newDuration
        if (oldDuration > 0L) {
          new.trimOut = new.trimOut - oldDuration
          new.duration = new.duration - oldDuration
        }
        new.inPoint = old.inPoint
        new.outPoint = new.inPoint + new.duration
        editorView.showPanel(VoiceAction.VoiceSelected(old, new))
      }
  }

  /**
   * Built from showHelpSubject directly, without toObservable. For any help type but NONE,
   * Confirmed goes out before SaveActionMapper runs, and Cancelled goes out after each pair it
   * emits. Nothing runs until a subscriber arrives through editorInfoEvents or Output.editorInfo,
   * and each subscriber runs the chain separately.
   */
  private val editorInfoObservable: Observable<Pair<VideoEditorInfo, ShortVideoEditorContract.ComicHelpType>> =
    showHelpSubject
      .doOnNext {
        if (it != ShortVideoEditorContract.ComicHelpType.NONE) {
          editorEventSubject.onNext(ShortVideoEditorContract.EditorEvent.Confirmed)
        }
      }
      .flatMap(SaveActionMapper(this), Int.MAX_VALUE)
      .doOnNext {
        if (it.second != ShortVideoEditorContract.ComicHelpType.NONE) {
          editorEventSubject.onNext(ShortVideoEditorContract.EditorEvent.Cancelled)
        }
      }

  /**
   * Each emission picks a new uuid-based file in the video directory and asks for a compile of the
   * timeline from 0 to the video track's duration, capped at 600000000L. The path is emitted as
   * soon as compileTimeline reports a start, not when the compile ends. A failed start posts a
   * message to titleSubject and emits nothing.
   */
  private val compiledVideoObservable: Observable<String> = compileVideoSubject
    .flatMap({
      val fileName = QiniuUrls.videoFileName(CryptoUtils.generateUuid())
      val file = File(FileUtils.getVideoDir(), fileName)
      // With no streaming context, started is null, which takes the failure branch just like
      // false.
      val started = NvsStreamingContext.getInstance()?.compileTimeline(
        timeline,
        0L,
        Math.min(TimelineManager.ensureVideoTrack(timeline).duration, 600000000L),
        file.absolutePath,
        2,
        2,
        0
      )
      if (started == true) {
        editorEventSubject.onNext(ShortVideoEditorContract.EditorEvent.Confirmed)
        Observable.just(file.absolutePath)
      } else {
        titleSubject.onNext("生成视频启动失败")
        Observable.empty<String>()
      }
    }, Int.MAX_VALUE)

  /**
   * Cover grabs run on the main thread. A grab that starts sends Confirmed, and its frame later
   * reaches videoFrameBitmapSubject through the callback. A grab that fails to start sends
   * Cancelled and a toast.
   */
  init {
    coverGrabSubject
      .compose(toObservable())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { timestamp ->
        // Set again for each grab, as the cover picker puts its own callback on the same context;
        // the grabbed frame lands in videoFrameBitmapSubject.
        NvsStreamingContext.getInstance()?.setImageGrabberCallback(object : NvsStreamingContext.ImageGrabberCallback {
          override fun onImageGrabbedArrived(bitmap: Bitmap, timeStamp: Long) {
            videoFrameBitmapSubject.onNext(bitmap)
          }
        })
        val result =
          NvsStreamingContext.getInstance()?.grabImageFromTimelineAsync(
            timeline,
            timestamp,
            NvsRational(1, 1),
            0
          )
        // result is null when there is no streaming context, and that counts as failure.
        if (result == true) {
          editorEventSubject.onNext(ShortVideoEditorContract.EditorEvent.Confirmed)
        } else {
          editorEventSubject.onNext(ShortVideoEditorContract.EditorEvent.Cancelled)
          ToastUtils.show("生成封面图失败~")
        }
      }
  }

  /**
   * The callback set for each grab holds this view model, so it is replaced with null before the
   * base class clears.
   */
  override fun onCleared() {
    NvsStreamingContext.getInstance()?.setImageGrabberCallback(null)
    super.onCleared()
  }

  /**
   * BitmapFileSaver handles each grabbed frame on an io thread, and the result goes out as
   * toastEvents.
   */
  private val coverObservable: Observable<String> = videoFrameBitmapSubject
    .observeOn(Schedulers.io())
    .map(BitmapFileSaver)

  /**
   * This is always an EditorViewImpl. Editor casts it back to reach rebuildEditorState and to hand
   * it to the draft loaders.
   */
  val editorView: ShortVideoEditorContract.EditorView = EditorViewImpl()
  /**
   * The getters return the backing subjects and chains themselves, so every caller shares one
   * stream. The chained ones run their operators once per subscriber.
   */
  val editorStreams: ShortVideoEditorContract.EditorStreams = object : ShortVideoEditorContract.EditorStreams {
    override val playingState: Observable<Boolean> get() = pauseSubject
    override val exportingState: Observable<Boolean> get() = exportingSubject
    override val muteState: Observable<Boolean> get() = muteSubject
    override val draftSaved: Observable<Boolean> get() = draftSavedSubject
    override val draftInfo: Observable<DraftInfo> get() = draftInfoSubject
    override val panelEvents: Observable<VideoEditorOp> get() = panelSubject
    override val progressEvents: Observable<Pair<Long, Int>> get() = progressSubject
    override val editorEvents: Observable<ShortVideoEditorContract.EditorEvent> get() = editorEventSubject
    override val readyEvents: Observable<Unit> get() = readySubject
    override val editorInfoEvents: Observable<Pair<VideoEditorInfo, ShortVideoEditorContract.ComicHelpType>> get() = editorInfoObservable
    override val titleEvents: Observable<String> get() = titleSubject
    override val errorEvents: Observable<String> get() = compiledVideoObservable
    override val rangeEvents: Observable<Pair<Long, Long>> get() = rangeSubject
    override val toastEvents: Observable<String> get() = coverObservable
    override val closeEvents: Observable<Unit> get() = closeSubject
  }

  /**
   * Editor.setMode emits on this, and Output.modeChanged reads it.
   */
  private val modeSubject = PublishSubject.create<EditorMode>()
  internal val loadingSubject = PublishSubject.create<Boolean>()
  internal val savingSubject = PublishSubject.create<Boolean>()
  internal val clipsLoadingSubject = PublishSubject.create<Boolean>()
  internal val draftRestoredSubject = PublishSubject.create<Boolean>()

  /** What the editor screen asks of the view model. */
  val controller = Editor()

  /** What the editor screen shows, each stream on the thread that emits it. */
  val output = Output()

  /**
   * The screen's commands. Most only post through EditorViewImpl, so the work happens in the
   * init-block subscriptions. Undo, redo, draft saving and exiting go straight to their subjects
   * or the draft table.
   */
  inner class Editor {
    val viewModel: ShortVideoEditorViewModel get() = this@ShortVideoEditorViewModel

    // Nulls become empty lists before the rebuild. The cast holds because editorView is always an
    // EditorViewImpl.
    fun rebuildEditorState(
      fromOld: Boolean,
      clips: List<VideoClipInfo>?,
      audios: List<AudioInfo>?,
      voices: List<VoiceDataInfo>?,
      stickers: List<StickerInfo>?,
      captions: List<CaptionInfo>?,
      filters: List<VideoFilterInfo>?
    ) = (editorView as EditorViewImpl).rebuildEditorState(
      fromOld, clips.orEmpty(), audios.orEmpty(), voices.orEmpty(), stickers.orEmpty(), captions.orEmpty(), filters.orEmpty()
    )

    // Maps screen actions to edit commands and sends them through showPanel, so they reach
    // doOpFunction like any other op. Sticker moves change z-order directly and skip the history.
    // An action of any other type is ignored.
    fun dispatch(action: Any) {
      when (action) {
        is CaptionAction.Add -> editorView.showPanel(CaptionEdit.CaptionSplitEdit(action.caption, action.shouldCallEditor, action.style))
        is CaptionAction.UpdateStyle -> editorView.showPanel(CaptionEdit.CaptionStyleEdit(action.caption, action.oldStyle, action.newStyle))
        is CaptionQuitAction.Quit -> editorView.showPanel(CaptionRemoveBase.CaptionRemoveState(action.caption, action.oldStyle, action.needRemove))
        is MusicAction.Add -> editorView.showPanel(AudioEdit.AudioInPointEdit(action.audio, action.time))
        is StickerAction.Add -> editorView.showPanel(StickerEdit.StickerBatchEdit(action.stickers, action.shouldCallEditor, action.selected))
        is StickerAction.MoveUp -> moveSticker(action.sticker, true)
        is StickerAction.MoveDown -> moveSticker(action.sticker, false)
        is VideoEditorOp -> editorView.showPanel(action)
      }
    }

    // Bypasses showPanel, so the move never reaches the undo stack or panelSubject; only
    // readySubject hears of it.
    private fun moveSticker(sticker: StickerInfo, up: Boolean) {
      stickerEditor.changeZOrder(sticker, up)
      readySubject.onNext(Unit)
    }

    fun setMode(mode: EditorMode) {
      modeSubject.onNext(mode)
    }

    /** Opens the editor on the clips it was launched with; with none and no draft, it offers the latest draft. */
    fun start(clips: List<ClipImageData>?) {
      // Given clips go to addClips without closing. Without clips, a draft is only looked for when
      // SeekPosition.position still holds -1L.
      if (!clips.isNullOrEmpty()) editorView.addClips(clips, false)
      else if (SeekPosition.position == -1L) Observable.just<Any>(0).observeOn(Schedulers.io()).subscribe(EditorViewDraftLoader(editorView as EditorViewImpl), ThrowableLogger)
    }

    /** Rebuilds the editor from a saved draft; the result arrives on draftRestored. */
    fun loadDraft(draftId: Long) {
      // Set first, so that saving, exiting and onBack later all act on this draft.
      SeekPosition.position = draftId
      Observable.just<Any>(draftId)
        .observeOn(Schedulers.io())
        .subscribe(DraftClipsChecker(editorView as EditorViewImpl, draftId), ErrorLogConsumer)
    }

    // piled is passed on as closeNow, so true also emits on closeEvents.
    fun appendClips(clips: List<ClipImageData>, piled: Boolean) = editorView.addClips(clips, piled)

    fun replaceClip(clip: VideoClipInfo, imageData: ClipImageData) = editorView.replaceClip(clip, imageData)

    fun replaceSticker(old: StickerInfo, new: StickerInfo) = editorView.replaceSticker(old, new)

    fun replaceMusic(old: AudioInfo, new: AudioInfo) = editorView.replaceAudio(old, new)

    fun replaceVoice(old: VoiceDataInfo, new: VoiceDataInfo) = editorView.replaceVoice(old, new)

    fun applyTemplate(template: TemplateJsonEntry, width: Int) = editorView.applyTemplate(template, width)

    // Undo and redo run in the subscriptions of the second init block.
    fun undo() = revertOpSubject.onNext(Unit)

    fun redo() = resumeOpSubject.onNext(Unit)

    fun publish() = editorView.onPublish()

    /** Keeps the edits in the draft the editor works on, then closes the editor. Exit status 0 is a
     * draft ready to recover: home and my page mark it with the red dot. */
    fun saveDraft() {
      // Marks the draft in SeekPosition.position with status 0 on an io thread, then reports
      // success on the main thread. A failure goes to SaveErrorConsumer with true, whereas
      // exitWithDraft and exit pass false.
      Observable.just(SeekPosition.position)
        .observeOn(Schedulers.io())
        .doOnNext { draftDao.updateStatus(it, 0) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ draftSavedSubject.onNext(true) }, SaveErrorConsumer(this, true))
    }

    /** Leaves an editor opened on a draft: the draft keeps the latest edits. */
    fun exitWithDraft(draftId: Long) {
      // Same status update as saveDraft for the given id, but success emits on finishEditor
      // instead of draftSaved.
      Observable.just(draftId)
        .observeOn(Schedulers.io())
        .doOnNext { draftDao.updateStatus(it, 0) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ finishSubject.onNext(Unit) }, SaveErrorConsumer(this, false))
    }

    /** Leaves the editor; with discard the edits recorded in draftId are dropped. */
    fun exit(draftId: Long, discard: Boolean) {
      // With discard set, the draft row is deleted unless draftId is -1L. In every case where no
      // error occurs, the editor then finishes.
      Observable.just(draftId)
        .observeOn(Schedulers.io())
        .doOnNext { if (discard && it != -1L) draftDao.deleteDraft(it) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ finishSubject.onNext(Unit) }, SaveErrorConsumer(this, false))
    }
  }

  /**
   * Turns the contract's view calls into posts on the ViewObservableSubjects, whose init-block
   * subscribers do the work. rebuildEditorState and the playback hooks act directly instead.
   */
  inner class EditorViewImpl : ShortVideoEditorContract.EditorView {
    val viewModel: ShortVideoEditorViewModel get() = this@ShortVideoEditorViewModel

    /**
     * The one path by which commands reach doOpFunction, including those from dispatch, the
     * replace subscribers and rebuildEditorState.
     */
    override fun showPanel(editCommand: EditCommand, animate: Boolean) {
      showPanelSubject.post(Pair(editCommand, animate))
    }

    override fun toObservable() {
      toObservableSubject.post(Unit)
    }

    override fun hideLoading() {
      hideLoadingSubject.post(Unit)
    }

    override fun addClip(clip: VideoClipInfo) {
      addClipSubject.post(clip)
    }

    override fun onClipSelected(clip: ClipImageData.ColorImageData) {
      clipSelectedSubject.post(clip)
    }

    /**
     * notify is always false here; show decides whether closeEvents fires afterwards.
     */
    override fun addClips(clips: List<ClipImageData>, show: Boolean) {
      addClipsSubject.post(Triple(clips, false, show))
    }

    override fun replaceClip(oldClip: VideoClipInfo, newClip: ClipImageData) {
      replaceClipSubject.post(Pair(oldClip, newClip))
    }

    override fun replaceAudio(oldAudio: AudioInfo, newAudio: AudioInfo) {
      replaceAudioSubject.post(Pair(oldAudio, newAudio))
    }

    override fun replaceFilter(oldFilter: VideoFilterInfo, newFilter: VideoFilterInfo) {
      replaceFilterSubject.post(Pair(oldFilter, newFilter))
    }

    override fun replaceSticker(oldSticker: StickerInfo, newSticker: StickerInfo) {
      replaceStickerSubject.post(Pair(oldSticker, newSticker))
    }

    override fun replaceVoice(oldVoice: VoiceDataInfo, newVoice: VoiceDataInfo) {
      replaceVoiceSubject.post(Pair(oldVoice, newVoice))
    }

    override fun showHelp(helpType: ShortVideoEditorContract.ComicHelpType) {
      showHelpSubject.post(helpType)
    }

    /** The editor's next step: compile the video for the publish page. */
    override fun onSaveDraft() {
      saveDraftSubject.post(Unit)
    }

    /**
     * Replays a saved edit state as commands. The clips already held are removed first. Then
     * clips, audio, voice, stickers, captions and filters are sent, in that order. Each command
     * has clearRecordable called, or for stickers canRecord turned off. updateEditor is !fromOld
     * on all of them except the clip-removal command, which always has it off.
     */
    fun rebuildEditorState(
      fromOld: Boolean,
      clips: List<VideoClipInfo>,
      audios: List<AudioInfo>,
      voices: List<VoiceDataInfo>,
      stickers: List<StickerInfo>,
      captions: List<CaptionInfo>,
      filters: List<VideoFilterInfo>
    ) {
      val currentClips = EditorState.instance.clipList.items
      // Clears what the editor already holds; ClipInitUpdate in doOpInternal removes the range
      // from the first item's _index to the last item's.
      if (!currentClips.isEmpty()) {
        ClipCommand.ClipInitUpdate(currentClips.toList())
          .apply {
            clearRecordable()
            updateEditor = false
          }.also { showPanel(it) }
      }

      // Only clips whose _filePath names a non-empty regular file are kept, sorted by inPoint. A
      // null path is treated as an empty path.
      clips.filter {
        val file = File(it._filePath ?: "")
        file.exists() && file.length() > 0L && file.isFile
      }
        .sortedBy { it.inPoint }
        .also {
          // With no usable clip, the whole rebuild stops here: no audio, voice, sticker, caption
          // or filter is restored, and TemplateEditorStub is not posted.
          if (it.isEmpty()) {
            ToastUtils.showResId(R.string.short_video_template_data_error)
            return
          }
        }
        .also { _clips ->
          ClipCommand.ClipListUpdate(_clips).apply {
            clearRecordable()
            updateEditor = !fromOld
          }
            .also { showPanel(it) }
        }

      audios.filter {
        val file = File(it._filePath ?: "")
        file.exists() && file.length() > 0L && file.isFile
      }
        .sortedBy { it.inPoint }
        .forEachIndexed { index, data ->
          data._index = index
          AudioEdit.AudioInPointEdit(data, data.inPoint).apply {
            clearRecordable()
            updateEditor = !fromOld
          }.let { editCommand ->
            showPanel(editCommand, true)
          }
        }

      // The list handed to the command keeps the filtered order; only indices and names follow the sorted order.
      voices
        .filter {
          val file = File(it._filePath ?: "")
          file.exists() && file.length() > 0L && file.isFile
        }
        .also { _voices ->
          _voices.sortedBy { it.inPoint }
            .forEachIndexed { index, data ->
              data._index = index
              // An unnamed voice gets the voice string plus its 1-based sorted position, so the
              // second one gets a 2 appended; VoiceListUpdate later reads numbers back from names.
              if (data._name.isNullOrEmpty()) {
                data._name = AppContext.getApplication().getString(R.string.short_video_voice) + (index + 1)
              }
            }
          VoiceAction.VoiceListUpdate(_voices).apply {
            clearRecordable()
            updateEditor = !fromOld
          }.also {
            showPanel(it, true)
          }
        }

      // Temporary stickers are dropped, and the rest are sent in ascending zValue order.
      stickers.filter {
        !it._isTempData
      }.sortedBy { it.zValue }.forEach {
        //如果素材在屏幕的xy坐标值为0，但是时间轴上x/y不为0，则转换坐标值。
        val translation = it.translation ?: PointF().also { point -> it.translation = point }
        // Only a zero screen translation is replaced. A non-zero one is left as is, and so is a
        // zero one when the timeline position is zero too.
        if (translation.x == 0f && translation.y == 0f) {
          if (it.translationX != 0f || it.translationY != 0f) {
            PointUtils.timelineToScreen(it.translationX, it.translationY).let { point ->
              translation.x = point.x
              translation.y = point.y
            }
          }
        }
        // A sticker without a usable file is skipped, though its translation was already set
        // above.
        val file = File(it._filePath ?: "")
        if (file.exists() && file.length() > 0L && file.isFile) {
          StickerEdit.StickerCopyEdit(it).apply {
            // Sticker commands are sent with canRecord off.
            canRecord = false
            updateEditor = !fromOld
          }.also {
            showPanel(it)
          }
        }
      }

      captions.forEach {
        // A style with viewWidth 0 gets this view model's viewWidth and a screen position from the
        // caption's timeline translation. Captions without style data go out unchanged.
        it._captionStyleData?.let { styleData ->
          if (styleData.viewWidth == 0) {
            styleData.viewWidth = viewWidth
            PointUtils.timelineToScreen(it.translationX, it.translationY).let { point ->
              styleData.transX = point.x
              styleData.transY = point.y
            }
          }
        }
        CaptionEdit.CaptionSplitEdit(it, styleData = it._captionStyleData).apply {
          clearRecordable()
          updateEditor = !fromOld
        }.also { editCommand ->
          showPanel(editCommand)
        }
      }

      // Filters go out as one list command, even when none are left after removing temporary data.
      filters.filter {
        !it._isTempData
      }.also {
        FilterCommand.FilterListUpdate(it).apply {
          clearRecordable()
          updateEditor = !fromOld
        }.also { editCommand ->
          showPanel(editCommand)
        }
      }

      // Posted only when the rebuild reaches its end.
      EventBus.getDefault().post(TemplateEditorStub())
    }

    /**
     * Publishing posts 0L, which the first init block turns into a compile, just as saving a draft
     * does.
     */
    override fun onPublish() {
      publishSubject.post(0L)
    }

    override fun onPlaybackProgress(progress: Long) {
      // The value is kept in SeekPosition, where later edits find the draft they are written to.
      SeekPosition.position = progress
    }

    /** Drops the draft [progress] (the recover dialog's delete). */
    override fun onPlaybackSeek(progress: Long, playing: Boolean) {
      Observable.just(progress).observeOn(Schedulers.io()).subscribe(DraftSnapshotCleaner(controller, playing), SaveErrorConsumer(controller, playing))
    }

    override fun onDismiss() {
      finishSubject.onNext(Unit)
    }

    /**
     * Leaves without discarding, using the id currently in SeekPosition.position.
     */
    override fun onBack() {
      controller.exit(SeekPosition.position, false)
    }

    /**
     * The value received as duration is used as the timestamp for the cover frame grab.
     */
    override fun setDuration(duration: Long) {
      coverGrabSubject.onNext(duration)
    }

    /**
     * position sets both templateIndex and viewWidth. TemplateIdFillConsumer then runs on the main
     * thread with the controller and the template.
     */
    override fun applyTemplate(template: TemplateJsonEntry, position: Int) {
      templateIndex = position
      viewWidth = position
      templateId = template.templateId ?: ""
      Observable.just<Any>(0)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(TemplateIdFillConsumer(controller, template), ErrorLogConsumer)
    }
  }

  /**
   * The streams the screen subscribes to. The change streams all filter panelSubject by op type,
   * so the screen only sees ops applied with shouldNotifyToUi set, and an op matching several
   * filters reaches each of them.
   */
  inner class Output {
    fun modeChanged(): Observable<EditorMode> = modeSubject

    fun timelineChanged(): Observable<Pair<Long, Int>> = progressSubject

    fun clipSelected(): Observable<VideoClipInfo> = addClipSubject

    fun captionChanged(): Observable<VideoEditorOp> = panelSubject.filter { it is CaptionEdit || it is CaptionRemoveBase }

    fun stickerChanged(): Observable<VideoEditorOp> = panelSubject.filter { it is StickerEdit && it !is StickerEdit.DynamicStickerEdit }

    fun audioChanged(): Observable<VideoEditorOp> = panelSubject.filter { it is AudioEdit || it is AudioEdit.AudioTrimState || it is AudioEdit.AudioVolumeState }

    fun videoFilterChanged(): Observable<VideoEditorOp> = panelSubject.filter { it is FilterCommand }

    fun voiceChanged(): Observable<VideoEditorOp> = panelSubject.filter {
      it is VoiceAction || it is VoiceAction.SetVoiceVolumeCommand || it is VoiceAction.SetVoiceStartCommand
    }

    fun dynamicEffectChanged(): Observable<VideoEditorOp> = panelSubject.filter { it is StickerEdit.DynamicStickerEdit }

    fun clipsChanged(): Observable<VideoEditorOp> = panelSubject.filter {
      it is ClipCommand || it is ClipListEdit || it is TransitionEditAction || it is TransitionEditAction.TransitionChanged
    }

    /**
     * Both read one Boolean stream, split by value; hideLoadingSubject is one source of false.
     */
    fun showLoading(): Observable<Boolean> = loadingSubject.filter { it }

    fun hideLoading(): Observable<Boolean> = loadingSubject.filter { !it }

    fun toast(): Observable<String> = titleSubject

    fun finishEditor(): Observable<Unit> = finishSubject

    fun draftSaved(): Observable<Boolean> = draftSavedSubject

    fun draftRestored(): Observable<Boolean> = draftRestoredSubject

    fun templateApplied(): Observable<Unit> = readySubject

    /**
     * The same chain as errorEvents, so each subscriber starts its own compile per request.
     */
    fun compiledVideo(): Observable<String> = compiledVideoObservable

    /** The editor's help info (FAQ link) with the help action the user asked for. */
    fun editorInfo(): Observable<Pair<VideoEditorInfo, ShortVideoEditorContract.ComicHelpType>> = editorInfoObservable

    fun editorEvents(): Observable<ShortVideoEditorContract.EditorEvent> = editorEventSubject
  }

  /**
   * Applies one op to the engine and EditorState, chosen by op type. Failures go to failSubject,
   * though several clip ops skip that while being undone. Afterwards, undo and redo ops show their
   * toast, and the op goes to panelSubject when shouldNotifyToUi is set. Op types not listed do
   * nothing here.
   */
  private fun doOpInternal(op: VideoEditorOp, shouldNotifyToUi: Boolean) {
    AppLog.warnTagged("chenyu", "----------doOpInternal")
    when (op) {
      is ClipListEdit -> {
        for (item in op.clips) {
          videoEditor.insertClip(item)
        }
        if (op.clips.isNotEmpty()) {
          // Seeks to the first added clip: 3 clips plus 2 added gives a count of 5, so index 3.
          seekClipIndexSubject.onNext(videoEditor.videoTrack.clipCount - op.clips.size)
        }
      }
      is ClipReplaceEdit -> {
        // The replacement is inserted only if removing the original at its _index worked;
        // otherwise nothing changes and no failure is posted.
        if (videoEditor.removeClip(op.originClip._index)) {
          videoEditor.insertClip(op.replaceClip, op.replaceClip._index)
          seekClipIndexSubject.onNext(op.replaceClip._index)
        }
      }
      is ClipCommand.ClipListUpdate -> {
        // Each clip is inserted with silent set, and transitions are refreshed once after the
        // loop.
        for (item in op.clips)
          videoEditor.insertClip(item, silent = true)

        videoEditor.refreshTransitions()
        if (op.clips.isNotEmpty()) {
          seekClipIndexSubject.onNext(videoEditor.videoTrack.clipCount - op.clips.size)
        }
      }
      is ClipCommand.ClipInitUpdate -> {
        // The list must not be empty, since clipInfoList[0] is read without a check. It is taken
        // in index order, from first to last item.
        val startIndex = op.clipInfoList[0]._index
        var endIndex = op.clipInfoList[op.clipInfoList.size - 1]._index
        val editor = videoEditor
        // Clips are removed only when both ends lie on the track and endIndex is not below
        // startIndex; otherwise success is false.
        val success = if (startIndex >= 0 && endIndex >= 0 && startIndex < editor.videoTrack.clipCount &&
          endIndex < editor.videoTrack.clipCount && endIndex >= startIndex
        ) {
          // remove from the end so that the lower indexes stay valid
          while (true) {
            editor.videoTrack.removeClip(endIndex, false)
            editor.clipStore.removeAt(endIndex)
            if (endIndex == startIndex) {
              break
            }
            endIndex--
          }
          editor.clipStore.syncWithTrack(editor.videoTrack)
          editor.refreshTransitions()
          true
        } else {
          false
        }
        if (success) {
          // Seeks to the clip just before the removed block, so removing 2..4 seeks to clip 1's
          // inPoint. When startIndex is 0 there is no such clip, and the position falls back to
          // the timeline duration minus 2000000.
          val lastSeekClipIndex = startIndex - 1
          val lastClip = if (lastSeekClipIndex < videoEditor.videoTrack.clipCount && lastSeekClipIndex >= 0) videoEditor.videoTrack.getClipByIndex(lastSeekClipIndex) else null
          val lastClipDuration = lastClip?.inPoint ?: (timeline.duration - 2000000L)
          progressSubject.onNext(Pair(lastClipDuration, 0))
        } else {
          if (!op.restored) {
            failSubject.onNext(Unit)
          }
        }
      }
      is ClipCommand.ClipUpdated -> {
        videoEditor.insertClip(op.clipInfo, op.clipInfo._index)
        // A negative _index appends the clip, so the seek goes to the new last clip.
        if (op.clipInfo._index < 0) {
          seekClipIndexSubject.onNext(videoEditor.videoTrack.clipCount - 1)
        } else {
          seekClipIndexSubject.onNext(op.clipInfo._index)
        }
      }
      is ClipCommand.ClipRemoved -> {
        if (videoEditor.removeClip(op.clipInfo._index)) {
          // Removing the last clip leaves its index past the end: with 4 clips, removing index 3
          // seeks to index 2 of the 3 left.
          if (op.clipInfo._index >= videoEditor.videoTrack.clipCount) {
            seekClipIndexSubject.onNext(videoEditor.videoTrack.clipCount - 1)
          } else {
            seekClipIndexSubject.onNext(op.clipInfo._index)
          }
        } else {
          if (!op.restored) {
            failSubject.onNext(Unit)
          }
        }
      }
      is ClipCommand.ClipAdded -> {
        videoEditor.insertClip(op.clipInfo, op.clipInfo._index)
        seekClipIndexSubject.onNext(op.clipInfo._index)
      }
      is ClipCommand.ClipMoveAction -> {
        val editor = videoEditor
        var success = false
        // Both indexes must lie on the track. The move is made in clipStore, and the timeline is
        // rebuilt from it: moving 0 to 2 in A, B, C gives B, C, A.
        if (op.from >= 0 && op.to >= 0 && op.from < editor.videoTrack.clipCount && op.to < editor.videoTrack.clipCount) {
          val clipData = editor.clipStore
          val info = clipData.items.removeAt(op.from)
          info._index = op.to
          clipData.items.add(op.to, info)
          clipData.reindex()
          editor.rebuildTimeline()
          editor.clipStore.syncWithTrack(editor.videoTrack)
          editor.refreshTransitions()
          success = true
        }
        if (success) {
          seekClipIndexSubject.onNext(op.to)
        } else {
          if (!op.restored) {
            failSubject.onNext(Unit)
          }
        }
      }
      is ClipCommand.ClipSeeked -> {
        // Works on a copy, so op.clipInfo keeps its own path.
        val seekedClip = op.clipInfo.copy()
        seekedClip._filePath = op.filePath
        val editor = videoEditor
        // Done only for an index on the track; the store entry's path is set again after the
        // insertion.
        if (seekedClip._index >= 0 && seekedClip._index < editor.videoTrack.clipCount) {
          editor.removeClip(seekedClip._index)
          editor.insertClip(seekedClip, seekedClip._index)
          editor.clipStore[seekedClip._index]._filePath = seekedClip._filePath
        }
      }
      is ClipCommand.ClipDurationChanged -> {
        val editor = videoEditor
        val index = op.clipInfo._index
        // duration is the new length, trimOut - trimIn. Only the clipStore times change, and
        // rebuildTimeline then lays out the track again. Failure is posted only when the index is
        // off the track and the op is not being undone.
        val duration = op.trimOut - op.trimIn
        var success = false
        if (index >= 0 && index < editor.videoTrack.clipCount) {
          editor.videoTrack.getClipByIndex(index)
          val clipData = editor.clipStore
          if (index >= 0 && index < clipData.items.size) {
            val info = clipData.items[index]
            // offset is the change in this clip's length. Going from 2000000 to 3000000 gives
            // +1000000, added to the clips after it, from index + 1 to the final clip.
            val offset = duration - (info.outPoint - info.inPoint)
            info.outPoint = info.inPoint + duration
            val last = clipData.items.size - 1
            for (i in index + 1..last) {
              val next = clipData.items[i]
              next.inPoint = next.inPoint + offset
              next.outPoint = next.outPoint + offset
            }
          }
          editor.rebuildTimeline()
          success = true
        }
        if (!success && !op.restored) {
          failSubject.onNext(Unit)
        }
      }
      is AudioEdit.AudioInPointEdit -> {
        audioEditor.addAudio(op.audio, op.inPoint)
      }
      is AudioEdit.AudioInPointRevert -> {
        if (!audioEditor.removeAudio(op.audio)) {
          failSubject.onNext(Unit)
        }
      }
      is AudioEdit.AudioReplaceEdit -> {
        // inPoint is read before removal, so the replacement starts where the original did. If
        // removal fails, nothing is added.
        val inPoint = op.originClip.inPoint
        if (audioEditor.removeAudio(op.originClip)) {
          audioEditor.addAudio(op.replaceClip, inPoint)
        }
      }
      is AudioEdit.AudioTrimEdit -> {
        if (!audioEditor.setRange(op.audio, op.inPoint, op.outPoint)) {
          failSubject.onNext(Unit)
        }
      }
      is AudioEdit.AudioDurationEdit -> {
        // An undone trim also passes originDuration to trimAudio; a normal trim does not.
        if (op.restored) {
          if (!audioEditor.trimAudio(op.audio, op.trimIn, true, op.originDuration)) {
            failSubject.onNext(Unit)
          }
        } else {
          if (!audioEditor.trimAudio(op.audio, op.trimIn, true)) {
            failSubject.onNext(Unit)
          }
        }
      }
      is AudioEdit.AudioVolumeEdit -> {
        if (!audioEditor.setVolume(op.audio, op.toVolume)) {
          failSubject.onNext(Unit)
        }
      }
      is AudioEdit.AudioTrimState -> {
        // The state ops ignore the editor's result and never post a failure.
        audioEditor.trimAudio(op.audio, op.trimIn)
      }
      is AudioEdit.AudioVolumeState -> {
        audioEditor.setVolume(op.audio, op.volume)
      }
      is VoiceAction.VoiceListUpdate -> {
        // Adds the voices to the store. Then nameIndex becomes the largest number found in their
        // names, read from the third character on, plus one. Each non-empty _name must parse as an
        // Int from there. Example: names xx1 and xx3 with nameIndex 0 give 3, then 4 after the
        // increment.
        val editor = voiceEditor
        editor.voiceStore.items.addAll(op.voiceList)
        for (item in op.voiceList) {
          if (!item._name.isNullOrEmpty()) {
            val number = item._name!!.substring(2)
            editor.nameIndex = if (editor.nameIndex < number.toInt()) number.toInt() else editor.nameIndex
          }
        }
        editor.nameIndex++
        editor.rebuildTrack()
      }
      is VoiceAction.VoiceListRestore -> {
        // Removes the same voice objects that VoiceListUpdate added; nameIndex is left unchanged.
        val editor = voiceEditor
        editor.voiceStore.items.removeAll(op.voiceList)
        editor.rebuildTrack()
      }
      is VoiceAction.VoiceAdded -> {
        // Links voice and caption both ways; without a related caption, the voice's captionUuid
        // becomes empty.
        op.relateCaptionInfo?.voiceUuid = op.voiceDataInfo.voiceUuid
        op.voiceDataInfo.captionUuid = op.relateCaptionInfo?.captionUuid ?: ""
        voiceEditor.addVoice(op.voiceDataInfo, op.inPoint)
      }
      is VoiceAction.VoiceRemoved -> {
        // The caption link is cleared only after a successful removal.
        if (voiceEditor.removeVoice(op.voiceDataInfo)) {
          op.relateCaptionInfo?.voiceUuid = ""
        } else {
          failSubject.onNext(Unit)
        }
      }
      is VoiceAction.VoiceSelected -> {
        val old = op.originVoice
        val new = op.replaceVoice
        val inPoint = op.originVoice.inPoint
        // Caption links change only when both voices have text. Equal text carries the old caption
        // over to the new voice. Otherwise, a caption linked only through the old voice is
        // unlinked, and one named only by the new voice is pointed at it. The new voice then takes
        // the old inPoint, but only if the old voice is removed.
        if (!old.text.isNullOrEmpty() && !new.text.isNullOrEmpty()) {
          when {
            old.text == new.text -> {
              new.captionUuid = old.captionUuid
            }
            !old.captionUuid.isNullOrEmpty() && new.captionUuid.isNullOrEmpty() -> {
              EditorState.instance.captionList.items.firstOrNull { it.captionUuid == old.captionUuid }?.voiceUuid = ""
            }
            !new.captionUuid.isNullOrEmpty() && old.captionUuid.isNullOrEmpty() -> {
              EditorState.instance.captionList.items.firstOrNull { it.captionUuid == new.captionUuid }?.voiceUuid = new.voiceUuid
            }
          }
        }
        if (voiceEditor.removeVoice(op.originVoice)) {
          voiceEditor.addVoice(op.replaceVoice, inPoint)
        }
      }
      is VoiceAction.VoiceRangeAction -> {
        if (!voiceEditor.resizeVoice(op.voiceDataInfo, op.inPoint, op.outPoint)) {
          failSubject.onNext(Unit)
        }
      }
      is VoiceAction.TrimVoiceCommand -> {
        if (op.restored) {
          if (!voiceEditor.setTrim(op.voiceDataInfo, op.trimIn, true, op.originDuration)) {
            failSubject.onNext(Unit)
          }
        } else {
          if (!voiceEditor.setTrim(op.voiceDataInfo, op.trimIn, true)) {
            failSubject.onNext(Unit)
          }
        }
      }
      is VoiceAction.SetVoiceFadeCommand -> {
        if (!voiceEditor.setVolume(op.voiceDataInfo, op.toVolume)) {
          failSubject.onNext(Unit)
        }
      }
      is VoiceAction.SetVoiceStartCommand -> {
        voiceEditor.setTrim(op.voiceDataInfo, op.trimIn)
      }
      is VoiceAction.SetVoiceVolumeCommand -> {
        voiceEditor.setVolume(op.voiceDataInfo, op.volume)
      }
      is TransitionEditAction.TransitionListEdit -> {
        // Applied only when shouldCallEditor is set. Failure means no pair applied; one success is
        // enough.
        if (op.shouldCallEditor) {
          var success = false
          for (pair in op.transitionInfoList) {
            if (videoEditor.setTransition(pair.first, pair.second)) {
              success = true
            }
          }
          if (!success) {
            failSubject.onNext(Unit)
          }
        }
      }
      is TransitionEditAction.TransitionEdit -> {
        if (!videoEditor.setTransition(op.index, op.transitionInfo)) {
          failSubject.onNext(Unit)
        }
      }
      is TransitionEditAction.TransitionChanged -> {
        // forwardMap always gets the newest transition, but reverseMap keeps the first transition
        // seen for each index, so TransitionReset goes back to the state before any change.
        val record = EditHistory.instance.transitionCache
        val index = op.index
        record.forwardMap.put(index, op.transitionInfo)
        if (record.reverseMap.get(index) == null) {
          record.reverseMap.put(index, EditorState.instance.clipList[index].transition)
        }
        videoEditor.setTransition(op.index, op.transitionInfo)
      }
      is TransitionEditAction.TransitionApplyAll -> {
        // Each pass records all the pairs and then sets that pass's pair. After the first pass,
        // reverseMap gains nothing and forwardMap is only rewritten with the same values.
        for (pair in op.transitionInfoList) {
          val record = EditHistory.instance.transitionCache
          for (item in op.transitionInfoList) {
            val index = item.first
            record.forwardMap.put(index, item.second)
            if (record.reverseMap.get(index) == null) {
              record.reverseMap.put(index, EditorState.instance.clipList[index].transition)
            }
          }
          videoEditor.setTransition(pair.first, pair.second)
        }
      }
      is TransitionEditAction.TransitionReset -> {
        // The pairs are copied out of reverseMap before clearAll runs on the cache, so the restore
        // does not depend on what clearAll leaves in it.
        val origins = EditHistory.instance.transitionCache.reverseMap
        val transitions = (0 until origins.size()).map { origins.keyAt(it) to origins.valueAt(it) }
        EditHistory.instance.transitionCache.clearAll()
        for (pair in transitions) {
          videoEditor.setTransition(pair.first, pair.second)
        }
      }
      is TransitionEditAction.TransitionIndexed -> {
        val videoTrack = TimelineManager.ensureVideoTrack(timeline)
        // Only a clip with another after it has a transition range, centered on its outPoint:
        // outPoint 5000000 gives 4000000 to 6000000.
        if (op.index < videoTrack.clipCount - 1 && op.index >= 0) {
          val clip = videoTrack.getClipByIndex(op.index)
          val start = clip.outPoint - 1000000L
          rangeSubject.onNext(Pair(start, 2000000L + start))
        }
      }
      is CaptionEdit.CaptionSplitEdit -> {
        // Without shouldCallEditor, only the style is stored on the caption, and the engine is
        // left unchanged.
        if (op.shouldCallEditor) {
          captionEditor.insertCaption(op.caption)
          op.voiceData?.captionUuid = op.caption.captionUuid
          op.caption.voiceUuid = op.voiceData?.voiceUuid ?: ""
          val style = op.styleData
          if (style != null) {
            captionEditor.applyStyleData(op.caption, style)
          }
        } else op.caption._captionStyleData = op.styleData
      }
      is CaptionEdit.CaptionCopyEdit -> {
        if (op.shouldCallEditor) {
          captionEditor.insertCaption(op.caption, op.caption._index)
          val style = op.caption._captionStyleData
          if (style != null) {
            captionEditor.applyStyleData(op.caption, style)
          }
        }
      }
      is CaptionEdit.CaptionVoiceEdit -> {
        // Removing the caption also unlinks its voice.
        op.voiceData?.captionUuid = ""
        captionEditor.removeCaption(op.caption)
      }
      is CaptionEdit.CaptionTimeEdit -> {
        captionEditor.setCaptionRange(op.caption, op.inPoint, op.outPoint)
      }
      is CaptionEdit.CaptionStyleEdit -> {
        val oldStyle = op.originStyle
        val newStyle = op.targetStyle
        // Links follow the style's voiceUuid. Gaining one points that voice at this caption, and
        // losing one clears the old voice's captionUuid. When neither case applies, links are left
        // alone.
        if (oldStyle.voiceUuid.isNotEmpty() && newStyle.voiceUuid.isEmpty()) {
          EditorState.instance.voiceList.items.firstOrNull { it.voiceUuid == oldStyle.voiceUuid }?.captionUuid = ""
        } else if (newStyle.voiceUuid.isNotEmpty() && oldStyle.voiceUuid.isEmpty()) {
          EditorState.instance.voiceList.items.firstOrNull { it.voiceUuid == newStyle.voiceUuid }?.captionUuid = op.caption.captionUuid
        }
        captionEditor.applyStyleData(op.caption, op.targetStyle)
      }
      is CaptionRemoveBase.CaptionRemoveState -> {
        val caption = op.caption
        // Needs a caption. needRemove removes it; otherwise the saved style is reapplied when
        // present.
        if (caption != null) {
          if (op.needRemove) {
            captionEditor.removeCaption(caption)
          } else {
            val style = op.styleData
            if (style != null) {
              captionEditor.applyStyleData(caption, style)
            }
          }
        }
      }
      is StickerEdit.StickerBatchEdit -> {
        if (op.shouldCallEditor) {
          for (item in op.stickers) {
            stickerEditor.createSticker(item)
          }
        }
      }
      is StickerEdit.StickerBatchRevert -> {
        for (item in op.stickers) {
          stickerEditor.removeSticker(item)
        }
      }
      is StickerEdit.StickerCopyEdit -> {
        // createSticker may return null. Otherwise the created sticker takes the info's translation.
        stickerEditor.createSticker(op.sticker)
      }
      is StickerEdit.StickerSelectEdit -> {
        stickerEditor.createSticker(op.sticker)
      }
      is StickerEdit.StickerReplaceEdit -> {
        // Swaps only the EditorState entry matched by the original's id; a missing id leaves the
        // list as is.
        val stickerData = EditorState.instance.stickerList
        val index = stickerData.items.indexOfFirst { it.id == op.originSticker.id }
        if (index != -1) {
          stickerData.items[index] = op.targetSticker
        }
      }
      is StickerEdit.StickerPasteEdit -> {
        AppLog.warnTagged("chenyu", "----StickerEdit.StickerPasteEdit")
        stickerEditor.removeSticker(op.sticker)
      }
      is StickerEdit.StickerDeleteEdit -> {
        stickerEditor.removeSticker(op.sticker)
      }
      is StickerEdit.StickerTimeEdit -> {
        AppLog.warnTagged("chenyu", "----StickerEdit.StickerTimeEdit  $op")
        StickerTimelineManager.setTimeRange(op.sticker, op.inPoint, op.outPoint)
      }
      is StickerEdit.DynamicStickerEdit -> {
        // Rebuilds the selected sticker from a copy carrying the new effect, replacing the old
        // sticker on the timeline. Nothing happens unless a selected sticker is found by id in
        // stickerList.
        val editor = stickerEditor
        val effect = op.dynamicSticker
        val type = op.dynamicConfig
        var sticker: NvsTimelineAnimatedSticker? = null
        val id = EditorState.instance.selectedSticker?.id
        if (id != null) {
          val info = EditorState.instance.stickerList.findById(id)
          if (info != null) {
            val copy = info.copy()
            when (type) {
              EffectType.IN -> {
                copy.animationType = "in"
                copy.uuid = effect.id
              }
              EffectType.OUT -> {
                copy.animationType = "out"
                copy.uuid = effect.id
              }
              EffectType.INTERLUDE -> {
                // An INTERLUDE effect of type NONE clears the key frames. Any other builds them
                // from the effect's frame data, each frame kept at the copy's zValue.
                if (effect.effectType == EffectType.NONE) {
                  copy.keyType = 0
                  copy.keyFramesId = ""
                  copy.keyFrame = null
                } else {
                  val keyFrames = ArrayList<StickerInfo.StickerKeyFrameInfo>()
                  val frameData = effect.frame?.frameData
                  if (frameData != null) {
                    for (data in frameData) {
                      keyFrames.add(
                        StickerInfo.StickerKeyFrameInfo(
                          copy.id,
                          data.index,
                          data.position.toLong(),
                          data.anchorX,
                          data.anchorY,
                          data.rotation,
                          data.scale,
                          data.translationX,
                          data.translationY,
                          copy.zValue
                        )
                      )
                    }
                  }
                  copy.keyFrame = keyFrames
                  copy.keyType = 0
                  copy.keyFramesId = effect.id
                  copy.keyFramesLoop = effect.frame?.loopCount ?: 0
                  val effectData = effect.frame
                  if (effectData != null) {
                    // The duration is multiplied by 1000 and truncated, so 1.5f gives 1500.
                    copy.keyFramesDuration = (effectData.duration * 1000.0f).toLong()
                  }
                }
              }
              EffectType.MANUAL -> {
                copy.keyType = 1
                copy.keyFramesId = ""
                copy.keyFrame = null
                copy.keyFramesLoop = 1
              }
              EffectType.NONE -> {
                copy.animationType = ""
                copy.uuid = ""
              }
              else -> {
              }
            }
            // The old sticker is looked up again by id in stickerList, removed, and then the copy
            // is created.
            editor.removeSticker(EditorState.instance.stickerList.findById(id))
            editor.createSticker(copy)
            sticker = copy.sticker
            StickerTimelineManager.applyStickerAnimation(copy)
          }
        }
        // MANUAL effects, empty effect ids and a failed creation emit no range.
        if (op.dynamicConfig != EffectType.MANUAL && !op.dynamicSticker.id.isNullOrEmpty() && sticker != null) {
          rangeSubject.onNext(Pair(sticker.inPoint, sticker.outPoint))
        }
      }
      is StickerEdit.StickerNoopEdit -> {
        val selectedSticker = EditorState.instance.selectedSticker
        if (selectedSticker != null) {
          // The selected sticker's times are multiplied by 1000 here, so inPoint 2 and outPoint 5
          // give 2000 and 5000.
          rangeSubject.onNext(Pair(selectedSticker.inPoint * 1000L, selectedSticker.outPoint * 1000L))
        }
      }
      is FilterCommand.FilterListUpdate -> {
        for (item in op.videoFilterInfos) {
          item._isTempData = false
        }
        EditorState.instance.videoFilterList.addAll(op.videoFilterInfos)
        // On the engine as well: a draft's filters come back without an editor update.
        applyFilters(timelineWrapper, false)
      }
      is FilterCommand.FilterListRestore -> {
        // Removes the same filters that FilterListUpdate added; no applyFilters call follows here.
        for (item in op.videoFilterInfos) {
          item._isTempData = false
        }
        EditorState.instance.videoFilterList.removeAll(op.videoFilterInfos)
      }
      is FilterCommand.FilterSelected -> {
        val filters = EditorState.instance.videoFilterList
        // Matched by id; a missing original leaves the list as is.
        val index = filters.indexOfFirst { it.id == op.originInfo.id }
        if (index != -1) {
          filters[index] = op.targetInfo
        }
      }
      else -> {
      }
    }
    // restored takes precedence over dirty when both are set.
    if (op is VideoEditorOp.EditStep) {
      when {
        op.restored -> ToastUtils.show(op.getRevertToast())
        op.dirty -> ToastUtils.show(op.getResumeToast())
      }
    }
    // Without this, the Output streams never see the op.
    if (shouldNotifyToUi) {
      panelSubject.onNext(op)
    }
  }

  /**
   * Ignores modelClass and always builds this view model from the given timeline and context, so
   * it must only be used for ShortVideoEditorViewModel.
   */
  class Factory(
    private val timeline: NvsTimeline,
    private val context: Context
  ) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      return ShortVideoEditorViewModel(timeline, context) as T
    }
  }
}
