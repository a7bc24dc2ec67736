/*
 * Builds the music menu of the short-video editor from one inflated layout and forwards taps to an
 * external listener. Setting currentEditMusic shows or hides the per-track buttons, while the
 * allow flags mark the add buttons as selected and turn their taps into a conflict toast. When a
 * track is chosen in template mode and the replace button is still hidden, the file name of an
 * svga hint goes into a subject. That subject is only consumed while the view is attached,
 * throttled, on the main thread, and it plays the animation over the replace icon.
 */
package com.evneren.gugu.modules.short_video.editor.main.menu.music

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.evneren.gugu.common.utils.svga.SvgaPlayHelper
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.resources.R
import com.evneren.lib.base.ToastUtils
import com.opensource.svgaplayer.SVGAImageView
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class MusicControllerView(context: Context) : LinearLayout(context) {

    // Emits the svga file to play as a hint when the replace button first appears
    private val replaceSvgaSubject = PublishSubject.create<String>()
    /**
     * Non-null shows the edit, delete, start-point and replace buttons, and null hides them all
     * and stops any running hint; click handlers read this to pick the track they pass on.
     */
    var currentEditMusic: AudioInfo? = null
        set(value) {
            field = value
            if (value != null) {
                findViewById<LinearLayout>(R.id.ll_edit_volume).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_delete_music).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_edit_music_start_point).visibility = View.VISIBLE

                // Checked before the replace button is made visible on the next line, so the hint
                // fires only on the hidden-to-visible change. Changing a selected track to another
                // one leaves the button visible and plays no hint. fromTemplate has to be set
                // before this property for the check to pass.
                if (fromTemplate && findViewById<LinearLayout>(R.id.ll_replace_music).visibility != View.VISIBLE) {
                    replaceSvgaSubject.onNext("short_video_editor_video_clip_replace.svga")
                }

                findViewById<LinearLayout>(R.id.ll_replace_music).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_edit_volume).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_delete_music).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_edit_music_start_point).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_replace_music).visibility = View.GONE
                // Stops the hint so it does not keep running behind a hidden button.
                SvgaPlayHelper.stop(findViewById(R.id.siv_music_replace_svga))
            }
        }

    /**
     * False marks the add-music button as selected; taps still arrive but only show the conflict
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

    /**
     * Read only in the currentEditMusic setter, when a non-null track is set.
     */
    var fromTemplate: Boolean = false

    init {
        // The layout must be inflated before initView and before any setter runs, since all of
        // them look views up by id.
        View.inflate(context, R.layout.short_vidoe_editor_main_menu_music_view_music_controller_menu, this)
        initView()
    }

    /**
     * Each handler does nothing when no listener is set. The edit, blank-area and replace taps are
     * also ignored while no track is selected.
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
            currentEditMusic?.let {
                onMusicControllerListener?.onEditVolumeClick(it)
            }
        }
        findViewById<LinearLayout>(R.id.ll_delete_music).setOnClickListener {
            currentEditMusic?.let {
                onMusicControllerListener?.onDeleteMusicClick(it)
            }
        }
        findViewById<LinearLayout>(R.id.ll_edit_music_start_point).setOnClickListener {
            currentEditMusic?.let {
                onMusicControllerListener?.onEditStartPointClick(it)
            }
        }
        findViewById<View>(R.id.v_blank_area).setOnClickListener {
            if (currentEditMusic != null) {
                onMusicControllerListener?.onBlankAreaClick()
            }
        }
        findViewById<LinearLayout>(R.id.ll_add_voice).setOnClickListener {
            // The event is logged on every tap, including taps rejected by allowAddVoice.
            BiManagerUtils.trackPageEventV2("1,click,video_processor,speech_icon_in_music_click,115")
            if (allowAddVoice) {
                onMusicControllerListener?.onAddVoiceClick()
            } else {
                ToastUtils.showResId(R.string.short_video_editor_main_menu_music_toast_add_voice_conflict)
            }
        }
        findViewById<LinearLayout>(R.id.ll_replace_music).setOnClickListener {
            if (currentEditMusic != null) {
                onMusicControllerListener?.onReplaceMusicClick()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // throttleFirst passes the first name in each 500 ms window and drops the rest. bindView
        // ends the subscription when the view detaches, so each attach starts a fresh one.
        replaceSvgaSubject.throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(RxLifecycleAndroid.bindView<String>(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReplaceSvgaConsumer(this))
    }

    interface MusicControllerListener {

        fun onAddMusicClick()

        fun onEditVolumeClick(audioInfo: AudioInfo)

        fun onAddVoiceClick()

        fun onDeleteMusicClick(audioInfo: AudioInfo)

        fun onReplaceMusicClick()

        fun onEditStartPointClick(audioInfo: AudioInfo)

        fun onBlankAreaClick()
    }

    var onMusicControllerListener: MusicControllerListener? = null

    /**
     * Swaps the static replace icon for the svga view while the hint plays, and swaps them back in
     * onFinish.
     */
    private class ReplaceSvgaConsumer(private val controller: MusicControllerView) : Consumer<String> {
        override fun accept(t: String?) {
            SvgaPlayHelper.play(controller.findViewById(R.id.siv_music_replace_svga), t, 1, object : SvgaPlayHelper.PlayListener {
                override fun onStart() {
                    controller.findViewById<SVGAImageView>(R.id.siv_music_replace_svga).visibility = View.VISIBLE
                    controller.findViewById<ImageView>(R.id.iv_music_replace).visibility = View.GONE
                }

                override fun onFinish() {
                    controller.findViewById<ImageView>(R.id.iv_music_replace).visibility = View.VISIBLE
                    controller.findViewById<SVGAImageView>(R.id.siv_music_replace_svga).visibility = View.GONE
                }
            })
        }
    }
}
