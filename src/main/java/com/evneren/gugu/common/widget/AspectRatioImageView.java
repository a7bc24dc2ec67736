/*
 * Image view whose height follows its width. After normal measuring, the height is replaced by the
 * measured width divided by a width-to-height ratio. The ratio comes from custom_radio (default 1,
 * a square) and can be changed through setAspectRatio, which requests a new layout.
 */
package com.evneren.gugu.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.evneren.gugu.data.R;

public class AspectRatioImageView extends AppCompatImageView {

    private float aspectRatio;

    /**
     * The byte parameter only sets this constructor apart from the public two-argument one.
     */
    private AspectRatioImageView(Context context, AttributeSet attrs, byte b) {
        super(context, attrs, 0);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        aspectRatio = array.getFloat(R.styleable.AspectRatioImageView_custom_radio, 1.f);
        array.recycle();
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, (byte) 0);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = getMeasuredWidth();
        // Example: width 300 and ratio 1.5 give height 200; the cast drops any fraction.
        int heightSize = (int) (widthSize / aspectRatio);
        setMeasuredDimension(widthSize, heightSize);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }
}
