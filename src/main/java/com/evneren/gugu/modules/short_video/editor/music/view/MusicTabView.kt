/*
 * Two-tab switcher inflated from a layout: tab 0 is ll_tab_recommend and tab 1 is ll_tab_upload,
 * each paired with an indicator line (v_line_0, v_line_1). Clicks go through setCruTab, which
 * notifies the listener and then swaps the selected state and the line visibility. selectedIndex
 * is the single record of the current tab and is read back through getCruIndex. The view starts on
 * tab 0.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.evneren.gugu.resource.R

class MusicTabView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var tabClickListener: ((Int) -> Unit)? = null

    private var selectedIndex = 0

    init {
        inflate(
            context,
            R.layout.short_video_music_view_music_tab,
            this
        )
        findViewById<LinearLayout>(R.id.ll_tab_recommend)
            .apply {
                isSelected = true
            }

        findViewById<LinearLayout>(R.id.ll_tab_recommend).setOnClickListener {
            setCruTab(0)
        }
        findViewById<LinearLayout>(R.id.ll_tab_upload).setOnClickListener {
            setCruTab(1)
        }
    }

    /**
     * Repeat taps on the current tab return early, so the listener fires only on a real change. It
     * fires before the views are updated, and any index other than 0 is treated as 1.
     */
    private fun setCruTab(index: Int) {
        if (selectedIndex == index)
            return
        tabClickListener?.invoke(index)
        if (index == 0) {
            findViewById<LinearLayout>(R.id.ll_tab_recommend)
                .apply {
                    isSelected = true
                }
            findViewById<LinearLayout>(R.id.ll_tab_upload)
                .apply {
                    isSelected = false
                }
            findViewById<View>(R.id.v_line_0).visibility = View.VISIBLE
            findViewById<View>(R.id.v_line_1).visibility = View.GONE
            selectedIndex = 0
        } else {
            findViewById<LinearLayout>(R.id.ll_tab_upload)
                .apply {
                    isSelected = true
                }
            findViewById<LinearLayout>(R.id.ll_tab_recommend)
                .apply {
                    isSelected = false
                }
            findViewById<View>(R.id.v_line_0).visibility = View.GONE
            findViewById<View>(R.id.v_line_1).visibility = View.VISIBLE
            selectedIndex = 1
        }
    }

    fun setOnTabClickListener(listener: (Int) -> Unit) {
        tabClickListener = listener
    }

    fun getCruIndex(): Int {
        return selectedIndex
    }
}
