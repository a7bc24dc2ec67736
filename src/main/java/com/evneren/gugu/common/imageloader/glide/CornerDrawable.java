/*
 * Drawable that clips to a fixed rectangle, optionally with rounded corners, fills it with a
 * background colour, draws a wrapped drawable on top and adds an optional border last. The drawn
 * area comes from the width and height given at construction, not from getBounds. The setters
 * change the colour, radius and border fields that draw reads on every call, and each setter
 * except setBackgroundColor asks for a redraw.
 */
package com.evneren.gugu.common.imageloader.glide;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

@SuppressWarnings({"unused"})
public class CornerDrawable extends Drawable {

    private static final int DEFAULT_BORDER_COLOR = Color.parseColor("#FFE2E2E2");

    // Outer rectangle used for the clip and the border; each draw recomputes mStrokeRectF from it,
    // inset by the border width.
    private RectF mRectF;
    private Path mClipPath;
    private int mBackgroundColor;
    private int mAlpha = 255;
    private Path mColorPath;
    private RectF mStrokeRectF;
    private int mCornerRadius;
    private int mBorderColor = DEFAULT_BORDER_COLOR;
    // Starts at 0, so no border is drawn until setBorderWidth sets a positive width.
    private int mBorderWidth;
    private Paint mColorPaint;
    private Paint mStrokePaint;

    private Drawable mDrawable;

    public CornerDrawable(int backgroundColor) {
        this(backgroundColor, 1, 1, 0);
    }

    public CornerDrawable(int backgroundColor, int width, int height, int cornerRadius) {
        mBackgroundColor = backgroundColor;
        mCornerRadius = cornerRadius;

        mColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mColorPaint.setColor(mBackgroundColor);
        mColorPaint.setStyle(Paint.Style.FILL);

        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setColor(mBorderColor);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(mBorderWidth);

        mRectF = new RectF(0, 0, width, height);
        mStrokeRectF = new RectF(mRectF);
        mClipPath = new Path();
        mColorPath = new Path();
    }

    public CornerDrawable(Drawable drawable, int width, int height) {
        this(drawable, width, height, 0);
    }

    public CornerDrawable(Drawable drawable, int width, int height, int cornerRadius) {
        // -1 is 0xFFFFFFFF, opaque white, which fills the area behind the wrapped drawable; the
        // drawable is sized to the same fixed rectangle.
        this(-1, width, height, cornerRadius);
        mDrawable = drawable;
        mDrawable.setBounds(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        mClipPath.reset();
        // A radius of 0 or less gives a plain rectangle for both the clip and the fill.
        if (mCornerRadius > 0) {
            mClipPath.addRoundRect(mRectF, mCornerRadius, mCornerRadius, Path.Direction.CCW);
        } else {
            mClipPath.addRect(mRectF, Path.Direction.CCW);
        }
        // Everything drawn after this, including the wrapped drawable, is limited to this shape.
        canvas.clipPath(mClipPath);

        mStrokeRectF.set(mRectF);
        // With a 100x100 rectangle and a border of 4, the fill covers 4 to 96 on each axis.
        mStrokeRectF.inset(mBorderWidth, mBorderWidth);

        mColorPaint.setColor(mBackgroundColor);
        // Scales the colour's own alpha by the value from setAlpha: colour alpha 128 with mAlpha
        // 128 gives 128*128/255 = 64. This replaces the alpha that setAlpha set on the paint.
        mColorPaint.setAlpha(Color.alpha(mBackgroundColor) * mAlpha / 255);
        mColorPath.reset();
        if (mCornerRadius > 0) {
            mColorPath.addRoundRect(mStrokeRectF, mCornerRadius, mCornerRadius, Path.Direction.CCW);
        } else {
            mColorPath.addRect(mStrokeRectF, Path.Direction.CCW);
        }
        canvas.drawPath(mColorPath, mColorPaint);
        if (mDrawable != null) {
            mDrawable.draw(canvas);
        }
        if (mBorderWidth > 0) {
            mStrokePaint.setColor(mBorderColor);
            mStrokePaint.setStrokeWidth(mBorderWidth);
            if (mCornerRadius > 0) {
                // The stroke is centred on the outer edge, so half of its width falls outside the
                // clip set above.
                canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mStrokePaint);
            } else {
                canvas.drawRect(mRectF, mStrokePaint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        // draw recomputes the paint alpha from mAlpha, so this direct value lasts only until the
        // next draw.
        mColorPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Affects only the fill; the wrapped drawable and the border are drawn without this
        // filter.
        mColorPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    public void setBackgroundColor(int color) {
        // Unlike setColor, this does not call invalidateSelf, so the new colour appears only at
        // the next redraw.
        mBackgroundColor = color;
    }

    public void setColor(int color) {
        mBackgroundColor = color;
        invalidateSelf();
    }

    public void setCornerRadius(int cornerRadius) {
        mCornerRadius = cornerRadius;
        invalidateSelf();
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        invalidateSelf();
    }

    public void setBorderWidth(int width) {
        mBorderWidth = width;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the colours are.
        return PixelFormat.TRANSLUCENT;
    }
}
