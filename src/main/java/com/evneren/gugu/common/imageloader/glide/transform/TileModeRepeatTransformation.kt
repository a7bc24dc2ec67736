/*
 * Stacks copies of the source from the top down until the constructor's height is reached, each
 * copy scaled to the constructor's width with its aspect ratio kept; outWidth and outHeight are
 * not used. equals, hashCode and updateDiskCacheKey all use width and height, so Glide caches one
 * result per size.
 */
package com.evneren.gugu.common.imageloader.glide.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Repeats the source vertically, scaled to the target width, until the target height is filled.
 */
class TileModeRepeatTransformation(
    private var width: Int,
    private var height: Int
) : BitmapTransformation() {
    override fun transform(
        pool: BitmapPool,
        bitmap: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {

        val originW = bitmap.width
        val originH = bitmap.height

        val baseMap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(baseMap)

        val rect = Rect(0, 0, originW, originH)

        var y = 0
        while (y <height) {
            // Integer division truncates the tile height. For example, width 300 and a 100x40
            // source give 120, so with height 500 the tiles start at y 0, 120, 240, 360 and 480,
            // and the last one is cut off at the bitmap's lower edge.
            val hi = width * originH / originW
            val dstRect = Rect(0, y,  width, y + hi)
            canvas.drawBitmap(bitmap, rect, dstRect, null)
            // step at least one row so a tile height rounded down to 0 cannot loop forever
            y += maxOf(width * originH / originW, 1)
        }

        return baseMap
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TileModeRepeatTransformation
        if (width != other.width) return false
        if (height != other.height) return false
        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)

        // Only the two ints (8 bytes) are written and the remaining bytes stay zero.
        val fit = ByteBuffer.allocate(12 * 2 + 4)
            .putInt(width)
            .putInt(height)
            .array()
        messageDigest.update(fit)
    }

    companion object {
        private val ID = TileModeRepeatTransformation::class.java.name
        private val ID_BYTES = ID.toByteArray(Key.CHARSET)
    }



}
