/*
 * Exception for serialization failures; its empty companion can host extension functions.
 */
package com.evneren.gugu.modules.short_video.editor.main.util

import com.evneren.lib.exception.BaseException

class SerializationException(
    message: String? = null,
    cause: Throwable? = null
) : BaseException(message, cause) {
    companion object
}
