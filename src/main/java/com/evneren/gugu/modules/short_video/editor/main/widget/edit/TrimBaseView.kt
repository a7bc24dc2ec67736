package com.evneren.gugu.modules.short_video.editor.main.widget.edit

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.evneren.gugu.modules.short_video.editor.main.model.EditorDimens
import kotlin.math.floor

/**
 * Base of the timeline bars (audio, voice, sticker, caption, filter). The bar gets the touch events
 * of its row while selected: a drag on the left handle goes to trimIn, on the right handle to moveBy
 * (the right edge: originLeft is 0 and originRight the width when the drag starts), and on the body
 * to trimOut; lifting the finger finishes the gesture. Listeners hear (value, finished).
 */
abstract class TrimBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField
    var onTrimInChangeListener: ((Long, Boolean) -> Unit)? = null

    @JvmField
    var onTrimOutChangeListener: ((Long, Boolean) -> Unit)? = null

    fun setOnTrimInChangeListener(listener: ((Long, Boolean) -> Unit)?) {
        onTrimInChangeListener = listener
    }

    fun setOnTrimOutChangeListener(listener: ((Long, Boolean) -> Unit)?) {
        onTrimOutChangeListener = listener
    }

    var hasSelected = false
        set(value) {
            field = value
            refreshSelection()
        }

    /** Width of the touch area of each handle. */
    var handleWidth = 0

    var originLeft = 0
    var originRight = 0

    private var lastRawX = 0f
    private var dragMode = DRAG_NONE

    abstract fun getRightDragWidth(): Int

    /** The handles are alike, so the left one is as wide as the right. */
    val leftDragWidth: Int
        get() = getRightDragWidth()

    abstract fun refreshSelection()

    abstract fun finishTrimIn()

    abstract fun finishTrimOut()

    abstract fun finishMove()

    open fun trimIn(distanceX: Int) {}

    open fun trimOut(distanceX: Int) {}

    open fun moveBy(distanceX: Int) {}

    open fun trimIn4px(dx: Int) = trimIn(dx)

    open fun trimOut4px(dx: Int) = trimOut(dx)

    open fun moveBy4px(dx: Int) = moveBy(dx)

    @Suppress("UNCHECKED_CAST")
    open fun <T : View?> findCachedView(id: Int): T = findViewById<View>(id) as T

    /** The whole seconds nearest to a pixel length (EditorDimens.px40 pixels each). */
    fun secondsAt(px: Int): Long = floor(px / EditorDimens.px40.toDouble() + 0.5).toLong()

    /** Rounds a pixel length to whole seconds (EditorDimens.px40 pixels each). */
    fun snapToUnit(px: Int): Int = (secondsAt(px) * EditorDimens.px40).toInt()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (!hasSelected) return false
                lastRawX = event.rawX
                originLeft = 0
                originRight = width
                dragMode = when {
                    event.x <= handleWidth -> DRAG_LEFT
                    event.x >= width - handleWidth -> DRAG_RIGHT
                    else -> DRAG_BODY
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = (event.rawX - lastRawX).toInt()
                if (dx != 0) {
                    lastRawX += dx
                    when (dragMode) {
                        DRAG_LEFT -> trimIn4px(dx)
                        DRAG_RIGHT -> moveBy4px(dx)
                        DRAG_BODY -> trimOut4px(dx)
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                when (dragMode) {
                    DRAG_LEFT -> finishTrimIn()
                    DRAG_RIGHT -> finishMove()
                    DRAG_BODY -> finishTrimOut()
                }
                dragMode = DRAG_NONE
            }
        }
        return dragMode != DRAG_NONE
    }

    private companion object {
        const val DRAG_NONE = 0
        const val DRAG_LEFT = 1
        const val DRAG_RIGHT = 2
        const val DRAG_BODY = 3
    }
}
