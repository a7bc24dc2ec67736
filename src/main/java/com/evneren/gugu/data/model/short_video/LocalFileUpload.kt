/*
 * Pairs a local file path with its qiniuPath under a numeric id.
 */
package com.evneren.gugu.data.model.short_video

data class LocalFileUpload(
    var id: Long = 0,
    var filePath: String? = "",
    var qiniuPath: String? = ""
)
