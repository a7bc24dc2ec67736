package com.evneren.gugu.component.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.evneren.gugu.app.base.R;

/**
 * A text button drawn in one of the app's button styles.
 */
public class StyleButton extends AppCompatTextView {

    public enum ButtonStyle {
        /** Filled, the screen's main action. */
        style5_1(R.drawable.btn_style5_1, android.R.color.white),
        /** Grey outline, a secondary action. */
        style5_2(R.drawable.btn_empty_reload_gray, R.color.color_999999);

        final int backgroundRes;
        final int textColorRes;

        ButtonStyle(int backgroundRes, int textColorRes) {
            this.backgroundRes = backgroundRes;
            this.textColorRes = textColorRes;
        }
    }

    public StyleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setUiStyle(ButtonStyle.style5_1);
    }

    public void setUiStyle(ButtonStyle style) {
        setBackgroundResource(style.backgroundRes);
        setTextColor(ContextCompat.getColor(getContext(), style.textColorRes));
    }
}
