/*
 * Typed lookups for the volume editor's custom bar and its cancel and confirm icons, each found
 * afresh under the receiving view whenever it is read.
 */
package kotlinx.android.synthetic.main.short_video_editor_main_menu_music_view_edit_music_volume.view

import android.view.View
import android.widget.ImageView
import com.evneren.gugu.editor.R
import com.evneren.gugu.modules.short_video.editor.main.menu.music.VolumeProgressBar

val View.v_volume_progress_bar: VolumeProgressBar get() = findViewById(R.id.v_volume_progress_bar)
val View.iv_cancel: ImageView get() = findViewById(R.id.iv_cancel)
val View.iv_confirm: ImageView get() = findViewById(R.id.iv_confirm)
