// Stand-in for the Meicam video engine SDK (com.meicam.sdk, not available): an item placed on the
// timeline for a time range (captions, stickers, effects), with its render order (z value).
package com.meicam.sdk;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class NvsFx {
    NvsTimeline timeline;
    long inPoint;
    long outPoint;
    float zValue;

    NvsFx(NvsTimeline timeline, long inPoint, long duration) {
        this.timeline = timeline;
        this.inPoint = inPoint;
        this.outPoint = inPoint + duration;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public long changeInPoint(long newInPoint) {
        if (newInPoint >= 0 && newInPoint < outPoint) inPoint = newInPoint;
        return inPoint;
    }

    public long changeOutPoint(long newOutPoint) {
        if (newOutPoint > inPoint) outPoint = newOutPoint;
        return outPoint;
    }

    public void movePosition(long offset) {
        inPoint += offset;
        outPoint += offset;
    }

    public float getZValue() {
        return zValue;
    }

    public void setZValue(float value) {
        zValue = value;
    }

    /** Corners (top-left, bottom-left, bottom-right, top-right) of a w x h box in canonical space. */
    static List<PointF> box(float w, float h, float scaleX, float scaleY, float degrees, boolean flip, PointF center) {
        float hw = w * scaleX / 2f;
        float hh = h * scaleY / 2f;
        if (flip) hw = -hw;
        float[][] corners = {{-hw, hh}, {-hw, -hh}, {hw, -hh}, {hw, hh}};
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        List<PointF> result = new ArrayList<>(4);
        for (float[] c : corners) {
            result.add(new PointF(center.x + c[0] * cos - c[1] * sin, center.y + c[0] * sin + c[1] * cos));
        }
        return result;
    }

    /** Moves p about anchor: scaled by factor, then rotated by degrees. */
    static PointF about(PointF p, PointF anchor, float factor, float degrees) {
        float dx = (p.x - anchor.x) * factor;
        float dy = (p.y - anchor.y) * factor;
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        return new PointF(anchor.x + dx * cos - dy * sin, anchor.y + dx * sin + dy * cos);
    }
}
