/*
 * Works like the music volume menu but for a VoiceDataInfo, and inflates the same layout.
 * setAudioInfo stores the clip, keeps its volume as the value to report back and clears the
 * confirmed flag. Finished drags report live volumes. Confirm sends that kept volume with the
 * bar's position, and detaching unconfirmed sends the kept volume again.
 */
package com.evneren.gugu.modules.short_video.editor.main.menu.music

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.evneren.gugu.app.R
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import kotlinx.android.synthetic.main.short_video_editor_main_menu_music_view_edit_music_volume.view.*

class EditVoiceVolumeMenuView : ConstraintLayout {

    constructor(context: Context, marker: Byte) : this(context)

    private constructor(context: Context) : super(context, null, 0) {
        View.inflate(context, R.layout.short_video_editor_main_menu_music_view_edit_music_volume, this)
        setBackgroundResource(R.color.color_1e2230)
        // Only DONE events are forwarded, and nothing is sent while no clip is set.
        v_volume_progress_bar.progressChangedListener = listener@{ progressState, progress ->
            if (progressState == VolumeProgressBar.ProgressState.DONE) {
                volumeChangedListener?.onVolumeChanged(voiceInfo ?: return@listener, progress.toFloat())
            }
        }
        // Cancel leaves confirmed false, so the later detach still reports the starting volume.
        iv_cancel.setOnClickListener { volumeChangedListener?.onCancel() }
        iv_confirm.setOnClickListener {
            confirmed = true
            volumeChangedListener?.onVolumeConfirmed(voiceInfo ?: return@setOnClickListener, volume, v_volume_progress_bar.progress.toFloat())
        }
        isClickable = true
        // This default stays only until setAudioInfo supplies the clip's volume.
        volume = 50F
    }

    private var confirmed: Boolean = false

    private var voiceInfo: VoiceDataInfo? = null
    private var volume: Float = 0F
    private var volumeChangedListener: VolumeChangedListener? = null
    fun setVolumeChangedListener(l: VolumeChangedListener?) {
        volumeChangedListener = l
    }

    fun setAudioInfo(voiceInfo: VoiceDataInfo) {
        this.voiceInfo = voiceInfo
        this.volume = voiceInfo.volume
        this.confirmed = false
        // The value is truncated to an int for the bar, so 62.5 shows as 62.
        v_volume_progress_bar.progress = voiceInfo.volume.toInt()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Without confirmation, report the volume the menu started with
        if (!confirmed) {
            volumeChangedListener?.onVolumeChanged(voiceInfo ?: return, volume)
        }
    }

    interface VolumeChangedListener {

        fun onVolumeChanged(voiceInfo: VoiceDataInfo, volume: Float)

        fun onVolumeConfirmed(voiceInfo: VoiceDataInfo, volume: Float, progress: Float)

        fun onCancel()
    }

}
