// Stand-in for the Meicam video engine SDK (com.meicam.sdk, not available): the preview view a
// timeline is connected to. It renders no video (a plain dark surface) and maps points between the
// timeline's canonical space (origin at the centre, y up, timeline pixels) and the view, the video
// fitted inside the view.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class NvsLiveWindow extends View {
    NvsTimeline timeline;

    public NvsLiveWindow(Context context) {
        this(context, null);
    }

    public NvsLiveWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    private float scale() {
        if (timeline == null || getWidth() == 0 || getHeight() == 0) return 1f;
        NvsVideoResolution res = timeline.getVideoRes();
        return Math.min(getWidth() / (float) res.imageWidth, getHeight() / (float) res.imageHeight);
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
