/*
 * A QINIU operator with biType 2, both stored once at construction; the base class holds the
 * filter list.
 */
package com.evneren.gugu.data.component.qiniu.model

class QiniuImageFilterOperator(imageFilters: List<ImageFilter>) : AbsImageFilterOperator<AnalyzerV3Info>(imageFilters) {

    override val biType: Int = 2

    override val type: ImageFilterOperatorType = ImageFilterOperatorType.QINIU
}
