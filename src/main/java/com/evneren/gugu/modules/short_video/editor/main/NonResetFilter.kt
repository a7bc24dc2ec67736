/*
 * Drops pairs whose first element is a TransitionReset action and passes every other pair. The
 * incoming item must be a Pair, or the cast throws ClassCastException.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.main.command.TransitionEditAction
import com.evneren.gugu.modules.short_video.editor.main.command.EditCommand
import io.reactivex.functions.Predicate

/**
 * 过滤掉[EditCommand.Reset]
 */
internal object NonResetFilter : Predicate<Any> {
    override fun test(pair: Any): Boolean {
        return (pair as Pair<*, *>).first !is TransitionEditAction.TransitionReset
    }
}
