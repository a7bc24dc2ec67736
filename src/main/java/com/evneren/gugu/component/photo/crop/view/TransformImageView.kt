package com.evneren.gugu.component.photo.crop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.evneren.gugu.data.bitmap.BitmapLoadResult
import com.evneren.lib.base.AppLog
import io.reactivex.functions.Consumer
import java.io.File
import java.io.FileOutputStream

/**
 * An ImageView drawn through its own matrix, which scale and translate change. The loaded bitmap
 * (viewBitmap) is also written to sourceFile, the file the crop is cut from.
 */
open class TransformImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    interface TransformImageListener {
        fun onCancel()

        fun onBitmapLoaded()

        fun onScaleChanged(currentScale: Float)
    }

    protected val currentImageMatrix = Matrix()
    private val matrixValues = FloatArray(9)
    private var imageListener: TransformImageListener? = null

    var viewBitmap: Bitmap? = null
        private set

    var sourceFile: File? = null
        private set

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setTransformImageListener(listener: TransformImageListener) {
        imageListener = listener
    }

    val currentScale: Float
        get() {
            currentImageMatrix.getValues(matrixValues)
            return Math.sqrt((matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X] + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]).toDouble()).toFloat()
        }

    fun postScale(deltaScale: Float, px: Float, py: Float) {
        if (deltaScale != 0f) {
            currentImageMatrix.postScale(deltaScale, deltaScale, px, py)
            applyMatrix()
        }
    }

    fun postTranslate(dx: Float, dy: Float) {
        if (dx != 0f || dy != 0f) {
            currentImageMatrix.postTranslate(dx, dy)
            applyMatrix()
        }
    }

    protected fun applyMatrix() {
        imageMatrix = currentImageMatrix
        imageListener?.onScaleChanged(currentScale)
    }

    /**
     * Called once the loaded bitmap and the view size are both known.
     */
    protected open fun onImageLaidOut() {
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed && viewBitmap != null) onImageLaidOut()
    }

    private fun onBitmapLoaded(bitmap: Bitmap, file: File) {
        viewBitmap = bitmap
        sourceFile = file
        setImageBitmap(bitmap)
        if (width > 0 && height > 0) onImageLaidOut()
        imageListener?.onBitmapLoaded()
    }

    /**
     * Shows the loaded bitmap; it is first saved (PNG) to the given file, the crop source.
     */
    class LoadSuccessConsumer(private val view: TransformImageView, private val file: File) : Consumer<BitmapLoadResult> {
        override fun accept(result: BitmapLoadResult) {
            val bitmap = result.bitmap ?: throw IllegalArgumentException("no bitmap: ${result.inputFile}")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            view.onBitmapLoaded(bitmap, file)
        }
    }

    /**
     * A bitmap that cannot be loaded cancels the crop.
     */
    class LoadErrorConsumer(private val view: TransformImageView) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            AppLog.error(error)
            view.imageListener?.onCancel()
        }
    }
}
