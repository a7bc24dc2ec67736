/*
 * Forwards each window-insets pass that reaches this layout to every descendant view, walking the
 * tree depth first. Each descendant gets the same insets object. The insets are returned
 * unchanged, so this layout consumes nothing.
 */
package com.evneren.lib.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class InsetParentFrameLayout extends FrameLayout {

    public InsetParentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener runs instead of this view's own insets handling, so the layout's padding is
        // not changed by the insets.
        ViewCompat.setOnApplyWindowInsetsListener(this, new androidx.core.view.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                dispatchInsetsRecursively(v, insets);
                return insets;
            }
        });
    }

    private void dispatchInsetsRecursively(View rootView, WindowInsetsCompat insets) {
        if (rootView instanceof ViewGroup) {
            ViewGroup items = (ViewGroup) rootView;
            if (items.getChildCount() > 0) {
                // Each child gets the dispatch before its own subtree, in child index order.
                for (int i = 0; i < items.getChildCount(); i++) {
                    View child = items.getChildAt(i);
                    ViewCompat.dispatchApplyWindowInsets(child, insets);
                    dispatchInsetsRecursively(child, insets);
                }
            }
        } else {
            ViewCompat.dispatchApplyWindowInsets(rootView, insets);
        }
    }
}
