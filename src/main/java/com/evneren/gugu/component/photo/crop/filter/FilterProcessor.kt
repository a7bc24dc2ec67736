/*
 * Holds a source bitmap, the chosen FilterType and the current filter wrapper, and reads a
 * filtered copy back from one shared GPUImage set to CENTER_INSIDE. setIntensity forwards to the
 * current filter, and isAdjustable reports false while no filter is set.
 */
package com.evneren.gugu.component.photo.crop.filter

import android.graphics.Bitmap
import com.evneren.lib.device.AppContext
import com.evneren.lib.base.AppLog
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageFilter
import kotlin.reflect.KClass

class FilterProcessor {
    val filterCache = mutableMapOf<KClass<out BaseFilter<GPUImageFilter>>, BaseFilter<GPUImageFilter>>()
    val gpuImage = GPUImage(AppContext.getApplication()).apply {
        setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
    }

    var sourceBitmap: Bitmap? = null

    var filterType: FilterType = FilterType.NONE

    var currentFilter: BaseFilter<GPUImageFilter>? = null

    val isAdjustable: Boolean get() = currentFilter?.isAdjustable() ?: false

    fun setIntensity(value: Int) {
        currentFilter?.applyIntensity(value)
    }

    fun processBitmap(): Bitmap? {
        if (sourceBitmap == null) {
            return null
        }

        // NONE skips the GPU pass and hands back the very same source bitmap instance, not a copy.
        if (filterType == FilterType.NONE) {
            return sourceBitmap
        }

        gpuImage.requestRender()
        // Any Throwable from reading back the render is logged and turned into a null result.
        return try {
            gpuImage.bitmapWithFilterApplied
        } catch (e: Throwable) {
            AppLog.error(e)
            null
        }
    }
}
