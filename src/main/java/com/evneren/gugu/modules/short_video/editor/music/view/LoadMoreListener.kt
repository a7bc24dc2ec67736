/*
 * Passes the recycler view's load-more callback straight to the fragment's view model input.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import com.evneren.lib.recyclerview.OnLoadMoreListener

class LoadMoreListener(val fragment: AddMusicFragment) : OnLoadMoreListener {
    override fun onLoadMore() {
        fragment.viewModel.input.loadMore()
    }
}
