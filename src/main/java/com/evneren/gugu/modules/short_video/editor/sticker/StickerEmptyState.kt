/*
 * Builds the sticker list's empty-state panel: it inflates a layout, fills in the tip text and
 * button label from string resources, and on each button click runs the supplied callback and then
 * records a page click event.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.evneren.gugu.common.widget.stateful.StateContent
import com.evneren.gugu.component.ui.CMButton
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.res.R

/**
 * Usage: 贴纸空状态面板
 */
class StickerEmptyState(@StringRes private val message: Int, @StringRes private val btnText: Int,
    private val btnListener: () -> Unit): StateContent{

    override fun createView(inflater: LayoutInflater, parent: ViewGroup) {
        // With attachToRoot true, inflate returns parent itself, so the lookups below search the
        // whole parent and not just the newly inflated layout.
        inflater.inflate(R.layout.stateful_ai_empty_video_editor, parent, true).apply {
            findViewById<TextView>(R.id.tv_tips).setText(message)
            findViewById<CMButton>(R.id.btn_confirm).setText(btnText)
            findViewById<CMButton>(R.id.btn_confirm).setOnClickListener{
                btnListener()
                BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material," +
                        "video_processor_list_refresh,115")
            }
        }
    }
}
