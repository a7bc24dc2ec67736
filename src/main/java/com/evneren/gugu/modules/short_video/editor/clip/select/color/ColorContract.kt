/*
 * Separates asking for a color load from watching the colors and the load state.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select.color

import io.reactivex.Observable

interface ColorContract {
    interface DataSource {
        fun loadColors(): Observable<List<Int>>
        fun observeState(): Observable<ColorState>
    }

    interface Loader {
        fun load()
    }
}
