/*
 * Opens the activity's clip selection and then records a page event through BiManagerUtils.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.component.bi.BiManagerUtils

internal class TrackEnterCallback(private val activity: ShortVideoEditorActivity) : (Boolean) -> Unit {
    override fun invoke(isClick: Boolean) {
        activity.openSelectClip()
        BiManagerUtils.trackPageEventV2("1,enter,video_processor_frame,frame_enter,115","3")
    }
}
