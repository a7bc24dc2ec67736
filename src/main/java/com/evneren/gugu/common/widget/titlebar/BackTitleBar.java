/*
 * Wires the library title bar's back action and adds helpers that restyle image actions. After the
 * parent builds the bar, the constructor looks up the action keyed "action_back". If it is an
 * ImageAction, the constructor makes it visible and routes its clicks through backClickListener.
 * Without a caller-supplied listener, the first click installs a default that calls onBackPressed
 * on an Activity context. The other methods gather every ImageAction from the left and right
 * containers to tint them or to fade their backgrounds against the bar's own background alpha.
 */
package com.evneren.gugu.common.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.evneren.gugu.app.base.R;
import com.evneren.lib.app.widget.titlebar.ImageAction;
import com.evneren.lib.app.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BackTitleBar extends TitleBar {
    private ImageAction backItem;
    protected OnBackClickListener backClickListener;

    /**
     * Passes R.attr.defaultTitleBarStyle as the default style attribute, so theme-level title bar
     * styling applies.
     */
    public BackTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.defaultTitleBarStyle);
    }

    private BackTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A null or non-image result leaves backItem null; the back wiring below is then skipped
        // and setBackIconResource has no effect.
        Action action = getAction("action_back");
        if (action != null && action instanceof ImageAction) {
            backItem = (ImageAction) action;
        }
        if (backItem != null) {
            showBack = true;
            backItem.setVisibility(VISIBLE);
            backItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The default is created on the first click and kept in the field. A listener
                    // set later still replaces it, because the field is read on each click.
                    if (backClickListener == null) {
                        backClickListener = new OnBackClickListener() {
                            @Override
                            public void onBackClick() {
                                // With any other context, such as a wrapped one, the default
                                // listener does nothing.
                                if (getContext() instanceof Activity) {
                                    Activity activity = (Activity) getContext();
                                    activity.onBackPressed();
                                }
                            }
                        };
                    }
                    backClickListener.onBackClick();
                }
            });
        }
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        backClickListener = listener;
    }

    /**
     * Applies the background resource id and a color_ffffff color filter to each image action in
     * both containers.
     */
    public void setAllImageActionBackground(int id) {
        for (ImageAction action : getAllImageActionList()) {
            if (action instanceof ImageAction) {
                action.setBackgroundResource(id);
                action.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_ffffff));
            }
        }
    }

    /**
     * Builds a new list on each call: left container first, then right, each in its own action
     * order. Non-image actions such as text items are skipped.
     */
    protected List<ImageAction> getAllImageActionList() {
        List<ImageAction> imageActionList = new ArrayList<>();
        for (Action action : leftContainer.actions) {
            if (action instanceof ImageAction) {
                imageActionList.add((ImageAction) action);
            }
        }
        for (Action action : rightContainer.actions) {
            if (action instanceof ImageAction) {
                imageActionList.add((ImageAction) action);
            }
        }
        return imageActionList;
    }

    /**
     * The bar and its underline take alpha (0–255), while image-action backgrounds take the
     * inverse, 255 - alpha; for example, alpha 200 gives action backgrounds 55. Icons turn white
     * below 10 and color_222222 above 240, and keep their last tint from 10 to 240.
     */
    @Override
    public void setBackgroundAlpha(int alpha) {
        Drawable bg = getBackground();
        // With no background, the underline alpha is left unchanged as well.
        if (bg != null) {
            // mutate() keeps the alpha change from spreading to other views that share this
            // drawable's state.
            bg.mutate().setAlpha(alpha);
            underLinePaint.setAlpha(alpha);
            // Redraws on the next animation frame so the underline paint's new alpha becomes
            // visible.
            ViewCompat.postInvalidateOnAnimation((View) BackTitleBar.this);
        }
        for (ImageAction action : getAllImageActionList()) {
            if (action instanceof ImageAction) {
                Drawable actionDrawable = action.imageView.getBackground();
                if (actionDrawable != null) {
                    actionDrawable.mutate().setAlpha(255 - alpha);
                }
            }
            if (alpha < 10) {
                action.imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_ffffff));
            } else if (alpha > 240) {
                action.imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_222222));
            }
        }
    }

    /**
     * The drawable is loaded even when there is no back item; the update is then skipped.
     */
    public void setBackIconResource(int res) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), res);
        if (backItem != null) {
            backItem.setImageDrawable(drawable);
        }
    }

    public interface OnBackClickListener {
        void onBackClick();
    }
}
