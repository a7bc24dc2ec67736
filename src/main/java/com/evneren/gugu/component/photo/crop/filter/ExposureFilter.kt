/*
 * Maps intensity 0–100 onto exposure 0 to 3, so 50 sets exposure 1.5.
 */
package com.evneren.gugu.component.photo.crop.filter

import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter

class ExposureFilter : BaseFilter<GPUImageExposureFilter>(GPUImageExposureFilter()) {
    override fun applyIntensity(intensity: Int) {
        filter.setExposure(lerp(intensity, 0f, 3f))
    }
}
