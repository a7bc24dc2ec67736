package com.evneren.lib.base.util;

import android.graphics.BitmapFactory;

import com.evneren.lib.base.Size;

public final class ImageUtils {
    /**
     * Pixel size read from the image file's header; 0 x 0 when it is not a readable image.
     */
    public static Size getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Size(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }
}
