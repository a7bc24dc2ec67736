/*
 * Frame layout with a fixed width-to-height ratio: it measures as usual, then replaces its height
 * with the measured width divided by frfl_radio, which defaults to 1 and so gives a square.
 * Children are measured by the superclass against the original height spec, before the height
 * changes.
 */
package com.evneren.gugu.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evneren.gugu.data.R;

public class FixedRadioFrameLayout extends FrameLayout {

    private float radio;

    private FixedRadioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, byte b) {
        super(context, attrs, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedRadioFrameLayout);
        radio = a.getFloat(R.styleable.FixedRadioFrameLayout_frfl_radio, 1f);
        a.recycle();
    }

    public FixedRadioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, (byte) 0);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        // Example: width 400 and ratio 0.5 give height 800.
        int h = (int) (w / radio);
        setMeasuredDimension(w, h);
    }


}
