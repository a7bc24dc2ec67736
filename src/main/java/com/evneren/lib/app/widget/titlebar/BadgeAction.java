/*
 * Wraps a view supplied by the subclass in a frame, together with a small bubble badge pinned to
 * the view's top-right corner, and hands that frame to the title bar as the action's view. The
 * constructor calls createView before the subclass constructor body runs, centres the returned
 * view in the frame and stacks the badge above it, hidden at first. Click and visibility calls go
 * to the frame, so they cover the whole area, badge included.
 */
package com.evneren.lib.app.widget.titlebar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Px;

import com.evneren.lib.app.widget.BubbleTextView;
import com.evneren.lib.app.widget.Dimens;

public abstract class BadgeAction extends TitleBar.Action {
    private final FrameLayout container2;
    private final BubbleTextView badge;

    public BadgeAction(String key, Context context) {
        super(key);
        container2 = new FrameLayout(context);
        // LinearLayout params are used because the frame is placed in the horizontal LinearLayout
        // of a LinearActionContainer, and setContainerMargins relies on this cast.
        container2.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        badge = new BubbleTextView(context);
        badge.setVisibility(View.GONE);
        FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        badgeLp.gravity = Gravity.RIGHT | Gravity.TOP;
        badgeLp.topMargin = Dimens.dp2px(context, 8);
        badgeLp.rightMargin = Dimens.dp2px(context, 2);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // The badge is added after the wrapped view so that it draws on top of it.
        container2.addView(createView(context), lp);
        container2.addView(badge, badgeLp);
    }

    @Override
    protected final View getView() {
        return container2;
    }

    @Override
    public final void setOnClickListener(View.OnClickListener clickListener) {
        container2.setOnClickListener(clickListener);
    }

    @Override
    public final void setVisibility(int visibility) {
        container2.setVisibility(visibility);
    }

    public final void setBadgeGravity(int gravity) {
        // The cast holds because the constructor added the badge with FrameLayout params. Setting
        // the params back on the badge triggers a new layout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) badge.getLayoutParams();
        lp.gravity = gravity;
        badge.setLayoutParams(lp);
    }

    public final void setBadgeMargins(@Px int l, @Px int t, @Px int r, @Px int b) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) badge.getLayoutParams();
        lp.leftMargin = l;
        lp.topMargin = t;
        lp.rightMargin = r;
        lp.bottomMargin = b;
        badge.setLayoutParams(lp);
    }

    public final void setContainerMargins(@Px int l, @Px int t, @Px int r, @Px int b) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container2.getLayoutParams();
        lp.leftMargin = l;
        lp.topMargin = t;
        lp.rightMargin = r;
        lp.bottomMargin = b;
        container2.setLayoutParams(lp);
    }

    @Deprecated
    public final void setBadgeVisible(boolean visible) {
        badge.setVisibility(visible ? View.VISIBLE : View.GONE);
        badge.setNumberText(null);
    }

    /**
     * This runs inside the BadgeAction constructor, before any subclass field initializers, so it
     * must not rely on subclass fields.
     */
    protected abstract View createView(Context context);
}
