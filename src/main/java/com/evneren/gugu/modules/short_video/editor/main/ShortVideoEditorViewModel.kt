package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.common.R
import com.evneren.gugu.data.model.short_video.TemplateJsonEntry
import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipImageData
import com.evneren.gugu.modules.short_video.editor.main.command.AudioEdit
import com.evneren.gugu.modules.short_video.editor.main.command.CaptionEdit
import com.evneren.gugu.modules.short_video.editor.main.command.ClipCommand
import com.evneren.gugu.modules.short_video.editor.main.command.EditCommand
import com.evneren.gugu.modules.short_video.editor.main.command.FilterCommand
import com.evneren.gugu.modules.short_video.editor.main.command.StickerEdit
import com.evneren.gugu.modules.short_video.editor.main.command.VoiceAction
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.store.SeekPosition
import com.evneren.gugu.modules.short_video.editor.main.util.PointUtils
import com.evneren.gugu.modules.short_video.editor.template.TemplateEditorStub
import com.evneren.lib.device.AppContext
import com.evneren.lib.base.ToastUtils
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.io.File

class ShortVideoEditorViewModel {

    private var templateId: String? = null
    private var templateIndex = 0

    private var viewWidth = 0

    private lateinit var showPanelSubject: ViewObservableSubject<Pair<EditCommand?, Boolean>>
    private lateinit var toObservableSubject: ViewObservableSubject<Any>
    private lateinit var addClipSubject: ViewObservableSubject<VideoClipInfo>
    private lateinit var addClipsSubject: ViewObservableSubject<Triple<List<ClipImageData>?, Boolean, Boolean>>
    private lateinit var hideLoadingSubject: ViewObservableSubject<Any>
    private lateinit var replaceClipSubject: ViewObservableSubject<Pair<VideoClipInfo?, ClipImageData?>>
    private lateinit var replaceAudioSubject: ViewObservableSubject<Pair<AudioInfo?, AudioInfo?>>
    private lateinit var replaceFilterSubject: ViewObservableSubject<Pair<VideoFilterInfo?, VideoFilterInfo?>>
    private lateinit var replaceStickerSubject: ViewObservableSubject<Pair<StickerInfo?, StickerInfo?>>
    private lateinit var replaceVoiceSubject: ViewObservableSubject<Pair<VoiceDataInfo?, VoiceDataInfo?>>
    private lateinit var saveDraftSubject: ViewObservableSubject<Any>
    private lateinit var publishSubject: ViewObservableSubject<Long>
    private lateinit var showHelpSubject: ViewObservableSubject<ShortVideoEditorContract.ComicHelpType>
    private lateinit var clipSelectedSubject: ViewObservableSubject<ClipImageData.ColorImageData>

    private lateinit var loadingTransformer: ObservableTransformer<Any, Any>

    init {
        // All subjects are lateinit. They must be created here, before any EditorViewImpl method
        // posts to them.
        setupSubjects()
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

    inner class EditorViewImpl : ShortVideoEditorContract.EditorView {

        override fun showPanel(editCommand: EditCommand?, animate: Boolean) {
            showPanelSubject.post(Pair(editCommand, animate))
        }

        override fun toObservable() {
            toObservableSubject.post(Unit)
        }

        override fun hideLoading() {
            hideLoadingSubject.post(Unit)
        }

        override fun addClip(clip: VideoClipInfo?) {
            // A null clip is replaced with VideoClipInfo.emptyData, so this subject is never
            // posted null.
            addClipSubject.post(clip ?: VideoClipInfo.emptyData)
        }

        override fun onClipSelected(clip: ClipImageData.ColorImageData) {
            clipSelectedSubject.post(clip)
        }

        override fun addClips(clips: List<ClipImageData>?, show: Boolean) {
            // The middle flag is always false from this entry point.
            addClipsSubject.post(Triple(clips, false, show))
        }

        override fun replaceClip(oldClip: VideoClipInfo?, newClip: ClipImageData?) {
            replaceClipSubject.post(Pair(oldClip, newClip))
        }

        override fun replaceAudio(oldAudio: AudioInfo?, newAudio: AudioInfo?) {
            replaceAudioSubject.post(Pair(oldAudio, newAudio))
        }

        override fun replaceFilter(oldFilter: VideoFilterInfo?, newFilter: VideoFilterInfo?) {
            replaceFilterSubject.post(Pair(oldFilter, newFilter))
        }

        override fun replaceSticker(oldSticker: StickerInfo?, newSticker: StickerInfo?) {
            replaceStickerSubject.post(Pair(oldSticker, newSticker))
        }

        override fun replaceVoice(oldVoice: VoiceDataInfo?, newVoice: VoiceDataInfo?) {
            replaceVoiceSubject.post(Pair(oldVoice, newVoice))
        }

        override fun showHelp(helpType: ShortVideoEditorContract.ComicHelpType) {
            showHelpSubject.post(helpType)
        }


        override fun onSaveDraft() {
            saveDraftSubject.post(Unit)
        }

        private fun rebuildEditorState(
                view: EditorViewImpl,
                fromOld: Boolean,
                clips: List<VideoClipInfo>,
                audios: List<AudioInfo>,
                voices: List<VoiceDataInfo>,
                stickers: List<StickerInfo>,
                captions: List<CaptionInfo>,
                filters: List<VideoFilterInfo>
        ) {
            // Clips already in the editor are re-sent first with updateEditor off, so the panel
            // can redraw them before the reloaded clip list replaces them.
            val currentClips = EditorState.instance.clipList.clips
            if (!currentClips.isEmpty()) {
                ClipCommand.ClipInitUpdate(currentClips.toList())
                        .apply {
                            prepare()
                            updateEditor = false
                        }.also { view.showPanel(it) }
            }

            // Only clips whose path is an existing, non-empty regular file are kept. Sorting by
            // inPoint puts them in timeline order, so a clip at 2000 goes after one at 0.
            clips.filter {
                val file = File(it._filePath)
                file.exists() && file.length() > 0L && file.isFile
            }
                    .sortedBy { it.inPoint }
                    .also {
                        if (it.isEmpty()) {
                            ToastUtils.showResId(R.string.short_video_template_data_error)
                            // This returns from rebuildEditorState itself, not just the lambda.
                            // With no usable clip, audios, voices, stickers, captions and filters
                            // are all skipped and TemplateEditorStub is never posted.
                            return
                        }
                    }
                    .also { _clips ->
                        ClipCommand.ClipListUpdate(_clips).apply {
                            prepare()
                            // updateEditor is off for drafts flagged fromOld and on for everything
                            // else. Every command below follows the same rule.
                            updateEditor = !fromOld
                        }
                                .also { view.showPanel(it) }
                    }

            audios.filter {
                val file = File(it._filePath)
                file.exists() && file.length() > 0L && file.isFile
            }
                    .sortedBy { it.inPoint }
                    .forEachIndexed { index, data ->
                        File(data._filePath)
                                .also {
                                    // _index comes from the position after filtering and sorting,
                                    // so missing files leave no gaps. Three valid audios get 0, 1
                                    // and 2 even if the input had five.
                                    data._index = index
                                }
                                .let { _ ->
                                    AudioEdit.AudioInPointEdit(data, data.inPoint).apply {
                                        prepare()
                                        updateEditor = !fromOld
                                    }
                                }
                                .let { editCommand ->
                                    view.showPanel(editCommand, true)
                                }
                    }

            // The list handed to the command keeps the filtered order; only indices and names follow the sorted order.
            voices
                    .filter {
                        val file = File(it._filePath)
                        file.exists() && file.length() > 0L && file.isFile
                    }
                    .also { _voices ->
                        _voices.sortedBy { it.inPoint }
                                .forEachIndexed { index, data ->
                                    data._index = index
                                    if (data._name.isEmpty()) {
                                        // Voices with no name get the localized voice label plus a
                                        // 1-based number, so the third voice by inPoint gets the
                                        // suffix 3.
                                        data._name = AppContext.getContext().getString(R.string.short_video_voice) + (index + 1)
                                    }
                                }
                        // One list command covers all voices, while audios send one command per
                        // item.
                        VoiceAction.VoiceListUpdate(_voices).apply {
                            prepare()
                            updateEditor = !fromOld
                        }.also {
                            view.showPanel(it, true)
                        }
                    }

            // Temp stickers are dropped, and the rest are added in ascending zValue order, so
            // later commands belong to stickers that sit higher.
            stickers.filter {
                !it._isTempData
            }.sortedBy { it.zValue }.forEach {
                //如果素材在屏幕的xy坐标值为0，但是时间轴上x/y不为0，则转换坐标值。
                if (it.translation.x == 0f && it.translation.y == 0f) {
                    if (it.translationX != 0f || it.translationY != 0f) {
                        // The conversion runs before the file check below, so it also rewrites the
                        // coordinates of stickers that are then skipped.
                        PointUtils.timelineToScreen(it.translationX, it.translationY).let { point ->
                            it.translation.x = point.x
                            it.translation.y = point.y
                        }
                    }
                }
                val file = File(it._filePath)
                if (file.exists() && file.length() > 0L && file.isFile) {
                    StickerEdit.StickerCopyEdit(it).apply {
                        // Sticker commands are sent with canRecord off, and unlike the other
                        // commands here prepare() is not called on them.
                        canRecord = false
                        updateEditor = !fromOld
                    }.also {
                        view.showPanel(it)
                    }
                }
            }

            // Captions are not checked for files or temp data, and each one always gets its own
            // split command.
            captions.forEach {
                it._captionStyleData?.let { styleData ->
                    if (styleData.viewWidth == 0) {
                        // A viewWidth of 0 marks style data that has not been laid out yet. It
                        // takes this model's viewWidth, and its position is converted from
                        // timeline to screen coordinates only once.
                        styleData.viewWidth = viewWidth
                        PointUtils.timelineToScreen(it.translationX, it.translationY).let { point ->
                            styleData.transX = point.x
                            styleData.transY = point.y
                        }
                    }
                }
                CaptionEdit.CaptionSplitEdit(it, customData = it._captionStyleData).apply {
                    prepare()
                    updateEditor = !fromOld
                }.also { editCommand ->
                    view.showPanel(editCommand)
                }
            }

            filters.filter {
                !it._isTempData
            }.also {
                // A filter list command is sent even when every filter was temp data and the list
                // is empty.
                FilterCommand.FilterListUpdate(it).apply {
                    prepare()
                    updateEditor = !fromOld
                }.also { editCommand ->
                    view.showPanel(editCommand)
                }
            }

            // This is only reached when at least one clip file was usable.
            EventBus.getDefault().post(TemplateEditorStub())
        }

        override fun onPublish() {
            publishSubject.post(0L)
        }

        override fun onPlaybackProgress(position: Long) {
            Observable.just(position)
                    .observeOn(Schedulers.io())
                    .doOnNext {
                        // The latest playback position is kept in SeekPosition so that onBack can
                        // pass it to setDuration.
                        SeekPosition.position = position
                    }
                    .doOnError {
                        hideLoading()
                    }
                    .compose(loadingTransformer)
                    .subscribe()
        }

        override fun onPlaybackSeek(position: Long, control: Boolean) {
            Observable.just(position)
                    .observeOn(Schedulers.io())
                    .doOnNext { pos ->
                        if (!control) {
                            // A seek that does not come from the control saves the draft. A seek
                            // from the control only broadcasts the new position.
                            DraftService.instance().saveDraft(EditorState.instance)
                        } else {
                            EventBus.getDefault().post(UpdateControlProgressEvent(pos))
                        }
                    }
                    .doOnError { error ->
                        error.printStackTrace()
                        // Loading is only hidden on error for non-control seeks, which match the
                        // draft-saving path.
                        if (!control) {
                            hideLoading()
                        }
                    }
                    .doFinally {
                        // The bitmap cache is cleared after every seek, whether it succeeded or
                        // failed.
                        BitmapLruCache.clear()
                    }
                    .compose(loadingTransformer)
                    .subscribe()
        }

        override fun onDismiss() {
            Observable.just(0)
                    .observeOn(Schedulers.io())
                    .doOnNext {
                        DraftService.instance().saveDraft(EditorState.instance)
                    }
                    .doOnError { error ->
                        error.printStackTrace()
                    }
                    .compose(loadingTransformer)
                    .subscribe()
        }

        override fun onBack() {
            // On back, the last reported playback position is used as the duration.
            setDuration(SeekPosition.position)
        }

        override fun setDuration(duration: Long) {
            // The draft is saved before the cached draft is loaded, so the loaded state includes
            // the edits made so far.
            Observable.just(duration)
                    .observeOn(Schedulers.io())
                    .doOnNext { duration ->
                        DraftService.instance().saveDraft(EditorState.instance)
                        // fromOld is read before loadCacheDraft, and the same value is passed to
                        // both the bitmap rebuild and rebuildEditorState.
                        val fromOld = DraftService.instance().fromOld
                        val newEditorState = DraftService.instance().loadCacheDraft(duration)
                        ClipBitmapBuilder.rebuild(fromOld, newEditorState)
                        ClipBitmapUtils.getThumb(0)

                        // This runs on the io thread, so every command it sends reaches
                        // showPanelSubject from that thread.
                        rebuildEditorState(
                                this,
                                fromOld,
                                newEditorState.clipList.clips,
                                newEditorState.audioList.list,
                                newEditorState.voiceList.data,
                                newEditorState.stickerList.stickers,
                                newEditorState.captionList.captions,
                                newEditorState.filterList.filters
                        )

                        L.i("无草稿数据，终验证短视频数据文件（new）：${DraftService.instance().isJsonFileExist()}   ${DraftService.instance().isMp3FileExist()}")
                        // The draft is saved again so that it matches the rebuilt editor state.
                        // Thumbnail 0 is then requested once more.
                        DraftService.instance().saveDraft(EditorState.instance)
                        ClipBitmapUtils.getThumb(0)
                    }
                    .doOnError {
                        hideLoading()
                    }
                    .doFinally {
                        L.i("无草稿数据，终验证短视频数据文件（new）：${AccountRepository.getInstance().isLogin}")
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(loadingTransformer)
                    .subscribe()
        }

        override fun applyTemplate(entry: TemplateJsonEntry, index: Int) {
            // templateIndex and templateId are set at once, before the template is loaded off the
            // main thread.
            templateIndex = index
            templateId = entry.templateId
            // loadingTransformer is composed before doOnNext here, unlike in the other methods, so
            // the load runs after that transformer.
            Observable.just(0)
                    .observeOn(Schedulers.io())
                    .compose(loadingTransformer)
                    .doOnNext {
                        DraftService.instance().loadTemplate(entry)
                    }
                    .doOnError { error ->
                        error.printStackTrace()
                    }
                    .subscribe()
        }
    }

}
