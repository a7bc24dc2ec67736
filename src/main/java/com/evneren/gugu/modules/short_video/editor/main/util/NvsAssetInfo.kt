/*
 * Immutable result of an asset install. As a data class its equality covers all six fields, and
 * toString prints them under the name NvsAsset.
 */
package com.evneren.gugu.modules.short_video.editor.main.util

data class NvsAssetInfo(
    private val assetType: AssetPackageType,
    private val assetFilePath: String,
    val uuid: String,
    private val version: Int,
    private val aspectRatio: Int,
    val packageId: String
) {
    override fun toString(): String {
        return "NvsAsset(type=$assetType, assetFilePath=$assetFilePath, uuid=$uuid, version=$version, aspectRatio=$aspectRatio, packageId=$packageId)"
    }
}
