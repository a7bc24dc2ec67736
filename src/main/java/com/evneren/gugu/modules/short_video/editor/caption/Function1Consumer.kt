/*
 * Adapts a Kotlin lambda into an RxJava Consumer of any value.
 */
package com.evneren.gugu.modules.short_video.editor.caption

import io.reactivex.functions.Consumer

internal class Function1Consumer(private val function: (Any) -> Unit) : Consumer<Any> {
    override fun accept(value: Any) {
        function.invoke(value)
    }
}
