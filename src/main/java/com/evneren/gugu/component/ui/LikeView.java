package com.evneren.gugu.component.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.evneren.gugu.app.base.R;

/**
 * The like heart: filled once liked; playAnimation gives it a short bounce.
 */
public class LikeView extends AppCompatImageView {
    private boolean hasLike;

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHasLike(false);
    }

    public boolean getHasLike() {
        return hasLike;
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
        setImageResource(hasLike ? R.drawable.user_icon_like_p_36 : R.drawable.icon_like_n_36);
    }

    public void playAnimation() {
        animate().cancel();
        setScaleX(1.3f);
        setScaleY(1.3f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }
}
