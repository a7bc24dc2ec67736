/*
 * Defines the contract between a music-editing screen and its data source. View holds callbacks
 * for loading, empty, error, category-tab, list, search, selection and permission states, while
 * DataSource exposes RxJava Observables for music lists, categories, detail status, local audio,
 * permission and favorite or use actions.
 */
package com.evneren.gugu.modules.short_video.editor.music

import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.data.model.movie.LocalAudioInfo
import com.evneren.gugu.data.model.short_video.LocalMusic
import com.evneren.gugu.data.model.short_video.LocalMusicPermissionInfo
import com.evneren.gugu.data.model.short_video.MusicCategory
import com.evneren.gugu.data.model.short_video.ShortMusic

import io.reactivex.Observable

interface MusicEditContract {

    /**
     * Loading, empty state and category tabs each come as a show and hide pair, but errors have
     * only showError.
     */
    interface View {
        fun showLoading()
        fun hideLoading()
        fun showEmptyState()
        fun hideEmptyState()
        fun showError(message: String)
        fun showCategoryTabs()
        fun hideCategoryTabs()
        fun refreshMusicList()
        fun loadMoreMusic()
        fun setSearchKeyword(keyword: String)
        fun showSearchResult()
        /**
         * Selection is split by source type, ShortMusic for listed music and LocalMusic for device
         * music.
         */
        fun onShortMusicSelected(music: ShortMusic)
        fun onLocalMusicSelected(music: LocalMusic)
        fun showPermissionDenied()
    }

    /**
     * No method takes parameters, so any music id or search keyword must come from state the
     * implementation holds.
     */
    interface DataSource {
        fun getRecommendMusics(): Observable<MutableList<ShortMusic>>
        fun getHotMusics(): Observable<MutableList<ShortMusic>>
        fun getMusicCategories(): Observable<MutableList<MusicCategory>>
        /**
         * These three detail calls emit only a LoadStatus, not the music data itself.
         */
        fun getMusicDetail(): Observable<LoadStatus>
        fun getMusicStatusDetail(): Observable<LoadStatus>
        fun getMusicExtraDetail(): Observable<LoadStatus>
        fun getSearchMusics(): Observable<MutableList<ShortMusic>>
        fun getLocalAudioList(): Observable<MutableList<LocalAudioInfo>>
        fun getLocalMusicPermission(): Observable<LocalMusicPermissionInfo>
        /**
         * The favorite and use actions report their outcome as a PageStatus.
         */
        fun favoriteMusic(): Observable<PageStatus>
        fun cancelFavoriteMusic(): Observable<PageStatus>
        fun useMusic(): Observable<PageStatus>
        fun cancelUseMusic(): Observable<PageStatus>
        fun getCurrentMusic(): Observable<ShortMusic>
        fun checkMusicCollected(): Observable<Boolean>
    }
}
