/*
 * Passes only Long values of zero or more. A value of any other type fails the cast.
 */
package com.evneren.gugu.modules.short_video.editor.main

import io.reactivex.functions.Predicate

/**
 * 非负
 */
internal object NonNegativeFilter : Predicate<Any> {
    override fun test(t: Any): Boolean {
        return t as Long >= 0
    }
}
