/*
 * Declares the editor's contract: the callbacks an editor view must implement, the RxJava streams
 * through which editor state is exposed, and two small value types carried on those streams.
 * EditorView takes edit operations (replacing audio, stickers, filters and voice, adding clips,
 * applying a template) plus playback, loading and lifecycle notices. EditorStreams exposes the
 * same editor as Observables that a view subscribes to. EditorEvent is the item type of
 * editorEvents, and ComicHelpType travels with editor info and is what showHelp receives. Nothing
 * here fixes a call order; implementations decide it.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.model.short_video.TemplateJsonEntry
import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.data.model.short_video.editor.DraftInfo
import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo
import com.evneren.gugu.data.model.short_video.editor.VideoEditorInfo
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipImageData
import com.evneren.gugu.modules.short_video.editor.main.command.EditCommand
import io.reactivex.Observable

interface ShortVideoEditorContract {

    interface EditorView {

        fun toObservable()

        fun replaceAudio(oldAudio: AudioInfo, newAudio: AudioInfo)

        fun addClips(clipDataList: List<ClipImageData>, isPiled: Boolean)

        fun replaceSticker(oldSticker: StickerInfo, stickerInfo: StickerInfo)

        fun applyTemplate(template: TemplateJsonEntry, position: Int)

        fun addClip(clip: VideoClipInfo)

        fun replaceClip(clip: VideoClipInfo, imageData: ClipImageData)

        fun replaceFilter(oldFilter: VideoFilterInfo, newFilter: VideoFilterInfo)

        fun replaceVoice(oldInfo: VoiceDataInfo, dataInfo: VoiceDataInfo)

        fun showHelp(type: ComicHelpType)

        fun onClipSelected(imageData: ClipImageData.ColorImageData)

        fun showPanel(panelCommand: EditCommand, scrollToRight: Boolean)

        fun onPlaybackProgress(progress: Long)

        fun onPlaybackSeek(progress: Long, playing: Boolean)

        fun hideLoading()

        fun setDuration(duration: Long)

        fun onSaveDraft()

        fun onPublish()

        fun onDismiss()

        fun onBack()

        /**
         * Default overload that forwards with scrollToRight = true, so implementers only need to
         * write the two-argument form.
         */
        fun showPanel(panelCommand: EditCommand) {
            showPanel(panelCommand, true)
        }
    }

    interface EditorStreams {
        val playingState: Observable<Boolean>
        val exportingState: Observable<Boolean>
        val muteState: Observable<Boolean>
        val draftSaved: Observable<Boolean>
        val draftInfo: Observable<DraftInfo>
        val panelEvents: Observable<EditCommand>
        val progressEvents: Observable<Pair<Long, Int>>
        val editorEvents: Observable<EditorEvent>
        val readyEvents: Observable<Unit>
        val editorInfoEvents: Observable<Pair<VideoEditorInfo, ComicHelpType>>
        val titleEvents: Observable<String>
        val errorEvents: Observable<String>
        val rangeEvents: Observable<Pair<Long,Long>>
        val toastEvents: Observable<String>
        val closeEvents: Observable<Unit>
    }

    /**
     * Sealed with two singleton objects, so a when over EditorEvent can cover both cases without
     * an else branch.
     */
    sealed class EditorEvent {
        object Cancelled : EditorEvent()
        object Confirmed : EditorEvent()
    }

    /**
     * NONE gives editorInfoEvents and showHelp a non-null value for the case where no help type
     * applies.
     */
    enum class ComicHelpType {
        NONE,
        FAQ,
        ADD_COMIC
    }
}
