/*
 * Glide transformation that paints the source, at its own size, through a BitmapShader into a
 * rounded rectangle on a pooled bitmap, then optionally strokes a border along the same shape.
 * key() joins radius, margin, border size and colour for equals, hashCode and the disk cache key.
 */
package com.evneren.gugu.common.imageloader.glide.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Rounds all corners with radius, inset by margin, and draws a border of borderSize in
 * borderColor.
 */
public class RoundCornerTransformation extends BitmapTransformation {
    private static final String ID = "com.evneren.gugu.common.imageloader.glide.transform.RoundCornerTransformation";
    private final int radius;
    private final int margin;
    private final int borderSize;
    private final int borderColor;

    public RoundCornerTransformation(int radius, int margin, int borderSize, int borderColor) {
        this.radius = radius;
        this.margin = margin;
        this.borderSize = borderSize;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the bitmap as having alpha, so the cut corners and the margin can show as
        // transparent instead of opaque.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP with no matrix draws each source pixel at its own coordinates. The shape therefore
        // cuts the image in place rather than scaling it into the margin.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (borderSize > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderSize);
            border.setColor(borderColor);
            // Insetting by half the stroke keeps the border inside the filled shape. For 200 px
            // wide, margin 10 and border 4, the rect runs 10..190 and is stroked at 12..188,
            // putting ink from 10 to 190.
            rect.inset(borderSize / 2f, borderSize / 2f);
            canvas.drawRoundRect(rect, radius, radius, border);
        }
        return result;
    }

    private String key() {
        return ID + radius + "_" + margin + "_" + borderSize + "_" + borderColor;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornerTransformation && ((RoundCornerTransformation) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(CHARSET));
    }
}
