/*
 * Typed lookups for the caption font-style panel: attribute tabs with their panels, colour lists,
 * seek bars, spacing choices and style toggles. Each getter calls findViewById afresh on the view
 * it is read on. Nothing is cached, and only that view's own subtree is searched, so the receiver
 * must be the panel or one of its ancestors.
 */
package kotlinx.android.synthetic.main.short_video_editor_caption_include_font_style.view

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.res.R

// Views of short_video_editor_caption_include_font_style, as CaptionFontStyleView reads them.
val View.tv_label_attribute: TextView get() = findViewById(R.id.tv_label_attribute)
val View.tv_border_attribute: TextView get() = findViewById(R.id.tv_border_attribute)
/**
 * Declared as plain View, so callers reach only View members here unless they cast.
 */
val View.ll_label_attribute: View get() = findViewById(R.id.ll_label_attribute)
val View.ll_border_attribute: View get() = findViewById(R.id.ll_border_attribute)
val View.rv_label_color: RecyclerView get() = findViewById(R.id.rv_label_color)
val View.rv_border_color: RecyclerView get() = findViewById(R.id.rv_border_color)
val View.seekbar_label_alpha: SeekBar get() = findViewById(R.id.seekbar_label_alpha)
val View.seekbar_border_width: SeekBar get() = findViewById(R.id.seekbar_border_width)
val View.seekbar_border_alpha: SeekBar get() = findViewById(R.id.seekbar_border_alpha)
val View.tv_spacing_normal: TextView get() = findViewById(R.id.tv_spacing_normal)
val View.tv_spacing_medium: TextView get() = findViewById(R.id.tv_spacing_medium)
val View.tv_spacing_large: TextView get() = findViewById(R.id.tv_spacing_large)
val View.tv_font_bold: TextView get() = findViewById(R.id.tv_font_bold)
val View.tv_font_italic: TextView get() = findViewById(R.id.tv_font_italic)
val View.tv_font_shadow: TextView get() = findViewById(R.id.tv_font_shadow)
