/*
 * An ALIYUN operator whose biType getter returns 1 on each read; the base class holds the filter
 * list.
 */
package com.evneren.gugu.data.component.qiniu.model

class AliImageFilterOperator(imageFilters: List<ImageFilter>) : AbsImageFilterOperator<AnalyzerV3Info>(imageFilters) {
    override val biType: Int
        get() = 1
    override val type: ImageFilterOperatorType
        get() = ImageFilterOperatorType.ALIYUN
}
