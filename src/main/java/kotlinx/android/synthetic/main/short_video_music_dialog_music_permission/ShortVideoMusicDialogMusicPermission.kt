/*
 * Typed lookups of the permission dialog's message and its two buttons, read from the dialog's
 * window on every access once its content is set.
 */
package kotlinx.android.synthetic.main.short_video_music_dialog_music_permission

import android.app.Dialog
import android.widget.TextView
import com.evneren.gugu.shortvideo.R

// Views of short_video_music_dialog_music_permission, as MusicPermissionDialog reads them.
val Dialog.tv_permission_content: TextView get() = findViewById(R.id.tv_permission_content)
val Dialog.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)
val Dialog.tv_ok: TextView get() = findViewById(R.id.tv_ok)
