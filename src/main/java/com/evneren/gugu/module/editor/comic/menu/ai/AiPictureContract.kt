package com.evneren.gugu.module.editor.comic.menu.ai

import com.evneren.gugu.data.model.short_video.editor.AiPicture
import io.a.l

interface AiPictureContract {
    interface Presenter {
        /**
         * Pictures, load state and delete outcomes arrive as separate streams, so a subscriber has
         * to combine them itself.
         */
        fun pictureStream(): l<List<AiPicture>>
        fun loadStateStream(): l<LoadState>
        fun deleteResultStream(): l<DeleteResult>
    }

    interface View2 {
        fun showLoading()
        fun showError()
        fun showPictures(items: List<AiPicture>)
    }
}
