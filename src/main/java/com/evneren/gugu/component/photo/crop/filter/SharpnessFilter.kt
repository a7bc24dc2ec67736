package com.evneren.gugu.component.photo.crop.filter

import jp.co.cyberagent.android.gpuimage.l

class SharpnessFilter : BaseFilter<l>(l()) {
    override fun applyIntensity(intensity: Int) {
        // 0..100 maps to -4..4, so 50 gives 0, the midpoint.
        filter.a(lerp(intensity, -4f, 4f))
    }
}
