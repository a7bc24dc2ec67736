package com.evneren.gugu.common.imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import java.util.concurrent.ExecutionException

//加载器
abstract class ImageLoader {

    companion object {
        /**
         * Marker value for "no id"; zero is never a valid Android resource id.
         */
        const val NO_ID = 0
    }


    open fun clear() {}

    /**
     * 通过ImageParams 加载资源
     * @param params param for image
     * @return ImageLoaderTarget
     */
    open fun loadImage(params: ImageParams): ImageLoaderTarget? {
        // Default does nothing and returns null. Every open method here behaves the same way
        // unless a subclass overrides it.
        return null
    }

    /**
     * 内置处理了大小问题
     */
    fun loadImage(imageView: ImageView, url: Any): ImageLoaderTarget? {

        // A view with no layout params loads nothing and returns null.
        val layoutParams = imageView.layoutParams ?: return null
        // Negative values are MATCH_PARENT (-1) or WRAP_CONTENT (-2). The measured size is used
        // instead, and it stays 0 until the view has been measured.
        val width = if (layoutParams.width < 0) imageView.measuredWidth else layoutParams.width
        val height =
            if (layoutParams.height < 0) imageView.measuredHeight else layoutParams.height
        return loadImage(imageView, url, width, height)
    }


    /**
     * 加载图片
     * @param imageView view
     * @param url  地址
     * @param width 宽度
     * @param height 高度
     */
    open fun loadImage(imageView: ImageView, url: Any, width: Int, height: Int): ImageLoaderTarget? {
        return null
    }


    /**
     * load image by listener
     */
    open fun loadImage(config: ImageParams, listener: ImageProgressListener): ImageLoaderTarget? {
        return null
    }

    /**
     * load image by config BLOCK
     * which is not good recommend.
     */
    @Throws(ExecutionException::class, InterruptedException::class)
    open fun loadDrawableSync(config: ImageParams): Drawable? {
        return null
    }

    /**
     * load Bitmap by config BLOCK
     * which is not good recommend.
     */
    @Throws(ExecutionException::class, InterruptedException::class)
    open fun loadBitmapSync(config: ImageParams): Bitmap? {
        return null
    }


    /**
     * 清理目标加载
     */
    open fun clear(params: ImageParams) {

    }

}
