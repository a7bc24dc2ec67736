/*
 * Text view that, when its ratio is positive, replaces its measured height with the measured width
 * divided by that ratio; the default ratio 0 keeps normal text measurement.
 */
package com.evneren.gugu.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatTextView;

import cn.sydelia.chumanlite.R;

/**
 * 固定宽高比的TextView
 * 
 */
public class FixedRadioTextView extends AppCompatTextView {

    private float sizeRadio;

    public FixedRadioTextView(Context context, AttributeSet attrs) {
        this(context, attrs, (byte) 0);
    }

    @Keep
    private FixedRadioTextView(Context context, AttributeSet attrs, byte b) {
        super(context, attrs, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedRadioTextView);
        // Reads the attribute at index 0 of the FixedRadioTextView styleable, defaulting to 0.
        sizeRadio = a.getFloat(0, 0);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (sizeRadio > 0) {
            int widthSize = getMeasuredWidth();
            // Example: width 200 and ratio 4 give height 50.
            int heightSize = (int) (widthSize / sizeRadio);
            setMeasuredDimension(widthSize, heightSize);
        }
    }
    /**
     * No layout is requested here, so a new ratio applies on the next measure pass.
     */
    public void setSizeRadio(float sizeRadio) {
        this.sizeRadio = sizeRadio;
    }

}
