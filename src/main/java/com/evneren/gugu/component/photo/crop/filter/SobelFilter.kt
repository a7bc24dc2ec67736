/*
 * Maps intensity 0–100 onto a line size of 0 to 5 and sets it on the second filter inside the
 * Sobel edge-detection group.
 */
package com.evneren.gugu.component.photo.crop.filter

import jp.co.cyberagent.android.gpuimage.GPUImage3x3TextureSamplingFilter
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection

class SobelFilter : BaseFilter<GPUImageSobelEdgeDetection>(GPUImageSobelEdgeDetection()) {
    override fun applyIntensity(intensity: Int) {
        val value = lerp(intensity, 0f, 5f)
        (filter.filters[1] as GPUImage3x3TextureSamplingFilter).setLineSize(value)
    }
}
