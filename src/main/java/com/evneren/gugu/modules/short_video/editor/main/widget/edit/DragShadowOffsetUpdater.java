/*
 * Copies each frame's animated float, truncated to int, into the owner's animatedOffset and
 * invalidates the target view so that its next draw uses the new offset.
 */
package com.evneren.gugu.modules.short_video.editor.main.widget.edit;

import android.animation.ValueAnimator;
import android.view.View;

final class DragShadowOffsetUpdater implements ValueAnimator.AnimatorUpdateListener {

    final DragShadowAnimator owner;
    final View target;

    DragShadowOffsetUpdater(DragShadowAnimator owner, View target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.animatedOffset = ((Float) animation.getAnimatedValue()).intValue();
        target.invalidate();
    }

}
