/*
 * Stores the VideoEditorInfo from an emitted Pair on the activity, then acts on the paired help
 * type. FAQ opens the info's faqUrl through AppNavigator, ADD_COMIC calls openAddComic, and any
 * other type does nothing more.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.component.lifecycle.AppNavigator
import com.evneren.gugu.data.model.short_video.editor.VideoEditorInfo
import com.evneren.gugu.modules.short_video.editor.main.ShortVideoEditorContract.ComicHelpType
import io.reactivex.functions.Consumer

internal class VideoEditorActionConsumer<T> constructor(private val activity: ShortVideoEditorActivity) : Consumer<T> {

    override fun accept(t: T) {
        val data = t as Pair<VideoEditorInfo, ComicHelpType>
        activity.videoEditorInfo = data.first
        val action = data.second
        if (action == ComicHelpType.FAQ) {
            AppNavigator.instance
                .openUrl(activity.hostContext, data.first.faqUrl)
        } else if (action == ComicHelpType.ADD_COMIC) {
            activity.openAddComic()
        }
    }
}
