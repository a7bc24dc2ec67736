/*
 * Supplies the chooser's single page of local videos. It loads from the school repository only on
 * page 1 and only when the view reports storage permission; every other case yields an empty list.
 */
package com.evneren.gugu.modules.short_video.choose

import android.os.Bundle
import com.evneren.gugu.data.model.school.LocalVideoInfo
import com.evneren.gugu.data.repository.RepositoryProvider
import com.evneren.lib.app.presenter.PagedListPresenter
import com.evneren.lib.app.presenter.PagedListView
import io.reactivex.Observable

class ChooseShortVideoPresenter(view: ChooseShortVideoView) : PagedListPresenter<ChooseShortVideoPresenter.ChooseShortVideoView, LocalVideoInfo>(view) {
    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        // Refreshing on state restore loads the list without any user action.
        refresh()
    }

    override fun loadPage(page: Int): Observable<List<LocalVideoInfo>> {
        return if (page == 1 && view.reload()) {
            RepositoryProvider.providerSchoolRepository().localVideos
        } else {
            Observable.just(emptyList())
        }
    }

    interface ChooseShortVideoView : PagedListView<LocalVideoInfo> {
        fun reload(): Boolean
    }
}
