/*
 * Voice counterpart of the music menu, reusing the same layout and ids and forwarding taps to a
 * VoiceControllerListener. Setting currentEditVoice shows or hides the volume, delete, start-point
 * and edit-voice buttons. The allow flags mark the add buttons as selected and turn their taps
 * into conflict toasts. No replace hint is played here.
 */
package com.evneren.gugu.modules.short_video.editor.main.menu.music

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.gugu.resources.R
import com.evneren.lib.base.ToastUtils

class VoiceControllerView(context: Context) : LinearLayout(context) {

    /**
     * Non-null shows the four per-voice buttons and null hides them; the click handlers pass this
     * value to the listener or skip it when null.
     */
    var currentEditVoice: VoiceDataInfo? = null
        set(value) {
            field = value
            if (value != null) {
                findViewById<LinearLayout>(R.id.ll_edit_volume).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_delete_music).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_edit_music_start_point).visibility = View.VISIBLE
                // In this view the edit-voice button takes the place of the music menu's replace
                // button.
                findViewById<LinearLayout>(R.id.ll_edit_voice).visibility = View.VISIBLE

            } else {
                findViewById<LinearLayout>(R.id.ll_edit_volume).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_delete_music).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_edit_music_start_point).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_edit_voice).visibility = View.GONE
            }
        }

    /**
     * False marks the add-music button as selected, and its taps then show only the conflict
     * toast.
     */
    var allowAddMusic: Boolean = true
        set(value) {
            field = value
            findViewById<LinearLayout>(R.id.ll_add_music).isSelected = !value
        }

    var allowAddVoice: Boolean = true
        set(value) {
            field = value
            findViewById<LinearLayout>(R.id.ll_add_voice).isSelected = !value
        }

    init {
        // The layout is shared with the music menu, so the ll_edit_music_start_point and
        // ll_delete_music ids act on the selected voice here.
        View.inflate(context, R.layout.short_vidoe_editor_main_menu_music_view_music_controller_menu, this)
        initView()
    }

    /**
     * All handlers use the null-safe listener, so taps do nothing until one is set.
     */
    private fun initView() {
        findViewById<LinearLayout>(R.id.ll_add_music).setOnClickListener {
            if (allowAddMusic) {
                onMusicControllerListener?.onAddMusicClick()
            } else {
                ToastUtils.showResId(R.string.short_video_editor_main_menu_music_toast_add_music_conflict)
            }
        }
        findViewById<LinearLayout>(R.id.ll_edit_volume).setOnClickListener {
            currentEditVoice?.let {
                onMusicControllerListener?.onEditVolumeClick(it)
            }
        }
        findViewById<LinearLayout>(R.id.ll_delete_music).setOnClickListener {
            currentEditVoice?.let {
                onMusicControllerListener?.onDeleteMusicClick(it)
            }
        }
        findViewById<LinearLayout>(R.id.ll_edit_music_start_point).setOnClickListener {
            currentEditVoice?.let {
                onMusicControllerListener?.onEditStartPointClick(it)
            }
        }
        findViewById<View>(R.id.v_blank_area).setOnClickListener {
            if (currentEditVoice != null) {
                onMusicControllerListener?.onBlankAreaClick()
            }
        }
        findViewById<LinearLayout>(R.id.ll_add_voice).setOnClickListener {
            // Logged before the allowAddVoice check, so rejected taps are counted too.
            BiManagerUtils.trackPageEventV2("1,click,video_processor,speech_icon_in_music_click,115")
            if (allowAddVoice) {
                onMusicControllerListener?.onAddVoiceClick()
            } else {
                ToastUtils.showResId(R.string.short_video_editor_main_menu_music_toast_add_voice_conflict)
            }
        }
        // The edit-voice button reports onReplaceVoiceClick, and only while a voice is selected.
        findViewById<LinearLayout>(R.id.ll_edit_voice).setOnClickListener {
            if (currentEditVoice != null) {
                onMusicControllerListener?.onReplaceVoiceClick()
            }
        }
    }

    interface VoiceControllerListener {

        fun onAddMusicClick()

        fun onEditVolumeClick(info: VoiceDataInfo)

        fun onAddVoiceClick()

        fun onDeleteMusicClick(info: VoiceDataInfo)

        fun onReplaceVoiceClick()

        fun onEditStartPointClick(info: VoiceDataInfo)

        fun onBlankAreaClick()
    }

    /**
     * The name matches the music menu's field, but the type is VoiceControllerListener.
     */
    var onMusicControllerListener: VoiceControllerListener? = null
}
