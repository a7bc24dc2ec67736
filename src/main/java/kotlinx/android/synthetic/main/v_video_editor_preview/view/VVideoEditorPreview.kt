/*
 * Typed lookups for the editor preview: the SDK's NvsLiveWindow, a DrawRect overlay, playback
 * buttons, a time label and a placeholder. Each is found afresh under the receiving view.
 */
package kotlinx.android.synthetic.main.v_video_editor_preview.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evneren.gugu.editor.R
import com.evneren.gugu.modules.short_video.editor.main.widget.DrawRect
import com.meicam.sdk.NvsLiveWindow

val View.nlw_player_view: NvsLiveWindow get() = findViewById(R.id.nlw_player_view)
val View.draw_rect: DrawRect get() = findViewById(R.id.draw_rect)
val View.btn_play: ImageView get() = findViewById(R.id.btn_play)
val View.btn_revert: ImageView get() = findViewById(R.id.btn_revert)
val View.btn_resume: ImageView get() = findViewById(R.id.btn_resume)
val View.btn_faq: ImageView get() = findViewById(R.id.btn_faq)
val View.tv_player_time: TextView get() = findViewById(R.id.tv_player_time)
/**
 * Typed as plain View, so only View members are reachable without a cast.
 */
val View.v_place_holder: View get() = findViewById(R.id.v_place_holder)
