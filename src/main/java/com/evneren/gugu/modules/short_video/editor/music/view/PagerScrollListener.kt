/*
 * Keeps the fragment's page and category indexes in step with the paged grid and redraws the page
 * indicator on each page change.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import com.evneren.gugu.app.R
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.modules.short_video.editor.music.view.widget.gcssloop.PagerGridLayoutManager

class PagerScrollListener(private val fragment: AddMusicFragment) : PagerGridLayoutManager.OnPageChangeListener {
    override fun onPageSelected(pageIndex: Int) {
        // The comparison must run before tabIndex is overwritten, so it sees the previous page;
        // only a move to a lower index is logged.
        if (fragment.tabIndex > pageIndex) {
            BiManagerUtils.trackPageEventV2("1,slide,video_processor_music_list,switch_classification,115")
        }
        fragment.tabIndex = pageIndex
        // The indicator gets the categoryIndex last stored by onCategorySelected; nothing happens
        // if the view is gone.
        fragment.view?.findViewById<PageIndicateView>(R.id.piv_page)
            ?.updatePages(fragment.categoryIndex, pageIndex)
    }

    override fun onCategorySelected(categoryIndex: Int) {
        fragment.categoryIndex = categoryIndex
    }
}
