/*
 * Sends a show event once per template: when a view whose tag holds a TemplateInfo is laid out,
 * isShow is set before tracking, so later layouts of that item send nothing.
 */
package com.evneren.gugu.modules.short_video.editor.template

import android.view.View
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.TemplateInfo

internal object ExposureListener : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        (v.tag as? TemplateInfo)?.let {
            if (it.isShow) return
            /**
             * 埋点
             */
            it.isShow = true
            // The label joins id and title with an underscore, e.g. id a1 and title Beach give
            // a1_Beach.
            BiManagerUtils.trackPageEventV2("1,show,video_template,show_template,115", (it.id + "_" + it.title))
        }
    }
}
