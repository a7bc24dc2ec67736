package com.evneren.gugu.modules.short_video.editor.music

import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.data.model.movie.LocalAudioInfo
import com.evneren.gugu.data.model.short_video.LocalMusic
import com.evneren.gugu.data.model.short_video.LocalMusicPermissionInfo
import com.evneren.gugu.data.model.short_video.MusicCategory
import com.evneren.gugu.data.model.short_video.ShortMusic

import io.a.l

interface MusicEditContract {

    interface View2 {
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
         * Online and local tracks are selected through separate callbacks because they are
         * different types.
         */
        fun onShortMusicSelected(music: ShortMusic)
        fun onLocalMusicSelected(music: LocalMusic)
        fun showPermissionDenied()
    }

    /**
     * Every method takes no arguments, so the music, keyword or category a call works on has to be
     * held by the implementation rather than passed in.
     */
    interface DataSource2 {
        fun getRecommendMusics(): l<MutableList<ShortMusic>>
        fun getHotMusics(): l<MutableList<ShortMusic>>
        fun getMusicCategories(): l<MutableList<MusicCategory>>
        fun getMusicDetail(): l<LoadStatus>
        fun getMusicStatusDetail(): l<LoadStatus>
        fun getMusicExtraDetail(): l<LoadStatus>
        fun getSearchMusics(): l<MutableList<ShortMusic>>
        fun getLocalAudioList(): l<MutableList<LocalAudioInfo>>
        fun getLocalMusicPermission(): l<LocalMusicPermissionInfo>
        /**
         * Favorite, use and their cancels all report through PageStatus, while the three detail
         * lookups report LoadStatus.
         */
        fun favoriteMusic(): l<PageStatus>
        fun cancelFavoriteMusic(): l<PageStatus>
        fun useMusic(): l<PageStatus>
        fun cancelUseMusic(): l<PageStatus>
        fun getCurrentMusic(): l<ShortMusic>
        fun checkMusicCollected(): l<Boolean>
    }
}
