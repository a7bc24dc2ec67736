/*
 * A RelativeLayout that pads its content below the status bar and paints a coloured band the
 * height of that inset. When fitsSystemWindows is on at API 21 and above, an insets listener
 * stores the latest insets and sets the top padding to the inset unless statusOverlay is set;
 * dispatchDraw then fills the band over the children. The band shows either statusColor or, in
 * auto mode, one of three colours chosen by API level, and currentColor tracks whichever is shown.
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
import android.widget.RelativeLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.evneren.lib.app.R;

/**
 * <p>带状态栏适配功能的RelativeLayout</p>
 */
@SuppressWarnings("unused")
public class StatusInsetRelativeLayout extends RelativeLayout {

    private int statusColor;
    private boolean autoStatusColor;
    private int statusAutoColorBeforeL;
    private int statusAutoColorBeginL;
    private int statusAutoColorBeginM;
    /**
     * When true, content sits under the status bar with no top padding, but the band is still
     * drawn.
     */
    boolean statusOverlay;

    private Paint paint;

    public StatusInsetRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.defaultStatusInsetLayoutStyle);
    }

    private StatusInsetRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatusInsetRelativeLayout, defStyleAttr, 0);

        statusColor = a.getColor(R.styleable.StatusInsetRelativeLayout_statusColor, Color.BLACK);
        autoStatusColor = a.getBoolean(R.styleable.StatusInsetRelativeLayout_statusAutoColor, false);
        statusAutoColorBeforeL = a.getColor(R.styleable.StatusInsetRelativeLayout_statusAutoColorBeforeL, Color.BLACK);
        statusAutoColorBeginL = a.getColor(R.styleable.StatusInsetRelativeLayout_statusAutoColorBeginL, Color.parseColor("#fc6970"));
        statusAutoColorBeginM = a.getColor(R.styleable.StatusInsetRelativeLayout_statusAutoColorBeginM, Color.WHITE);
        statusOverlay = a.getBoolean(R.styleable.StatusInsetRelativeLayout_statusBarOverlay, false);

        a.recycle();

        // The paint must exist before setAutoStatusColor below, which sets its colour.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        // Sets the initial currentColor and paint colour from the attributes just read.
        setAutoStatusColor(autoStatusColor);

        applyInsetsListener();

        setWillNotDraw(false);
    }

    private int currentColor;

    /**
     * 获取当前颜色
     *
     * @return current color
     */

    public int getCurrentColor() {
        return currentColor;
    }

    public int getStatusColor() {
        return statusColor;
    }

    /**
     * 设置颜色，自动设置状态栏颜色时只保存不生效
     *
     * @param statusColor color
     */
    public void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
        // In auto mode the value is only stored; setAutoStatusColor(false) applies it later.
        if (!autoStatusColor) {
            currentColor = statusColor;
            paint.setColor(statusColor);
            postInvalidate();
        }
    }

    public int getStatusAutoColorBeforeL() {
        return statusAutoColorBeforeL;
    }

    public void setStatusAutoColorBeforeL(int statusAutoColorBeforeL) {
        // Like the other auto-colour setters, this only stores the value, which is used the next
        // time setAutoStatusColor(true) runs.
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

    public void setStatusOverlay(boolean statusOverlay) {
        this.statusOverlay = statusOverlay;
        if (insets != null) {
            // Keeps the existing left, right and bottom padding. Before any insets arrive only the
            // flag is stored, and the listener applies it.
            setPadding(getPaddingLeft(), statusOverlay ? 0 : insets.getSystemWindowInsetTop(), getPaddingRight(), getPaddingBottom());
        }
        requestLayout();
    }

    public void setAutoStatusColor(boolean autoStatusColor) {
        this.autoStatusColor = autoStatusColor;
        if (autoStatusColor) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                currentColor = statusAutoColorBeginM;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                currentColor = statusAutoColorBeginL;
            } else {
                currentColor = statusAutoColorBeforeL;
            }
            paint.setColor(currentColor);
            postInvalidate();
        } else {
            setStatusColor(statusColor);
        }
    }

    /**
     * 设置当前颜色的透明度
     *
     * @param alpha color alpha
     */
    public void setStatusColorAlpha(int alpha) {
        // Keeps the RGB of currentColor and replaces only the alpha (0 to 255); for example, alpha
        // 128 on white gives 0x80FFFFFF. currentColor is unchanged, so any later colour setter
        // restores full alpha.
        int color = Color.argb(alpha, Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor));
        paint.setColor(color);
        invalidate();
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The band is drawn after the children, so it covers whatever lies under the inset, and
        // only once insets have been received.
        super.dispatchDraw(canvas);
        if (insets != null) {
            canvas.drawRect(0, 0, getMeasuredWidth(), insets.getSystemWindowInsetTop(), paint);
        }
    }

    WindowInsetsCompat insets;

    private androidx.core.view.OnApplyWindowInsetsListener insetsListener;

    private void applyInsetsListener() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Without fitsSystemWindows the listener is removed, so the padding and band stay as last
        // set.
        if (ViewCompat.getFitsSystemWindows(this)) {
            if (insetsListener == null) {
                insetsListener = new androidx.core.view.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        // Identical or equal insets, as delivered again on relayout, skip the
                        // padding change and requestLayout.
                        boolean isSame = (StatusInsetRelativeLayout.this.insets == insets || (StatusInsetRelativeLayout.this.insets != null && StatusInsetRelativeLayout.this.insets.equals(insets)));
                        if (!isSame) {
                            StatusInsetRelativeLayout.this.insets = insets;

                            if (!statusOverlay) {
                                // Unlike setStatusOverlay, this resets the left, right and bottom
                                // padding to 0.
                                setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                            }
                            requestLayout();
                        }
                        // The insets are returned unconsumed, so children still receive them.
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
        // Re-evaluates the listener, so toggling the flag at runtime installs or removes it.
        applyInsetsListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Requests an insets pass when none has been received yet, so the first padding and band
        // are applied after attachment.
        if (insets == null && ViewCompat.getFitsSystemWindows(this)) {
            ViewCompat.requestApplyInsets(this);
        }
    }
}
