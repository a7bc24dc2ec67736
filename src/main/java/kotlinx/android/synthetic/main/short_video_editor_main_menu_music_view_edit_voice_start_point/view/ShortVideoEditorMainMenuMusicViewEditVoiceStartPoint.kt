/*
 * Typed lookups for the start-point editor's scroller, time label, audio image and action icons,
 * found afresh under the receiving view.
 */
package kotlinx.android.synthetic.main.short_video_editor_main_menu_music_view_edit_voice_start_point.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evneren.gugu.editor.R
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.AudioImageView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.HScrollView

val View.v_music_scroller: HScrollView get() = findViewById(R.id.v_music_scroller)
val View.tv_time: TextView get() = findViewById(R.id.tv_time)
val View.iv_music: AudioImageView get() = findViewById(R.id.iv_music)
/**
 * The volume-editor package declares these same two names on View, so one file cannot import both
 * unambiguously.
 */
val View.iv_cancel: ImageView get() = findViewById(R.id.iv_cancel)
val View.iv_confirm: ImageView get() = findViewById(R.id.iv_confirm)
