// Stand-in for the Meicam video engine SDK (com.meicam.sdk, not available): a horizontally
// scrolling strip of clip thumbnails. Thumbnails are plain grey tiles; the strip is as long as the
// described clips at pixelPerMicrosecond, plus the start and end padding.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

public class NvsMultiThumbnailSequenceView extends HorizontalScrollView {
    private double pixelPerMicrosecond = 1.0 / 20000;
    private int startPadding;
    private int endPadding;
    private float thumbnailAspectRatio = 9f / 16f;
    private int thumbnailImageFillMode;
    private ArrayList<ThumbnailSequenceDesc> descArray = new ArrayList<>();
    private OnScrollChangeListener scrollChangeListener;
    private final View strip;

    public NvsMultiThumbnailSequenceView(Context context) {
        this(context, null);
    }

    public NvsMultiThumbnailSequenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new View(context);
        strip.setBackgroundColor(Color.GRAY);
        addView(strip, new LayoutParams(0, LayoutParams.MATCH_PARENT));
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(NvsMultiThumbnailSequenceView view, int x, int oldX);
    }

    public static class ThumbnailSequenceDesc {
        public String mediaFilePath;
        public long inPoint;
        public long outPoint;
        public long trimIn;
        public long trimOut;
        public boolean stillImageHint;
        public boolean onlyDecodeKeyFrame;
        public float thumbnailAspectRatio;
    }

    public void setOnScrollChangeListenser(OnScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) scrollChangeListener.onScrollChanged(this, l, oldl);
    }

    public void setThumbnailSequenceDescArray(ArrayList<ThumbnailSequenceDesc> array) {
        descArray = array == null ? new ArrayList<>() : array;
        updateStrip();
    }

    public ArrayList<ThumbnailSequenceDesc> getThumbnailSequenceDescArray() { return descArray; }
    public double getPixelPerMicrosecond() { return pixelPerMicrosecond; }
    public void setPixelPerMicrosecond(double value) { pixelPerMicrosecond = value; updateStrip(); }
    public int getStartPadding() { return startPadding; }
    public void setStartPadding(int padding) { startPadding = padding; updateStrip(); }
    public int getEndPadding() { return endPadding; }
    public void setEndPadding(int padding) { endPadding = padding; updateStrip(); }
    public float getThumbnailAspectRatio() { return thumbnailAspectRatio; }
    /**
     * The aspect ratio and fill mode are only stored and the strip's size ignores them, while the
     * SDK uses them to size and scale each thumbnail.
     */
    public void setThumbnailAspectRatio(float ratio) { thumbnailAspectRatio = ratio; }
    public int getThumbnailImageFillMode() { return thumbnailImageFillMode; }
    public void setThumbnailImageFillMode(int mode) { thumbnailImageFillMode = mode; }

    private void updateStrip() {
        long duration = 0;
        for (ThumbnailSequenceDesc d : descArray) duration = Math.max(duration, d.outPoint);
        LayoutParams lp = (LayoutParams) strip.getLayoutParams();
        lp.width = (int) (duration * pixelPerMicrosecond);
        lp.leftMargin = startPadding;
        lp.rightMargin = endPadding;
        strip.setLayoutParams(lp);
    }
}
