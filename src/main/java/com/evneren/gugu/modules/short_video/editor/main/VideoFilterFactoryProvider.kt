/*
 * Creates a new filter select view model factory on each call, backed by the short video editor
 * repository from RepositoryProvider.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.repository.RepositoryProvider
import com.evneren.gugu.modules.short_video.editor.video_filter.VideoFilterSelectViewModel

object VideoFilterFactoryProvider : () -> VideoFilterSelectViewModel.Factory {
    override fun invoke(): VideoFilterSelectViewModel.Factory {
        return VideoFilterSelectViewModel.Factory(RepositoryProvider.providerShortVideoEditorRepo())
    }
}
