/*
 * Holds one sticker resource: its ids, display name, thumbnail URL, file name, local path, dynamic
 * flags and optional loop and no-loop file references.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

data class StickerRes(
    val classify: String,
    val packageId: String,
    val resourceId: String,
    val resourceName: String,
    val thumbImageUrl: String,
    val fileName: String,
    var path: String = "",
    val isDynamic: Boolean,
    val mini_id: String,
    val fileType: Int,
    val resatomId: String,
    var loopCaf: String? = null,
    var noLoopCaf: String? = null
) {

    /**
     * For entries known only by classify, name and file name. fileName fills both thumbImageUrl
     * and fileName, the ids and path are blank, isDynamic is false, fileType is 0, and both loop
     * fields are null.
     */
    constructor(classify: String, resourceName: String, fileName: String) : this(classify, "", "", resourceName, fileName, fileName, "", false, "", 0, "",null,null)
}
