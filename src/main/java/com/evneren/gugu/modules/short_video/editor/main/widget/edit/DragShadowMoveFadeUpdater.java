/*
 * Drives a drag-shadow animation frame by frame: each frame writes the animated float into the
 * owner's offset, which recomputes its translation, fades the overlay with the animation's
 * fraction and redraws the target view.
 */
package com.evneren.gugu.modules.short_video.editor.main.widget.edit;

import android.animation.ValueAnimator;
import android.view.View;

final class DragShadowMoveFadeUpdater implements ValueAnimator.AnimatorUpdateListener {

    final DragShadowAnimator owner;
    final View target;

    DragShadowMoveFadeUpdater(DragShadowAnimator owner, View target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (!owner.active) {
            return;
        }
        owner.setOffset(((Float) animation.getAnimatedValue()).intValue());
        // A fraction of 0.25 gives alpha 191, and the end of the animation gives 0.
        int alpha = (int) (255 * (1 - animation.getAnimatedFraction()));
        if (owner.overlay != null) {
            owner.overlay.setAlpha(alpha);
        }
        target.invalidate();
    }

}
