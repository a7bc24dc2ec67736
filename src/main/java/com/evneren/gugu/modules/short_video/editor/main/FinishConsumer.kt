/*
 * Closes the editor activity whenever it receives an event, including null.
 */
package com.evneren.gugu.modules.short_video.editor.main

import io.reactivex.functions.Consumer

class FinishConsumer(val activity: ShortVideoEditorActivity) : Consumer<Any?> {
    override fun accept(t: Any?) {
        activity.finish()
    }

}
