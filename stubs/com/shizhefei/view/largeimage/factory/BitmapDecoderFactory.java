// Stand-in for LargeImageView (com.shizhefei.view.largeimage, not available): a source of the image.
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public interface BitmapDecoderFactory {
    /** Decodes the image, sampled down by inSampleSize; null when it can't be read. */
    Bitmap decode(BitmapFactory.Options options);
}
