/*
 * Holds one sticker's editing state as a Gson-mapped record. It pairs JSON keys with live editor
 * objects such as the SDK sticker handle and a PointF. The companion builds new stickers with a
 * fixed span and duplicates existing ones with zValue raised by one. Nested keyframe records carry
 * a subset of the same transform values. The two conversion methods move that subset back and
 * forth and fill everything else with defaults.
 */
package com.evneren.gugu.data.model.short_video.editor

import android.graphics.PointF
import com.google.gson.annotations.SerializedName
import com.meicam.sdk.NvsTimelineAnimatedSticker

/**
 * Because this is a data class, equals, hashCode and copy cover every constructor property,
 * including the sticker handle, the keyframe list and the translation PointF.
 */
data class StickerInfo(
        @SerializedName("_key")
        var _key: Int = 0,
        @SerializedName("_id")
        var id: String? = "", //编辑时使用（不上传服务器）
        @SerializedName("uuid")
        var uuid: String? = "",
        //(服务器字段)
        @SerializedName("path")
        var path: String? = "", //更换素材后保存上次素材地址
        @SerializedName("classify")
        var classify: String? = "",
        @SerializedName("package_id")
        var packageId: String? = "",
        @SerializedName("resource_id")
        var resourceId: String? = "",
        @SerializedName("resource_name")
        var resourceName: String? = "",
        @SerializedName("animation_type")
        var animationType: String? = "",
        @SerializedName("anchor_x")
        var anchorX: Int = 0,
        @SerializedName("anchor_y")
        var anchorY: Int = 0,
        @SerializedName("in_point")
        var inPoint: Long = -1,
        @SerializedName("out_point")
        var outPoint: Long = -1,
        @SerializedName("scale")
        var scale: Float = 1.0f,
        @SerializedName("rotation")
        var rotation: Float = 0f,
        @SerializedName("translation_x")
        var translationX: Float = 0f,
        @SerializedName("translation_y")
        var translationY: Float = 0f,
        @SerializedName("z_value")
        var zValue: Float = 1.0f,
        @SerializedName("volume")
        var volume: Float = 0f,
        @SerializedName("is_silent")
        var silent: Int = 0,
        @SerializedName("is_horizontal_flip")
        var horizontalFlip: Int = 0,

        @SerializedName("key_frames")
        var keyFrame: List<StickerKeyFrameInfo>? = null,
        @SerializedName("key_type")
        var keyType: Int = 0,//贴纸出场动画类型

        //合拍，特殊动画和mini组件
        @SerializedName("key_frames_id")
        var keyFramesId: String? = "",
        @SerializedName("key_frames_loop")
        var keyFramesLoop: Int = 0,
        @SerializedName("key_frames_duration")
        var keyFramesDuration: Long = 0,
        @SerializedName("mini_effect_atomic_id")
        var miniAtomicId: String? = "",
        @SerializedName("is_mini_effect")
        var miniEffect: Int = 0,
        @SerializedName("is_mini_effect_loop")
        var miniEffectLoop: Int = 0,
        @SerializedName("resatom_id")
        var reastomId: String? = "",

        @SerializedName("sticker_effect_path")
        var effectPath: String? = "",
        @SerializedName("material_id")
        var materialId: String? = "",
        @SerializedName("enter_duration")
        var enterDuration: Long = 0,
        //自定义声音字段
        @SerializedName("is_converted_caf")
        var uploadCaf: Long = 0,//是否已转换为caf （编辑时使用 不上传服务器）

        @SerializedName("_sticker")
        var sticker: NvsTimelineAnimatedSticker? = null,//（编辑时使用 不上传服务器）
        @SerializedName("_is_temp_data")
        var _isTempData: Boolean = false, //是否从预览页面更新的数据（编辑时使用 不上传服务器）
        @SerializedName("_file_path")
        var _filePath: String? = "",//（编辑时使用 不上传服务器）
        @SerializedName("_index")
        var index: Int = 0,//在列表中的index（编辑时使用 不上传服务器）
        @SerializedName("_translation")
        var translation: PointF? = PointF(0f, 0f),//贴纸中心点坐标（编辑时使用 不上传服务器）
        @SerializedName("_draft_id")
        var _draftId: Long = -1,//在草稿中的下标 -1表示新生成的
        var _needUpload: Boolean = false,
) {
    companion object {
        /**
         * Added to inPoint in create to get outPoint.
         */
        const val DEFAULT_STICKER_DURATION = 5000L
        /**
         * The new sticker gets scale 0.5 instead of the constructor's 1.0. zValue defaults to 0
         * here, although the constructor's default is 1.0.
         */
        fun create(inPoint: Long, zValue: Float = 0f, isTempData: Boolean = false): StickerInfo {
            return StickerInfo().apply {
                // The id is the current time in milliseconds as text, so two stickers created
                // within the same millisecond get equal ids.
                this.id = System.currentTimeMillis().toString()
                this.inPoint = inPoint
                // With inPoint 2000, outPoint is 7000.
                this.outPoint = inPoint + DEFAULT_STICKER_DURATION
                scale= 0.5f
                this.zValue= zValue
                this._isTempData= isTempData
            }
        }

        fun createForCopy(originInfo: StickerInfo, sticker: NvsTimelineAnimatedSticker?): StickerInfo {
            // copy is shallow, so the keyFrame list and the translation PointF are shared with the
            // original, and changing the copy's point also moves the original's. id, index and
            // _draftId stay identical, and only zValue changes, so 2f becomes 3f.
            return originInfo.copy(zValue = originInfo.zValue + 1, sticker = sticker)
        }
    }

    // Here the anchors are Float, while StickerInfo's anchors are Int, and position has no
    // counterpart in StickerInfo.
    data class StickerKeyFrameInfo(
            @SerializedName("_id")
            var id: String? = "", //编辑时使用（不上传服务器）
            @SerializedName("index")
            var index: Int = 0,
            @SerializedName("position")
            var position: Long = 0,
            @SerializedName("anchor_x")
            var anchorX: Float = 0f,
            @SerializedName("anchor_y")
            var anchorY: Float = 0f,
            @SerializedName("rotation")
            var rotation: Float = 0f,
            @SerializedName("scale")
            var scale: Float = 1.0f,
            @SerializedName("translation_x")
            var translationX: Float = 0f,
            @SerializedName("translation_y")
            var translationY: Float = 0f,
            @SerializedName("z_value")
            var zValue: Float = 0f,
            @SerializedName("_translation")
            var translation: PointF?=PointF(0f,0f),
    ) {
        /**
         * Only id, index, scale, rotation, translationX, translationY and zValue carry over.
         * position and the anchors are dropped, inPoint and outPoint fall back to -1, and
         * translation becomes a new PointF(0, 0).
         */
        fun toStickerInfo(): StickerInfo {
            return StickerInfo(
                    id = id,
                    index=index,
                    scale=scale,
                    rotation=rotation,
                    translationX=translationX,
                    translationY=translationY,
                    zValue=zValue
            )
        }
    }

    // The arguments are positional, so they must follow the keyframe constructor's order.
    // Reordering the Float parameters there would silently put rotation, scale, translation or
    // zValue into the wrong slot.
    fun toStickerFrameInfo(): StickerKeyFrameInfo {
        // position and both anchors are fixed at zero instead of being taken from anchorX and
        // anchorY. The translation PointF instance is shared with this sticker, not copied.
        return StickerKeyFrameInfo(
               id,
                index,
               0,
                0f,
                0f,
                rotation,
                scale,
                translationX,
                translationY,
                zValue,
                translation,

                )
    }

}
