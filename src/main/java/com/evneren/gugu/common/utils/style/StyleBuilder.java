/*
 * Holds a style's resolved view attributes and copies them onto a view. StyleBuilderFactory fills
 * the fields from a theme, using UNSET, UNSET_MARGIN or null where the style has no value. applyTo
 * skips those, so the view keeps what it already had. Layout params are written back first, then
 * padding and other view properties, and text-only attributes apply only when the view is a
 * TextView.
 */
package com.evneren.gugu.common.utils.style;

import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class StyleBuilder {
    // Marks an attribute the style does not define.
    static int UNSET = -100;
    // Margins may be negative, so they use a separate marker.
    static int UNSET_MARGIN = Integer.MAX_VALUE;

    /**
     * In pixels, or a raw layout constant such as -1 (match parent) or -2 (wrap content); -100
     * keeps clear of those.
     */
    int layoutWidth;
    int layoutHeight;
    int minWidth;
    int maxWidth;
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;
    int marginLeft;
    int marginTop;
    int marginRight;
    int marginBottom;
    int gravity;
    boolean singleLine;
    /**
     * Null means the style does not say, so applyTo leaves the view's clickable state alone.
     */
    Boolean clickable = null;
    /**
     * Pixel size; applyTo passes it with COMPLEX_UNIT_PX so it is not scaled again.
     */
    int textSize;
    ColorStateList textColors;
    BackgroundWrapper background;

    public final void applyTo(View view) {
        // The cast requires the view's existing params to be null or a MarginLayoutParams
        // subclass.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
        if (layoutWidth != UNSET) {
            layoutParams.width = layoutWidth;
        }
        if (layoutHeight != UNSET) {
            layoutParams.height = layoutHeight;
            view.setMinimumHeight(layoutHeight);
        }
        if (marginLeft != UNSET_MARGIN) {
            layoutParams.leftMargin = marginLeft;
        }
        if (marginTop != UNSET_MARGIN) {
            layoutParams.topMargin = marginTop;
        }
        if (marginRight != UNSET_MARGIN) {
            layoutParams.rightMargin = marginRight;
        }
        if (marginBottom != UNSET_MARGIN) {
            layoutParams.bottomMargin = marginBottom;
        }
        // Reassigning the params makes the parent lay the view out again and attaches the freshly
        // created params when there were none.
        view.setLayoutParams(layoutParams);
        if (minWidth != UNSET) {
            view.setMinimumWidth(minWidth);
        }
        // Each side is set alone, reading the others back from the view, so a style that defines
        // only paddingTop leaves the other three sides as they were.
        if (paddingLeft != UNSET) {
            view.setPadding(paddingLeft, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        }
        if (paddingTop != UNSET) {
            view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
        }
        if (paddingRight != UNSET) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), paddingRight, view.getPaddingBottom());
        }
        if (paddingBottom != UNSET) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
        }
        if (clickable != null) {
            view.setClickable(clickable);
        }
        if (background != null) {
            // A color takes priority over a resource id; a wrapper with neither leaves the
            // background untouched.
            if (background.color != null) {
                view.setBackgroundColor(background.color);
            } else if (background.resourceId != BackgroundWrapper.RES_NULL) {
                view.setBackgroundResource(background.resourceId);
            }
        }
        if (view instanceof TextView) {
            final TextView textView = (TextView) view;
            if (maxWidth != UNSET) {
                textView.setMaxWidth(maxWidth);
            }
            if (gravity != UNSET) {
                textView.setGravity(gravity);
            }
            if (textSize != UNSET) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            if (textColors != null) {
                textView.setTextColor(textColors);
            }
            // Applied even when the style omits it, since the field defaults to false, so a styled
            // TextView loses single-line mode unless the style sets it.
            textView.setSingleLine(singleLine);
        }
    }

    @Override
    public final String toString() {
        return "StyleBuilder{"
                + "layout_width=" + layoutWidth
                + ", layout_height=" + layoutHeight
                + ", minWidth=" + minWidth
                + ", maxWidth=" + maxWidth
                + ", paddingLeft=" + paddingLeft
                + ", paddingTop=" + paddingTop
                + ", paddingRight=" + paddingRight
                + ", paddingBottom=" + paddingBottom
                + ", marginLeft=" + marginLeft
                + ", marginTop=" + marginTop
                + ", marginRight=" + marginRight
                + ", marginBottom=" + marginBottom
                + ", gravity=" + gravity
                + ", singleLine=" + singleLine
                + ", clickable=" + clickable
                + ", textSize=" + textSize
                + ", textColors=" + textColors
                + ", background=" + background
                + '}';
    }

    /**
     * Carries either a color int or a background resource id, with RES_NULL meaning no resource;
     * the factory sets only one of them.
     */
    public static final class BackgroundWrapper {
        Integer color = null;
        static final int RES_NULL = -1;
        int resourceId = RES_NULL;
        @Override
        public final String toString() {
            String toString;
            if (color != null) {
                // Prints the color as hex, e.g. 0xFFFF0000 becomes "ffff0000".
                toString = "color=" + Integer.toHexString(color);
            } else if (resourceId != RES_NULL) {
                toString = "resourceId=" + resourceId;
            } else {
                toString = "null";
            }
            return "BackgroundWrapper{" + toString +'}';
        }
    }

}
