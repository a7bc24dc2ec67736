// Stand-in for LargeImageView (com.shizhefei.view.largeimage, not available; the real one decodes
// huge images in tiles). This one decodes the image once, sampled down to at most 2048 px a side,
// and shows it fitted in the view at the given scale.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shizhefei.view.largeimage.factory.BitmapDecoderFactory;

public class LargeImageView extends ImageView {
    private static final int MAX_SIDE = 2048;
    private BlockImageLoader.OnImageLoadListener listener;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnImageLoadListener(BlockImageLoader.OnImageLoadListener listener) {
        this.listener = listener;
    }

    public void setImage(int resId) {
        setImageResource(resId);
    }

    public void setImage(BitmapDecoderFactory factory) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        factory.decode(bounds);
        Bitmap bitmap = null;
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            if (listener != null) listener.onLoadImageSize(bounds.outWidth, bounds.outHeight);
            BitmapFactory.Options options = new BitmapFactory.Options();
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) options.inSampleSize *= 2;
            bitmap = factory.decode(options);
        }
        if (bitmap == null) {
            if (listener != null) listener.onLoadFail(new Exception("Image can't be decoded"));
            return;
        }
        setImageBitmap(bitmap);
        if (listener != null) listener.onBlockImageLoadFinished();
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    public float getScale() {
        return getScaleX();
    }
}
