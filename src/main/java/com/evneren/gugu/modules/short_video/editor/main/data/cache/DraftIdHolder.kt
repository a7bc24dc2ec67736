package com.evneren.gugu.modules.short_video.editor.main.data.cache

/**
 * The id of the draft the open editor works on; -1 when it works on a new video.
 */
object DraftIdHolder {
    private var draftId = -1L

    @JvmStatic
    fun getDraftId(): Long = draftId

    @JvmStatic
    fun setDraftId(id: Long) {
        draftId = id
    }
}
