/*
 * Builds a themed button from a text view by making three GradientDrawable backgrounds (normal,
 * pressed, disabled) and a matching text ColorStateList, then installing them through a
 * StateListDrawable. All the work happens once, in setup, called from init. setup reads the view's
 * CMButton attributes first, then pulls colors and shape values from the style resources those
 * attributes name. When the shape style gives a stroke width, the fills become transparent, and
 * the stroke and text take the former fill colors. After that, only the enabled state (setUiState)
 * and the corner radius re-applied in onMeasure change what is shown.
 */
package com.evneren.gugu.component.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.evneren.gugu.app.base.R

/**
 * The primary constructor is private, so callers must use the two-argument constructor; attrs may
 * be null, and then every CMButton attribute falls back to its default.
 */
class CMButton private constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Passing buttonStyle only styles the base text view, because setup reads the CMButton
     * attributes through the two-argument obtainStyledAttributes, which uses no default style
     * attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, androidx.appcompat.R.attr.buttonStyle)

    /**
     * Holds four state sets for the text ColorStateList, which are matched in index order.
     */
    private lateinit var stateSets: Array<IntArray?>
    /**
     * The background installed on the view; it is either the StateListDrawable already set as
     * background or a new one.
     */
    var mStateBackground: StateListDrawable? = null
    private var pressedBackground: GradientDrawable? = null
    private var disabledBackground: GradientDrawable? = null
    /**
     * Style resource read for corner radius and stroke width; 0 when the attribute is absent.
     */
    private var shapeResId: Int = 0
    /**
     * Style resource read for the normal, pressed and disabled fill colors.
     */
    private var colorResId: Int = 0
    private var textColorResId: Int = 0
    private var enabledTextColor: Int = 0
    private var pressedTextColor: Int = 0
    private var disabledTextColor: Int = 0
    private var textColors: ColorStateList? = null
    /**
     * Only applied to the drawables when it is non-zero, which is what sets rounded.
     */
    private var cornerRadius: Float = 0.toFloat()
    private var rounded: Boolean = false
    /**
     * Stroke widths are in whole pixels; all three states share the width read from the shape
     * style.
     */
    private var normalStrokeWidth: Int = 0
    private var pressedStrokeWidth: Int = 0
    private var disabledStrokeWidth: Int = 0
    private var normalStrokeColor: Int = 0
    private var pressedStrokeColor: Int = 0
    private var disabledStrokeColor: Int = 0
    /**
     * Each color that a style leaves undefined stays 0, which is fully transparent.
     */
    private var normalStartColor: Int = 0
    private var normalEndColor: Int = 0
    private var pressedStartColor: Int = 0
    private var pressedEndColor: Int = 0
    private var disabledColor: Int = 0
    private var normalBackground: GradientDrawable? = null
    /**
     * Gradient directions start as LEFT_RIGHT and are replaced in setup by the direction
     * attributes, before the drawables are built.
     */
    private var normalOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT
    private var pressedOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT
    /**
     * Never updated after initialisation; setup only uses it as the default code (6, LEFT_RIGHT)
     * for the direction attributes.
     */
    private var normalColorDirection: Int = ColorDirection.LEFT_RIGHT.code
    private var pressedColorDirection: Int = ColorDirection.LEFT_RIGHT.code

    private fun setup(attrs: AttributeSet?) {
        // 分别处理按下状态和禁用状态的背景、文字颜色和描边
        stateSets = arrayOfNulls(4)
        // Pressed must come before enabled, because a ColorStateList returns the color of the
        // first matching set and every pressed, enabled view also matches ENABLED_STATES.
        stateSets[0] = PRESSED_STATES
        stateSets[2] = ENABLED_STATES
        stateSets[1] = FOCUSED_STATES
        stateSets[3] = DISABLED_STATES
        val background = background
        // When an existing StateListDrawable is reused, the states added below are appended after
        // its own, so its earlier matching states win.
        mStateBackground =
            if (background != null && background is StateListDrawable) background else StateListDrawable()
        normalBackground = GradientDrawable()
        pressedBackground = GradientDrawable()
        disabledBackground = GradientDrawable()
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CMButton)
        // Falls back to the CMColor_style_1 style and the style1 text color when the attributes
        // are absent.
        this.colorResId = typedArray.getResourceId(R.styleable.CMButton_buttonColor, R.style.CMColor_style_1)
        this.textColorResId =
            typedArray.getResourceId(R.styleable.CMButton_buttonTextColor, R.color.CMButton_Text_Color_style1)
        val color_Nor_StartColor = R.attr.Color_Nor_StartColor
        val color_Pre_StartColor = R.attr.Color_Pre_StartColor

        val startStyle = context?.theme?.obtainStyledAttributes(
            this.colorResId, intArrayOf(
                color_Nor_StartColor, color_Pre_StartColor
            )
        )
        if (startStyle != null) {
            // Indices 0 and 1 follow the order of the attribute array passed just above.
            this.normalStartColor = startStyle.getColor(0, 0)
            this.pressedStartColor = startStyle.getColor(1, 0)
            startStyle.recycle()
        }
        val Color_Nor_EndColor = R.attr.Color_Nor_EndColor
        val Color_Pre_EndColor = R.attr.Color_Pre_EndColor

        val endStyle = context?.theme?.obtainStyledAttributes(
            this.colorResId, intArrayOf(
                Color_Nor_EndColor, Color_Pre_EndColor
            )
        )
        if (endStyle != null) {
            this.normalEndColor = endStyle.getColor(0, 0)
            this.pressedEndColor = endStyle.getColor(1, 0)
            endStyle.recycle()
        }
        val Color_Dis = R.attr.Color_Dis

        val disabledStyle = context?.theme?.obtainStyledAttributes(
            this.colorResId, intArrayOf(
                Color_Dis
            )
        )
        if (disabledStyle != null) {
            this.disabledColor = disabledStyle.getColor(0, 0)
            disabledStyle.recycle()
        }

        if (context != null) {
            this.enabledTextColor = context.resources.getColor(this.textColorResId)
        }

        // Code 0 enables the view and 1 disables it; any other code matches no UiState and leaves
        // the enabled flag unchanged.
        val stateIndex = typedArray.getInt(R.styleable.CMButton_buttonState, 0)
        val stateEnum = UiState.fromCode(stateIndex)
        if (stateEnum != null) {
            setUiState(stateEnum)
        }

        // The default argument is the field, not this local, so an absent attribute gives code 6
        // and LEFT_RIGHT; an unknown code leaves the orientation as it was.
        val normalColorDirection = typedArray.getInt(R.styleable.CMButton_colorDirectionNormal, normalColorDirection)
        val normalColorDirectionEnum = ColorDirection.fromCode(normalColorDirection)
        if (normalColorDirectionEnum != null) {
            setColorDirectionNormal(normalColorDirectionEnum)
        }

        val pressedColorDirection = typedArray.getInt(R.styleable.CMButton_colorDirectionPressed, pressedColorDirection)
        val pressedColorDirectionEnum = ColorDirection.fromCode(pressedColorDirection)
        if (pressedColorDirectionEnum != null) {
            setColorDirectionPressed(pressedColorDirectionEnum)
        }

        this.textColors = getTextColors()
        this.pressedTextColor = this.enabledTextColor
        this.disabledTextColor = context.resources.getColor(R.color.CMButton_Text_Color_Unable)
        // Read after the color styles because the stroke branch below needs the colors already
        // loaded.
        this.shapeResId = typedArray.getResourceId(R.styleable.CMButton_buttonShape, 0)

        // 获取形状的属性
        val Shape_Corners_Radius = R.attr.Shape_Corners_Radius
        val Shape_Stroke_Width = R.attr.Shape_Stroke_Width

        val shapeStyle = context.theme.obtainStyledAttributes(
            this.shapeResId, intArrayOf(
                Shape_Corners_Radius, Shape_Stroke_Width
            )
        )
        this.cornerRadius = shapeStyle.getDimension(0, 0.0f)
        // The dimension is truncated to whole pixels, e.g. 1.5 px becomes 1.
        this.normalStrokeWidth = shapeStyle.getDimension(1, 0.0f).toInt()
        shapeStyle.recycle()

        if (this.cornerRadius != 0.0f) {
            this.rounded = true
        }
        this.pressedStrokeWidth = this.normalStrokeWidth
        this.disabledStrokeWidth = this.normalStrokeWidth
        // The stroke colors must be copied here, before the branch below turns the fill colors
        // transparent.
        this.normalStrokeColor = this.normalStartColor
        this.pressedStrokeColor = this.pressedStartColor
        this.disabledStrokeColor = this.disabledColor
        // 按钮存在描边，处理颜色
        if (this.normalStrokeWidth != 0) {
            // Example: with a 2 px stroke and a blue normal start color, the button shows a blue 2
            // px outline, blue text and a transparent fill; disabled text keeps its own color.
            this.enabledTextColor = this.normalStartColor
            this.pressedTextColor = this.pressedStartColor
            this.normalStartColor = context.resources.getColor(R.color.transparent)
            this.normalEndColor = this.normalStartColor
            this.pressedStartColor = this.normalStartColor
            this.pressedEndColor = this.normalStartColor
            this.disabledColor = this.normalStartColor
        }
        // Normal and pressed fills are two-color linear gradients from start to end color, along
        // the orientation chosen above.
        val gradientType = GradientDrawable.LINEAR_GRADIENT
        this.normalBackground?.setGradientType(gradientType)
        this.pressedBackground?.setGradientType(gradientType)
        this.normalBackground?.orientation = normalOrientation
        this.pressedBackground?.orientation = pressedOrientation
        this.normalBackground?.setColors(intArrayOf(this.normalStartColor, this.normalEndColor))
        this.pressedBackground?.setColors(intArrayOf(this.pressedStartColor, this.pressedEndColor))
        // The disabled state is a single solid color, not a gradient.
        this.disabledBackground?.setColor(this.disabledColor)
        if (this.rounded) {
            this.normalBackground?.cornerRadius = this.cornerRadius
            this.pressedBackground?.cornerRadius = this.cornerRadius
            this.disabledBackground?.cornerRadius = this.cornerRadius
        }
        // A StateListDrawable shows the first state that matches, so pressed is added before the
        // plain enabled state; a focused view has no background of its own and shows the normal
        // one.
        this.mStateBackground?.addState(PRESSED_STATES, this.pressedBackground)
        this.mStateBackground?.addState(PRESSED_STATES, this.pressedBackground)
        this.mStateBackground?.addState(DISABLED_STATES, this.disabledBackground)
        this.mStateBackground?.addState(ENABLED_STATES, this.normalBackground)
        // Pressed and focused share the pressed text color, enabled uses the normal text color,
        // and disabled uses the fixed disabled color.
        this.textColors = ColorStateList(
            this.stateSets, intArrayOf(
                this.pressedTextColor, this.pressedTextColor, this.enabledTextColor, this.disabledTextColor
            )
        )
        setTextColor(this.textColors)
        // Strokes are set after the fill colors and radii, on the same drawable objects that the
        // state list already holds.
        applyStroke(this.normalBackground, this.normalStrokeColor, this.normalStrokeWidth)
        applyStroke(this.pressedBackground, this.pressedStrokeColor, this.pressedStrokeWidth)
        applyStroke(this.disabledBackground, this.disabledStrokeColor, this.disabledStrokeWidth)

        setBackgroundDrawable(this.mStateBackground)

        // Recycled last because every CMButton attribute read above goes through this array.
        typedArray.recycle()
    }

    /**
     * Maps the buttonState attribute code to whether the view is enabled.
     */
    enum class UiState(private val code: Int) {
        Normal(0), Disabled(1);

        companion object {
            /**
             * Linear scan; returns null for a code that matches no constant.
             */
            fun fromCode(value: Int): UiState? {
                for (it in UiState.values()) {
                    if (it.code == value) {
                        return it
                    }
                }
                return null
            }
        }
    }

    /**
     * Maps the direction attribute codes 0 to 7 to the GradientDrawable orientation of the same
     * name, where the start color sits at the first named side or corner.
     */
    enum class ColorDirection(val code: Int) {
        TOP_BOTTOM(0),
        TR_BL(1),
        RIGHT_LEFT(2),
        BR_TL(3),
        BOTTOM_TOP(4),
        BL_TR(5),
        LEFT_RIGHT(6),
        TL_BR(7);

        companion object {
            /**
             * Returns null for codes outside 0 to 7, so callers leave the orientation unchanged.
             */
            fun fromCode(value: Int): ColorDirection? {
                for (it in ColorDirection.values()) {
                    if (it.code == value) {
                        return it
                    }
                }
                return null
            }
        }
    }

    /**
     * Changing the enabled flag makes both the background state list and the text ColorStateList
     * switch to their disabled entries.
     */
    fun setUiState(state: UiState) {
        when (state) {
            UiState.Normal -> isEnabled = true
            UiState.Disabled -> isEnabled = false
        }
    }

    /**
     * Re-applies the stored corner radius on every measure pass; nothing changes when the radius
     * read from the shape style was 0.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setRound(this.rounded)
    }

    /**
     * Only stores the orientation; it takes effect when setup assigns it to the normal drawable,
     * so it must run first.
     */
    private fun setColorDirectionNormal(direction: ColorDirection) {
        this.normalOrientation = when (direction) {
            ColorDirection.TOP_BOTTOM -> GradientDrawable.Orientation.TOP_BOTTOM
            ColorDirection.TR_BL -> GradientDrawable.Orientation.TR_BL
            ColorDirection.RIGHT_LEFT -> GradientDrawable.Orientation.RIGHT_LEFT
            ColorDirection.BR_TL -> GradientDrawable.Orientation.BR_TL
            ColorDirection.BOTTOM_TOP -> GradientDrawable.Orientation.BOTTOM_TOP
            ColorDirection.BL_TR -> GradientDrawable.Orientation.BL_TR
            ColorDirection.LEFT_RIGHT -> GradientDrawable.Orientation.LEFT_RIGHT
            ColorDirection.TL_BR -> GradientDrawable.Orientation.TL_BR
        }
    }

    private fun setColorDirectionPressed(direction: ColorDirection) {
        this.pressedOrientation = when (direction) {
            ColorDirection.TOP_BOTTOM -> GradientDrawable.Orientation.TOP_BOTTOM
            ColorDirection.TR_BL -> GradientDrawable.Orientation.TR_BL
            ColorDirection.RIGHT_LEFT -> GradientDrawable.Orientation.RIGHT_LEFT
            ColorDirection.BR_TL -> GradientDrawable.Orientation.BR_TL
            ColorDirection.BOTTOM_TOP -> GradientDrawable.Orientation.BOTTOM_TOP
            ColorDirection.BL_TR -> GradientDrawable.Orientation.BL_TR
            ColorDirection.LEFT_RIGHT -> GradientDrawable.Orientation.LEFT_RIGHT
            ColorDirection.TL_BR -> GradientDrawable.Orientation.TL_BR
        }
    }

    /**
     * Only applies a radius when round is true; passing false does not clear radii already set.
     */
    private fun setRound(round: Boolean) {
        this.rounded = round
        if (round) {
            this.normalBackground?.cornerRadius = this.cornerRadius
            this.pressedBackground?.cornerRadius = this.cornerRadius
            this.disabledBackground?.cornerRadius = this.cornerRadius
        }
    }

    companion object {
        /**
         * Pressed and focused entries require the enabled state too, so a disabled view never
         * matches them.
         */
        private val PRESSED_STATES = intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed)
        private val FOCUSED_STATES = intArrayOf(android.R.attr.state_enabled, android.R.attr.state_focused)
        /**
         * A negative attribute matches views that are not enabled.
         */
        private val DISABLED_STATES = intArrayOf(-android.R.attr.state_enabled)
        private val ENABLED_STATES = intArrayOf(android.R.attr.state_enabled)

        /**
         * Does nothing when the drawable is null.
         */
        private fun applyStroke(drawable: GradientDrawable?, color: Int, width: Int) {
            drawable?.setStroke(width, color)
        }
    }

    /**
     * Declared after every field so that field initialisers such as the default orientations run
     * before setup overwrites them.
     */
    init {
        setup(attrs)
    }
}
