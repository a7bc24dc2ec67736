/*
 * Wraps one GPUImage filter and maps a 0–100 intensity onto its parameter with lerp, e.g. lerp(50,
 * 0f, 3f) gives 1.5.
 */
package com.evneren.gugu.component.photo.crop.filter

import jp.co.cyberagent.android.gpuimage.GPUImageFilter

abstract class BaseFilter<out T: GPUImageFilter>(val filter: T) {
    abstract fun applyIntensity(intensity: Int)

    open fun isAdjustable() = true

    protected fun lerp(percent: Int, from: Float, to: Float): Float {
        return (to - from) * percent / 100F + from
    }
}
