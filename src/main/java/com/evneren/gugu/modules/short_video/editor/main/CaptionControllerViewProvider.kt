/*
 * Builds a fresh CaptionControllerView for the activity on each call and attaches a listener that
 * reaches the activity back through this provider.
 */
package com.evneren.gugu.modules.short_video.editor.main

import android.view.View
import com.evneren.gugu.modules.short_video.editor.main.menu.music.CaptionControllerView

class CaptionControllerViewProvider(val activity: ShortVideoEditorActivity) : () -> View {
    override fun invoke(): View {
        return CaptionControllerView(activity).also {
            it.onCaptionControllerListener = CaptionControllerListenerImpl(this)
        }
    }
}
