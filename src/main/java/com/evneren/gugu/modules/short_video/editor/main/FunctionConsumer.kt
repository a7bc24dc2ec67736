/*
 * Adapts a Kotlin lambda to an RxJava Consumer, ignoring the lambda's result.
 */
package com.evneren.gugu.modules.short_video.editor.main

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val callback: (Any) -> Any) : Consumer<Any> {

    override fun accept(t: Any) {
        callback(t)
    }
}
