/*
 * Grayscale takes no parameter, so it reports itself not adjustable and ignores intensity.
 */
package com.evneren.gugu.component.photo.crop.filter

import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter

class GrayscaleFilter : BaseFilter<GPUImageGrayscaleFilter>(GPUImageGrayscaleFilter()) {
    override fun isAdjustable(): Boolean = false
    override fun applyIntensity(intensity: Int) {}
}
