package com.evneren.gugu.modules.short_video.editor.music

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.app.base.mvvm.PagedData
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.local.db.DB
import com.evneren.gugu.data.model.movie.LocalAudioInfo
import com.evneren.gugu.data.model.short_video.LocalMusic
import com.evneren.gugu.data.model.short_video.LocalMusicPermissionInfo
import com.evneren.gugu.data.model.short_video.MusicCategory
import com.evneren.gugu.data.model.short_video.MusicDownloadState
import com.evneren.gugu.data.model.short_video.ShortMusic
import com.evneren.gugu.data.preference.FileUtils
import com.evneren.gugu.data.repository.DownloadRepository
import com.evneren.gugu.data.repository.RepositoryFactory
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The music picker's state, shared by its fragments through the activity's store. [input] and
 * [output] serve the recommended/uploaded page, [actions] and [uiState] the category list and the
 * search list. Lists come from [MusicViewModel]; a song is downloaded into the music folder the
 * editor plays it from.
 */
class ShortMusicViewModel(private val music: MusicViewModel, private val downloads: DownloadRepository) : RxViewModel() {

    private val downloaded = PublishSubject.create<ShortMusic>()
    private val category = BehaviorSubject.create<PagedData<ShortMusic>>()
    private val search = BehaviorSubject.create<PagedData<ShortMusic>>()

    val input = Input()
    val output = Output()
    val actions = Actions()
    val uiState = UiState()

    /**
     * The song's file goes where the editor reads it; the row shows its new state from the dao. The
     * state goes on a copy, not on the row's item, so the list's diff sees it change.
     */
    private fun download(song: ShortMusic) {
        val file = FileUtils.ensureParentDir(FileUtils.getMusicDir(), QiniuUrls.toRelativePath(song.songUrl))
        downloads.downloadFile(QiniuUrls.toServerUrl(song.songUrl), file)
                .subscribeOn(Schedulers.io())
                .map { MusicDownloadState.SUCCESS }
                .onErrorReturn { MusicDownloadState.FAIL }
                .compose(toObservable())
                .subscribe {
                    val done = song.copy(downloadState = it)
                    music.updateMusic(done)
                    downloaded.onNext(done)
                }
    }

    inner class Input {
        /** Categories and the first page of recommended music. */
        fun loadData() {
            music.refreshCategories()
            music.recommendMusicList.refresh()
        }

        fun refresh() = loadData()
        fun loadRecommend() = music.recommendMusicList.refresh()
        fun loadMore() = music.recommendMusicList.loadMore()
        fun download(song: ShortMusic) = this@ShortMusicViewModel.download(song)
        fun loadLocalMusic() = music.localMusicList.refresh()
        fun refreshLocalMusic() = loadLocalMusic()
        fun refreshUploadMusic() = gotoCreateCommunityProtocol()
        fun loadUploadMusic() = gotoCreateCommunityProtocol()
        fun getLocalMusicDataFromMediaStore() = loadLocalMusic()
        fun loadMoreLocalMusic() = music.localMusicList.loadMore()
        fun renameLocalMusic(localMusic: LocalMusic) = music.changeLocalMusicName(localMusic)

        /** Asks the server whether the user has agreed to the local music terms (the upload tab does too). */
        fun gotoCreateCommunityProtocol() = music.checkMusicPermission()

        /** Records the user's agreement on the server. */
        fun gotoApplyMusicPermission() = music.agreePermission()
    }

    inner class Output {
        fun recommendLoadState(): Observable<LoadStatus> = music.categoryStatus.filter { it !is LoadStatus.Idle }
        fun recommendPageState(): Observable<PageStatus> = music.recommendMusicList.states
        fun recommendList(): Observable<List<ShortMusic>> = music.recommendMusicList.pages
        fun categoryList(): Observable<MutableList<MusicCategory>> = music.categoryList
        fun musicDownloaded(): Observable<ShortMusic> = downloaded
        fun localMusicChanged(): Observable<LoadStatus> = music.changeLocalMusicNameResult.filter { it is LoadStatus.Success }
        fun localMusicState(): Observable<LoadStatus> = music.agreementStatus
        fun localMusicActionState(): Observable<LoadStatus> = music.changeLocalMusicNameResult
        fun permissionInfo(): Observable<LocalMusicPermissionInfo> = music.checkMusicPermissionResult
        fun permissionGranted(): Observable<Boolean> = music.agreePermissionResult
        fun localMusicList(): Observable<List<LocalAudioInfo>> = music.localMusicList.pages
        fun localMusicPageState(): Observable<PageStatus> = music.localMusicList.states
    }

    /** The category and search lists' requests. */
    inner class Actions {
        /** Shows the songs of the given category. */
        fun showError(categoryId: String) = category.onNext(music.categoryMusicList(categoryId))
        fun hideEmptyState() = category.value?.refresh?.invoke()
        fun showPermissionDenied() = category.value?.loadMore?.invoke()
        fun setSearchKeyword(keyword: String) = search.onNext(music.searchMusicList(keyword))
        fun refreshMusicList() = search.value?.loadMore?.invoke()
        fun onShortMusicSelected(song: ShortMusic) = download(song)
    }

    inner class UiState {
        fun musicList(): Observable<List<ShortMusic>> = category.switchMap { it.pages }
        fun loadStatus(): Observable<PageStatus> = category.switchMap { it.states }
        fun downloadedMusic(): Observable<ShortMusic> = downloaded
        fun list(): Observable<List<ShortMusic>> = search.switchMap { it.pages }
        fun status(): Observable<PageStatus> = search.switchMap { it.states }
        fun selectedAction(): Observable<ShortMusic> = downloaded
    }

    class ShortMusicViewModelFactory(private val activity: FragmentActivity) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val db = DB.getDatabase(activity)
            return ShortMusicViewModel(MusicViewModel(RepositoryFactory.getTaskRepository(), db.musicCategoryDao,
                    db.shortMusicDao, RepositoryFactory.getLocalStoreRepository(), db.localFileDao),
                    RepositoryFactory.getFriendRepository()) as T
        }
    }
}
