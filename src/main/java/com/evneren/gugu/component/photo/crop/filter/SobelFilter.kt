package com.evneren.gugu.component.photo.crop.filter

import jp.co.cyberagent.android.gpuimage.b_2
import jp.co.cyberagent.android.gpuimage.m

class SobelFilter : BaseFilter<m>(m()) {
    override fun applyIntensity(intensity: Int) {
        // 0..100 maps to 0..5, e.g. 40 gives 2. Only the element at index 1 of filter.j() receives
        // it.
        val value = lerp(intensity, 0f, 5f)
        (filter.j()[1] as b_2).a(value)
    }
}
