/*
 * Holds the state of one short-video publish task in a data class that Gson reads and writes under
 * each @SerializedName key, so the stored format uses those keys and not the property names.
 * Beside the post text, categories, tags and local video, it keeps the editor's choices as id
 * strings and lists, along with progress and status. copyOf builds a snapshot that does not share
 * its list objects with the running task.
 */
package com.evneren.gugu.modules.short_video.publish.service

import com.google.gson.annotations.SerializedName
import com.evneren.gugu.data.model.common.Category
import com.evneren.gugu.data.model.school.LocalVideoInfo
import com.evneren.gugu.data.model.short_video.editor.StickerCaf
import com.evneren.gugu.data.model.short_video.editor.UploadLocalMusicInfo
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.gugu.data.model.tag.Tag

/**
 * Only localId has no default, so every caller must supply it. Several keys differ from their
 * properties: voiceIds is stored as tone_ids, specialEffectIds as effect_ids, currentProgress as
 * current and totalProgress as total. totalProgress is a val that defaults to 1.0, and
 * currentProgress starts at 0.0. localMusic is a String that defaults to "0".
 */
data class ShortVideoTaskData(
        @SerializedName("__id")
        var localId: Long,
        @SerializedName("videoInfo")
        var videoInfo: LocalVideoInfo? = null,
        @SerializedName("content")
        var content: String = "",
        @SerializedName("first_category")
        var firstCategory: Category? = null,
        @SerializedName("second_category")
        var secondCategory: Category? = null,
        @SerializedName("tags")
        var tags: List<Tag>? = null,
        @SerializedName("source")
        var source: Int = 0,
        @SerializedName("is_sync_lemon")
        var isSyncLemon: Boolean = false,
        @SerializedName("save_gallery")
        var saveGallery: Boolean = false,
        @SerializedName("current")
        var currentProgress: Double = 0.toDouble(),
        @SerializedName("short_video_json_path")
        var shortVideoJsonPath: String? = null,
        @SerializedName("tone_ids")
        var voiceIds: String? = null,
        @SerializedName("effect_ids")
        var specialEffectIds: String? = null,
        @SerializedName("transition_ids")
        var transitionIds: String? = null,
        @SerializedName("video_id")
        var videoId: String = "",
        @SerializedName("__local_music")
        var localMusic: String = "0",
        @SerializedName("template_id")
        var templateId: String = "",
        @SerializedName("from_template")
        var fromTemplate: Boolean = false,
        @SerializedName("upload_list")
        var uploadList: MutableList<UploadLocalMusicInfo> = ArrayList(),
        @SerializedName("voice_list")
        var voiceList: MutableList<VoiceDataInfo> = ArrayList(),
        @SerializedName("sticker_list")
        var stickerList: MutableList<StickerCaf> = ArrayList(),
        @SerializedName("status")
        var status: Int = 0,
        @SerializedName("reason")
        var reason: String? = null,
        @SerializedName("total")
        val totalProgress: Double = 1.0) {

    // A data class copy() copies references only, so without the calls below the copy would hold
    // the very same tags and list objects; toList and toMutableList give it new lists. Their
    // elements, videoInfo and both categories are still shared.
    companion object {
        /** Observers get a copy, so a later change of the running task does not reach them. */
        @JvmStatic
        fun copyOf(task: ShortVideoTaskData): ShortVideoTaskData = task.copy(tags = task.tags?.toList(),
                uploadList = task.uploadList.toMutableList(), voiceList = task.voiceList.toMutableList(),
                stickerList = task.stickerList.toMutableList())
    }
}
