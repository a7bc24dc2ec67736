// Stand-in for LargeImageView's BlockImageLoader (com.shizhefei:largeimage, not on Maven Central):
// only the load listener the app sets.
package com.shizhefei.view.largeimage;

public class BlockImageLoader {
    public interface OnImageLoadListener {
        void onBlockImageLoadFinished();

        void onLoadImageSize(int imageWidth, int imageHeight);

        void onLoadFail(Exception e);
    }
}
