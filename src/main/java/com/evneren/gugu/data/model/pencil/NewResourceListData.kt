package com.evneren.gugu.data.model.pencil

import com.google.gson.annotations.SerializedName

/**
 * <pre>
 * [新版乐盘 - 新资源数据模型]
 *
</pre> *
 */
data class NewResourceListData(
        @SerializedName("new_resource_list")
        var newResourceList: List<MaterialData>? = null
)
