/*
 * Reports itself not adjustable, while applyIntensity still maps 0–100 onto a monochrome strength
 * of 0 to 1.
 */
package com.evneren.gugu.component.photo.crop.filter

import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter

class MonochromeFilter : BaseFilter<GPUImageMonochromeFilter>(GPUImageMonochromeFilter()) {
    override fun isAdjustable(): Boolean = false
    override fun applyIntensity(intensity: Int) {
        filter.setIntensity(lerp(intensity, 0f, 1f))
    }
}
