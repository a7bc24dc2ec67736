/*
 * Takes a draft id and fills that draft's clips from the editor's current clip list when the draft
 * has none. It then sets the draft status to 1 and emits true on clipsLoadingSubject.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import io.reactivex.functions.Consumer

/**
 * 草稿中没有视频片段时写入当前的视频片段，并更新草稿状态
 */
internal class DefaultClipsLoadConsumer(private val editor: ShortVideoEditorViewModel.Editor) : Consumer<Long> {
    override fun accept(result: Long) {
        val draftDao = editor.viewModel.draftDao
        // 加载视频片段
        val clips = draftDao.getClips(result)
        val defaultList = EditorState.instance.clipList.items
        // Clips already stored in the draft are kept. The editor's clip list is copied in only
        // when the draft has no clips and the list has items, so an empty list writes nothing.
        if (clips.isEmpty()) {
            if (defaultList.isNotEmpty()) {
                // A new ArrayList copy is passed, so later changes to the editor's list do not
                // reach what replaceClips received.
                draftDao.replaceClips(result, ArrayList(defaultList))
            }
        }
        // This runs whether or not any clips were written.
        draftDao.updateStatus(result, 1)
        editor.viewModel.clipsLoadingSubject.onNext(true)
    }
}
