// Stand-in for com.shizhefei.view.largeimage.LargeImageView (com.shizhefei:largeimage, not on Maven
// Central): an ImageView that shows a resource or a decoded image file, fitted to the view, and
// reports the load to its listener. The real view decodes tiles; this one decodes the whole image,
// subsampled to the screen.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.shizhefei.view.largeimage.factory.BitmapDecoderFactory;

public class LargeImageView extends AppCompatImageView {
    private BlockImageLoader.OnImageLoadListener listener;
    private float scale = 1f;

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnImageLoadListener(BlockImageLoader.OnImageLoadListener listener) {
        this.listener = listener;
    }

    public void setImage(int drawableResId) {
        setImageResource(drawableResId);
    }

    public void setImage(BitmapDecoderFactory factory) {
        int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        try {
            Bitmap bitmap = factory.decode(maxSide);
            setImageBitmap(bitmap);
            if (listener != null) {
                listener.onLoadImageSize(bitmap.getWidth(), bitmap.getHeight());
                listener.onBlockImageLoadFinished();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onLoadFail(e);
            }
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
        setScaleX(scale);
        setScaleY(scale);
    }

    public float getScale() {
        return scale;
    }
}
