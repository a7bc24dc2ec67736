/*
 * Lists the offered filters, each with a display label, an icon resource and the BaseFilter
 * subclass behind it; FilterProcessor treats NONE as "return the source unrendered".
 */
package com.evneren.gugu.component.photo.crop.filter

import com.evneren.gugu.data.R
import jp.co.cyberagent.android.gpuimage.GPUImageFilter
import kotlin.reflect.KClass

/**
 * filterClass is internal, so only this module can reach the implementing class.
 */
enum class FilterType(val label: String, val iconRes: Int, internal val filterClass: KClass<out BaseFilter<GPUImageFilter>>) {
    NONE("无", R.drawable.gpu_img_0, RotateFilter::class),
    MONOCHROME("回忆", R.drawable.gpu_img_1, MonochromeFilter::class),
    SEPIA("晨昏", R.drawable.gpu_img_2, SepiaFilter::class),
    GRAYSCALE("黑白", R.drawable.gpu_img_3, GrayscaleFilter::class),
    SOBEL("线条", R.drawable.gpu_img_4, SobelFilter::class),
    GAMMA("白昼", R.drawable.gpu_img_5, ExposureFilter::class),
    SHARPNESS("模糊锐化", R.drawable.gpu_img_6, SharpnessFilter::class),
    HUE("色调", R.drawable.gpu_img_7, HueFilter::class)
}
