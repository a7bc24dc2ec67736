/*
 * Loads chat images for the Unicorn SDK through ImageLoaderManager and returns the bitmap to the
 * SDK's ImageLoaderListener. loadImage normalises the requested size, then starts an asynchronous
 * bitmap load that skips the memory cache. ImageLoadListenerAdapter passes the result back.
 * loadImageSync never produces a bitmap.
 */
package com.evneren.gugu.modules.support

import android.content.Context
import android.graphics.Bitmap
import com.evneren.gugu.common.imageloader.ImageLoaderManager
import com.evneren.gugu.common.imageloader.ImageProgressListener
import com.qiyukf.unicorn.api.ImageLoaderListener
import com.qiyukf.unicorn.api.UnicornImageLoader

class ChatImageLoader(private val context: Context) : UnicornImageLoader {
    /**
     * Returns null for every input, so the SDK receives bitmaps only through loadImage.
     */
    override fun loadImageSync(uri: String?, width: Int, height: Int): Bitmap? {
        return null
    }

    override fun loadImage(uri: String?, width: Int, height: Int, listener: ImageLoaderListener?) {
        var imageWidth = width
        var imageHeight = height
        // No valid size given: load at original size
        if (imageWidth <= 0 || imageHeight <= 0) {
            // Both sizes are replaced together, so one missing dimension discards the other. For
            // example, width 300 and height 0 both become Int.MIN_VALUE.
            imageWidth = Int.MIN_VALUE
            imageHeight = Int.MIN_VALUE
        }
        ImageLoaderManager.with(context)
                .skipMemoryCache(true)
                .asBitmap()
                .load(uri)
                .override(imageWidth, imageHeight)
                .into(ImageLoadListenerAdapter(listener))
    }

    /**
     * Of the progress callbacks, only onCompleted reaches the SDK listener. It passes the bitmap,
     * which may be null. Start, progress and failure do nothing, and a null listener makes every
     * callback a no-op.
     */
    class ImageLoadListenerAdapter(private val listener: ImageLoaderListener?) : ImageProgressListener {
        override fun onStart() {}
        override fun onProgress(progress: Int) {}
        override fun onFailed() {}
        override fun onCompleted(result: Bitmap?) {
            listener?.onLoadComplete(result)
        }
    }
}
