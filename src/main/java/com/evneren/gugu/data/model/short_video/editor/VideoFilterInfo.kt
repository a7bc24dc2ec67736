package com.evneren.gugu.data.model.short_video.editor

import com.google.gson.annotations.SerializedName

/**
 * 视频滤镜信息
 */
data class VideoFilterInfo(
    /**
     * 标识
     */
    @SerializedName("_id")
    var id:String = "",
    /**
     * 滤镜Uuid
     */
    @SerializedName("uuid")
    var filterUuid: String = "",
    @SerializedName("path")
    var filterFilePath: String = "",
    /**
     * 滤镜分类
     */
    @SerializedName("video_fx_classify")
    var filterClassifyId: String = "",
    /**
     * 滤镜标识
     */
    @SerializedName("video_fx_id")
    var filterId: String = "",
    /**
     * 滤镜名称
     */
    @SerializedName("video_fx_name")
    var filterName: String = "",
    /**
     * 入点
     */
    @SerializedName("in_point")
    var inPoint: Long = -1,
    /**
     * 出点
     */
    @SerializedName("out_point")
    var outPoint: Long = -1,
    /**
     * 是否缓存Fx（内部使用）
     */
    @SerializedName("_is_temp_data")
    var _isTempData: Boolean = false,
    /**
     * 时间线id
     */
    @SerializedName("_draft_id")
    var _draftId: Long = -1
)
