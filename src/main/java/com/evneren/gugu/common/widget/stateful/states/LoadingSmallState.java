/*
 * Shows a small loading animation with a tip line, optionally forcing the height of its content
 * box. createView inflates the layout, sets the animation and tips, adds it to the parent filling
 * it, and keeps the image view. onAttach starts the animation if the drawable is frame-based and
 * onDetach stops it. Both read the image view that createView stores, so createView has to run
 * first.
 */
package com.evneren.gugu.common.widget.stateful.states;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evneren.gugu.common.widget.stateful.StateContent;
import com.evneren.gugu.data.R;

public final class LoadingSmallState implements StateContent {

    private int backgroundRes;
    private String tips;
    /**
     * Any value not above 0, such as the default -1, keeps the layout's own content height; a
     * positive pixel value must be set before createView.
     */
    public int heightPx = -1;
    private ImageView imageView;

    public LoadingSmallState(String tips, int bgRes) {
        this.tips = tips;
        this.backgroundRes = bgRes;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.stateful_loading_small, parent, false);
        view.setBackgroundResource(backgroundRes);
        imageView = view.findViewById(R.id.iv_loading);
        // 加载动画报OOM时改用静态图
        try {
            imageView.setImageResource(R.drawable.global_loading_animation);
        } catch (OutOfMemoryError oom) {
            imageView.setImageResource(R.drawable.loading_00000);
        }

        TextView tvTips = view.findViewById(R.id.tv_loading_tips);
        tvTips.setText(tips);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The height is written into the existing layout params after the view has been added,
        // e.g. heightPx 200 sets the params height of layout_loading_content to 200 px.
        if (heightPx > 0) {
            View content = view.findViewById(R.id.layout_loading_content);
            ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
            layoutParams.height = heightPx;
        }
    }

    @Override
    public void onAttach() {
        Drawable loadingIcon = imageView.getDrawable();
        if (loadingIcon instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingIcon).start();
        }
    }

    @Override
    public void onDetach() {
        Drawable loadingIcon = imageView.getDrawable();
        if (loadingIcon instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingIcon).stop();
        }
    }
}
