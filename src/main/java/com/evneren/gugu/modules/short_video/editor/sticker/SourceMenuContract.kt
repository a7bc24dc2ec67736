package com.evneren.gugu.modules.short_video.editor.sticker

import com.evneren.gugu.module.editor.comic.menu.MenuViewState
import io.reactivex.Observable

interface SourceMenuContract {

    interface MenuSelectionListener {
        fun onItemSelected(state: MenuViewState)
    }

    /**
     * Results and errors come as separate streams, so a caller watches both.
     */
    interface SourceMenuDataSource {
        fun results(): Observable<MenuViewState>
        fun errors(): Observable<Throwable>
    }
}
