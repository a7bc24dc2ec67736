/*
 * Defines the data layer for voices: refreshVoices, loadMore and loadVoicesFor only start work and
 * return nothing, and their results reach callers through the Observable getters.
 */
package com.evneren.gugu.modules.short_video.editor.voice

import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.data.model.short_video.editor.TokenInfo
import com.evneren.gugu.data.model.short_video.editor.VoiceCategory
import com.evneren.gugu.data.model.short_video.editor.VoiceInfo
import io.reactivex.Observable

interface VoiceDataSource {

    fun refreshVoices()

    fun loadMore()

    fun loadVoicesFor(categoryId: String)

    fun getVoices(): Observable<List<VoiceInfo>>

    fun getLoadState(): Observable<LoadStatus>

    fun getViewState(): Observable<PageStatus>

    fun getCategories(): Observable<List<VoiceCategory>>

    /**
     * The return type is nullable, so callers must handle a missing token stream.
     */
    fun getToken(): Observable<TokenInfo>?

    fun clearCompileState()

}
