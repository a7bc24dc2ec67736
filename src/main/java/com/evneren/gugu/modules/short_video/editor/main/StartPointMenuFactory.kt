/*
 * Builds the start-point menu view and attaches a StartPointListener that reaches the editor
 * activity through this factory.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.main.menu.music.EditMusicStartPointMenuView

internal class StartPointMenuFactory(val activity: ShortVideoEditorActivity): Function0<EditMusicStartPointMenuView> {
    override fun invoke(): EditMusicStartPointMenuView = activity.run {
        EditMusicStartPointMenuView(activity).apply {
            onEditMusicStartPointListener = StartPointListener(this@StartPointMenuFactory)
        }
    }
}
