/*
 * Shows the load-more footer for the pull-to-refresh layout: a hint text plus a frame animation.
 * The library drives it through IBottomView callbacks. Pulling stops the animation and shows a
 * hint chosen by the pull rate; release and startAnim start the animation; reset stops it. While
 * attached, the view registers a lifecycle callback with AppContextHolder. The animation pauses
 * when the view's own activity stops and resumes when that activity starts again. wasRunning
 * carries the running state across stop/start and across detach/attach.
 */
package com.evneren.gugu.common.widget.pull_to_refresh;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evneren.gugu.common.utils.AppContextHolder;
import com.evneren.gugu.data.R;

public class ChuManLoadMoreView extends RelativeLayout implements com.lcodecore.tkrefreshlayout.IBottomView {
    private AnimationDrawable loadingAnimation;
    private TextView hintTextView;
    /**
     * This records whether the animation was running when the activity stopped or the view was
     * detached, so it can be restarted later.
     */
    private boolean wasRunning = false;
    private AppContextHolder.ActivityCallback lifecycleCallback;

    public ChuManLoadMoreView(Context context) {
        this(context, null);
    }

    public ChuManLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setBackgroundResource(R.color.color_ffffff);
        LayoutInflater.from(context).inflate(R.layout.loadmore_view, this, true);
        // The loadingImageView background in loadmore_view must be an AnimationDrawable, or this
        // cast fails.
        loadingAnimation = (AnimationDrawable) ((ImageView) findViewById(R.id.loadingImageView)).getBackground();
        hintTextView = (TextView) findViewById(R.id.tv_msg);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public final void onPullingUp(float rate) {
        // Any running animation is stopped while the user is still dragging.
        stopLoading();
        // A rate above -1 shows the keep-pulling hint, and -1 or below shows the release hint.
        if (rate > -1) {
            hintTextView.setText("继续上拉加载 (o°ω°o)");
        } else {
            hintTextView.setText("松手就加载 (≧ω≦)/");
        }
    }

    @Override
    public final void reset() {
        stopLoading();
    }

    @Override
    public final void startAnim() {
        startLoading();
    }

    @Override
    public final void onPullReleasing() {
        startLoading();
    }

    @Override
    public final void onFinish() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new callback is made on each attach, and the same field is used to unregister it on
        // detach.
        lifecycleCallback = new AppContextHolder.ActivityCallback() {
            @Override
            public void onActivityStopped(Activity activity) {
                super.onActivityStopped(activity);
                // The callback receives events from every activity, so only this view's own
                // context is acted on.
                if (getContext().equals(activity)) {
                    wasRunning = loadingAnimation != null && loadingAnimation.isRunning();
                    stopLoading();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                super.onActivityStarted(activity);
                if (getContext().equals(activity)) {
                    if (wasRunning) {
                        startLoading();
                    }
                }
            }
        };
        AppContextHolder.getInstance().registerActivityCallback(lifecycleCallback);
        // This resumes an animation that was running when the view was last detached.
        if (wasRunning) {
            startLoading();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppContextHolder.getInstance().unregisterActivityCallback(lifecycleCallback);
        // The state is captured before stopping, since stopLoading makes isRunning false.
        wasRunning = loadingAnimation != null && loadingAnimation.isRunning();
        stopLoading();
    }

    /**
     * 开始加载
     */
    public final void startLoading() {
        // The text is always set, but the animation starts only if it is not already running.
        hintTextView.setText("加载中 (╯▽╰)");
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }

    /**
     * 停止加载
     */
    public final void stopLoading() {
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            // This rewinds to the first frame, so the next start begins from frame 0.
            loadingAnimation.selectDrawable(0);
            loadingAnimation.stop();
        }
    }

    public void setShowHintText(boolean showHintText) {
        // GONE frees the hint's space instead of only hiding it.
        hintTextView.setVisibility(showHintText ? VISIBLE : GONE);
    }

    public TextView getHintTextView() {
        return hintTextView;
    }
}
