/*
 * Splits a menu feature into an input that receives MenuViewState changes and an output that
 * exposes the menu state and errors as Observable streams.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import com.evneren.gugu.module.editor.comic.menu.MenuViewState
import io.reactivex.Observable

interface SourceMenuContract {

    val input: MenuSelectionListener

    val output: SourceMenuDataSource

    interface MenuSelectionListener {
        fun changeMenuState(state: MenuViewState)
    }

    interface SourceMenuDataSource {
        fun menuState(): Observable<MenuViewState>
        fun error(): Observable<Throwable>
    }
}
