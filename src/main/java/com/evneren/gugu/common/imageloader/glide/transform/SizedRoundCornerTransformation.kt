/*
 * Draws the source into a bitmap of the constructor's fixed width and height, ignoring the
 * requested outWidth and outHeight. The image is scaled and centered by scaleType, can be clipped
 * to a rounded rectangle, and can sit over bgColor. The companion factories turn one radius plus a
 * CORNER_* bit mask into the eight-value array that addRoundRect expects. updateDiskCacheKey
 * writes every constructor value into the digest, so each configuration gets its own disk-cache
 * entry.
 */
package com.evneren.gugu.common.imageloader.glide.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.widget.ImageView

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * 圆角 transformation
 *   transform 输出的 Bitmap 与 设置的宽、高相同
 * @param width 宽
 * @param height 高
 * @param cornerRadius 8个角的圆角半径(⚠️依次左上,右上,右下,左下四个角的x方向圆角半径和y方向的圆角半径)
 * @param scaleType 宽或高超出部分会进行裁剪
 *
 */
@Suppress("MemberVisibilityCanBePrivate")
class SizedRoundCornerTransformation(
    val width: Int,
    val height: Int,
    val cornerRadius: FloatArray,
    val scaleType: ImageView.ScaleType,
    val bgColor: Int = Color.TRANSPARENT
): BitmapTransformation() {

    companion object {
        /**
         * Flags combine with or; CORNER_ALL is 15 (all four bits), and each side mask sets the two
         * corners on that side.
         */
        const val CORNER_ALL = (1 shl 0) or (1 shl 1) or (1 shl 2) or (1 shl 3)
        const val CORNER_TOP_LEFT = 1 shl 0
        const val CORNER_TOP_RIGHT = 1 shl 1
        const val CORNER_TOP = CORNER_TOP_LEFT or CORNER_TOP_RIGHT
        const val CORNER_BOTTOM_RIGHT = 1 shl 2
        const val CORNER_RIGHT = CORNER_TOP_RIGHT or CORNER_BOTTOM_RIGHT
        const val CORNER_BOTTOM_LEFT = 1 shl 3
        const val CORNER_BOTTOM = CORNER_BOTTOM_LEFT or CORNER_BOTTOM_RIGHT
        const val CORNER_LEFT = CORNER_TOP_LEFT or CORNER_BOTTOM_LEFT
        private const val ID = "com.evneren.gugu.common.imageloader.glide.transform.SizedRoundCornerTransformation.1"
        private const val VERSION = 1

        fun withFitCenter(width: Int, height: Int, cornerRadius: Float, cornerType: Int = CORNER_ALL, bgColor: Int = Color.TRANSPARENT) = SizedRoundCornerTransformation(width, height, buildCornerRadius(cornerRadius, cornerType), ImageView.ScaleType.FIT_CENTER, bgColor)
        fun withCenterCrop(width: Int, height: Int, cornerRadius: Float, cornerType: Int = CORNER_ALL, bgColor: Int = Color.TRANSPARENT) = SizedRoundCornerTransformation(width, height, buildCornerRadius(cornerRadius, cornerType), ImageView.ScaleType.CENTER_CROP, bgColor)

        /**
         * Maps each set bit to that corner's x and y radius pair, in top-left, top-right,
         * bottom-right, bottom-left order, and unset corners stay 0. For example, CORNER_TOP
         * (0b0011) fills indices 0 to 3 and leaves 4 to 7 at 0, so the bottom corners are square.
         */
        private fun buildCornerRadius(cornerRadius: Float, cornerType: Int): FloatArray {
            val cornerRadiusArray = FloatArray(8)
            if (cornerType and CORNER_TOP_LEFT > 0) {
                cornerRadiusArray[0] = cornerRadius
                cornerRadiusArray[1] = cornerRadius
            }
            if (cornerType and CORNER_TOP_RIGHT > 0) {
                cornerRadiusArray[2] = cornerRadius
                cornerRadiusArray[3] = cornerRadius
            }
            if (cornerType and CORNER_BOTTOM_RIGHT > 0) {
                cornerRadiusArray[4] = cornerRadius
                cornerRadiusArray[5] = cornerRadius
            }
            if (cornerType and CORNER_BOTTOM_LEFT > 0) {
                cornerRadiusArray[6] = cornerRadius
                cornerRadiusArray[7] = cornerRadius
            }
            return cornerRadiusArray
        }

        private val ID_BYTES = ID.toByteArray(Key.CHARSET)
    }

    /**
     * Computed once at construction; when all eight radii are 0 the clip path is skipped.
     */
    private val hasCornerRadius = cornerRadius.any { it > 0 }
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // Four ints and eight floats at 4 bytes each fill exactly 48 bytes; scaleType is written
        // as its enum ordinal.
        val data = ByteBuffer.allocate(4 * 4 + 8 * 4)
                .putInt(width)
                .putInt(height)
                .putFloat(cornerRadius[0])
                .putFloat(cornerRadius[1])
                .putFloat(cornerRadius[2])
                .putFloat(cornerRadius[3])
                .putFloat(cornerRadius[4])
                .putFloat(cornerRadius[5])
                .putFloat(cornerRadius[6])
                .putFloat(cornerRadius[7])
                .putInt(scaleType.ordinal)
                .putInt(bgColor)
                .array()
        messageDigest.update(data)
    }

    override fun transform(pool: BitmapPool, bitmap: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // RGB_565 has no alpha channel, so it is chosen only when the background is fully opaque
        // (alpha 255) and no corner is rounded, because then every output pixel is covered by
        // opaque color.
        val config = if (Color.alpha(bgColor) >= 0xff && !hasCornerRadius) Bitmap.Config.RGB_565 else Bitmap.Config.ARGB_8888
        val outBitmap = pool.get(width, height, config)
        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val canvas = Canvas(outBitmap)
        // 开启抗锯齿会略微耗费更多资源
        if (hasCornerRadius) {
            // The clip is set before drawColor and drawBitmap, so both the background and the
            // image are cut to the rounded shape.
            canvas.clipPath(Path().apply { addRoundRect(rectF, cornerRadius, Path.Direction.CCW) })
        }
        val widthRatio = width / bitmap.width.toFloat()
        val heightRatio = height / bitmap.height.toFloat()
        // CENTER_CROP takes the larger ratio so the image covers the box and the overflow lands
        // outside the canvas; any other scale type takes the smaller ratio so the whole image
        // fits. For example, 200x200 into 100x50 gives ratios 0.5 and 0.25: crop yields 100x100
        // with translateY -25, while fit yields 50x50 with translateX 25.
        val maxRatio = if (scaleType === ImageView.ScaleType.CENTER_CROP) Math.max(widthRatio, heightRatio) else Math.min(widthRatio, heightRatio)
        val transformWidth = bitmap.width * maxRatio
        val transformHeight = bitmap.height * maxRatio
        val translateX = (width - transformWidth) / 2
        val translateY = (height - transformHeight) / 2
        rectF.set(translateX, translateY, transformWidth + translateX, transformHeight + translateY)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Paints the background only when it has some alpha; with fit scaling it fills the bands
        // the image leaves uncovered.
        if (Color.alpha(bgColor) > 0) {
            canvas.drawColor(bgColor)
        }
        canvas.drawBitmap(bitmap, null, rectF, paint)
        return outBitmap
    }

}
