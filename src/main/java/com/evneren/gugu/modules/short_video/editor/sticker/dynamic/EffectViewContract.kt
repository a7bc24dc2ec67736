/*
 * Splits the effect screen's view model into commands the view sends and streams the view
 * observes. The regular effect list and the interlude effect list each have their own load
 * commands and their own page status stream.
 */
package com.evneren.gugu.modules.short_video.editor.sticker.dynamic

import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.data.model.short_video.editor.DynamicEffect
import com.evneren.gugu.data.model.short_video.editor.InterludeEffect
import io.reactivex.Observable

interface EffectViewContract {

    interface ViewActions {

        /**
         * Picking an effect; the outcome comes back later on downloadResult.
         */
        fun selectEffect(item: DynamicEffect)

        fun load(categoryId: String)

        fun refreshInterludeEffects()

        fun loadMoreInterludeEffects()

        fun reload()

        fun loadMore()

        fun loadInterludeEffects()
    }

    interface ViewStreams {
        fun effectList(): Observable<List<DynamicEffect>>

        fun interludeEffectList(): Observable<List<InterludeEffect>>

        fun loadState(): Observable<PageStatus>

        fun interludeEffectPageStatus(): Observable<PageStatus>

        fun downloadResult(): Observable<DynamicEffect>
    }
}
