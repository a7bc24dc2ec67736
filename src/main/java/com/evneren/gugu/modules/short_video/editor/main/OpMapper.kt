/*
 * Passes each edit command through unchanged while saving the editor's current data as a draft
 * snapshot. For a command that needs saving, it first makes sure a draft row exists. It then
 * replaces the one stored list that the command's type affects with a copy of the matching list
 * from EditorState. The database writes run as a side effect of the one-item Observable returned
 * per command, and the whole chain is wrapped with neverError(null).
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.model.short_video.editor.DraftInfo
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.modules.short_video.editor.main.command.AudioEdit
import com.evneren.gugu.modules.short_video.editor.main.command.CaptionEdit
import com.evneren.gugu.modules.short_video.editor.main.command.ClipCommand
import com.evneren.gugu.modules.short_video.editor.main.command.ClipListEdit
import com.evneren.gugu.modules.short_video.editor.main.command.EditCommand
import com.evneren.gugu.modules.short_video.editor.main.command.FilterCommand
import com.evneren.gugu.modules.short_video.editor.main.command.StickerEdit
import com.evneren.gugu.modules.short_video.editor.main.command.TransitionEditAction
import com.evneren.gugu.modules.short_video.editor.main.command.VoiceAction
import com.evneren.gugu.modules.short_video.editor.main.store.SeekPosition
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.lib.base.AppLog
import com.evneren.lib.rx.neverError
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 将[EditCommand]映射为Observable，在映射过程中产生副作用:将当前编辑数据作为快照存储在当前的草稿中
 */
internal class OpMapper(private val viewModel: ShortVideoEditorViewModel) : Function<EditCommand, Observable<EditCommand>> {
    override fun apply(op: EditCommand): Observable<EditCommand> {
        return Observable.just(op)
                .doOnNext {
                    // ClipListEdit commands, and EditStep commands whose isRecordable() is false,
                    // are emitted without any database write.
                    if (op is ClipListEdit || (op is EditCommand.EditStep && !op.isRecordable())) {
                        return@doOnNext
                    }
                    // -1 means no draft exists yet. The first command that is saved creates one,
                    // using the current millisecond time twice in DraftInfo together with the user
                    // id, 0 and the view model's templateId. That time also becomes the draft id
                    // used by later commands.
                    if (SeekPosition.position == -1L) {
                        val uuid = System.currentTimeMillis()
                        viewModel.draftDao.insertDraft(DraftInfo(uuid, UserSettings.getUserId(), 0,uuid, viewModel.templateId))
                        // Every later command writes to this id until the draft id is reset.
                        SeekPosition.position = uuid
                    }
                    // Each branch rewrites one stored list for the current draft from a fresh copy
                    // of the in-memory list. For example, a StickerEdit replaces the saved
                    // stickers but leaves the clips alone. Clip and transition commands both
                    // rewrite the clip list. Any other command is only logged.
                    when (op) {
                        is AudioEdit ->
                            viewModel.draftDao.replaceAudios(SeekPosition.position, EditorState.instance.audioList.items.toMutableList())
                        is VoiceAction ->
                            viewModel.draftDao.replaceVoices(SeekPosition.position, EditorState.instance.voiceList.items.toMutableList())
                        is ClipCommand ->
                            viewModel.draftDao.replaceClips(SeekPosition.position, EditorState.instance.clipList.items.toMutableList())
                        is TransitionEditAction ->
                            viewModel.draftDao.replaceClips(SeekPosition.position, EditorState.instance.clipList.items.toMutableList())
                        is CaptionEdit ->
                            viewModel.draftDao.replaceCaptions(SeekPosition.position, EditorState.instance.captionList.items.toMutableList())
                        is StickerEdit ->
                            viewModel.draftDao.replaceStickers(SeekPosition.position, EditorState.instance.stickerList.items.toMutableList())
                        is FilterCommand ->
                            viewModel.draftDao.replaceFilters(SeekPosition.position, EditorState.instance.videoFilterList.toMutableList())
                        is ClipListEdit ->
                            viewModel.draftDao.replaceClips(SeekPosition.position, EditorState.instance.clipList.items.toMutableList())
                        else -> AppLog.debugTagged("sv_editor", "其他op：$op")
                    }
                }.neverError(null)
    }

}
