/*
 * Binds TemplateInfo items to the template item layout as a thumbnail and a title. Each created
 * item view gets the shared ExposureListener, which reads the template that binding stores in the
 * view's tag.
 */
package com.evneren.gugu.modules.short_video.editor.template

import android.view.View
import android.widget.TextView
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.short_video.TemplateInfo
import com.evneren.gugu.shortvideo.R
import com.evneren.lib.device.ScreenMetrics
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.ViewHolderHelper

/**
 * 模板列表
 */
class TemplateAdapter(private val fragment: TemplateFragment) : ItemBinder<TemplateInfo>() {

    companion object {
        /**
         * Thumbnail edge, a third of the screen width in dp, e.g. 360 gives 120. It is computed
         * once, when the class loads.
         */
        private val itemWidth = (ScreenMetrics.getScreenWidthDp() / 3)
    }

    override fun convert(helper: ViewHolderHelper, template: TemplateInfo, position: Int) {
        // Set on every bind so that a recycled view reports the template it now shows, not the
        // previous one.
        helper.itemView.tag = template
        val imgView = helper.itemView.findViewById<SimpleImageView>(R.id.iv_img)
        imgView.setImageURI(QiniuUrls.serverThumbnailUri(template.imgUrl, itemWidth, itemWidth))
        val textView = helper.itemView.findViewById<TextView>(R.id.tv_title)
        textView.text = template.title
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // ExposureListener is a single shared object, so every item view uses the same instance.
        view.addOnLayoutChangeListener(ExposureListener)
    }

    override fun getViewType(item: TemplateInfo): Int = R.layout.short_video_item_template
}
