/*
 * Dims the whole view except a path supplied by the caller, which stays as a see-through cutout.
 * setHighlight stores the path and triggers a redraw. onDraw paints the path opaque white, then
 * fills the view with a translucent colour through SRC_OUT. SRC_OUT keeps the fill only where
 * nothing was drawn yet and clears the painted path area. Until a path is set, nothing is drawn.
 */
package com.evneren.gugu.component.photo.crop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.evneren.gugu.data.R
import com.evneren.lib.device.DimenUtils

class OverlayView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private var highlightPath: Path? = null
    private val backgroundPaint: Paint by lazy {
        Paint().also {
            it.style = Paint.Style.FILL
            it.flags = Paint.ANTI_ALIAS_FLAG
            it.color = DimenUtils.getColor(R.color.color_transparent_60)
            it.isAntiAlias = true
            it.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        }
    }
    private val highlightPaint: Paint by lazy {
        Paint().also {
            it.style = Paint.Style.FILL
            it.flags = Paint.ANTI_ALIAS_FLAG
            it.color = Color.WHITE
            it.isAntiAlias = true
        }
    }

    init {
        // A software layer gives this view its own bitmap, so SRC_OUT blends only with what this
        // view draws.
        super.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    fun setHighlight(path: Path) {
        highlightPath = path
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        highlightPath?.let {
            canvas.drawPath(it, highlightPaint)
            // This must follow the path fill, since SRC_OUT removes the colour wherever the path
            // has already been painted.
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
        }
    }
}
