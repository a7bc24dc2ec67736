package com.evneren.gugu.modules.short_video.editor.sticker.dynamic

import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.data.model.short_video.editor.DynamicEffect
import com.evneren.gugu.data.model.short_video.editor.InterludeEffect
import io.a.l

/**
 * Separates the commands a page sends (ViewActions) from the observable state it subscribes to
 * (ViewStreams).
 */
interface EffectViewContract {

    interface ViewActions {

        fun selectEffect(item: DynamicEffect)

        fun downloadEffect(id: String)

        fun showNetError()

        fun showEmpty()

        fun showLoading()

        fun hideLoading()
    }

    interface ViewStreams {
        fun observeEffectList(): l<List<DynamicEffect>>

        fun observeInterludeList(): l<List<InterludeEffect>>

        fun observeLoadState(): l<PageStatus>

        fun observeInterludeLoadState(): l<PageStatus>

        fun observeSelectedEffect(): l<DynamicEffect>
    }
}
