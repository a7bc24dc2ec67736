/*
 * Follows the drag shadow's reset animation. It clears the owner's animating flag on start and, at
 * the end, clears the owner's state and restores the overlay to full opacity.
 */
package com.evneren.gugu.modules.short_video.editor.main.widget.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DragShadowResetListener extends AnimatorListenerAdapter {

    final DragShadowAnimator owner;

    DragShadowResetListener(DragShadowAnimator shadow) {
        super();
        this.owner = shadow;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        owner.animating = false;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!owner.active) {
            return;
        }
        // This is nulled before reset so that reset does not call end() on the animator that is
        // already ending.
        owner.resetAnimator = null;
        owner.reset();
        if (owner.overlay != null) {
            owner.overlay.setAlpha(255);
        }
    }

}
