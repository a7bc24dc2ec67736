/*
 * Implements the tkrefreshlayout header with one centred image. While the list is pulled, the
 * image scales with the pull fraction. startAnim restores full size and starts the frame
 * animation, and reset stops it. The image animates only when its drawable is an
 * AnimationDrawable.
 */
package com.evneren.gugu.common.widget.pull_to_refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evneren.gugu.data.R;
import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * Pull-down header of ChuManRefreshLayout: the global loading image, growing with the pull and
 * animated while refreshing.
 */
public class LoadingRefreshHeader extends FrameLayout implements IHeaderView {
    private final ImageView loadingView;

    public LoadingRefreshHeader(Context context) {
        super(context);
        loadingView = new ImageView(context);
        loadingView.setImageResource(R.drawable.global_loading_animation);
        // 44 dp in pixels. At density 3 the image is 132 px square, with 33 px margins above and
        // below.
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER);
        params.topMargin = params.bottomMargin = size / 4;
        addView(loadingView, params);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction) {
        // Fractions above 1 are capped so the image never grows past its size. A fraction of 0.5
        // draws it at half size.
        float scale = Math.min(1f, fraction);
        loadingView.setScaleX(scale);
        loadingView.setScaleY(scale);
    }

    @Override
    public void startAnim() {
        loadingView.setScaleX(1f);
        loadingView.setScaleY(1f);
        Drawable drawable = loadingView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public void reset() {
        Drawable drawable = loadingView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }
}
