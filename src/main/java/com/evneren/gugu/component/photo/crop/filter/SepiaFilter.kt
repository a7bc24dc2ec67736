/*
 * Maps intensity 0–100 onto sepia intensity 0 to 2, so 50 gives 1.
 */
package com.evneren.gugu.component.photo.crop.filter

import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter

class SepiaFilter : BaseFilter<GPUImageSepiaFilter>(GPUImageSepiaFilter()) {
    override fun applyIntensity(intensity: Int) {
        filter.setIntensity(lerp(intensity, 0f, 2f))
    }
}
