/*
 * An AppCompatImageView that loads its image through an ImageParams.Builder and draws it clipped
 * to rounded corners or a circle, with an optional border. Layout attributes are read once in init
 * into the private SimpleImageParams holder. The public setters and setImageURI overloads change
 * that holder, and loadImage copies it into the builder and calls into(this). onMeasure can resize
 * the view to a width/height ratio, onSizeChanged caches the clip and border rectangles, and
 * onDraw uses them with the radii from getRectRadius. After setAutoReleaseImage, detaching clears
 * the image and attaching loads params.url again.
 */
package com.evneren.gugu.common.imageloader

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.load.Transformation
import com.evneren.gugu.common.imageloader.glide.transform.FocusCropTransformation
import com.evneren.gugu.res.R
import com.evneren.lib.base.AppLog
import java.io.File

class SimpleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : androidx.appcompat.widget.AppCompatImageView(context, attrs, defStyle) {
    companion object {
        /**
         * Log tag used by clearImage.
         */
        private const val TAG = "SimpleImageView"
    }
    /**
     * Holds the view's own settings between loads. loadImage reads it each time, so setters that
     * change it take effect only at the next load.
     */
    private inner class SimpleImageParams {
        var transformation: Transformation<*>? = null
        var url: Any? = null
        var actualScaleType: ScaleType? = null
        var placeHolderScaleType: ScaleType? = null
        var failureScaleType: ScaleType? = null
        var placeHolderRes: Int = 0
        var failureRes: Int = 0
        var isCircleCrop: Boolean = false
        var cornerRadius: Int = 0
        var borderSize: Int = 0
        /**
         * init overwrites this with the styled attribute only when the layout sets one.
         */
        var borderColor: Int = Color.parseColor("#e2e2e2")
        /**
         * 0 disables the aspect ratio in onMeasure. The ratio is width divided by height; for
         * example, 1.5 makes a 300 px wide view 200 px tall.
         */
        var aspectRatio = 0f
        var cornerType = CornerType.ALL
        /**
         * Applied only when both override values are positive.
         */
        var overrideWidth: Int = 0
        var overrideHeight: Int = 0
        /**
         * When true, loadImage uses FocusCropTransformation at the focus point in place of
         * transformation. The point defaults to 0.5, 0.5.
         */
        var isFocusCrop: Boolean = false
        var focusPointX: Float = 0.5f
        var focusPointY: Float = 0.5f
    }

    private val params = SimpleImageParams()

    /**
     * Full view bounds, set in onSizeChanged and used for the clip path.
     */
    private val rectF = RectF()
    private val clipPath = Path()
    private val strokePaint = Paint()
    private val strokePath = Path()
    /**
     * The bounds inset by half the border width, so a stroke centred on this outline stays inside
     * the view.
     */
    private val strokeRectF = RectF(0f, 0f, 0f, 0f)

    /**
     * Set only by setAutoReleaseImage. No call turns it back off.
     */
    private var autoReleaseImage: Boolean = false
    /**
     * Scratch holder reused by each onMeasure pass for the adjusted specs.
     */
    private val measureSpec = AspectRatioMeasureSpec()

    /**
     * Set by with(...), or created from context on the first load. It is reused for every later
     * load, so values set on it earlier persist.
     */
    private var imageParamsBuilder : ImageParams.Builder? = null

    init {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.SimpleImageView
        )
        val siv_scaleType = array.getInt(
            R.styleable.SimpleImageView_siv_scaleType,
            -1
        )
        // Value 8 maps to CENTER_CROP like 7 but also enables focus crop. This flag is the only
        // thing that tells them apart.
        params.isFocusCrop = siv_scaleType == 8
        // When the attribute is absent (-1), generateScaleType falls back to the scaleType the
        // superclass constructor set.
        params.actualScaleType = generateScaleType(siv_scaleType)
        params.placeHolderScaleType = generateScaleType(array.getInt(
            R.styleable.SimpleImageView_siv_placeHolderScaleType,
            -1
        ))
        params.failureScaleType = generateScaleType(array.getInt(
            R.styleable.SimpleImageView_siv_failureScaleType,
            -1
        ))
        params.placeHolderRes = array.getResourceId(
            R.styleable.SimpleImageView_siv_placeHolderImage,
            0
        )
        params.failureRes = array.getResourceId(
            R.styleable.SimpleImageView_siv_failureImage,
            0
        )
        params.isCircleCrop = array.getBoolean(
            R.styleable.SimpleImageView_siv_roundAsCircle,
            false
        )
        params.cornerRadius = array.getDimensionPixelSize(
            R.styleable.SimpleImageView_siv_cornerRadius,
            0
        )
        params.borderSize = array.getDimensionPixelSize(
            R.styleable.SimpleImageView_siv_borderWidth,
            0
        )
        params.borderColor = array.getColor(
            R.styleable.SimpleImageView_siv_borderColor,
            params.borderColor
        )
        params.aspectRatio = array.getFloat(
            R.styleable.SimpleImageView_siv_aspectRatio,
            0f
        )
        // Missing or unknown values become CornerType.ALL.
        params.cornerType = generateCornerType(
            array.getInt(R.styleable.SimpleImageView_siv_cornerType, 0)
        )
        params.focusPointX = array.getFloat(
            R.styleable.SimpleImageView_siv_focusPointX,
            0.5f
        )
        params.focusPointY = array.getFloat(
            R.styleable.SimpleImageView_siv_focusPointY,
            0.5f
        )
        array.recycle()

        // Shows the placeholder at once, but only when the layout gave no src and a real resource
        // id. Both 0 and -1 mean none.
        if (drawable == null && params.placeHolderRes != -1 && params.placeHolderRes != 0) {
            // Without a placeholder scale type, the current scaleType is kept.
            this.scaleType = params.placeHolderScaleType ?: scaleType
            setImageResource(params.placeHolderRes)
        }
    }

    private class AspectRatioMeasureSpec {
        var width: Int = 0
        var height: Int = 0

        companion object {

            /**
             * A layout size of WRAP_CONTENT or 0 marks the dimension that the aspect ratio may
             * derive.
             */
            fun shouldAdjust(layoutDimension: Int): Boolean {
                return layoutDimension == ViewGroup.LayoutParams.WRAP_CONTENT || layoutDimension == 0
            }

            fun updateMeasureSpec(
                spec: AspectRatioMeasureSpec,
                aspectRatio: Float,
                layoutParams: ViewGroup.LayoutParams?,
                widthPadding: Int,
                heightPadding: Int
            ) {
                // A non-positive ratio or missing layout params leaves the specs as given.
                if (aspectRatio <= 0f) {
                    return
                }
                if (layoutParams == null) {
                    return
                }
                // Height takes priority: it is derived from width when the height is adjustable.
                // Only otherwise is width derived from height.
                if (shouldAdjust(layoutParams.height)) {
                    //adjust height
                    val specWidthSize = MeasureSpec.getSize(spec.width)
                    // The ratio applies to the content box. Example: width 400, horizontal padding
                    // 20, vertical padding 10 and ratio 2 give (400 - 20) / 2 + 10 = 200.
                    val childHeightSize =
                        ((specWidthSize - widthPadding) / aspectRatio + heightPadding).toInt()

                    // resolveSize limits the result by the parent's height spec (AT_MOST 150 turns
                    // 200 into 150), and the result is then forced EXACTLY.
                    spec.height = MeasureSpec.makeMeasureSpec(
                        View.resolveSize(childHeightSize, spec.height),
                        MeasureSpec.EXACTLY
                    )
                } else if (shouldAdjust(layoutParams.width)) {
                    val specHeightSize = MeasureSpec.getSize(spec.height)
                    // Example: height 300, vertical padding 10, horizontal padding 20 and ratio
                    // 1.5 give (300 - 10) * 1.5 + 20 = 455.
                    val childWidthSize =
                        ((specHeightSize - heightPadding) * aspectRatio + widthPadding).toInt()

                    spec.width = MeasureSpec.makeMeasureSpec(
                        View.resolveSize(childWidthSize, spec.width),
                        MeasureSpec.EXACTLY
                    )
                }
                return
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The first measure supplies measuredWidth for the height-adjust branch.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Written as a negation, so a NaN ratio also returns early.
        if (!(params.aspectRatio > 0)) {
            return
        }
        val layoutParams = this.layoutParams
        // This branch sets the size directly, ignoring padding and parent limits: a measured width
        // of 300 with ratio 1.5 gives height 200.
        if (AspectRatioMeasureSpec.shouldAdjust(layoutParams.height)) {
            val w = measuredWidth
            val h = (w / params.aspectRatio).toInt()
            setMeasuredDimension(w, h)
        } else {
            // Only the width can change here, because updateMeasureSpec skips its height branch
            // when the height is not adjustable. super.onMeasure then runs again with the new
            // width spec.
            measureSpec.width = widthMeasureSpec
            measureSpec.height = heightMeasureSpec

            AspectRatioMeasureSpec.updateMeasureSpec(
                measureSpec, params.aspectRatio, layoutParams,
                paddingLeft + paddingRight, paddingTop + paddingBottom
            )

            super.onMeasure(measureSpec.width, measureSpec.height)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rectF.set(0f, 0f, w.toFloat(), h.toFloat())
        // Example: a border of 4 on a 100 x 100 view insets 2 px per side, giving 2..98, so the 4
        // px stroke spans 0..100.
        val strokeWidth = params.borderSize / 2f
        strokeRectF.set(rectF)
        strokeRectF.inset(strokeWidth, strokeWidth)
    }

    /**
     * Overridden so that even a Uri goes through the loader instead of ImageView's own decoding.
     * The cast selects the private Any? overload.
     */
    override fun setImageURI(uri: Uri?) {
        setImageURI(uri as Any?)
    }

    fun setImageURI(imageFile: File?) {
        setImageURI(imageFile as Any?)
    }

    fun setImageURI(uri: String?) {
        setImageURI(uri as Any?)
    }

    fun setImageURI(uri: Bitmap?) {
        setImageURI(uri as Any?)
    }

    fun setImageURI(uri: Drawable?) {
        setImageURI(uri as Any?)
    }

    /**
     * Null and -1 both clear. Any other id, including 0, is loaded.
     */
    fun setImageURI(imageResId: Int?) {
        if (imageResId == null || imageResId == -1) {
            clearImage()
        } else {
            setImageURI(imageResId as Any?)
        }
    }

    /**
     * Shared entry for all overloads: null clears, and anything else becomes params.url and starts
     * a load at once.
     */
    private fun setImageURI(uri: Any?) {
        if (uri == null) {
            clearImage()
            return
        }
        params.url = uri
        loadImage()
    }

    /**
     * Replaces the stored builder for later loads. Call it before setImageURI so that loadImage
     * uses a builder from this host instead of one from context.
     */
    fun with(activity: Activity): SimpleImageView {
        imageParamsBuilder = ImageLoaderManager.with(activity)
        return this
    }

    fun with(fragment: Fragment): SimpleImageView {
        imageParamsBuilder = ImageLoaderManager.with(fragment)
        return this
    }

    fun with(context: Context): SimpleImageView {
        imageParamsBuilder = ImageLoaderManager.with(context)
        return this
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reloads params.url, which clearImage never resets, so a reattached view shows its image
        // again.
        if (autoReleaseImage) {
            loadImage()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (autoReleaseImage) {
            clearImage()
        }
    }

    private fun loadImage() {
        // With no source, the placeholder is shown instead.
        if (params.url == null) {
            clearImage()
            return
        }
        if(imageParamsBuilder == null) {
            imageParamsBuilder = ImageLoaderManager.with(context)
        }

        val builder = imageParamsBuilder
        // Each missing scale type falls back to the view's scaleType at load time. A focus crop
        // replaces any custom transformation.
        builder?.load(params.url)
            ?.scaleType(params.actualScaleType ?: scaleType)
            ?.placeHolderScaleType(params.placeHolderScaleType ?: scaleType)
            ?.errorScaleType(params.failureScaleType ?: scaleType)
            ?.placeHolder(params.placeHolderRes)
            ?.transformation(if (params.isFocusCrop) FocusCropTransformation(params.focusPointX, params.focusPointY) else params.transformation)
            ?.error(params.failureRes)
        // A single positive dimension is ignored, since both must be set. The builder keeps any
        // earlier override because it is not reset between loads.
        if (params.overrideWidth > 0 && params.overrideHeight > 0) {
            builder?.override(params.overrideWidth, params.overrideHeight)
        }
        // into binds this view to the builder and starts the request.
        builder?.into(this)
    }

    private fun clearImage() {
        AppLog.infoTagged(TAG, "clear image url = ${params.url}")
        // The placeholder is shown even when the request is not cleared below.
        if (params.placeHolderRes != -1 && params.placeHolderRes != 0) {
            scaleType = params.placeHolderScaleType ?: scaleType
            setImageResource(params.placeHolderRes)
        }
        // toActivity walks the ContextWrapper chain. A context with no activity yields null.
        val activity = context.toActivity()
        // Only clear the request while a live activity hosts this view
        if (activity == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed)) {
            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so on older devices only a
            // missing activity stops the clear.
            return
        }
        // Clears through a fresh builder from context, not through the stored imageParamsBuilder.
        ImageLoaderManager.with(context).clear(this)
    }

    override fun onDraw(canvas: Canvas?) {
        // The clip is saved and restored around super.onDraw, so it shapes only the image and not
        // the border drawn afterwards.
        canvas?.save()
        val rectRadius = getRectRadius()
        // For the clip, corner radius takes priority over circle crop.
        if (params.cornerRadius > 0) {
            clipPath.reset()
            clipPath.addRoundRect(rectF, rectRadius, Path.Direction.CCW)
            canvas?.clipPath(clipPath)
        } else if (params.isCircleCrop) {
            clipPath.reset()
            // The circle is centred in the view, and its radius is half the width regardless of
            // the height.
            clipPath.addCircle(rectF.width() / 2, rectF.height() / 2, rectF.width() / 2, Path.Direction.CW)
            canvas?.clipPath(clipPath)
        }
        super.onDraw(canvas)
        canvas?.restore()
        canvas ?: return
        if (params.borderSize <= 0) {
            return
        }
        strokePaint.color = params.borderColor
        strokePaint.strokeWidth = params.borderSize.toFloat()
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE

        // For the border the order is reversed: circle is checked before corner radius. With both
        // set, the image is clipped to a rounded rect but the border is a circle.
        if (params.isCircleCrop) {
            // A radius of (width - border) / 2 keeps the stroke inside: width 100 and border 4
            // give radius 48, so the stroke runs from 46 to 50.
            canvas.drawCircle(
                measuredWidth / 2f,
                measuredHeight / 2f,
                (measuredWidth - params.borderSize) / 2f,
                strokePaint
            )
        } else if (params.cornerRadius > 0) {
            strokePath.reset()
            strokePath.addRoundRect(
                strokeRectF,
                rectRadius,
                Path.Direction.CW
            )
            canvas.drawPath(strokePath, strokePaint)
        } else {
            // A plain rectangle uses the same half-border inset.
            canvas.drawRect(strokeRectF, strokePaint)
        }
    }

    /**
     * Returns the eight radii Path.addRoundRect expects: an x,y pair per corner, in the order
     * top-left, top-right, bottom-right, bottom-left. Example: radius 12 with LEFT gives
     * [12,12,0,0,0,0,12,12].
     */
    private fun getRectRadius(): FloatArray {
        var topLeftRadius = 0
        var topRightRadius = 0
        var bottomRightRadius = 0
        var bottomLeftRadius = 0
        when (params.cornerType) {
            CornerType.ALL -> {
                topLeftRadius = params.cornerRadius
                topRightRadius = topLeftRadius
                bottomRightRadius = topRightRadius
                bottomLeftRadius = bottomRightRadius
                return floatArrayOf(
                    topLeftRadius.toFloat(),
                    topLeftRadius.toFloat(),
                    topRightRadius.toFloat(),
                    topRightRadius.toFloat(),
                    bottomRightRadius.toFloat(),
                    bottomRightRadius.toFloat(),
                    bottomLeftRadius.toFloat(),
                    bottomLeftRadius.toFloat()
                )
            }
            CornerType.LEFT -> {
                topLeftRadius = params.cornerRadius
                bottomLeftRadius = topLeftRadius
            }
            CornerType.TOP -> {
                topLeftRadius = params.cornerRadius
                topRightRadius = topLeftRadius
            }
            CornerType.RIGHT -> {
                topRightRadius = params.cornerRadius
                bottomRightRadius = topRightRadius
            }
            CornerType.BOTTOM -> {
                bottomRightRadius = params.cornerRadius
                bottomLeftRadius = bottomRightRadius
            }
            CornerType.TOP_LEFT -> {
                topLeftRadius = params.cornerRadius
            }
            CornerType.TOP_RIGHT -> {
                topRightRadius = params.cornerRadius
            }
            CornerType.BOTTOM_LEFT -> {
                bottomLeftRadius = params.cornerRadius
            }
            CornerType.BOTTOM_RIGHT -> {
                bottomRightRadius = params.cornerRadius
            }
            // Each OTHER_* type rounds every corner except the named one.
            CornerType.OTHER_TOP_LEFT -> {
                topRightRadius = params.cornerRadius
                bottomRightRadius = topRightRadius
                bottomLeftRadius = bottomRightRadius
            }
            CornerType.OTHER_TOP_RIGHT -> {
                topLeftRadius = params.cornerRadius
                bottomRightRadius = topLeftRadius
                bottomLeftRadius = bottomRightRadius
            }
            CornerType.OTHER_BOTTOM_LEFT -> {
                topLeftRadius = params.cornerRadius
                topRightRadius = topLeftRadius
                bottomRightRadius = topRightRadius
            }
            CornerType.OTHER_BOTTOM_RIGHT -> {
                topLeftRadius = params.cornerRadius
                topRightRadius = topLeftRadius
                bottomLeftRadius = topRightRadius
            }
            // DIAGONAL_FROM_TOP_LEFT rounds top-right and bottom-left. DIAGONAL_FROM_TOP_RIGHT
            // rounds top-left and bottom-right.
            CornerType.DIAGONAL_FROM_TOP_LEFT -> {
                topRightRadius = params.cornerRadius
                bottomLeftRadius = topRightRadius
            }
            CornerType.DIAGONAL_FROM_TOP_RIGHT -> {
                topLeftRadius = params.cornerRadius
                bottomRightRadius = topLeftRadius
            }
            else -> {
            }
        }
        return floatArrayOf(
            topLeftRadius.toFloat(),
            topLeftRadius.toFloat(),
            topRightRadius.toFloat(),
            topRightRadius.toFloat(),
            bottomRightRadius.toFloat(),
            bottomRightRadius.toFloat(),
            bottomLeftRadius.toFloat(),
            bottomLeftRadius.toFloat()
        )
    }

    fun setAutoReleaseImage() {
        autoReleaseImage = true
    }

    /**
     * requestLayout makes onMeasure apply the new ratio. A ratio of 0 turns it off.
     */
    fun setAspectRatio(ratio: Float) {
        params.aspectRatio = ratio
        requestLayout()
    }

    /**
     * Like the placeholder, failure, transformation and override setters, this does not reload. It
     * applies at the next setImageURI or reattach.
     */
    fun setActualImageScaleType(scaleType: ScaleType?) {
        params.actualScaleType = scaleType
    }

    /**
     * Forces CENTER_CROP and focus crop. isFocusCrop stays true afterwards, because
     * setActualImageScaleType does not reset it.
     */
    fun setActualImageFocusPoint(focusPointX: Float, focusPointY: Float) {
        params.isFocusCrop = true
        params.actualScaleType = ScaleType.CENTER_CROP
        params.focusPointX = focusPointX
        params.focusPointY = focusPointY
    }

    fun setActualImageFocusPoint(focusPoint: PointF) {
        params.isFocusCrop = true
        params.actualScaleType = ScaleType.CENTER_CROP
        params.focusPointX = focusPoint.x
        params.focusPointY = focusPoint.y
    }

    fun setPlaceHolderImage(resourceId: Int, scaleType: ScaleType?) {
        params.placeHolderRes = resourceId
        params.placeHolderScaleType = scaleType
    }

    fun setTransformation(transformation: Transformation<*>?) {
        params.transformation = transformation
    }

    fun setPlaceHolderImage(resourceId: Int) {
        params.placeHolderRes = resourceId
    }

    fun setFailureImage(resourceId: Int) {
        params.failureRes = resourceId
    }

    /**
     * The shape and border setters only redraw; they change no request.
     */
    fun setRoundAsCircle(isCircleCrop: Boolean) {
        params.isCircleCrop = isCircleCrop
        invalidate()
    }

    fun setCornersRadius(cornerRadius: Int) {
        params.cornerRadius = cornerRadius
        invalidate()
    }

    fun setCornerType(cornerType: CornerType) {
        params.cornerType = cornerType
        invalidate()
    }

    fun setBorderColor(color: Int) {
        params.borderColor = color
        invalidate()
    }

    fun setBorderSize(borderSize: Int) {
        params.borderSize = borderSize
        invalidate()
    }

    fun setOverride(width: Int, height: Int) {
        params.overrideWidth = width
        params.overrideHeight = height
    }

    /**
     * Maps the attribute's integer to a ScaleType: 1-7 follow the list, 8 is the focus-crop
     * CENTER_CROP, and -1 or any other value keeps the current scaleType.
     */
    private fun generateScaleType(scaleType: Int?): ScaleType {
        return when (scaleType ?: -1) {
            -1 -> this.scaleType
            1 -> ScaleType.FIT_XY
            2 -> ScaleType.FIT_START
            3 -> ScaleType.FIT_CENTER
            4 -> ScaleType.FIT_END
            5 -> ScaleType.CENTER
            6 -> ScaleType.CENTER_INSIDE
            7 -> ScaleType.CENTER_CROP
            8 -> ScaleType.CENTER_CROP
            else -> this.scaleType
        }
    }

    /**
     * Values 0-14 map in order. Null or an out-of-range value gives ALL.
     */
    private fun generateCornerType(type: Int?): CornerType {
        return when (type) {
            0 -> CornerType.ALL
            1 -> CornerType.LEFT
            2 -> CornerType.TOP
            3 -> CornerType.RIGHT
            4 -> CornerType.BOTTOM
            5 -> CornerType.TOP_LEFT
            6 -> CornerType.TOP_RIGHT
            7 -> CornerType.BOTTOM_LEFT
            8 -> CornerType.BOTTOM_RIGHT
            9 -> CornerType.OTHER_TOP_LEFT
            10 -> CornerType.OTHER_TOP_RIGHT
            11 -> CornerType.OTHER_BOTTOM_LEFT
            12 -> CornerType.OTHER_BOTTOM_RIGHT
            13 -> CornerType.DIAGONAL_FROM_TOP_LEFT
            14 -> CornerType.DIAGONAL_FROM_TOP_RIGHT
            else -> CornerType.ALL
        }
    }
}
