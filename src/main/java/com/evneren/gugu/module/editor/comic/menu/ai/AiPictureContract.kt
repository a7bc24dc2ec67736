/*
 * Presenter exposes three Rx streams: pictures, load state and delete results. View exposes the
 * reload, load-more and delete commands.
 */
package com.evneren.gugu.module.editor.comic.menu.ai

import com.evneren.gugu.data.model.short_video.editor.AiPicture
import io.reactivex.Observable

interface AiPictureContract {
    interface Presenter {
        fun pictureStream(): Observable<List<AiPicture>>
        fun loadStateStream(): Observable<LoadState>
        fun deleteResultStream(): Observable<DeleteResult>
    }

    interface View {
        fun reload()
        fun loadMore()
        fun delete(items: List<AiPicture>)
    }
}
