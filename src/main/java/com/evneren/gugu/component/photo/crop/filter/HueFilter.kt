package com.evneren.gugu.component.photo.crop.filter

import jp.co.cyberagent.android.gpuimage.h

class HueFilter : BaseFilter<h>(h()) {
    /**
     * 0..100 maps to 0..360, e.g. 25 gives 90.
     */
    override fun applyIntensity(intensity: Int) {
        filter.a(lerp(intensity, 0f, 360f))
    }
}
