/*
 * Holds one audio clip for the short-video editor: where it is cut in its source file, where it
 * sits on the timeline, its volume, mute flag and the paths of its file and cover. The companion
 * factory fills only the music and source-trim fields, so callers must set the timeline points
 * themselves.
 */
package com.evneren.gugu.data.model.short_video.editor

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class AudioInfo(
        @field:SerializedName("_id")
        var _id: Int = 0,

        /**
         * 音频的开始点, 在源文件中的时间点
         */
        @field:SerializedName("trim_in")
        var trimIn: Long = -1,
        /**
         * 音频的结束点, 在源文件中的时间点
         */
        @field:SerializedName("trim_out")
        var trimOut: Long = -1,

        /**
         * 在时间轴上的开始时间
         */
        @field:SerializedName("in_point")
        var inPoint: Long = -1,
        /**
         * 在时间轴上的结束时间
         */
        @field:SerializedName("out_point")
        var outPoint: Long = -1,

        /**
         * 音量大小
         */
        @field:SerializedName("volume")
        var volume: Float = 20F,

        @field:SerializedName("path")
        var audioUrl: String = "",

        @field:SerializedName("mute")
        var isMute: Int = 0,

        @field:SerializedName("music_name")
        var name: String = "",

        @field:SerializedName("duration")
        var duration: Long = 0L,

        @field:SerializedName("music_id")
        var audioId: String = "",

        @field:SerializedName("music_type")
        var type: Int = 1,

        @field:SerializedName("_index")
        var _index: Int = 0,
    //自定义属性
        @field:SerializedName("_filePath")
        var _filePath: String = "",
        @field:SerializedName("_isLocalMusic")
        var _isLocalMusic: Boolean = false,
        @field:SerializedName("_cover")
        var _cover: String = "",
        @field:SerializedName("_cover_file")
        var _coverFilePath: String = "",

        @field:SerializedName("_draft_id")
        var _draftId: Long = -1

):
        java.io.Serializable {

    companion object {

            /**
             * Despite the name, the isLocal argument decides _isLocalMusic, so this factory builds
             * local tracks as well as online ones.
             */
            fun createOnlineMusic(
                audioUrl: String,
                filePath: String,
                duration: Long,
                musicId: String,
                musicName: String,
                trimIn: Long,
                isLocal: Boolean,
                trimOut: Long,
                cover: String,
                coverFilePath: String,
                musicType: Int): AudioInfo {
                // Starting from the no-argument defaults leaves inPoint and outPoint at -1, volume
                // at 20, isMute at 0, _index at 0 and _draftId at -1 until a caller changes them.
                val info: AudioInfo = AudioInfo()
                info.audioUrl = audioUrl
                info._filePath = filePath
                info.duration = duration
                info.audioId = musicId
                info.name = musicName
                info.type = musicType
                // trimIn and trimOut are stored exactly as passed, and they are the start and end
                // points in the source file, not timeline times.
                info.trimIn = trimIn
                info._isLocalMusic = isLocal
                info.trimOut = trimOut
                info._cover = cover
                info._coverFilePath = coverFilePath
                return info
            }

    }
}
