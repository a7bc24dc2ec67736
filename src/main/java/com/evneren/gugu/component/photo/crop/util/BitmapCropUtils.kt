/*
 * Cuts a region out of an image file and returns it scaled to a target size, decoding only that
 * region and, where the output is much smaller, at a reduced sample size. Without rotation the
 * crop rectangle is decoded directly. With rotation it is mapped back into unrotated image
 * coordinates through RectPoints; the enclosing region is decoded, rotated, and centre-cropped.
 * Each intermediate bitmap is recycled once a new one replaces it.
 */
package com.evneren.gugu.component.photo.crop.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.util.ImageUtils
import java.io.File
import java.io.FileInputStream
import java.util.Arrays

object BitmapCropUtils {
    /**
     * 裁切一张图片
     *
     * @param file 图片文件
     * @param cropRect 裁切的区域
     * @param rotation 旋转角度
     * @param maxWidth 输出宽度
     * @param maxHeight 输出高度
     * @return bitmap
     */
    fun cropBitmap(file: File, cropRect: Rect, rotation: Float, maxWidth: Int, maxHeight: Int): Bitmap {
        //尺度
        val resizeScale = if (maxWidth < cropRect.width()) {
            // Only applies when the crop is wider than maxWidth; the smaller ratio wins so both
            // sides fit, e.g. a 4000x3000 crop into 1000x1000 gives min(0.25, 0.33) = 0.25.
            Math.min(maxWidth.toFloat() / cropRect.width(), maxHeight.toFloat() / cropRect.height())
        } else {
            1f
        }
        //分配后的尺度
        var adjustScale = resizeScale

        //分配后的采样数量
        var actualSampleSize = 1

        //计算采样数量
        while (adjustScale <= 0.5f) {
            // Doubles the sample size while the scale is at most one half: 0.25 becomes 0.5 with
            // sample 2, then 1.0 with sample 4, so that crop decodes at about 1000x750.
            actualSampleSize *= 2
            adjustScale /= 0.5f
        }

        //从文件中裁切
        val cropBitmap = if (rotation == 0f) {
            decodeRegion(file, cropRect, actualSampleSize)
        } else {
            //读取图片原始尺寸
            val imageSize = ImageUtils.getImageSize(file.absolutePath)
            AppLog.error("imageSize: ${imageSize.width}x${imageSize.height}")
            val mat = Matrix()
            // Rotating the whole image about its centre and boxing it gives the rotated canvas
            // size; a 100x50 image at 90 degrees yields a 50x100 box.
            mat.postRotate(rotation, imageSize.width / 2f, imageSize.height / 2f)

            val rotationRectPoints = RectPoints.fromRect(Rect(0, 0, imageSize.width, imageSize.height))
                .transform(mat)
                .toRect()

            val rotationCropRectPoints = RectPoints
                .fromRect(cropRect)

            mat.reset()
            // cropRect is taken to lie in that rotated canvas with its origin at the box's
            // top-left, so it is rotated back by -rotation about the canvas centre.
            mat.postRotate(-rotation, rotationRectPoints.width() / 2f, rotationRectPoints.height() / 2f)

            // The offset then moves the rect by half the size difference into image coordinates:
            // in the 100x50 example, a full-canvas crop (0,0,50,100) comes back as (-25,25,75,75)
            // and shifts to (0,0,100,50).
            val rotationCropRect = rotationCropRectPoints.transform(mat).toRect()

            //偏移坐标
            rotationCropRect.offsetTo(
                rotationCropRect.left - (rotationRectPoints.width() - imageSize.width) / 2,
                rotationCropRect.top - (rotationRectPoints.height() - imageSize.height) / 2
            )

            // The decoded area is the axis-aligned box of the rotated-back crop, so for angles
            // other than multiples of 90 it holds extra corner pixels.
            val decodeRegion = decodeRegion(file, rotationCropRect, actualSampleSize)
            mat.reset()
            // Rotating by +rotation about the region centre restores cropRect's orientation; the
            // result grows to fit the rotated bounds.
            mat.setRotate(rotation, decodeRegion.width / 2f, decodeRegion.height / 2f)
            val rotateBitmap = Bitmap.createBitmap(
                decodeRegion,
                0,
                0,
                decodeRegion.width,
                decodeRegion.height,
                mat,
                true
            )
            // createBitmap can hand back its source object, so the source is recycled only when a
            // different bitmap came back.
            if (decodeRegion !== rotateBitmap) {
                decodeRegion.recycle()
            }
            //裁切一个截图
            Bitmap.createBitmap(
                rotateBitmap,
                Math.round((rotateBitmap.width - cropRect.width() / actualSampleSize.toFloat()) / 2f),
                Math.round((rotateBitmap.height - cropRect.height() / actualSampleSize.toFloat()) / 2f),
                Math.round(cropRect.width() / actualSampleSize.toFloat()),
                Math.round(cropRect.height() / actualSampleSize.toFloat())
            ).also {
                // The centre crop takes cropRect's size divided by the sample size from the middle
                // of the rotated bitmap, trimming the extra corners.
                if (it !== rotateBitmap) {
                    rotateBitmap.recycle()
                }
            }
        }
        AppLog.error("resizeScale: $resizeScale")
        AppLog.error("cropRect: ${cropRect.width()}x${cropRect.height()}")
        AppLog.error("cropBitmap: ${cropBitmap.width}x${cropBitmap.height}")

        val cropWidth = cropBitmap.width
        val cropHeight = cropBitmap.height

        //按比例缩放到指定大小
        return if (cropWidth == maxWidth && cropHeight == maxHeight) {
            cropBitmap
        } else {
            // Each axis is scaled separately to hit exactly maxWidth x maxHeight, so the 1000x750
            // example gets scaleX 1 and scaleY about 1.33; an exact size match skips this step.
            val scaleX = maxWidth.toFloat() / cropWidth
            val scaleY = maxHeight.toFloat() / cropHeight
            val transformedBitmap = Bitmap.createBitmap(
                cropBitmap,
                0,
                0,
                cropWidth,
                cropHeight,
                Matrix().apply {
                    reset()
                    setScale(scaleX, scaleY)
                },
                true
            )
            if (transformedBitmap !== cropBitmap) {
                cropBitmap.recycle()
            }
            return transformedBitmap
        }
    }

    @Suppress("SameParameterValue")
    private fun decodeRegion(file: File, rect: Rect, inSampleSize: Int): Bitmap {
        // use closes the stream and finally recycles the region decoder even when decoding throws;
        // only the returned bitmap outlives the call.
        return FileInputStream(file).use { input ->
            val bitmap = BitmapRegionDecoder.newInstance(input, false)
            try {
                bitmap.decodeRegion(rect, BitmapFactory.Options().apply {
                    this.inSampleSize = inSampleSize
                    this.inPreferredConfig = Bitmap.Config.ARGB_8888
                })
            } finally {
                bitmap.recycle()
            }
        }
    }

    /**
     * Four corners as [x, y] pairs, clockwise from left-top, so a rotated rectangle can be tracked
     * before being boxed again.
     */
    private data class RectPoints(
        private var leftTop: FloatArray = floatArrayOf(0f, 0f),
        private var rightTop: FloatArray = floatArrayOf(0f, 0f),
        private var rightBottom: FloatArray = floatArrayOf(0f, 0f),
        private var leftBottom: FloatArray = floatArrayOf(0f, 0f)
    ) {
        /**
         * Maps each corner into a new instance, leaving this one unchanged.
         */
        fun transform(matrix: Matrix): RectPoints {
            val result = RectPoints()
            matrix.mapPoints(result.leftTop, leftTop)
            matrix.mapPoints(result.rightTop, rightTop)
            matrix.mapPoints(result.rightBottom, rightBottom)
            matrix.mapPoints(result.leftBottom, leftBottom)
            return result
        }

        /**
         * Rounds each edge of the corner bounds to the nearest pixel, e.g. a left of 24.5 becomes
         * 25.
         */
        fun toRect(): Rect {
            val src = bounds()
            return Rect(
                Math.round(src.left),
                Math.round(src.top),
                Math.round(src.right),
                Math.round(src.bottom)
            )
        }

        private fun bounds(): RectF {
            var minX: Float? = null
            var maxX: Float? = null
            var minY: Float? = null
            var maxY: Float? = null
            val xArray = arrayOf(leftTop[0], rightTop[0], rightBottom[0], leftBottom[0])
            val yArray = arrayOf(leftTop[1], rightTop[1], rightBottom[1], leftBottom[1])

            for (i in xArray) {
                if (minX == null || i < minX) {
                    minX = i
                }
                if (maxX == null || i > maxX) {
                    maxX = i
                }
            }

            for (i in yArray) {
                if (minY == null || i < minY) {
                    minY = i
                }
                if (maxY == null || i > maxY) {
                    maxY = i
                }
            }

            // The -1 fallbacks are never reached, since each array always holds four entries.
            return RectF(minX ?: -1f, minY ?: -1f, maxX ?: -1f, maxY ?: -1f)
        }

        /**
         * Arrays.equals compares corner contents; generated data-class equality would compare
         * array references.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as RectPoints

            if (!Arrays.equals(leftTop, other.leftTop)) return false
            if (!Arrays.equals(rightTop, other.rightTop)) return false
            if (!Arrays.equals(rightBottom, other.rightBottom)) return false
            if (!Arrays.equals(leftBottom, other.leftBottom)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = Arrays.hashCode(leftTop)
            result = 31 * result + Arrays.hashCode(rightTop)
            result = 31 * result + Arrays.hashCode(rightBottom)
            result = 31 * result + Arrays.hashCode(leftBottom)
            return result
        }

        companion object {
            fun fromRect(rect: Rect): RectPoints {
                return fromRectF(RectF(rect))
            }

            private fun fromRectF(rect: RectF): RectPoints {
                return RectPoints(
                    floatArrayOf(rect.left, rect.top),
                    floatArrayOf(rect.right, rect.top),
                    floatArrayOf(rect.right, rect.bottom),
                    floatArrayOf(rect.left, rect.bottom)
                )
            }
        }
    }
}
