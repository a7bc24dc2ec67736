/*
 * Glide transformation that sizes a new bitmap from the constructor's values rather than from
 * outWidth and outHeight. It fills that bitmap with background, then draws a centre-cropped part
 * of the source into a centred box. Every public constructor chains into the seven-argument one.
 * key() joins all fields, so equals, hashCode and the disk cache key change with any of them.
 */
package com.evneren.gugu.common.imageloader.glide.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Crops the image to an outer box of outerWidth x outerHeight scaled to targetWidth pixels wide,
 * filled with background; the image is centre-cropped into a centred real box of realWidth x
 * realHeight (the whole outer box when those are 0). realityType says what the image shows and
 * only keeps caches of different types apart.
 */
public class CropTransformation extends BitmapTransformation {
    private static final String ID = "com.evneren.gugu.common.imageloader.glide.transform.CropTransformation";
    private final float outerWidth;
    private final float outerHeight;
    private final float realWidth;
    private final float realHeight;
    private final float targetWidth;
    private final int realityType;
    private final int background;

    /**
     * The target size doubles as the outer box, so scale is 1 and the bitmap is targetWidth x
     * targetHeight.
     */
    public CropTransformation(float targetWidth, float targetHeight) {
        this(targetWidth, targetHeight, 0, 0, targetWidth, 0, 0);
    }

    public CropTransformation(float width, float height, float targetWidth) {
        this(width, height, 0, 0, targetWidth, 0, 0);
    }

    public CropTransformation(float width, float height, float targetWidth, int realityType, int background) {
        this(width, height, 0, 0, targetWidth, realityType, background);
    }

    public CropTransformation(float outerWidth, float outerHeight, float realWidth, float realHeight, float targetWidth, int realityType, int background) {
        this.outerWidth = outerWidth;
        this.outerHeight = outerHeight;
        this.realWidth = realWidth;
        this.realHeight = realHeight;
        this.targetWidth = targetWidth;
        this.realityType = realityType;
        this.background = background;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Outer 300 x 200 with targetWidth 600 gives scale 2 and a 600 x 400 bitmap. A
        // non-positive outerWidth falls back to scale 1.
        float scale = outerWidth > 0 ? targetWidth / outerWidth : 1f;
        // max(1, ..) keeps each side at least one pixel, so the pool never gets a zero size.
        int width = Math.max(1, Math.round(outerWidth * scale));
        int height = Math.max(1, Math.round(outerHeight * scale));
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(background);
        float boxWidth = realWidth > 0 ? realWidth * scale : width;
        float boxHeight = realHeight > 0 ? realHeight * scale : height;
        // With realWidth 150 and realHeight 100 on that outer box, the box is 300 x 200 at (150,
        // 100, 450, 300), and background shows around it.
        RectF box = new RectF((width - boxWidth) / 2, (height - boxHeight) / 2, (width + boxWidth) / 2, (height + boxHeight) / 2);
        // Centre-crop the source to the box's aspect ratio.
        float srcRatio = (float) toTransform.getWidth() / toTransform.getHeight();
        float boxRatio = boxWidth / boxHeight;
        Rect src;
        // A 1000 x 500 source (ratio 2.0) going into a 600 x 400 box (ratio 1.5) is wider, so its
        // width is cut to 750 from x 125, giving (125, 0, 875, 500).
        if (srcRatio > boxRatio) {
            int w = Math.round(toTransform.getHeight() * boxRatio);
            int left = (toTransform.getWidth() - w) / 2;
            src = new Rect(left, 0, left + w, toTransform.getHeight());
        } else {
            // A 500 x 1000 source going into the same box keeps full width and takes a 333 px band
            // from y 333.
            int h = Math.round(toTransform.getWidth() / boxRatio);
            int top = (toTransform.getHeight() - h) / 2;
            src = new Rect(0, top, toTransform.getWidth(), top + h);
        }
        canvas.drawBitmap(toTransform, src, box, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    private String key() {
        // realityType appears only here, so it changes cache keys but never pixels.
        return ID + outerWidth + "_" + outerHeight + "_" + realWidth + "_" + realHeight + "_" + targetWidth + "_" + realityType + "_" + background;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropTransformation && ((CropTransformation) o).key().equals(key());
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
