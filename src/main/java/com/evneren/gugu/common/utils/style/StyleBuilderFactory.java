/*
 * Builds a StyleBuilder from a style resource by treating the style as a theme and resolving each
 * supported attribute against it. One ThemeAttrReader serves every lookup and hands back the same
 * TypedValue each time, so each block reads the fields it needs before the next lookup overwrites
 * them. Dimensions become pixel sizes. Attributes the style leaves out become the builder's unset
 * markers or nulls, which applyTo skips.
 */
package com.evneren.gugu.common.utils.style;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.evneren.lib.device.DimenUtils;

public final class StyleBuilderFactory {
    public static StyleBuilder build(Context context, int style) {
        final StyleBuilder builder = new StyleBuilder();
        // Wrapping the context with the style as its theme lets the style's own attributes be read
        // as theme attributes.
        final Resources.Theme theme = new ContextThemeWrapper(context, style).getTheme();
        final ThemeAttrReader reader = new ThemeAttrReader(theme);
        builder.layoutWidth = reader.resolveIntAttr(android.R.attr.layout_width, StyleBuilder.UNSET);
        builder.layoutHeight = reader.resolveIntAttr(android.R.attr.layout_height, StyleBuilder.UNSET);
        builder.minWidth = reader.resolveIntAttr(android.R.attr.minWidth, StyleBuilder.UNSET);
        builder.maxWidth = reader.resolveIntAttr(android.R.attr.maxWidth, StyleBuilder.UNSET);
        builder.paddingLeft = reader.resolveIntAttr(android.R.attr.paddingLeft, StyleBuilder.UNSET);
        builder.paddingTop = reader.resolveIntAttr(android.R.attr.paddingTop, StyleBuilder.UNSET);
        builder.paddingRight = reader.resolveIntAttr(android.R.attr.paddingRight, StyleBuilder.UNSET);
        builder.paddingBottom = reader.resolveIntAttr(android.R.attr.paddingBottom, StyleBuilder.UNSET);
        final int padding = reader.resolveIntAttr(android.R.attr.padding, StyleBuilder.UNSET);
        // The shorthand padding, when present, overrides the four sides read above; e.g. padding
        // 8dp with paddingLeft 2dp yields 8dp on every side.
        if (padding != StyleBuilder.UNSET) {
            builder.paddingLeft = padding;
            builder.paddingTop = padding;
            builder.paddingRight = padding;
            builder.paddingBottom = padding;
        }
        builder.marginLeft = reader.resolveIntAttr(android.R.attr.layout_marginLeft,
                StyleBuilder.UNSET_MARGIN);
        builder.marginTop = reader.resolveIntAttr(android.R.attr.layout_marginTop,
                StyleBuilder.UNSET_MARGIN);
        builder.marginRight = reader.resolveIntAttr(android.R.attr.layout_marginRight,
                StyleBuilder.UNSET_MARGIN);
        builder.marginBottom = reader.resolveIntAttr(android.R.attr.layout_marginBottom,
                StyleBuilder.UNSET_MARGIN);
        final int margin = reader.resolveIntAttr(android.R.attr.layout_margin,
                StyleBuilder.UNSET_MARGIN);
        // The same override rule applies to layout_margin.
        if (margin != StyleBuilder.UNSET_MARGIN) {
            builder.marginLeft = margin;
            builder.marginTop = margin;
            builder.marginRight = margin;
            builder.marginBottom = margin;
        }

        final int gravity;
        {
            final int DEFAULT_VALUE = StyleBuilder.UNSET;
            final TypedValue value = reader.resolveAttr(android.R.attr.gravity);
            // Gravity takes the raw data of any non-null value with no dimension conversion,
            // because it is a combination of flags.
            gravity = value.type != TypedValue.TYPE_NULL ? value.data : DEFAULT_VALUE;
        }
        builder.gravity = gravity;

        builder.textSize = reader.resolveIntAttr(android.R.attr.textSize, StyleBuilder.UNSET);

        builder.singleLine = false;
        {
            final TypedValue value = reader.resolveAttr(android.R.attr.singleLine);
            // Only an explicit boolean true enables it; a missing value or another type leaves it
            // false.
            if (value.type == TypedValue.TYPE_INT_BOOLEAN && value.data != 0) {
                builder.singleLine = true;
            }
        }
        builder.clickable = null;
        {
            final TypedValue value = reader.resolveAttr(android.R.attr.clickable);
            // Clickable stays null unless the style holds a boolean, keeping "unset" apart from
            // false.
            if (value.type == TypedValue.TYPE_INT_BOOLEAN) {
                builder.clickable = value.data != 0;
            }
        }
        {
            final TypedValue value = reader.resolveAttr(android.R.attr.textColor);
            // With references resolved, a color state list file arrives as a string (its path)
            // carrying the resource id, so both types are loaded by id; a plain color becomes a
            // single-color list.
            if (value.type == TypedValue.TYPE_STRING || value.type == TypedValue.TYPE_REFERENCE) {
                builder.textColors = DimenUtils.getColorStateList(value.resourceId);
            } else if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                builder.textColors = ColorStateList.valueOf(value.data);
            }
        }
        {
            final StyleBuilder.BackgroundWrapper bg;{
                StyleBuilder.BackgroundWrapper wrapper = null;
                final TypedValue value = reader.resolveAttr(android.R.attr.background);
                // The same rule as textColor: a drawable reference keeps its id, a color keeps its
                // int, and any other type leaves background null so applyTo does not touch it.
                if (value.type == TypedValue.TYPE_STRING || value.type == TypedValue.TYPE_REFERENCE) {
                    wrapper = new StyleBuilder.BackgroundWrapper();
                    wrapper.resourceId = value.resourceId;
                } else if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                        && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    wrapper = new StyleBuilder.BackgroundWrapper();
                    wrapper.color = value.data;
                }
                bg = wrapper;
            }
            builder.background = bg;
        }
        return builder;
    }
}
