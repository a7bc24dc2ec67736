// Stand-in for the Meicam video engine SDK (com.meicam.sdk, not available): the preview view a
// timeline is connected to. It renders no video (a plain dark surface) and maps points between the
// timeline's canonical space (origin at the centre, y up, timeline pixels) and the view, the video
// fitted in or cropped to the view by the fill mode.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class NvsLiveWindow extends View {
    public static final int FILLMODE_PRESERVEASPECTCROP = 0;
    public static final int FILLMODE_PRESERVEASPECTFIT = 1;
    public static final int FILLMODE_STRETCH = 2;

    NvsTimeline timeline;
    private int fillMode = FILLMODE_PRESERVEASPECTCROP;

    public NvsLiveWindow(Context context) {
        this(context, null);
    }

    public NvsLiveWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public int getFillMode() {
        return fillMode;
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    /** View pixels per timeline pixel: the video fits inside the view, or covers it (crop). */
    private float scale() {
        if (timeline == null || getWidth() == 0 || getHeight() == 0) return 1f;
        NvsVideoResolution res = timeline.getVideoRes();
        float sx = getWidth() / (float) res.imageWidth;
        float sy = getHeight() / (float) res.imageHeight;
        return fillMode == FILLMODE_PRESERVEASPECTCROP ? Math.max(sx, sy) : Math.min(sx, sy);
    }

    public PointF mapCanonicalToView(PointF p) {
        float s = scale();
        return new PointF(getWidth() / 2f + p.x * s, getHeight() / 2f - p.y * s);
    }

    public PointF mapViewToCanonical(PointF p) {
        float s = scale();
        return new PointF((p.x - getWidth() / 2f) / s, (getHeight() / 2f - p.y) / s);
    }
}
