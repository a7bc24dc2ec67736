/*
 * Switches between the recommendation list at tab 0 and the upload list at any other tab, and
 * loads upload music when the upload list is shown.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.app.R
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.preference.UserSettings

class TabChangeAction(private val fragment: AddMusicFragment) : (Int) -> Unit {
    override fun invoke(selectedTabIndex: Int) {
        if (selectedTabIndex == 0) {
            fragment.requireView().findViewById<RecyclerView>(R.id.rv_recommend).visibility = View.VISIBLE
            fragment.requireView().findViewById<RecyclerView>(R.id.rv_upload).visibility = View.GONE
        } else {
            BiManagerUtils.trackPageEventV2("1,click,video_processor_music_list,musiclist_addlocaltab_click,115")
            fragment.requireView().findViewById<RecyclerView>(R.id.rv_recommend).visibility = View.GONE
            fragment.requireView().findViewById<RecyclerView>(R.id.rv_upload).visibility = View.VISIBLE
            // Logged-in users get refreshUploadMusic. For everyone else, the list first shows a
            // single Loading row and then loadUploadMusic is requested.
            if (UserSettings.isLoggedIn()) {
                fragment.viewModel.input.refreshUploadMusic()
            } else {
                fragment.uploadAdapter.items.contents.clear()
                fragment.uploadAdapter.items.contents.add(LoadState.Loading)
                fragment.uploadAdapter.notifyDataSetChanged()
                fragment.viewModel.input.loadUploadMusic()
            }
        }
    }
}
