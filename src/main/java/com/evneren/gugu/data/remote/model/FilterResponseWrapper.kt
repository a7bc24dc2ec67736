/*
 * Mutable holder for one image-filter result. type names the operator, with separate nullable
 * slots for an AnalyzerV3Info reply or an AliResponseInfo reply, and all three start null.
 */
package com.evneren.gugu.data.remote.model

import com.evneren.gugu.data.component.qiniu.model.AnalyzerV3Info
import com.evneren.gugu.data.component.qiniu.model.ImageFilterOperatorType
import com.evneren.gugu.data.model.ali.AliResponseInfo

class FilterResponseWrapper {

    var type: ImageFilterOperatorType? = null

    var qiniuFilterResponse: AnalyzerV3Info? = null

    var aliFilterResponse: AliResponseInfo? = null

}
