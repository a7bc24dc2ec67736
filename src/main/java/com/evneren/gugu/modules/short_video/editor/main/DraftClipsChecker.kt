/*
 * Decides whether a saved draft can be restored into the editor. It reads every kind of edit data
 * stored under sourceDraftId and either rebuilds the editor state from it or deletes the snapshot
 * named by the incoming id while resetting SeekPosition. In both cases draftRestoredSubject
 * receives whether restoration happened.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.main.store.SeekPosition
import io.reactivex.functions.Consumer
import java.io.File

internal class DraftClipsChecker(private val view: ShortVideoEditorViewModel.EditorViewImpl,
                                 private val sourceDraftId: Long) : Consumer<Any> {
    override fun accept(it: Any) {
        // The incoming value must be a Long, or this cast throws ClassCastException.
        val draftId = it as Long
        val audios = view.viewModel.draftDao.getAudios(sourceDraftId)
        val filters = view.viewModel.draftDao.getFilters(sourceDraftId)
        val stickers = view.viewModel.draftDao.getStickers(sourceDraftId)
        val captions = view.viewModel.draftDao.getCaptions(sourceDraftId)
        val clips = view.viewModel.draftDao.getClips(sourceDraftId)
        val voices = view.viewModel.draftDao.getVoices(sourceDraftId)

        // With no clips there is nothing to edit, so the snapshot is dropped and the draft id in
        // SeekPosition is cleared before reporting false.
        if (clips.isEmpty()) {
            view.viewModel.draftDao.deleteDraftSnapshot(draftId)
            SeekPosition.reset()
            view.viewModel.draftRestoredSubject.onNext(false)
            return
        }

        var isAllFilesExist = false
        // The flag becomes true as soon as any one clip's file exists with nonzero length. For
        // example, three clips with only one file present still lead to restoration.
        clips.forEach { clipInfo ->
            val file = File(clipInfo._filePath ?: "")

            if (file.exists() && file.length() > 0) {
                isAllFilesExist = true
            }
        }
        if (!isAllFilesExist) {
            view.viewModel.draftDao.deleteDraftSnapshot(draftId)
            SeekPosition.reset()
            view.viewModel.draftRestoredSubject.onNext(false)
            return
        }

        view.rebuildEditorState(true, clips, audios, voices, stickers, captions, filters)
        // Status 0 is written to the id that arrived, while the data above was read from
        // sourceDraftId.
        view.viewModel.draftDao.updateStatus(draftId, 0)
        view.viewModel.draftRestoredSubject.onNext(true)
    }
}
