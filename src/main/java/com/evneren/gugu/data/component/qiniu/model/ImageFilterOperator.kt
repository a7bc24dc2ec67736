/*
 * Contract for an image filter source: its provider type, its filter list and a numeric biType.
 */
package com.evneren.gugu.data.component.qiniu.model

interface ImageFilterOperator {
    val type: ImageFilterOperatorType
    val imageFilterList: List<ImageFilter>
    val biType: Int
}
