package com.evneren.gugu.modules.short_video.editor.main.widget.edit;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Same update as DragShadowAnimator$1. The animated value must be a Float, and it is truncated
 * into animatedOffset.
 */
final class DragShadowAnimator$4 implements ValueAnimator.AnimatorUpdateListener {

    final DragShadowAnimator owner;
    final View target;

    DragShadowAnimator$4(DragShadowAnimator owner, View target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.animatedOffset = ((Float) animation.getAnimatedValue()).intValue();
        target.invalidate();
    }

}
