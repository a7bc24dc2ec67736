/*
 * An animator listener that keeps a WebTitleBar VISIBLE: start, end and cancel each set it
 * visible, so a show animation leaves the bar showing whether it finishes or is cut short. It is
 * the opposite of the GONE listener in WebTitleBar.hideWithAnimation.
 */
package com.evneren.gugu.modules.web_h5.widget;

import android.animation.Animator;
import android.view.View;

public final class WebTitleBarVisibilityListener implements Animator.AnimatorListener {
    final WebTitleBar titleBar;

    public WebTitleBarVisibilityListener(WebTitleBar bar) {
        this.titleBar = bar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
