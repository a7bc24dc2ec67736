/*
 * Handles the button that gets local music. If music permission has not yet been agreed locally,
 * it replaces the upload list with a loading state and asks the view model to open the community
 * protocol. It then logs the button click and the popup show, and calls the item's retry listener
 * whether or not permission was agreed.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import com.evneren.gugu.modules.short_video.editor.music.view.AddMusicFragment.UploadStateItem
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.preference.UserSettings

class GetLocalMusicClickAction (
    private val item: UploadStateItem
) : () -> Unit {

    override fun invoke() {

        val fragment = item.fragment
        if (!UserSettings.userStore.hadAgreeMusicPermission) {
            // Clearing first leaves Loading as the only entry in the list.
            fragment.uploadAdapter.items.contents.clear()
            fragment.uploadAdapter.items.contents.add(LoadState.Loading)
            fragment.uploadAdapter.notifyDataSetChanged()
            fragment.viewModel.input.gotoCreateCommunityProtocol()
        }

        BiManagerUtils.trackPageEventV2("1,click,video_processor_music_list,musiclist_getlocalbutton_click,115")
        BiManagerUtils.trackPageEventV2("1,show,video_processor_music_list,musiclist_getlocalpopup_show,115")

        item.retryListener()
    }
}
