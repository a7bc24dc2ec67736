package com.evneren.gugu.modules.short_video.editor.sticker.dynamic

import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.data.model.short_video.editor.DynamicEffect
import com.evneren.gugu.data.model.short_video.editor.InterludeEffect
import io.reactivex.Observable as l

/**
 * Separates the commands a page sends (ViewActions) from the observable state it subscribes to
 * (ViewStreams).
 */
interface EffectViewContract {

    interface ViewActions {

        fun selectEffect(item: DynamicEffect)

        fun load(categoryId: String)

        fun refreshInterludeEffects()

        fun loadMoreInterludeEffects()

        fun reload()

        fun loadMore()

        fun loadInterludeEffects()
    }

    interface ViewStreams {
        fun effectList(): l<List<DynamicEffect>>

        fun interludeEffectList(): l<List<InterludeEffect>>

        fun loadState(): l<PageStatus>

        fun interludeEffectPageStatus(): l<PageStatus>

        fun downloadResult(): l<DynamicEffect>
    }
}
