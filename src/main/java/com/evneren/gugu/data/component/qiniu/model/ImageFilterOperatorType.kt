/*
 * The two providers an ImageFilterOperator can report: ALIYUN and QINIU.
 */
package com.evneren.gugu.data.component.qiniu.model

enum class ImageFilterOperatorType {
    ALIYUN, QINIU
}
