/*
 * Decodes an image file on the IO scheduler at a reduced size, then rotates and mirrors it to
 * match its EXIF orientation tag. It also works out the largest bitmap edge the device can handle.
 * loadScaledBitmap runs two steps: a bounds-only decode, where calculateInSampleSize picks a
 * power-of-two sample size before the full decode, then an orientation step that builds a matrix
 * from getExifRotation and getExifFlipScale. maxBitmapSize caps the screen diagonal by the Canvas
 * limits and by a GL texture limit probed through a temporary EGL context.
 */
package com.evneren.gugu.data.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.media.ExifInterface
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES10
import android.opengl.GLES20
import android.os.Build
import com.evneren.lib.base.AppLog
import com.evneren.lib.device.ScreenMetrics
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import javax.microedition.khronos.egl.EGL10

object BitmapUtils {
    /**
     * Unreadable files give ORIENTATION_UNDEFINED, which both the rotation and flip mappers treat
     * as no change.
     */
    fun getExifOrientation(file: File): Int {
        return readExifOrientation(file)
    }

    @JvmStatic
    fun loadScaledBitmap(file: File, maxWidth: Int, maxHeight: Int): Observable<BitmapLoadResult> {
        // Nothing runs until subscription, and observeOn moves both map steps onto the IO
        // scheduler. Unreadable bounds or a null decode reach the subscriber as an
        // IllegalArgumentException through onError.
        return Observable.just(file)
                .observeOn(Schedulers.io())
                .map(Function<File, Bitmap> { _ ->
                    BitmapFactory.Options().apply { inJustDecodeBounds = true }.let {
                        // With inJustDecodeBounds set, this pass allocates no pixels and only
                        // fills outWidth and outHeight, which stay -1 when the file cannot be
                        // parsed.
                        BitmapFactory.decodeFile(file.absolutePath, it)
                        if (it.outWidth == -1 || it.outHeight == -1) throw IllegalArgumentException("Bounds for bitmap could not be retrieved from the File: [$file]")
                        it.inSampleSize = calculateInSampleSize(it, maxWidth, maxHeight)
                        // This must be cleared, or the next decode would again return only bounds
                        // and no bitmap.
                        it.inJustDecodeBounds = false
                        var loadedBitmap: Bitmap? = null
                        var retry = 0
                        // An OutOfMemoryError leaves retry at 0 and doubles inSampleSize, so
                        // decoding repeats at half the linear size until it completes. Any decode
                        // that finishes without throwing, even one returning null, sets retry to
                        // 1, and the next pass breaks out.
                        while (true) {
                            if (retry == 0) {
                                try {
                                    BitmapFactory.decodeFile(file.absolutePath, it).let { bitmap ->
                                        if (bitmap != loadedBitmap) loadedBitmap?.recycle()
                                        loadedBitmap = bitmap
                                    }
                                    retry = 1
                                } catch (e: OutOfMemoryError) {
                                    AppLog.error("doInBackground: BitmapFactory." + "decodeFileDescriptor: ")
                                    AppLog.error(e)
                                    it.inSampleSize *= 2
                                }
                            } else {
                                break
                            }
                        }
                        if (loadedBitmap == null) throw IllegalArgumentException("Bitmap could not be decoded from the File: [$file]")
                        loadedBitmap!!
                    }
                })
                .map(Function<Bitmap, BitmapLoadResult> { bitmap ->
                    val exifOrientation = getExifOrientation(file)
                    val exifRotation = getExifRotation(exifOrientation)
                    val exifFlipScale = getExifFlipScale(exifOrientation)
                    var adjustedBitmap = bitmap
                    val matrix = Matrix()
                    // The rotation is applied first, then a mirror across the vertical axis
                    // through an x scale of -1. For example, FLIP_VERTICAL becomes a 180 degree
                    // turn followed by a horizontal mirror.
                    if (exifRotation != 0) matrix.preRotate(exifRotation.toFloat())
                    if (exifFlipScale != 1) matrix.postScale(exifFlipScale.toFloat(), 1f)
                    // NORMAL and UNDEFINED leave the matrix as identity, so the decoded bitmap is
                    // returned untouched.
                    if (!matrix.isIdentity) try {
                        val orientedBitmap = Bitmap.createBitmap(adjustedBitmap, 0, 0, adjustedBitmap.width, adjustedBitmap.height, matrix, true)
                        // sameAs compares dimensions, config and pixels. Only when they differ is
                        // the source recycled and replaced; otherwise the source is kept.
                        if (!adjustedBitmap.sameAs(orientedBitmap)) {
                            adjustedBitmap.recycle()
                            adjustedBitmap = orientedBitmap
                        }
                    } catch (e: OutOfMemoryError) {
                        // If memory runs out while rotating, the uncorrected bitmap is kept, yet
                        // exifDegrees still reports the rotation.
                        AppLog.error(e)
                    }
                    // exifDegrees carries the rotation angle, not the raw tag, and says nothing
                    // about mirroring.
                    BitmapLoadResult(adjustedBitmap, exifRotation, file)
                })
    }

    private fun readExifOrientation(file: File): Int {
        return try {
            ExifInterface(file.absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
        } catch (e: IOException) {
            AppLog.error(e)
            ExifInterface.ORIENTATION_UNDEFINED
        }
    }

    /**
     * This is the screen diagonal, capped by the Canvas limit and the GL texture limit whenever
     * those are positive. For a 1080x1920 screen, sqrt(1166400 + 3686400) ≈ 2202.9, which is
     * truncated to 2202. Each read repeats the EGL probe.
     */
    @JvmStatic
    val maxBitmapSize: Int
        get() {
            val screenW = ScreenMetrics.getScreenWidth()
            val screenH = ScreenMetrics.getScreenHeight()
            var maxSize = Math.sqrt(Math.pow(screenW.toDouble(), 2.0) + Math.pow(screenH.toDouble(), 2.0)).toInt()
            val canvas = Canvas()
            // The smaller of the two Canvas limits is used so that either edge fits.
            val maxBitmapSize = Math.min(canvas.maximumBitmapWidth, canvas.maximumBitmapHeight)
            if (maxBitmapSize > 0) {
                maxSize = Math.min(maxSize, maxBitmapSize)
            }
            val maxTextureSize = this.maxTextureSize
            if (maxTextureSize > 0) {
                maxSize = Math.min(maxSize, maxTextureSize)
            }
            AppLog.debug("maxBitmapSize: $maxSize")
            return maxSize
        }

    /**
     * Creates a throwaway EGL display, pbuffer surface and context, makes them current, and reads
     * GL_MAX_TEXTURE_SIZE. It then unbinds and releases them. It returns 0 when no config matches
     * or any step throws, and maxBitmapSize treats 0 as no limit.
     */
    private val maxTextureSize: Int
        private get() {
            val textureSize = intArrayOf(0)
            try {
                // API 17 and up use EGL14 with an OpenGL ES 2 context; older releases go through
                // EGL10 and read the limit with GLES10.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    val egl = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
                    val version = IntArray(2)
                    EGL14.eglInitialize(egl, version, 0, version, 1)
                    val totalConfigurations = intArrayOf(12351, 12430, 12329, 0, 12352, 4, 12339, 1, EGL14.EGL_NONE)
                    val configurationsList = arrayOfNulls<EGLConfig>(1)
                    val numConfig = IntArray(1)
                    EGL14.eglChooseConfig(egl, totalConfigurations, 0, configurationsList, 0, 1, numConfig, 0)
                    if (numConfig[0] == 0) {
                        return textureSize[0]
                    }
                    val config = configurationsList[0]
                    val mSurface = EGL14.eglCreatePbufferSurface(egl, config, intArrayOf(12375, 64, 12374, 64, EGL14.EGL_NONE), 0)
                    val contextAttrs = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE)
                    val mEglContext = EGL14.eglCreateContext(egl, config, EGL14.EGL_NO_CONTEXT, contextAttrs, 0)
                    // GL queries act on the calling thread's current context, so the context must
                    // be current before the limit is read.
                    EGL14.eglMakeCurrent(egl, mSurface, mSurface, mEglContext)
                    val queriedSize = IntArray(1)
                    GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, queriedSize, 0)
                    EGL14.eglMakeCurrent(egl, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
                    EGL14.eglDestroySurface(egl, mSurface)
                    EGL14.eglDestroyContext(egl, mEglContext)
                    EGL14.eglTerminate(egl)
                    textureSize[0] = queriedSize[0]
                } else {
                    val egl = javax.microedition.khronos.egl.EGLContext.getEGL() as EGL10
                    val eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
                    val version = IntArray(2)
                    egl.eglInitialize(eglDisplay, version)
                    val totalConfigurations = intArrayOf(12351, 12430, 12329, 0, 12339, 1, EGL10.EGL_NONE)
                    val configurationsList: Array<javax.microedition.khronos.egl.EGLConfig?> = arrayOfNulls(1)
                    val numConfig = IntArray(1)
                    egl.eglChooseConfig(eglDisplay, totalConfigurations, configurationsList, 1, numConfig)
                    if (numConfig[0] == 0) {
                        return textureSize[0]
                    }
                    val config = configurationsList[0]
                    val mSurface = egl.eglCreatePbufferSurface(eglDisplay, config, intArrayOf(12375, 64, 12374, 64, EGL10.EGL_NONE))
                    val contextAttrs = intArrayOf(12440, 1, EGL10.EGL_NONE)
                    val mEglContext = egl.eglCreateContext(eglDisplay, config, EGL10.EGL_NO_CONTEXT, contextAttrs)
                    egl.eglMakeCurrent(eglDisplay, mSurface, mSurface, mEglContext)
                    val queriedSize = IntArray(1)
                    GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, queriedSize, 0)
                    egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
                    egl.eglDestroySurface(eglDisplay, mSurface)
                    egl.eglDestroyContext(eglDisplay, mEglContext)
                    egl.eglTerminate(eglDisplay)
                    textureSize[0] = queriedSize[0]
                }
            } catch (e: Exception) {
                AppLog.debug("getMaxTextureSize: ")
                AppLog.debug(e)
            }
            return textureSize[0]
        }

    /**
     * Doubles the divisor until integer division brings both dimensions within the limits. For
     * example, 4000x3000 against 1024x1024 tries 1 (4000), then 2 (2000), then 4 (1000 and 750),
     * and returns 4. An image already within the limits returns 1.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, maxWidth: Int, maxHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > maxHeight || width > maxWidth) {
            while (height / inSampleSize > maxHeight || width / inSampleSize > maxWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * Each mirrored orientation shares its angle with a plain rotation, and getExifFlipScale adds
     * the mirror. NORMAL, UNDEFINED, FLIP_HORIZONTAL and unknown values give 0.
     */
    fun getExifRotation(orientation: Int): Int {
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
            ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_TRANSVERSE, ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

    /**
     * Returns -1 for the four mirrored orientations, used as the x scale applied after rotating,
     * and 1 for all others.
     */
    fun getExifFlipScale(orientation: Int): Int {
        return when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL,ExifInterface.ORIENTATION_FLIP_VERTICAL,ExifInterface.ORIENTATION_TRANSPOSE,ExifInterface.ORIENTATION_TRANSVERSE -> -1
            else -> 1
        }
    }

}
