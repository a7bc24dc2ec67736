/*
 * Shows a dismissible guide bubble pointing at a sticker item, placed above the anchor by fixed
 * negative offsets. The position picks the x offset, and for 0 and 1 it also moves the bottom
 * arrow.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import com.evneren.gugu.res.R
import com.evneren.lib.device.DimenUtils

class StickerGuidePopup(context: Context): PopupWindow(context, null, 0) {
    private val view = View.inflate(context, R.layout.short_video_sticker_view_dynamic_sticker_guide_pop, null)

    init {
        contentView = view
        isOutsideTouchable = true
        view.setOnClickListener { dismiss() }
    }

    /**
     * The view parameter here is the anchor and hides the content field of the same name. The
     * arrow margin set for 0 or 1 stays on the content view, so a later call with another position
     * reuses it.
     */
    fun showAt(position: Int, view: View) {
        when (position) {
            0 -> {
                val lp = contentView.findViewById<ImageView>(R.id.iv_bottom).layoutParams as ConstraintLayout.LayoutParams
                lp.leftMargin = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_41)
                // Showing is posted so it runs after the anchor's pending layout pass.
                view.post {
                    showAsDropDown(view, OFFSET_22, OFFSET_234)
                }
            }
            1 -> {
                val lp = contentView.findViewById<ImageView>(R.id.iv_bottom).layoutParams as ConstraintLayout.LayoutParams
                lp.leftMargin = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_113)
                view.post {
                    showAsDropDown(view, OFFSET_96, OFFSET_234)
                }
            }
            else -> {
                view.post {
                    showAsDropDown(view, OFFSET_55, OFFSET_234)
                }
            }
        }
    }

    companion object {
        /**
         * Negated so that showAsDropDown moves the popup up and left of the anchor's lower edge.
         */
        private val OFFSET_234 = -DimenUtils.getDimensionPixelSize(R.dimen.cm_px_234)
        private val OFFSET_96 = -DimenUtils.getDimensionPixelSize(R.dimen.cm_px_96)
        private val OFFSET_55 = -DimenUtils.getDimensionPixelSize(R.dimen.cm_px_55)
        private val OFFSET_22 = -DimenUtils.getDimensionPixelSize(R.dimen.cm_px_22)
    }
}
