/*
 * A FrameLayout that, with fitsSystemWindows on API 21 and above, records the top system window
 * inset. Unless overlay mode is on, it pads its content below that inset. After drawing the
 * children, it paints a rectangle of that height across its top. The colour is either a fixed
 * statusColor or, with auto colour on, one of three colours chosen by SDK level when
 * setAutoStatusColor runs. currentColor holds that choice, and statusPaint draws it, possibly with
 * an alpha from setStatusColorAlpha.
 */
package com.evneren.lib.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.evneren.lib.app.R;

public class StatusInsetFrameLayout extends FrameLayout {
    /**
     * Stays null until the first insets pass. While it is null, dispatchDraw paints no strip and
     * setStatusOverlay changes no padding.
     */
    WindowInsetsCompat lastInsets;
    /**
     * When true, the inset is not added as top padding, so the children extend under the painted
     * strip.
     */
    boolean statusOverlay;
    private int statusColor;
    /**
     * The three auto colours take effect only when setAutoStatusColor runs; their setters just
     * store the value.
     */
    private int statusAutoColorBeforeL;
    private int statusAutoColorBeginL;
    private int statusAutoColorBeginM;
    private boolean statusAutoColor;
    private androidx.core.view.OnApplyWindowInsetsListener insetsListener;

    /**
     * The colour last chosen by setStatusColor or setAutoStatusColor. setStatusColorAlpha reads
     * its RGB but never changes it.
     */
    private int currentColor;
    private Paint statusPaint;

    public StatusInsetFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.defaultStatusInsetLayoutStyle);
    }

    private StatusInsetFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // defStyleAttr lets a theme default style fill in attributes the XML leaves out.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StatusInsetFrameLayout, defStyleAttr, 0);

        statusColor = typedArray.getColor(R.styleable.StatusInsetFrameLayout_statusColor, Color.BLACK);
        statusAutoColor = typedArray.getBoolean(R.styleable.StatusInsetFrameLayout_statusAutoColor, false);
        statusAutoColorBeforeL = typedArray.getColor(R.styleable.StatusInsetFrameLayout_statusAutoColorBeforeL, Color.BLACK);
        statusAutoColorBeginL = typedArray.getColor(R.styleable.StatusInsetFrameLayout_statusAutoColorBeginL, Color.parseColor("#fc6970"));
        statusAutoColorBeginM = typedArray.getColor(R.styleable.StatusInsetFrameLayout_statusAutoColorBeginM, Color.WHITE);
        statusOverlay = typedArray.getBoolean(R.styleable.StatusInsetFrameLayout_statusBarOverlay, false);

        typedArray.recycle();

        // The paint must exist before setAutoStatusColor below, which sets its colour.
        statusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        statusPaint.setStyle(Paint.Style.FILL);

        setAutoStatusColor(statusAutoColor);
        updateInsetsListener();

        setWillNotDraw(false);
    }

    /**
     * 获取当前状态栏的颜色。
     *
     * @return 当前状态栏颜色
     */
    @ColorInt
    public int getCurrentColor() {
        return currentColor;
    }

    public int getStatusColor() {
        return statusColor;
    }

    /**
     * 如果你想在 xml 中使用 statusColor 属性，请将 statusAutoColor 属性设置为 false，否则该颜色不会生效
     *
     * @param statusColor 颜色
     */
    public void setStatusColor(@ColorInt int statusColor) {
        this.statusColor = statusColor;
        // While auto colour is on, the value is only stored; it is applied when auto colour is
        // turned off.
        if (!statusAutoColor) {
            this.currentColor = statusColor;
            statusPaint.setColor(statusColor);
            postInvalidate();
        }
    }

    public int getStatusAutoColorBeforeL() {
        return statusAutoColorBeforeL;
    }

    /**
     * Stored only; setAutoStatusColor(true) must run again before this affects the drawn colour.
     */
    public void setStatusAutoColorBeforeL(int statusAutoColorBeforeL) {
        this.statusAutoColorBeforeL = statusAutoColorBeforeL;
    }

    public int getStatusAutoColorBeginL() {
        return statusAutoColorBeginL;
    }

    public void setStatusAutoColorBeginL(int statusAutoColorBeginL) {
        this.statusAutoColorBeginL = statusAutoColorBeginL;
    }

    public int getStatusAutoColorBeginM() {
        return statusAutoColorBeginM;
    }

    public void setStatusAutoColorBeginM(int statusAutoColorBeginM) {
        this.statusAutoColorBeginM = statusAutoColorBeginM;
    }

    /**
     * 是否覆盖laout 类似于沉浸式
     *
     * @param statusOverlay 是否覆盖
     */
    public void setStatusOverlay(boolean statusOverlay) {
        this.statusOverlay = statusOverlay;
        if (lastInsets != null) {
            // This keeps the left, right and bottom padding, whereas the insets listener resets
            // them to 0. With a 24px top inset, overlay off gives a top padding of 24 and overlay
            // on gives 0.
            setPadding(getPaddingLeft(), statusOverlay ? 0 : lastInsets.getSystemWindowInsetTop(), getPaddingRight(), getPaddingBottom());
        }
        requestLayout();
    }

    /**
     * 开启后按系统版本（M 及以上、L、L 以下）选用对应的状态栏颜色
     *
     * @param statusAutoColor 是否开启
     */
    public void setAutoStatusColor(boolean statusAutoColor) {
        this.statusAutoColor = statusAutoColor;
        if (statusAutoColor) {
            // SDK 23 and above picks BeginM, 21 to 22 picks BeginL, and older versions pick
            // BeforeL. The choice is made only now, not when the colour setters are called later.
            if (Build.VERSION.SDK_INT >= 23) {
                currentColor = statusAutoColorBeginM;
            } else if (Build.VERSION.SDK_INT >= 21) {
                currentColor = statusAutoColorBeginL;
            } else {
                currentColor = statusAutoColorBeforeL;
            }
            statusPaint.setColor(currentColor);
            postInvalidate();
        } else {
            // statusAutoColor is already false here, so setStatusColor copies statusColor into
            // currentColor and the paint.
            setStatusColor(statusColor);
        }
    }

    /**
     * 从 0 ～ 255 具体参考 {@link Paint#setAlpha}
     *
     * @param alpha alpha 值
     */
    public void setStatusColorAlpha(int alpha) {
        // Only the paint changes, and currentColor keeps its own alpha, so a later setStatusColor
        // or setAutoStatusColor call drops this alpha. For example, alpha 128 on Color.WHITE gives
        // 0x80FFFFFF.
        int by = Color.argb(alpha, Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor));
        statusPaint.setColor(by);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The strip is drawn after the children so it sits on top of them. Its height is the
        // stored top inset and its width is the measured width; a zero inset draws nothing.
        super.dispatchDraw(canvas);
        if (lastInsets != null) {
            int height = lastInsets.getSystemWindowInsetTop();
            canvas.drawRect(0, 0, getMeasuredWidth(), height, statusPaint);
        }
    }

    private void updateInsetsListener() {
        // Below API 21 no listener is installed, so lastInsets stays null and no strip is drawn.
        if (Build.VERSION.SDK_INT < 21) return;
        if (ViewCompat.getFitsSystemWindows(this)) {
            if (insetsListener == null) {
                insetsListener = new androidx.core.view.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        // isChange is true when the insets are the same object as, or equal to,
                        // the stored ones. Only new insets are stored and cause a layout.
                        boolean isChange = (lastInsets == insets) || (lastInsets != null && lastInsets.equals(insets));
                        if (!isChange) {
                            lastInsets = insets;
                            // In overlay mode the padding is left alone, but lastInsets is still
                            // stored, so the strip is still painted.
                            if (!statusOverlay) {
                                setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                            }
                            requestLayout();
                        }
                        return insets;
                    }
                };
            }
            ViewCompat.setOnApplyWindowInsetsListener(this, insetsListener);
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(this, null);
        }
    }

    @Override
    public void setFitsSystemWindows(boolean fitSystemWindows) {
        super.setFitsSystemWindows(fitSystemWindows);
        updateInsetsListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Requests an insets pass if the view is attached before any insets have arrived.
        if (Build.VERSION.SDK_INT < 21) return;
        if (lastInsets == null && ViewCompat.getFitsSystemWindows(this)) {
            ViewCompat.requestApplyInsets(this);
        }
    }
}
