/*
 * Describes one editor clip, which Gson maps by the annotated JSON names, with trim points, source
 * path, transition and draft id. isEmpty sits outside the constructor, so equals, hashCode and
 * copy ignore it; the shared Color placeholder is the one clip created here with it set.
 */
package com.evneren.gugu.data.model.short_video.editor

import com.google.gson.annotations.SerializedName

data class VideoClipInfo(
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("classify")
        var type: VideoClipType?,
        @SerializedName("in_point")
        var inPoint: Long = -1,
        @SerializedName("out_point")
        var outPoint: Long = -1,
        @SerializedName("path")
        var clipUrl: String? = "",
        @SerializedName("clips_id")
        var clipsId: String? = "",
        @SerializedName("index")
        var index: Int = 0,
        @SerializedName("transition")
        var transition: TransitionInfo? = TransitionInfo.nullTransition(),
        @SerializedName("_filePath")
        var _filePath: String? = "", //本地默认图片路径
        @SerializedName("_draft_id")
        var _draftId: Long = -1
) {
        @SerializedName("_is_empty")
        var isEmpty: Boolean = false

        /**
         * Zero-based view of the one-based index: an index of 3 reads as 2, and setting 0 stores
         * 1.
         */
        var _index: Int
                get() = index - 1
                set(value) {
                        index = value + 1
                }

        companion object {
                /**
                 * Built once when the companion initialises, so every read of emptyData returns
                 * this same mutable instance.
                 */
                private val EmptyData = empty()

                val emptyData: VideoClipInfo
                        get() = EmptyData

                private fun empty() = VideoClipInfo(type = VideoClipType.Color).also { it.isEmpty = true }
        }
}
