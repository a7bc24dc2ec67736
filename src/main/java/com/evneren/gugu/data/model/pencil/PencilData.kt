/*
 * Pairs works data with resource list data; isExistNull is true when either is missing, and clear
 * nulls both.
 */
package com.evneren.gugu.data.model.pencil

/**
 * <pre>
 * [新版乐盘 - 乐盘数据模型]
 *
</pre> *
 */
class PencilData(
        var worksSpdiyData: WorksSpdiyData? = null,
        var resourceListData: ResourceListData? = null
) {

    fun isExistNull(): Boolean {
        return worksSpdiyData == null || resourceListData == null
    }

    fun clear() {
        worksSpdiyData = null
        resourceListData = null
    }
}
