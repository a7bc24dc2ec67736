/*
 * Applies a rename to a local track. It redraws that row, shows a success toast, then sends the
 * track's id and new name to the view model.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import com.evneren.gugu.data.model.movie.LocalAudioInfo
import com.evneren.gugu.data.model.short_video.LocalMusic
import com.evneren.gugu.res.R
import com.evneren.lib.device.AppContext
import com.evneren.lib.base.ToastUtils

class RenameLocalMusicAction (
    val fragment: AddMusicFragment
) : (LocalAudioInfo, String, Int) -> Unit {

    override fun invoke(audio: LocalAudioInfo, newName: String, pos: Int) {
        // pos serves as both the position and the payload.
        fragment.uploadAdapter.notifyItemChanged(pos, pos)
        ToastUtils.show(
            AppContext.getApplication().getString(
                R.string.short_video_music_change_name_success
            )
        )
        fragment.viewModel.input.renameLocalMusic(
            LocalMusic(audio.localAudioId, newName)
        )
    }
}
