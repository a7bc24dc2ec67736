/*
 * Makes a FrameLayout keep a width-to-height ratio by deriving one dimension from the other in
 * onMeasure. The ratio comes from the arfl_aspectRatio XML attribute or from setAspectRatio. A
 * ratio of 0 or less turns the feature off, and the layout then measures like a plain FrameLayout.
 * The height is derived first when it is wrap_content or 0. Otherwise the width is derived when it
 * is wrap_content or 0. If both are fixed or match_parent, the specs pass through unchanged.
 */
package com.evneren.gugu.modules.short_video.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.evneren.gugu.resources.R

class AspectRatioFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * Reused on every measure pass; both specs are overwritten at the start of each pass.
     */
    private val measureSpecs = MeasureSpecs()
    private var aspectRatio: Float = 0F

    init {
        context.obtainStyledAttributes(attrs, R.styleable.AspectRatioFrameLayout).run {
            // The default of 0 leaves the ratio off unless the attribute is set.
            aspectRatio = getFloat(R.styleable.AspectRatioFrameLayout_arfl_aspectRatio, 0F)
            recycle()
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatio > 0f) {
            measureSpecs.widthSpec = widthMeasureSpec
            measureSpecs.heightSpec = heightMeasureSpec
            // If layoutParams is null, the incoming specs are passed to super unchanged.
            val params = layoutParams
            val padHorizontal = paddingLeft + paddingRight
            val padVertical = paddingTop + paddingBottom
            if (aspectRatio > 0 && params != null) {
                if (MeasureSpecs.SizeChecker.isWrapOrUnspecified(params.height)) {
                    // Example: a 1080 px width with no padding and a ratio of 16/9 gives a height
                    // of 1080 / 1.777…, which the Int conversion truncates to 607.
                    val widthSize = View.MeasureSpec.getSize(measureSpecs.widthSpec) - padHorizontal
                    val targetHeightSpec =
                        ((widthSize / aspectRatio) + padVertical).toInt()
                    // resolveSize caps the target at the parent's limit, so an AT_MOST 500 spec
                    // turns 607 into 500; the result is then forced to EXACTLY.
                    measureSpecs.heightSpec = View.MeasureSpec.makeMeasureSpec(
                        View.resolveSize(targetHeightSpec, measureSpecs.heightSpec),
                        View.MeasureSpec.EXACTLY
                    )
                } else if (MeasureSpecs.SizeChecker.isWrapOrUnspecified(params.width)) {
                    val heightSize = View.MeasureSpec.getSize(measureSpecs.heightSpec) - padVertical
                    val targetWidthSpec =
                        ((heightSize * aspectRatio) + padHorizontal).toInt()
                    measureSpecs.widthSpec = View.MeasureSpec.makeMeasureSpec(
                        View.resolveSize(targetWidthSpec, measureSpecs.widthSpec),
                        View.MeasureSpec.EXACTLY
                    )
                }
            }
            super.onMeasure(measureSpecs.widthSpec, measureSpecs.heightSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * requestLayout makes the next measure pass use the new ratio; passing 0 or less returns to
     * normal measuring.
     */
    fun setAspectRatio(ratio: Float) {
        this.aspectRatio = ratio
        requestLayout()
    }

    private class MeasureSpecs {
        var widthSpec = 0
        var heightSpec = 0

        object SizeChecker {
            fun isWrapOrUnspecified(size: Int): Boolean {
                // Treats 0 and WRAP_CONTENT (-2) alike, as sizes the parent has left free for this
                // view to choose.
                return size == 0 || size == ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
