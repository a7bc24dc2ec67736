/*
 * Maps intensity 0–100 onto sharpness −4 to 4, so 50 lands on the midpoint 0.
 */
package com.evneren.gugu.component.photo.crop.filter

import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter

class SharpnessFilter : BaseFilter<GPUImageSharpenFilter>(GPUImageSharpenFilter()) {
    override fun applyIntensity(intensity: Int) {
        filter.setSharpness(lerp(intensity, -4f, 4f))
    }
}
