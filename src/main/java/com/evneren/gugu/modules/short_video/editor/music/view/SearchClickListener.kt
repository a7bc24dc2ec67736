/*
 * On a search tap, logs the click and replaces this fragment with a new SearchMusicFragment,
 * keeping the change on the back stack so Back returns here.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.view.View
import com.evneren.gugu.data.component.bi.BiManagerUtils

class SearchClickListener(val fragment: AddMusicFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        BiManagerUtils.trackPageEventV2("1,click,video_processor_music_list,search,115")
        AddMusicFragment.replaceWithBackStack(fragment, SearchMusicFragment())
    }
}
