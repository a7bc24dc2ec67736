// Stand-in for the SVGA player library (com.opensource.svgaplayer, not available): an ImageView that
// plays an SVGADrawable, stepping its frames and reporting the end after `loops` rounds (0 = endless).
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops;
    private SVGACallback callback;
    private boolean animating;
    private int played;
    private final Runnable step = this::step;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLoops() { return loops; }
    public void setLoops(int loops) { this.loops = loops; }
    public SVGACallback getCallback() { return callback; }
    public void setCallback(SVGACallback callback) { this.callback = callback; }
    public boolean isAnimating() { return animating; }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void startAnimation() {
        Drawable d = getDrawable();
        if (!(d instanceof SVGADrawable)) return;
        removeCallbacks(step);
        animating = true;
        played = 0;
        ((SVGADrawable) d).setCurrentFrame(0);
        postDelayed(step, frameMillis((SVGADrawable) d));
    }

    public void stopAnimation() {
        stopAnimation(true);
    }

    public void stopAnimation(boolean clear) {
        removeCallbacks(step);
        animating = false;
        Drawable d = getDrawable();
        if (clear && d instanceof SVGADrawable) ((SVGADrawable) d).setCurrentFrame(0);
    }

    /**
     * Frames advance by reposting this runnable every 1000/FPS ms, which is 50 ms at 20 fps. The
     * library instead drives playback with a ValueAnimator and also reports each repeat to its
     * callback, which this stub does not.
     */
    private void step() {
        Drawable d = getDrawable();
        if (!animating || !(d instanceof SVGADrawable)) return;
        SVGADrawable drawable = (SVGADrawable) d;
        int frames = Math.max(1, drawable.getVideoItem().getFrames());
        int next = drawable.getCurrentFrame() + 1;
        if (next >= frames) {
            played++;
            if (loops > 0 && played >= loops) {
                animating = false;
                if (callback != null) callback.onFinished();
                return;
            }
            next = 0;
        }
        drawable.setCurrentFrame(next);
        postDelayed(step, frameMillis(drawable));
    }

    private static long frameMillis(SVGADrawable d) {
        return 1000L / Math.max(1, d.getVideoItem().getFPS());
    }
}
