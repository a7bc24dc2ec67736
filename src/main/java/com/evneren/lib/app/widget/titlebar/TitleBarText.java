/*
 * Title-bar action that shows a single TextView and is built on BadgeAction. The constructor
 * applies default padding, centering, black color and a text size converted from sp. It also
 * installs an alpha listener that fades only the view's background. Builder collects layout and
 * text options, constructs the action with those defaults, then overrides them in build(). A zero
 * size or color, or a null listener, leaves the defaults in place.
 */
package com.evneren.lib.app.widget.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evneren.lib.app.widget.Dimens;

public final class TitleBarText extends BadgeAction {
    /**
     * No initializer is given: if createView runs inside the superclass constructor, an explicit
     * initializer here would reset the field after that assignment.
     */
    protected TextView textView;

    public TitleBarText(String id, Context context) {
        super(id, context);
        // The setters called here dereference textView, so createView must already have assigned
        // it by this point.
        setPadding(Dimens.dp2px(context, 12), 0, Dimens.dp2px(context, 12), 0);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        // sp2px yields pixels, which matches the pixel unit used by setTextSize; 12sp at a font
        // scale of 3 gives roughly 36px.
        setTextSize(Dimens.sp2px(context, 12));
        alphaListener = new TitleBar.Action.AlphaListener() {
            @Override
            public void setAlpha(int alpha) {
                Drawable bg = textView.getBackground();
                // mutate() gives this view its own drawable state, so the alpha change does not
                // spread to other views sharing the same background; a view without a background
                // is skipped.
                if(null != bg) bg.mutate().setAlpha(alpha);
            }
        };
    }

    @Override
    protected View createView(Context context) {
        // The field is assigned while returning, so every setter in this class reaches the same
        // TextView the parent placed.
        return textView = new TextView(context);
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        textView.setPadding(left, top, right, bottom);
    }

    public final void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public final void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public final void setTextSize(int size) {
        // The size is taken as raw pixels, not sp, so callers convert first.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public final void setTextResource(int res) {
        textView.setText(res);
    }

    public final void setText(CharSequence text) {
        textView.setText(text);
    }

    public final void setDrawablePadding(int padding) {
        textView.setCompoundDrawablePadding(padding);
    }

    public final TextView getTextView() {
        return textView;
    }

    public static final class Builder {
        private String name;
        private Context context;
        /**
         * Defaults to top-right; build passes it to setBadgeGravity, not to the text.
         */
        private int layoutGravity = Gravity.TOP | Gravity.RIGHT;
        private int compoundPaddingLeft, compoundPaddingTop, compoundPaddingRight, compoundPaddingBottom;
        private int marginLeft, marginTop, marginRight, marginBottom;
        private int paddingLeft, paddingTop, paddingRight, paddingBottom;
        private int textGravity = Gravity.CENTER;
        public CharSequence title;
        public int textSize;
        public int textColor;
        public View.OnClickListener clickListener;
        private TitleBar.Action.AlphaListener alphaListener;

        public Builder(String name, Context context) {
            this.name = name;
            this.context = context;
            this.marginTop = Dimens.dp2px(context, 8);
            this.marginRight = Dimens.dp2px(context, 2);
            this.paddingLeft = Dimens.dp2px(context, 12);
            this.paddingRight = Dimens.dp2px(context, 12);
            textSize = Dimens.sp2px(context, 12);
            textColor = Color.BLACK;
        }

        public final Builder setTitleResource(int res) {
            this.title = context.getText(res);
            return this;
        }

        public final TitleBarText build() {
            TitleBarText bar = new TitleBarText(name, context);
            // The compoundPadding values are passed on as container margins.
            bar.setContainerMargins(compoundPaddingLeft, compoundPaddingTop, compoundPaddingRight, compoundPaddingBottom);
            bar.setBadgeGravity(layoutGravity);
            bar.setBadgeMargins(marginLeft, marginTop, marginRight, marginBottom);
            bar.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            bar.setGravity(textGravity);
            // A zero size or color (zero is fully transparent) counts as unset and keeps the
            // constructor's 12sp black text.
            if (textSize != 0) bar.setTextSize(textSize);
            if (textColor != 0) bar.setTextColor(textColor);
            // A null title leaves the text empty.
            bar.setText(this.title);
            if (null != clickListener) bar.setOnClickListener(clickListener);
            if (null != alphaListener) bar.alphaListener = alphaListener;
            return bar;
        }
    }
}
