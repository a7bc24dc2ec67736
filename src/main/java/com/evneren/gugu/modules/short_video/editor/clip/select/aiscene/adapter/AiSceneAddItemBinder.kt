/*
 * Binds the fixed add cell of the AI scene list, which shows a static layout and sends a
 * show-tracking event.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select.aiscene.adapter

import android.view.View
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.resources.R
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.ViewHolderHelper

class AiSceneAddItemBinder : ItemBinder<AiSceneLoadingItem>() {

    /**
     * Kept per binder instance, so the show event fires for the first view created, not on each
     * bind or recycle.
     */
    private var hasShown: Boolean = false

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        if (!hasShown) {
            hasShown = true
            BiManagerUtils.trackPageEventV2(
                "1,show,video_processor_additem,video_processor_additem_aicreate_show,115,1003009001001")
        }
    }

    override fun getViewType(item: AiSceneLoadingItem): Int {
        return R.layout.short_video_clip_item_select_clip_add_aiscene
    }

    override fun convert(helper: ViewHolderHelper, item: AiSceneLoadingItem, position: Int) {
        //no-op
    }
}
