package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.main.command.EditHistory
import io.reactivex.functions.Consumer

/**
 * 移除最后一条编辑记录并通知监听者
 */
internal object EditHistoryPopper : Consumer<Any> {
    override fun accept(@Suppress("UNUSED_PARAMETER") t: Any) {
        val history = EditHistory.instance
        // Drops the newest step (the head of the undo stack) whatever the argument. An empty
        // history throws NoSuchElementException.
        history.getUndoStack().removeFirst()
        history.listener?.onHistoryChanged()
    }

}
