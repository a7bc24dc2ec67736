/*
 * Glide transformation that circle-crops through TransformationUtils, then strokes a ring on the
 * cropped bitmap. equals, hashCode and updateDiskCacheKey all derive from borderSize and
 * borderColor. Two instances with the same values therefore share Glide's memory and disk cache
 * entries.
 */
package com.evneren.gugu.common.imageloader.glide.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Circle crop with an optional border of borderSize pixels in borderColor.
 */
public class CircleCropTransformation extends BitmapTransformation {
    private static final String ID = "com.evneren.gugu.common.imageloader.glide.transform.CircleCropTransformation";
    private final int borderSize;
    private final int borderColor;

    public CircleCropTransformation(int borderSize, int borderColor) {
        this.borderSize = borderSize;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        // A border of 0 or less leaves the plain crop.
        if (borderSize > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderSize);
            paint.setColor(borderColor);
            float radius = Math.min(result.getWidth(), result.getHeight()) / 2f;
            // The stroke is centred on radius minus half its width, so it lies inside the circle's
            // edge. For a 100 px crop with a 4 px border: radius 50, circle at 48, ink from 46 to
            // 50.
            new Canvas(result).drawCircle(result.getWidth() / 2f, result.getHeight() / 2f, radius - borderSize / 2f, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleCropTransformation && ((CircleCropTransformation) o).borderSize == borderSize
                && ((CircleCropTransformation) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // Built from the same string as the disk key, so equal instances hash alike.
        return (ID + borderSize + "_" + borderColor).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + borderSize + "_" + borderColor).getBytes(CHARSET));
    }
}
