/*
 * Keeps the state of a dragged item's shadow: the target view, a bitmap snapshot placed at the
 * target's current bounds, a start position and a drag offset, from which a translation along the
 * fixed horizontal axis is derived. The package's animator listeners write the offset,
 * animatedOffset and the overlay alpha, and clear everything through reset when the return
 * animation ends.
 */
package com.evneren.gugu.modules.short_video.editor.main.widget.edit;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 拖动辅助动画类
 */
public final class DragShadowAnimator {

    /**
     * Bounds in milliseconds for computeDuration; baseDuration is the duration for a delta equal
     * to speed.
     */
    private final long minDuration = 150;

    private final long baseDuration = 150;

    private final long maxDuration = 300;

    final int orientation = RecyclerView.HORIZONTAL;

    int animatedOffset;
    boolean active;
    boolean animating;

    View target;
    Drawable overlay;

    ValueAnimator moveAnimator;
    ValueAnimator resetAnimator;
    ValueAnimator fadeAnimator;
    float speed;

    int originalVisibility;

    int fromPosition;
    int toPosition;
    BitmapDrawable snapshot;
    int startIndex;
    int startPosition;
    int endIndex;
    int offset;
    int translation;


    public DragShadowAnimator() {
        // The target is still null here, so this call only sets the field defaults.
        reset();
    }

    public void captureSnapshot() {
        View target = this.target;
        int top = target.getTop();
        int left = target.getLeft();
        // Needs a laid-out target, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        target.draw(canvas);
        BitmapDrawable snapshot = new BitmapDrawable(target.getResources(), bitmap);
        // The bounds use the target's left and top, the same coordinates as its position in its
        // parent.
        snapshot.setBounds(new Rect(left, top, target.getWidth() + left, target.getHeight() + top));
        this.snapshot = snapshot;
    }

    public void setOffset(int offset) {
        this.offset = offset;
        updateTranslation();
    }

    public void updateTranslation() {
        switch (orientation) {
            case RecyclerView.VERTICAL:
                translation = startPosition - target.getTop() + offset;
                break;

            case RecyclerView.HORIZONTAL:
                // Example: startPosition 100, a current left of 80 and offset 30 give a
                // translation of 50.
                translation = startPosition - target.getLeft() + offset;
                break;
        }
    }

    public boolean isResetting() {
        return resetAnimator != null;
    }

    public void reset() {
        // This is cleared before end() below, so a listener that checks active, such as
        // DragShadowResetListener, returns instead of calling reset again.
        active = false;
        if (target != null) {
            target.setVisibility(originalVisibility);
        }
        target = null;
        originalVisibility = -1;
        snapshot = null;
        startIndex = RecyclerView.NO_POSITION;
        startPosition = RecyclerView.NO_POSITION;
        endIndex = RecyclerView.NO_POSITION;
        offset = 0;
        translation = 0;
        if (resetAnimator != null) {
            resetAnimator.end();
        }
        resetAnimator = null;
    }

    long computeDuration(float delta) {
        // Delta 200 at speed 100 gives 300, and delta 50 gives 75, which is raised to 150. A speed
        // of zero yields infinity, which casts to Long.MAX_VALUE and is capped at 300.
        return Math.min(maxDuration, Math.max(minDuration, (long) (baseDuration * Math.abs(delta) / speed)));
    }
}
