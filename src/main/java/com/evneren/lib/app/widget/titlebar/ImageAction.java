/*
 * Shows a drawable in an ImageView inside the badge frame as a title bar action. The constructors
 * resolve an optional drawable resource and then apply defaults: a 28dp minimum size,
 * centre-inside scaling and 6dp side margins. They also install an alpha listener that fades only
 * the image's background. The nested builder holds each setting as a plain field, builds a default
 * action and then overrides every layout setting, so fields left untouched keep the builder's own
 * defaults.
 */
package com.evneren.lib.app.widget.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Px;
import androidx.core.content.ContextCompat;

import com.evneren.lib.app.widget.Dimens;

public final class ImageAction extends BadgeAction {
    /**
     * This field is assigned from createView during the superclass constructor. An initializer on
     * it would run after that and overwrite the view.
     */
    public ImageView imageView;

    public ImageAction(String key, Context context) {
        this(key, context, 0);
    }

    public ImageAction(String key, Context context, @DrawableRes int imageResId) {
        // A resource id of 0 means no image, so null is passed instead of looking up resource 0.
        this(key, context, imageResId != 0 ? ContextCompat.getDrawable(context, imageResId) : null);
    }

    private ImageAction(String key, Context context, Drawable drawable) {
        super(key, context);
        setMinimumSize(Dimens.dp2px(context, 28), Dimens.dp2px(context, 28));
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setImageDrawable(drawable);
        // This works only after createView has run, because it casts the image's FrameLayout
        // params, which BadgeAction set when it added the view.
        setMargins(Dimens.dp2px(context, 6), 0, Dimens.dp2px(context, 6), 0);
        alphaListener = new AlphaListener() {
            @Override
            public void setAlpha(int a) {
                Drawable background = imageView.getBackground();
                if (background != null) {
                    // mutate gives this view its own drawable state, so the alpha change does not
                    // reach other users of the same drawable.
                    background.mutate().setAlpha(a);
                }
            }
        };
    }

    @Override
    protected final View createView(Context context) {
        imageView = new ImageView(context);
        return imageView;
    }

    public final void setBackground(Drawable background) {
        // View.setBackground exists from API 16; older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            imageView.setBackground(background);
        } else {
            imageView.setBackgroundDrawable(background);
        }
    }

    public final void setBackgroundResource(@DrawableRes int background) {
        imageView.setBackgroundResource(background);
    }

    public final void setMargins(@Px int left, @Px int top, @Px int right, @Px int bottom) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        lp.leftMargin = left;
        lp.topMargin = top;
        lp.rightMargin = right;
        lp.bottomMargin = bottom;
        imageView.setLayoutParams(lp);
    }

    public final void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public final void setColorFilter(int color) {
        imageView.setColorFilter(color);
    }

    public final void setMinimumSize(@Px int width, @Px int height) {
        imageView.setMinimumWidth(width);
        imageView.setMinimumHeight(height);
    }

    public final void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public final void setImageResource(@DrawableRes int res) {
        imageView.setImageResource(res);
    }

    public static final class ImageActionBuilder {
        public int drawableResId;
        public Drawable drawable;
        public int backgroundResId;
        public Drawable background;
        public int colorFilter;

        public View.OnClickListener clickListener;
        private int containerMarginLeft;
        private int containerMarginTop;
        private int containerMarginRight;
        private int containerMarginBottom;
        /**
         * Badge margins default to 0, so build() replaces BadgeAction's 8dp top and 2dp right
         * badge offsets with zero.
         */
        private int badgeMarginLeft;
        private int badgeMarginTop;
        private int badgeMarginRight;
        private int badgeMarginBottom;
        private int imageMarginLeft;
        private int imageMarginTop;
        private int imageMarginRight;
        private int imageMarginBottom;
        private int badgeGravity = Gravity.RIGHT | Gravity.TOP;
        private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
        private int imageWidth;
        private int imageHeight;

        private String key;
        private Context context;
        private AlphaListener alphaListener;

        public ImageActionBuilder(String key, Context context) {
            this.key = key;
            this.context = context;
            // Only the left and right image margins get a 6dp default, matching the ImageAction
            // constructor; top and bottom stay 0.
            imageMarginLeft = Dimens.dp2px(context, 6);
            imageMarginRight = Dimens.dp2px(context, 6);
            imageWidth = Dimens.dp2px(context, 28);
            imageHeight = Dimens.dp2px(context, 28);
        }

        public ImageAction build() {
            // Starts from the constructor's defaults, then overwrites the container, badge and
            // image layout with the builder's values.
            ImageAction action = new ImageAction(key, context);
            action.setContainerMargins(containerMarginLeft, containerMarginTop, containerMarginRight, containerMarginBottom);
            action.setBadgeGravity(badgeGravity);
            action.setBadgeMargins(badgeMarginLeft, badgeMarginTop, badgeMarginRight, badgeMarginBottom);
            action.setMargins(imageMarginLeft, imageMarginTop, imageMarginRight, imageMarginBottom);
            action.setScaleType(scaleType);
            action.setMinimumSize(imageWidth, imageHeight);
            // A drawable object takes precedence over a resource id. With neither set, the image
            // stays empty.
            if (drawable != null) {
                action.setImageDrawable(drawable);
            } else if (drawableResId != 0) {
                action.setImageResource(drawableResId);
            }
            if (background != null) {
                action.setBackground(background);
            } else if (backgroundResId != 0) {
                action.setBackgroundResource(backgroundResId);
            }
            // A value of 0 means no filter, so a fully transparent black filter cannot be
            // requested through the builder.
            if (colorFilter != 0) {
                action.setColorFilter(colorFilter);
            }
            if (clickListener != null) {
                action.setOnClickListener(clickListener);
            }
            if (alphaListener != null) {
                action.alphaListener = alphaListener;
            }
            return action;
        }
    }
}
