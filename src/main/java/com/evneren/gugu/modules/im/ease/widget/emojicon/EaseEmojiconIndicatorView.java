/*
 * Horizontal strip, centred in its parent, that decodes the selected and unselected dot bitmaps
 * once at construction and frees them when the view leaves the window.
 */
package com.evneren.gugu.modules.im.ease.widget.emojicon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.evneren.gugu.common.utils.DensityUtils;
import com.evneren.gugu.resources.R;

@SuppressWarnings("WeakerAccess")
public class EaseEmojiconIndicatorView extends LinearLayout {

    private Context context;

    private int dotSize = 12;
    private Bitmap selectedDot;
    private Bitmap unselectedDot;

    public EaseEmojiconIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Replaces the raw default of 12 with 12 dp converted to pixels for the screen density.
        dotSize = DensityUtils.dpToPx(12);
        selectedDot = BitmapFactory.decodeResource(context.getResources(), R.drawable.ease_dot_emojicon_selected);
        unselectedDot = BitmapFactory.decodeResource(context.getResources(), R.drawable.ease_dot_emojicon_unselected);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // decodeResource returns null when decoding fails, hence the checks; once recycled a
        // Bitmap can't be drawn, and nothing here decodes them anew.
        if (selectedDot != null) {
            selectedDot.recycle();
        }
        if (unselectedDot != null) {
            unselectedDot.recycle();
        }
    }
}
