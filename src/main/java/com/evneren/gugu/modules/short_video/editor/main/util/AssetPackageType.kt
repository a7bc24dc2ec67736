/*
 * Asset categories, each holding the integer type code the package manager takes.
 */
package com.evneren.gugu.modules.short_video.editor.main.util

enum class AssetPackageType(
    val assetPackageType: Int
) {
    CaptionStyle(2),
    VideoTransition(1),
    AnimatedSticker(3),
    VideoFilter(0)
}
