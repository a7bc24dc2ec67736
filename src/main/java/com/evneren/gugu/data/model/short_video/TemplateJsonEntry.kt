/*
 * Holds a parsed template description as a Gson-mapped data class: lists of video clips, captions,
 * background music, recordings, video effects and stickers, plus the start and end time, cover,
 * author, version and device fields. It only carries data and defines no methods or required call
 * order.
 */
package com.evneren.gugu.data.model.short_video

import com.google.gson.annotations.SerializedName
import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo

data class TemplateJsonEntry(
        @SerializedName("clips") //视频list
        var videoClips: List<VideoClipInfo>?,
        @SerializedName("captions") //字幕list
        var captions: List<CaptionInfo>?,
        @SerializedName("audios") //背景音乐list
        var audios: List<AudioInfo>?,
        @SerializedName("voices") //录音list
        var voices: List<VoiceDataInfo>?,
        @SerializedName("video_fxs") //video效果list
        var filters: List<VideoFilterInfo>?,
        @SerializedName("stickers") //贴纸list
        var stickers: List<StickerInfo>?,
        @SerializedName("start_time")
        var startTime: Long = 0,
        @SerializedName("end_time")
        var endTime: Long = 0,
        @SerializedName("cover")
        var cover: String? = "",
        @SerializedName("cover_type")
        var coverType: Int = 0,
        @SerializedName("author_id")
        var authorId: String? = "",
        @SerializedName("version")
        var version: String? = "",
        @SerializedName("last_support_version")
        var lastSupportVersion: String? = "",
        @SerializedName("device")
        var device: String? = "",
        var templateId: String? = ""
)
