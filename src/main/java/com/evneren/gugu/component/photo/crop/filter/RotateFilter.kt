/*
 * Turns intensity into a rotation about the z axis at 3.6 degrees per step, so 25 gives 90
 * degrees; it reports itself not adjustable.
 */
package com.evneren.gugu.component.photo.crop.filter

import android.opengl.Matrix
import jp.co.cyberagent.android.gpuimage.GPUImageTransformFilter

class RotateFilter : BaseFilter<GPUImageTransformFilter>(GPUImageTransformFilter()) {
    override fun isAdjustable(): Boolean = false
    override fun applyIntensity(intensity: Int) {
        val mat = FloatArray(16)
        Matrix.setRotateM(mat, 0, 360f * intensity / 100f, 0f, 0f, 1f)
        filter.setTransform3D(mat)
    }
}
