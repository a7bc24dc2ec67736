/*
 * Holds one caption's state: fields with SerializedName keys for Gson, plus local-only fields such
 * as the SDK caption object, its index and a style snapshot. The companion helpers change a passed
 * CaptionInfo in place. createCaptionStyleData first runs fixColor so the color strings carry a
 * "#" prefix, then copies the fields into a CaptionStyleData and stores it on _captionStyleData
 * for later caption creation. create builds a new instance with a few defaults set.
 */
package com.evneren.gugu.data.model.short_video.editor

import android.graphics.PointF
import com.google.gson.annotations.SerializedName
import com.evneren.gugu.modules.short_video.editor.main.util.ColorUtil
import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsTimelineCaption

/**
 * 字幕信息
 */
data class CaptionInfo(
    @SerializedName("_id")
    var _id: Int = 0,
    @SerializedName("caption_uuid")
    var captionUuid: String? = "",
    @SerializedName("voice_uuid")
    var voiceUuid: String? = "",
    @SerializedName("in_point")
    var inPoint: Long = -1L,
    @SerializedName("out_point")
    var outPoint: Long = -1L,
    @SerializedName("text")
    var text: String? = "",
    @SerializedName("scale")
    var scale: Float = 1f,
    @SerializedName("rotation")
    var rotation: Float = 0f,
    @SerializedName("translation_x")
    var translationX: Float = 0f,
    @SerializedName("translation_y")
    var translationY: Float = 0f,
    @SerializedName("style")
    var style: Int = 1,
    @SerializedName("style_uuid")
    var styleId: String? = "",
    @SerializedName("color")
    var color: String? = "",
    @SerializedName("alpha")
    var alpha: Float = 1f,
    @SerializedName("border_alpha")
    var borderAlpha: Float = 1f,
    @SerializedName("has_border")
    var hasBorder: Int = 0,
    @SerializedName("border_color")
    var borderColor: String? = "",
    @SerializedName("border_width")
    var borderWidth: Float = 0f,
    @SerializedName("is_bold")
    var bold: Int = 0,
    @SerializedName("is_italic")
    var italic: Int = 0,
    @SerializedName("is_shadow")
    var shadow: Int = 0,
    @SerializedName("spacing")
    var spacing: Float = 0f,
    @SerializedName("z_value")
    var zValue: Int = 0,
    @SerializedName("font_size")
    var fontSize: Float = 50f,
    @SerializedName("font_name")
    var fontName: String? = "",
    @SerializedName("align")
    var align: String? = "",
    @SerializedName("font_file_path")
    var fontFilePath: String? = "",
    @SerializedName("subtitle_id")
    var subtitleId: String? = "",
    /**
     * SDK需要fx路径
     */
    @SerializedName("subtitle_fx_path")
    var subtitlePath: String? = "",


    /**
     * 本地属性，字幕位置索引
     */
    @SerializedName("_index")
    var _index: Int = -1,

    /**
     * SDK创建的字幕对象
     */
    @SerializedName("_caption")
    var caption: NvsTimelineCaption? = null,
    /**
     * 偏移量
     */
    @SerializedName("_translation")
    var translation: PointF? = PointF(0f, 0f),
    @SerializedName("_draft_id")
    var _draftId: Long = -1L,
    /**
     * 临时变量，用于给SDK创建字幕对象
     */
    @SerializedName("_caption_style_data")
    var _captionStyleData: CaptionStyleData? = null

) {
    // Each helper here mutates the CaptionInfo it receives and returns nothing, except create,
    // which returns a new instance.
    companion object {
        /**
         * 矫正字幕数据中的颜色值：补全#前缀，为空时设为#ffffffff
         */
        fun fixColor(captionInfo: CaptionInfo) {
            // borderColor and color must be non-null here, because !! throws on null. A non-empty
            // value without a prefix gains one, so "ff0000ff" becomes "#ff0000ff".
            if (captionInfo.borderColor!!.isNotEmpty()) {
                if (!captionInfo.borderColor!!.startsWith("#"))
                    captionInfo.borderColor = "#" + captionInfo.borderColor!!
            } else {
                // An empty string is replaced with the fixed value "#ffffffff" rather than left
                // empty.
                captionInfo.borderColor = "#ffffffff"
            }
            // The text color gets the same treatment as the border color: a missing "#" is added,
            // and an empty value becomes "#ffffffff".
            if (captionInfo.color!!.isNotEmpty()) {
                if (!captionInfo.color!!.startsWith("#"))
                    captionInfo.color = "#" + captionInfo.color!!
            } else {
                captionInfo.color = "#ffffffff"
            }
        }

        /**
         * 通过CaptionInfo 构建 CaptionStyleData
         */
        fun createCaptionStyleData(captionInfo: CaptionInfo) {
            // Normalizing first means parseColor always receives a string that starts with "#".
            fixColor(captionInfo)
            val captionStyleData = CaptionStyleData()
            val borderColor: NvsColor? = ColorUtil.parseColor(captionInfo.borderColor)
            // parseColor can return null, and then NvsColor(0f, 0f, 0f, 1f) is used instead.
            captionStyleData.borderColor = borderColor ?: NvsColor(0f, 0f, 0f, 1f)
            captionStyleData.borderWidth = captionInfo.borderWidth
            captionStyleData.fontSize = captionInfo.fontSize
            // Only the value 1 maps to true, so 0, 2 or -1 all give false. The same rule holds for
            // bold, italic and shadow.
            captionStyleData.hasBorder = (captionInfo.hasBorder == 1)
            captionStyleData.isBold = (captionInfo.bold == 1)
            captionStyleData.isItalic = (captionInfo.italic == 1)
            captionStyleData.isShadow = (captionInfo.shadow == 1)
            captionStyleData.rotationZ = captionInfo.rotation
            captionStyleData.scale = captionInfo.scale
            captionStyleData.spacing = captionInfo.spacing
            // A null styleId or text becomes an empty string, so the style data never holds null
            // for these fields.
            captionStyleData.styleId = captionInfo.styleId ?: ""
            captionStyleData.text = captionInfo.text ?: ""
            val color: NvsColor? = ColorUtil.parseColor(captionInfo.color)
            captionStyleData.textColor = color ?: NvsColor(0f, 0f, 0f, 1f)
            // The result is stored on the info rather than returned, so callers read
            // _captionStyleData after this call.
            captionInfo._captionStyleData = captionStyleData
        }

        /**
         * 创建默认字幕
         */
        fun create(
            text: String?,
            inPoint: Long,
            outPoint: Long = inPoint + 2000L,
            captionUuid: String? = (System.currentTimeMillis() / 1000).toString()
        ): CaptionInfo {
            // Fields not set below keep the constructor defaults, such as fontSize 50f and _index
            // -1.
            val captionInfo = CaptionInfo()
            captionInfo.captionUuid = captionUuid
            captionInfo.text = text
            captionInfo.inPoint = inPoint
            // With the default, create("hi", 5000L) gives outPoint 7000L. The default captionUuid
            // is the current epoch seconds as a string, so calls made within the same second
            // produce equal uuids.
            captionInfo.outPoint = outPoint
            captionInfo.color = "#ffffffff"
            // This overrides the constructor default spacing of 0f.
            captionInfo.spacing = 100f
            return captionInfo
        }
    }
}
