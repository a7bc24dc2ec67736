/*
 * Maps intensity 0–100 onto a hue of 0 to 360, so 25 gives 90.
 */
package com.evneren.gugu.component.photo.crop.filter

import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter

class HueFilter : BaseFilter<GPUImageHueFilter>(GPUImageHueFilter()) {
    override fun applyIntensity(intensity: Int) {
        filter.setHue(lerp(intensity, 0f, 360f))
    }
}
