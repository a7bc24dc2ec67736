package com.evneren.gugu.component.photo.crop.filter

import android.graphics.Bitmap
import com.evneren.lib.device.AppContext
import com.evneren.lib.base.AppLog
import jp.co.cyberagent.android.gpuimage.a_2
import jp.co.cyberagent.android.gpuimage.d_2
import kotlin.reflect.KClass

class FilterProcessor {
    /**
     * Holds at most one filter instance per filter class.
     */
    val filterCache = mutableMapOf<KClass<out BaseFilter<d_2>>, BaseFilter<d_2>>()
    val gpuImage = a_2(AppContext.getApplication()).apply {
        val scaleType = a_2.a_3.a
        d = scaleType
        a.e = scaleType
        a.a()
        c = null
        a()
    }

    var sourceBitmap: Bitmap? = null

    var filterType: FilterType = FilterType.NONE

    var currentFilter: BaseFilter<d_2>? = null

    val isAdjustable: Boolean get() = currentFilter?.isAdjustable() ?: false

    /**
     * Does nothing while currentFilter is null.
     */
    fun setIntensity(value: Int) {
        currentFilter?.applyIntensity(value)
    }

    /**
     * Returns null without a source bitmap. NONE returns the source object itself, not a copy. A
     * rendering failure is logged and yields null.
     */
    fun processBitmap(): Bitmap? {
        if (sourceBitmap == null) {
            return null
        }

        if (filterType == FilterType.NONE) {
            return sourceBitmap
        }

        gpuImage.a()
        return try {
            gpuImage.b()
        } catch (e: Throwable) {
            AppLog.error(e)
            null
        }
    }
}
