/*
 * Holds one special effect parsed from JSON by Gson, each field mapped to its serialized key.
 * downloadStatus starts at INIT and can be reassigned after parsing.
 */
package com.evneren.gugu.data.model.short_video.editor

import com.google.gson.annotations.SerializedName

/**
 * 特效数据类
 */
data class SpecialEffect(

    @SerializedName("_id")
    var _id: String = "",

    @SerializedName("_index")
    var _index: Int = 0,

    /** 分组ID */
    @SerializedName("effect_category_id")
    var effectCategoryId: String = "",

    /** 特效ID */
    @SerializedName("effect_id")
    val effectId: String = "",

    /** 特效名称 */
    @SerializedName("name")
    val name: String = "",

    /** 特效icon */
    @SerializedName("icon")
    val iconUrl: String = "",

    /** 特效uuid */
    @SerializedName("uuid")
    val effectUuid: String = "",

    /** 特效文件 */
    @SerializedName("effect_file")
    val effectFileUrl: String = "",

    /** 特效授权文件 */
    @SerializedName("license_file")
    val licenceFileUrl: String = "",

    /** 特效是否被下载状态 */
    @SerializedName("_download_status")
    var downloadStatus: SpecialEffectDownloadStatus = SpecialEffectDownloadStatus.INIT
) {
    @JvmField
    var isShow: Boolean = false
}
