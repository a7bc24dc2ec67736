/*
 * Models a saved editor project: the lists of clips, captions, audio, stickers, filters and
 * voices, plus time range, cover and version fields, mapped to JSON keys through Gson annotations.
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Gson can use it, and keys missing from the JSON then keep these defaults. equals, hashCode and
 * toString are written by hand over the same fourteen fields, so the class acts like a value type.
 */
package com.evneren.gugu.modules.short_video.editor.main.model

import com.google.gson.annotations.SerializedName
import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo

/**
 * A JSON null overrides the non-null defaults of the nullable String fields.
 */
class VideoEditorData(
    @SerializedName("clips") var clips: MutableList<VideoClipInfo>? = null,
    //字幕列表
    @SerializedName("captions") var captions: MutableList<CaptionInfo>? = null,
    //音轨列表
    @SerializedName("audios") var audios: MutableList<AudioInfo>? = null,
    //贴纸列表
    @SerializedName("stickers") var stickers: MutableList<StickerInfo>? = null,
    //滤镜列表
    @SerializedName("video_fxs") var videoFxs: MutableList<VideoFilterInfo>? = null,
    //配音列表
    @SerializedName("voices") var voices: MutableList<VoiceDataInfo>? = null,
    @SerializedName("start_time") var startTime: Long = -1,
    @SerializedName("end_time") var endTime: Long = -1L,
    @SerializedName("cover") var coverUrl: String? = "",
    @SerializedName("cover_type") var coverType: Int = 1,
    @SerializedName("author_id") var authorId: String? = "",
    @SerializedName("version") var version: String? = "",
    @SerializedName("last_support_version") var lastSupportVersion: String? = "",
    @SerializedName("device") var device: String? = "android"
) {
    /**
     * Lists are compared with their own equals, element by element, so two projects holding equal
     * clips in the same order are equal even when the list objects differ. A null list equals only
     * another null list, not an empty one.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is VideoEditorData
                && this.clips == other.clips
                && this.captions == other.captions
                && this.audios == other.audios
                && this.stickers == other.stickers
                && this.videoFxs == other.videoFxs
                && this.voices == other.voices
                && this.startTime == other.startTime
                && this.endTime == other.endTime
                && this.coverUrl == other.coverUrl
                && this.coverType == other.coverType
                && this.authorId == other.authorId
                && this.version == other.version
                && this.lastSupportVersion == other.lastSupportVersion
                && this.device == other.device)
    }

    /**
     * Reads the same fields in the same order as equals, so equal objects hash alike. A null field
     * adds 0, and each step multiplies the running total by 31.
     */
    override fun hashCode(): Int {
        var result = clips?.hashCode() ?: 0
        result = 31 * result + (captions?.hashCode() ?: 0)
        result = 31 * result + (audios?.hashCode() ?: 0)
        result = 31 * result + (stickers?.hashCode() ?: 0)
        result = 31 * result + (videoFxs?.hashCode() ?: 0)
        result = 31 * result + (voices?.hashCode() ?: 0)
        // With the default of -1, Long.hashCode gives (-1 xor (-1 ushr 32)) truncated to Int,
        // which is 0.
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + (coverUrl?.hashCode() ?: 0)
        // coverType is an Int, so its value is added directly without a hashCode call.
        result = 31 * result + coverType
        result = 31 * result + (authorId?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (lastSupportVersion?.hashCode() ?: 0)
        result = 31 * result + (device?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Note that videoFxs is printed under the label videoFilters.
        return "VideoEditorData(clips=$clips, capitons=$captions, audios=$audios, stickers=$stickers, videoFilters=$videoFxs, voices=$voices, startTime=$startTime, endTime=$endTime, coverUrl=$coverUrl, coverType=$coverType, authorId=$authorId, version=$version, lastSupportVersion=$lastSupportVersion, device=$device)"
    }
}
