/*
 * Typed lookups for the sticker controller menu's action rows, a blank area, and animation and
 * image views, each found afresh under the receiving view on every read.
 */
package kotlinx.android.synthetic.main.short_vidoe_editor_main_menu_sticker_view_sticker_controller_menu.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.evneren.gugu.shortvideo.R
import com.opensource.svgaplayer.SVGAImageView

val View.ll_add_sticker: LinearLayout get() = findViewById(R.id.ll_add_sticker)
val View.ll_edit_sticker: LinearLayout get() = findViewById(R.id.ll_edit_sticker)
val View.ll_delete_sticker: LinearLayout get() = findViewById(R.id.ll_delete_sticker)
val View.ll_copy_sticker: LinearLayout get() = findViewById(R.id.ll_copy_sticker)
val View.ll_replace_sticker: LinearLayout get() = findViewById(R.id.ll_replace_sticker)
val View.v_sticker_blank_area: View get() = findViewById(R.id.v_sticker_blank_area)
val View.svga_sticker: SVGAImageView get() = findViewById(R.id.svga_sticker)
/**
 * The replace action has both an SVGAImageView and a plain ImageView, looked up by separate ids
 * whose names differ only in their prefix.
 */
val View.siv_replace_sticker: SVGAImageView get() = findViewById(R.id.siv_replace_sticker)
val View.iv_replace_sticker: ImageView get() = findViewById(R.id.iv_replace_sticker)
