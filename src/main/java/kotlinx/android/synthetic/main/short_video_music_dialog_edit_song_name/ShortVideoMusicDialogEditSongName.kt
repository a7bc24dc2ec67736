/*
 * Typed lookups for the rename dialog's input, clear icon, state view and buttons through
 * Dialog.findViewById, which searches the dialog's window and so finds them only after its content
 * is set.
 */
package kotlinx.android.synthetic.main.short_video_music_dialog_edit_song_name

import android.app.Dialog
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.shortvideo.R

// Views of short_video_music_dialog_edit_song_name, as RenameDialog reads them.
val Dialog.et_edit_name: EditText get() = findViewById(R.id.et_edit_name)
val Dialog.iv_clear_word: ImageView get() = findViewById(R.id.iv_clear_word)
val Dialog.sfv_dialog: StatefulView get() = findViewById(R.id.sfv_dialog)
val Dialog.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)
val Dialog.tv_ok: TextView get() = findViewById(R.id.tv_ok)
