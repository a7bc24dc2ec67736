/*
 * Makes the image view square by letting the parent measure it and then reusing the measured width
 * as the height, so 300 wide becomes 300 by 300.
 */
package com.evneren.gugu.module.cooperation.publish;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class HSquareImageView extends AppCompatImageView {
    public HSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
