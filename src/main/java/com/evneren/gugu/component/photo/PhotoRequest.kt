package com.evneren.gugu.component.photo

import android.net.Uri

/**
 * Builder for the image preview (ImagePreviewActivity). The mode is one of OperationType: DELETE
 * returns the edited list through PhotoManager.onPreviewResult, the others return nothing.
 */
interface PhotoRequest {
    fun setUris(uris: List<Uri>): PhotoRequest

    fun setUri(uri: Uri): PhotoRequest

    fun setPosition(position: Int): PhotoRequest

    fun setMode(pageMode: Int): PhotoRequest

    /**
     * Hides the "n / total" indicator.
     */
    fun disableOption(): PhotoRequest

    fun show()

    fun start()

    /**
     * What the preview offers besides paging. Values start at 1: ImagePreviewActivity stores
     * value - 1 as the index into all().
     */
    object OperationType {
        const val NONE = 1
        const val DELETE = 2
        const val SAVE = 3
        const val SAVE_EMOTICON = 4

        @JvmStatic
        fun all() = intArrayOf(NONE, DELETE, SAVE, SAVE_EMOTICON)
    }

    object Mode {
        /**
         * The builder's default: the caller's own picks, which the user may delete.
         */
        const val DEFAULT = OperationType.DELETE
        const val NORMAL = OperationType.NONE
    }

    object Options {
        const val DEFAULT = Mode.DEFAULT
    }

    object PreviewMode {
        const val VIEW_ONLY = OperationType.NONE
    }
}
