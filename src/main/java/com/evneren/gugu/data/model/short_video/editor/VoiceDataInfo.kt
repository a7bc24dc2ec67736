/*
 * Describes one voice-over clip and its linked caption: the audio path, trim and timeline points,
 * duration, volume, mute flag, voice id, category, parameters, speed, and the original text. Gson
 * fills the fields from the JSON keys. Implementing java.io.Serializable lets the whole object be
 * passed at once.
 */
package com.evneren.gugu.data.model.short_video.editor

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The four time points and _draftId default to -1 rather than 0, duration defaults to 0, and
 * volume defaults to 50. isMute is an Int, not a Boolean. _voiceSpeed has no SerializedName, so
 * Gson uses its own field name as the JSON key, and it is an Int while voiceSpeed is a Float.
 */
class VoiceDataInfo(

        @SerializedName("id")
        var id: Int = 0,

        //配音uuid
        @SerializedName("voice_uuid")
        var voiceUuid: String? = "",

        //字幕uuid
        @SerializedName("caption_uuid")
        var captionUuid: String? = "",

        //trimin
        @SerializedName("trim_in")
        var trimIn: Long = -1,

        //trimout
        @SerializedName("trim_out")
        var trimOut: Long = -1,

        //inPoint
        @SerializedName("in_point")
        var inPoint: Long = -1,

        //outPoint
        @SerializedName("out_point")
        var outPoint: Long = -1,

        //音量
        @SerializedName("volume")
        var volume: Float = 50f,

        //音频的位置
        @SerializedName("path")
        var audioUrl: String? = "",

        @SerializedName("mute")
        var isMute: Int = 0,
        //音频时长
        @SerializedName("duration")
        var duration: Long = 0,
        //音色id
        @SerializedName("voice_id")
        var voiceId: String? = "",
        //音色分类
        @SerializedName("voice_classify")
        var categoryId: String? = "",
        //原文
        @SerializedName("voice_desc")
        var text: String? = "",
        @SerializedName("voice_param")
        var voice: String? = "",
        //速度
        @SerializedName("speed")
        var voiceSpeed: Float = 0F,

        var _voiceSpeed: Int = 0,

        @SerializedName("_index")
        var _index: Int = 0,

        @SerializedName("_filePath")
        var _filePath: String? = "",
        @SerializedName("_name")
        var _name: String? = "",
        @SerializedName("_draft_id")
        var _draftId: Long = -1
) : Serializable
