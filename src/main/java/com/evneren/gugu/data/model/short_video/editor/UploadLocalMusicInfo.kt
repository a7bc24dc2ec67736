/*
 * Describes a music track with trim points defaulting to -1, a local-file flag and path or remote
 * URL; Java-serializable.
 */
package com.evneren.gugu.data.model.short_video.editor

import java.io.Serializable

data class UploadLocalMusicInfo(
        var trimIn: Long = -1,
        var trimOut: Long = -1,
        var name: String? = "",
        var _isLocalMusic: Boolean = false,
        var _filePath: String? = "",
        var audioUrl: String? = ""
): Serializable
