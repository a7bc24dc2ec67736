/*
 * Describes a sticker's driver file by its local path, Qiniu cloud path and name, and can be
 * serialized with java.io.
 */
package com.evneren.gugu.data.model.short_video.editor

import java.io.Serializable

/**
 * 挂件对应的驱动文件
 */
class StickerCaf(
        /** 本地路径 */
        var filePath: String = "",
        /** 七牛云地址 */
        var qiniuPath: String = "",
        /** 名称 */
        var resourceName: String = ""
) : Serializable {
    override fun hashCode(): Int {
        return filePath.hashCode()
    }

    /**
     * Equality needs both paths to match, while hashCode uses filePath only, so equal objects
     * share a hash; resourceName plays no part, and null or another type compares false.
     */
    override fun equals(other: Any?): Boolean {
        val other = other as? StickerCaf
        return filePath == other?.filePath && qiniuPath == other?.qiniuPath
    }
}
