/*
 * Scales a bitmap uniformly so it fully covers the requested output size, then copies an
 * output-sized window into a pooled bitmap, where the focus fraction sets how far along the
 * overflowing axis that window sits. The transform result and the cache identity are tied
 * together: equals, hashCode and updateDiskCacheKey all depend only on the two focus values, so
 * Glide's memory and disk caches keep different focus points apart.
 */
package com.evneren.gugu.common.imageloader.glide.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Scales the source to cover the output size and crops around the focus point
 * (0..1 on each axis, 0.5 is the center).
 */
class FocusCropTransformation(
    private var focusPointX: Float = 0.5f,
    private var focusPointY: Float = 0.5f

) : BitmapTransformation() {
    private val ID_BYTES = ID.toByteArray(Key.CHARSET)
    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    override fun transform(pool: BitmapPool, bitmap: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        var scale = 1.0f
        var left = 0.0f
        var top = 0.0f

        // Cross-multiplied aspect test that is true when the source is relatively wider than the
        // output, so height is matched and extra width is cropped. For example, 200x100 into
        // 100x100 gives 20000 > 10000, scale = 1, and left = (200 - 100) * 0.5 = 50, so the window
        // is 50..150.
        if(w * outHeight > outWidth * h){
            scale = outHeight.toFloat() / h.toFloat()
            left = (w * scale - outWidth) * focusPointX
        }else{
            scale = outWidth.toFloat() / w.toFloat()
            top = (h * scale - outHeight) * focusPointY
        }

        val map = Bitmap.createScaledBitmap(bitmap, Math.round(w * scale), Math.round(h * scale), true)
        // Falls back to ARGB_8888 when the source reports no config, and the next line copies the
        // alpha flag so the pooled bitmap matches the source's transparency.
        val result = pool.get(outWidth, outHeight, bitmap.config ?: Bitmap.Config.ARGB_8888)
        result.setHasAlpha(bitmap.hasAlpha())
        val canvas = Canvas(result)
        canvas.drawBitmap(map,
            Rect(left.toInt(), top.toInt(), (left + outWidth).toInt(), (top + outHeight).toInt()),
            Rect(0, 0, outWidth, outHeight),
            paint
        )
        // Detaches the canvas from result before it is handed back to Glide.
        canvas.setBitmap(null)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        if (focusPointX != (other as FocusCropTransformation).focusPointX) return false
        if (focusPointY != other.focusPointY) return false

        return true
    }

    override fun hashCode(): Int {
        var result = focusPointX.hashCode()
        result = 31 * result + focusPointY.hashCode()
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)

        // Only the two floats (8 bytes) are written and the remaining bytes stay zero, so the
        // digest input varies only with focusPointX and focusPointY.
        val fit = ByteBuffer.allocate(12 * 2 + 4)
            .putFloat(focusPointX)
            .putFloat(focusPointY)
            .array()
        messageDigest.update(fit)
    }

    companion object {
        private val ID = FocusCropTransformation::class.java.name
    }
}
