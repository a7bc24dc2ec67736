/*
 * Builds the caption font-style panel. It is a vertical layout with two tabs, one for text
 * attributes and one for border attributes, and every control reports its change to a
 * CaptionStyleListener instead of editing the caption itself. The view keeps the working text and
 * border colors as ARGB ints: the alpha seekbars rewrite only the alpha byte, and the color
 * pickers rewrite only the RGB bytes, so the two kinds of control combine. Colors are parsed and
 * both pickers are built at construction, while the click and seekbar streams are subscribed on
 * each attach and bound to the view's lifecycle. Control state is copied from CaptionStyleData on
 * the first attach only.
 */
package com.evneren.gugu.modules.short_video.editor.caption

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxSeekBar
import com.evneren.gugu.common.utils.UiUtils
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.CaptionStyleData
import com.evneren.gugu.res.R
import com.evneren.gugu.modules.short_video.editor.main.util.ColorUtil
import com.evneren.lib.base.AppLog
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import kotlinx.android.synthetic.main.short_video_editor_caption_include_font_style.view.*
import java.util.concurrent.TimeUnit

/**
 * Takes its starting style from styleData and pushes each user edit to styleListener.
 */
class CaptionFontStyleView(
    context : Context,
    private val styleData: CaptionStyleData,
    private val styleListener: CaptionStyleListener) : LinearLayout(context) {

    /**
     * Receives each edit as it happens: spacing arrives as 100, 150 or 200, colors as packed ARGB
     * ints, and border width as the raw seekbar progress.
     */
    interface CaptionStyleListener {
        fun setSpacing(value : Float)
        fun setTextColor(textColor: Int)
        fun setBold(value : Boolean)
        fun setItalic(value : Boolean)
        fun setBorderColor(borderColor : Int)
        fun setBorderWidth(borderWidth: Int)
        fun setShadow(value : Boolean)
        fun setBorderEnabled(enable : Boolean)
    }

    /**
     * Full ARGB text color. Its alpha comes from seekbar_label_alpha and its RGB from the text
     * color picker, and each side keeps the other's bytes when it writes.
     */
    private var textColor: Int
    /**
     * Split the same way as textColor, driven by seekbar_border_alpha and the border color picker.
     */
    private var borderColor: Int

    /**
     * Colors must be parsed before the pickers are set up, because both pickers look up their
     * preselected entry from textColor and borderColor.
     */
    init {
        textColor = Color.parseColor(ColorUtil.toColorString(styleData.textColor))
        borderColor = Color.parseColor(ColorUtil.toColorString(styleData.borderColor))
        View.inflate(context, R.layout.short_video_editor_caption_include_font_style, this)
        orientation = VERTICAL
        setupTextColorPicker()
        setupBorderColorPicker()
    }

    /**
     * onAttachedToWindow runs again after a detach and reattach, and this flag stops a reattach
     * from resetting the controls back to styleData.
     */
    private var initialized = false

    /**
     * Subscriptions are made here rather than in init because bindView disposes them when the view
     * detaches, so each attach needs a fresh set.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The two tab headers switch which attribute group shows; in each branch exactly one group
        // is VISIBLE and its header selected.
        RxView.clicks(tv_label_attribute)
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(mainThread())
                .subscribe {
                    tv_label_attribute.isSelected = true
                    ll_label_attribute.visibility = View.VISIBLE
                    tv_border_attribute.isSelected = false
                    ll_border_attribute.visibility = View.GONE
                }
        RxView.clicks(tv_border_attribute)
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(mainThread())
                .subscribe {
                    BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_typeface_stroke,115")
                    tv_label_attribute.isSelected = false
                    ll_label_attribute.visibility = View.GONE
                    tv_border_attribute.isSelected = true
                    ll_border_attribute.visibility = View.VISIBLE
                }
        // Each spacing button sends its fixed value and then moves the highlight to match it.
        RxView.clicks(tv_spacing_normal)
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(mainThread())
                .subscribe({
                    styleListener.setSpacing(100f)
                    updateSpacingSelection(100f)
                }) { throwable -> AppLog.error(throwable) }
        RxView.clicks(tv_spacing_medium)
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(mainThread())
                .subscribe {
                    styleListener.setSpacing(150f)
                    updateSpacingSelection(150f)
                }
        RxView.clicks(tv_spacing_large)
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(mainThread())
                .subscribe {
                    styleListener.setSpacing(200f)
                    updateSpacingSelection(200f)
                }
        // Bold, italic and shadow use the view's selected state as the current value: it is
        // inverted, sent to the listener, then stored back on the view.
        RxView.clicks(tv_font_bold)
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(mainThread())
                .subscribe {
                    val changedBold = !tv_font_bold.isSelected
                    styleListener.setBold(changedBold)
                    tv_font_bold.isSelected = changedBold
                }
        RxView.clicks(tv_font_italic)
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(mainThread())
                .subscribe {
                    val changedItalic = !tv_font_italic.isSelected
                    styleListener.setItalic(changedItalic)
                    tv_font_italic.isSelected = changedItalic
                }
        RxView.clicks(tv_font_shadow)
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(mainThread())
                .subscribe {
                    val changedShadow = !tv_font_shadow.isSelected
                    styleListener.setShadow(changedShadow)
                    tv_font_shadow.isSelected = changedShadow
                }
        // throttleLast forwards only the latest progress in each 100 ms window while dragging, and
        // it emits off the main thread, hence observeOn(mainThread()).
        RxSeekBar.changes(seekbar_label_alpha)
                .compose(RxLifecycleAndroid.bindView(this))
                .throttleLast(100, TimeUnit.MILLISECONDS)
                .observeOn(mainThread())
                .subscribe { progress ->
                    BiManagerUtils.trackPageEventV2("1,slide,video_processor,video_processor_typeface_writing_select_transparency,115")
                    // Progress is treated as a 0 to 100 percentage: 50 gives 50 * 0.01 * 255 =
                    // 127.5, truncated to 127, and 100 gives 255.
                    val alpha = (progress * 0.01 * 255).toInt()
                    // Only the alpha changes; the RGB bytes are kept from the current textColor.
                    val colorRed = textColor shr 16 and 0xFF
                    val colorGreen = textColor shr 8 and 0xFF
                    val colorBlue = textColor and 0xFF

                    textColor = Color.argb(alpha, colorRed, colorGreen, colorBlue)
                    styleListener.setTextColor(textColor)
                }
        RxSeekBar.changes(seekbar_border_width)
                .compose(RxLifecycleAndroid.bindView(this))
                .throttleLast(100, TimeUnit.MILLISECONDS)
                .observeOn(mainThread())
                .subscribe { progress ->
                    BiManagerUtils.trackPageEventV2("1,slide,video_processor,video_processor_typeface_stroke_width,115")
                    // Progress is passed through unscaled as the border width.
                    styleListener.setBorderWidth(progress)
                }
        RxSeekBar.changes(seekbar_border_alpha)
                .compose(RxLifecycleAndroid.bindView(this))
                .throttleLast(100, TimeUnit.MILLISECONDS)
                .observeOn(mainThread())
                .subscribe { progress ->
                    BiManagerUtils.trackPageEventV2("1,slide,video_processor,video_processor_typeface_stroke_transparency,115")
                    // Same percentage-to-alpha math as the text seekbar, applied to borderColor
                    // with its RGB kept.
                    val alpha = (progress * 0.01 * 255).toInt()
                    val colorRed = borderColor shr 16 and 0xFF
                    val colorGreen = borderColor shr 8 and 0xFF
                    val colorBlue = borderColor and 0xFF

                    borderColor = Color.argb(alpha, colorRed, colorGreen, colorBlue)
                    styleListener.setBorderColor(borderColor)
                }

        // Setting progress here goes through the seekbar streams subscribed above, so the restored
        // alpha and width values are also sent to the listener.
        if (!initialized) {
            tv_label_attribute.isSelected = true
            ll_label_attribute.visibility = View.VISIBLE
            tv_border_attribute.isSelected = false
            ll_border_attribute.visibility = View.GONE

            // Inverse of the seekbar math: the stored alpha is multiplied by 100 to get a
            // progress.
            seekbar_label_alpha.progress = (styleData.textColor.a * 100).toInt()
            seekbar_border_width.progress = styleData.borderWidth.toInt()
            seekbar_border_alpha.progress = (styleData.borderColor.a * 100).toInt()
            updateSpacingSelection(styleData.spacing)
            tv_font_bold.isSelected = styleData.isBold
            tv_font_italic.isSelected = styleData.isItalic
            tv_font_shadow.isSelected = styleData.isShadow

            initialized = true
        }
    }

    /**
     * All three highlights are cleared first so a switch never leaves two selected. The when
     * compares floats exactly, so any other value, for example 120, selects none.
     */
    private fun updateSpacingSelection(spacing: Float) {
        tv_spacing_normal.isSelected = false
        tv_spacing_medium.isSelected = false
        tv_spacing_large.isSelected = false
        when (spacing) {
            100f -> tv_spacing_normal.isSelected = true
            150f -> tv_spacing_medium.isSelected = true
            200f -> tv_spacing_large.isSelected = true
        }
    }

    private fun setupTextColorPicker() {
        val adapter = MultipleTypeRecyclerAdapter.create(context)
        // Preselects the first preset whose RGB matches textColor, ignoring alpha, or -1 when none
        // matches, so no swatch is highlighted. Infix shr and and bind tighter than ==, so each
        // side of a comparison is one masked channel.
        var selectedColor = PRESET_COLORS
                .firstOrNull {
                    val colorRed = (it shr 16) and 0xFF
                    val colorGreen = (it shr 8) and 0xFF
                    val colorBlue = it and 0xFF
                    colorRed == textColor shr 16 and 0xFF &&
                            colorGreen == textColor shr 8 and 0xFF &&
                            colorBlue == textColor and 0xFF
                }
                ?.run { PRESET_COLORS.indexOf(this) } ?: -1
        // selectedColor is captured by this listener; onColorChanged updates it and refreshes the
        // whole list so isSelected reports the new choice.
        adapter.register(ColorAdapter(object : ColorSelectionListener {
            override fun isSelected(position: Int): Boolean {
                return selectedColor == position
            }

            override fun onColorChanged(position: Int, color: Int) {
                BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_typeface_writing_select_colour,115")
                // Keeps the current alpha and takes RGB from the swatch: with textColor
                // 0x80FFFFFF, picking 0xFFD0021B gives 0x80D0021B.
                val colorAlpha = (textColor shr 24) and 0xFF
                val colorRed = (color shr 16) and 0xFF
                val colorGreen = (color shr 8) and 0xFF
                val colorBlue = color and 0xFF

                textColor = Color.argb(colorAlpha, colorRed, colorGreen, colorBlue)
                styleListener.setTextColor(textColor)

                selectedColor = position
                adapter.notifyDataSetChanged()
            }
        }))
        rv_label_color.adapter = adapter
        adapter.items.contents.replaceAll(PRESET_COLORS)
        adapter.notifyDataSetChanged()
        // Reports a scroll event only when UiUtils.isRapidClick() returns false.
        rv_label_color.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!UiUtils.isRapidClick()) {
                    BiManagerUtils.trackPageEventV2("1,slide,video_processor,video_processor_typeface_writing_colour,115")
                }
            }
        })
    }

    private fun setupBorderColorPicker() {
        val adapter = MultipleTypeRecyclerAdapter.create(context)
        var selectedColor: Int
        // Row 0 is the no-border entry, so preset indexes shift by one and the third preset is row
        // 3. Without a border, row 0 is selected. With a border whose RGB matches no preset, -1
        // selects nothing.
        if (styleData.hasBorder) {
            selectedColor = PRESET_COLORS
                    .firstOrNull {
                        val colorRed = (it shr 16) and 0xFF
                        val colorGreen = (it shr 8) and 0xFF
                        val colorBlue = it and 0xFF
                        colorRed == borderColor shr 16 and 0xFF &&
                                colorGreen == borderColor shr 8 and 0xFF &&
                                colorBlue == borderColor and 0xFF
                    }
                    ?.run { PRESET_COLORS.indexOf(this) + 1 } ?: -1

        } else {
            selectedColor = 0
        }
        val selectionListener = object : ColorSelectionListener {
            override fun isSelected(position: Int): Boolean {
                return selectedColor == position
            }

            override fun onColorChanged(position: Int, color: Int) {
                BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_typeface_stroke_select_colour,115")
                // A color of 0 turns the border off and leaves borderColor unchanged; every preset
                // is opaque, so no preset equals 0.
                if (color == 0) {
                    styleListener.setBorderEnabled(false)
                } else {
                    styleListener.setBorderEnabled(true)
                    // As with text, the existing border alpha is kept and only the RGB is
                    // replaced.
                    val colorAlpha = (borderColor shr 24) and 0xFF
                    val colorRed = (color shr 16) and 0xFF
                    val colorGreen = (color shr 8) and 0xFF
                    val colorBlue = color and 0xFF

                    borderColor = Color.argb(colorAlpha, colorRed, colorGreen, colorBlue)
                    styleListener.setBorderColor(borderColor)
                }
                selectedColor = position
                adapter.notifyDataSetChanged()
            }
        }
        // Both row types share one listener, so the none row and the swatches update the same
        // selectedColor.
        adapter.register(NoneItemAdapter(selectionListener))
        adapter.register(ColorAdapter(selectionListener))
        rv_border_color.adapter = adapter
        // The row order here must match the one-position shift used for selectedColor above.
        adapter.items.contents.clear()
        // The first entry stands for "no border"
        adapter.items.contents.add(CaptionSingleton)
        adapter.items.contents.addAll(PRESET_COLORS)
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Parsed once into ARGB ints. Every entry is fully opaque, so the alpha seekbars alone set
         * transparency.
         */
        private val PRESET_COLORS = arrayOf(
                "#ffffffff", "#ff000000", "#ffd0021b",
                "#ff4169e1", "#ff05d109", "#ff02c9ff",
                "#ff9013fe", "#ff8b6508", "#ffff0080",
                "#ff02F78E", "#ff00FFFF", "#ffFFD709",
                "#ff4876FF", "#ff19FF2F", "#ffDA70D6",
                "#ffFF6347", "#ff5B45AE", "#ff8B1C62",
                "#ff8B7500", "#ff228B22", "#ffC0FF3E",
                "#ff00BFFF", "#ffABABAB", "#ff6495ED",
                "#ff0000E3", "#ffE066FF", "#ffF08080")
                .map { Color.parseColor(it) }
    }
}
