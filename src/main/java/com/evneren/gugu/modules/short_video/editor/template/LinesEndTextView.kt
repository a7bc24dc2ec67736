/*
 * A TextView that shortens its text with "..." when it would be wider than limitLineNum lines of
 * its content width. Each draw measures the whole string as one line against that budget and
 * searches for the longest prefix that fits. It then replaces the text with a shortened prefix and
 * the ellipsis.
 */
package com.evneren.gugu.modules.short_video.editor.template

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.evneren.gugu.app.R

class LinesEndTextView constructor(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {
    /**
     * Defaults to 2 and is overridden by the limitLineNum XML attribute.
     */
    private var limitLineNum = 2

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.LinesEndTextView, 0, 0)
        limitLineNum = attributes.getInteger(R.styleable.LinesEndTextView_limitLineNum, 2)
        attributes.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        if (text == null) {
            super.onDraw(canvas)
            return
        }
        // Width 300 with padding 10 on each side and limit 2 gives a budget of 560 px.
        val lineWidth = ((measuredWidth - paddingLeft - paddingRight) * limitLineNum).toFloat()
        val textWidth = paint.measureText(text.toString())
        if (lineWidth < textWidth) {
            val strLen = text.toString().length
            // Lengths are tried from longest to shortest, so the first match is the longest
            // fitting prefix.
            for (i in 0 until strLen) {
                val length = strLen - i
                if (length > 0 && paint.measureText(text.toString(), 0, length) <= lineWidth) {
                    // Three characters are dropped to make room for "...", so a 20-char fit keeps
                    // 17. A fit of 3 chars or fewer keeps the whole prefix.
                    var cutLength = length - 3
                    if (cutLength <= 0) {
                        cutLength = length
                    }
                    val str = text.toString().substring(0, cutLength) + "..."
                    // This overwrites the view's text, so the full original string is no longer
                    // held by the view.
                    text = str
                    super.onDraw(canvas)
                    return
                }
            }
        }
        super.onDraw(canvas)
    }

    companion object
}
