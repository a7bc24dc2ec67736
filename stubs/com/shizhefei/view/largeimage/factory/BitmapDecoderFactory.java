// Stand-in for LargeImageView's decoder factory type (com.shizhefei:largeimage, not on Maven
// Central).
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;

import java.io.IOException;

public interface BitmapDecoderFactory {
    /**
     * Decodes the image so that neither side exceeds maxSide by more than a factor of two.
     */
    Bitmap decode(int maxSide) throws IOException;
}
