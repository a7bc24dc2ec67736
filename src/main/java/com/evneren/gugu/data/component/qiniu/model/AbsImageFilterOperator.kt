/*
 * Stores the given filter list as imageFilterList; subclasses supply type and biType.
 */
package com.evneren.gugu.data.component.qiniu.model

abstract class AbsImageFilterOperator<T>(imageFilters: List<ImageFilter> ) : ImageFilterOperator {

    override val imageFilterList: List<ImageFilter> = imageFilters
}
