/*
 * Holds one app upgrade record that Gson fills from JSON, mapping each snake_case key to a
 * property; because every parameter has a default, a key missing from the JSON keeps its empty or
 * zero value.
 */
package com.evneren.gugu.data.model.home

import com.google.gson.annotations.SerializedName

data class AppUpgradeData(
        /* 安装包地址 */
        @SerializedName("download_url")
        var downloadUrl: String = "",
        /* 版本创建时间 */
        @SerializedName("gmt_create")
        var createTime: Int = 0,
        /* 是否强制更新 */
        @SerializedName("is_force")
        var isForce: Int = 0,
        /* 状态 */
        @SerializedName("status")
        var status: Int = 0,
        /* 标题 */
        @SerializedName("title")
        var title: String = "",
        /* 升级描述 */
        @SerializedName("update_desc")
        var desc: String = "",
        /* 版本号 */
        @SerializedName("version_code")
        var versionCode: String = "",
        /* 版本名称 */
        @SerializedName("version_name")
        var versionName: String = ""
)
