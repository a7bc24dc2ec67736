/*
 * Outcome of a delete: Idle, Success with the deleted items, or Failure with its error.
 */
package com.evneren.gugu.module.editor.comic.menu.ai

import com.evneren.gugu.data.model.short_video.editor.AiPicture

sealed class DeleteResult {
    object Idle : DeleteResult()

    class Success(val deleteItems: List<AiPicture>) : DeleteResult()
    class Failure(val throwable: Throwable) : DeleteResult()
}
