// Stand-in for the Meicam video engine SDK (com.meicam.sdk, not available): an animated sticker on
// the timeline, keeping its package, image, placement and key frames (canonical coordinates).
package com.meicam.sdk;

import android.graphics.BitmapFactory;
import android.graphics.PointF;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NvsTimelineAnimatedSticker extends NvsFx {
    private final String packageId;
    private final String imagePath;
    private final float width;
    private final float height;
    private float scale = 1f;
    private float rotationZ;
    private boolean horizontalFlip;
    private boolean verticalFlip;
    private PointF translation = new PointF();
    private long currentKeyFrameTime = -1;
    private final Map<String, TreeMap<Long, Float>> keyFrames = new HashMap<>();

    NvsTimelineAnimatedSticker(NvsTimeline timeline, long inPoint, long duration, String packageId, String imagePath) {
        super(timeline, inPoint, duration);
        this.packageId = packageId;
        this.imagePath = imagePath;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        if (imagePath != null && !imagePath.isEmpty()) BitmapFactory.decodeFile(imagePath, o);
        // The size falls back to a fixed 200 by 200 when there is no custom image or it cannot be
        // decoded. So a packaged sticker's bounding box is not the size of its package's artwork,
        // as it is in the SDK.
        width = o.outWidth > 0 ? o.outWidth : 200f;
        height = o.outHeight > 0 ? o.outHeight : 200f;
    }

    public String getAnimatedStickerPackageId() { return packageId; }
    public String getCustomAnimatedStickerImagePath() { return imagePath; }
    /**
     * This is a fixed 4 seconds for every sticker, whereas the SDK gives the default duration
     * stored in the sticker's package.
     */
    public long getDefaultDuration() { return 4000000L; }
    public boolean hasAudio() { return false; }

    public float getScale() { return scale; }
    public void setScale(float scale) { this.scale = scale; keyFrame("Sticker Scale", scale); }
    public float getRotationZ() { return rotationZ; }
    public void setRotationZ(float degrees) { rotationZ = degrees; keyFrame("Sticker RotZ", degrees); }
    public boolean getHorizontalFlip() { return horizontalFlip; }
    public void setHorizontalFlip(boolean flip) { horizontalFlip = flip; }
    public boolean getVerticalFlip() { return verticalFlip; }
    public void setVerticalFlip(boolean flip) { verticalFlip = flip; }
    public PointF getTranslation() { return new PointF(translation.x, translation.y); }

    public void setTranslation(PointF p) {
        if (p == null) return;
        translation = new PointF(p.x, p.y);
        keyFrame("Sticker TransX", p.x);
        keyFrame("Sticker TransY", p.y);
    }

    public void translateAnimatedSticker(PointF offset) {
        setTranslation(new PointF(translation.x + offset.x, translation.y + offset.y));
    }

    public void scaleAnimatedSticker(float factor, PointF anchor) {
        setScale(scale * factor);
        setTranslation(about(translation, anchor, factor, 0f));
    }

    public void rotateAnimatedSticker(float degrees, PointF anchor) {
        setRotationZ(rotationZ + degrees);
        setTranslation(about(translation, anchor, 1f, degrees));
    }

    public void rotateAnimatedSticker(float degrees) {
        setRotationZ(rotationZ + degrees);
    }

    public List<PointF> getBoundingRectangleVertices() {
        return box(width, height, scale, scale, rotationZ, horizontalFlip, translation);
    }

    /** Later property sets also record a key frame at this time (microseconds from the sticker's in point). */
    public void setCurrentKeyFrameTime(long time) {
        currentKeyFrameTime = time;
    }

    public boolean removeAllKeyframe(String fxParam) {
        return keyFrames.remove(fxParam) != null;
    }

    public boolean removeKeyframeAtTime(String fxParam, long time) {
        TreeMap<Long, Float> frames = keyFrames.get(fxParam);
        return frames != null && frames.remove(time) != null;
    }

    public boolean hasKeyframeList(String fxParam) {
        TreeMap<Long, Float> frames = keyFrames.get(fxParam);
        return frames != null && !frames.isEmpty();
    }

    private void keyFrame(String fxParam, float value) {
        if (currentKeyFrameTime < 0) return;
        TreeMap<Long, Float> frames = keyFrames.get(fxParam);
        if (frames == null) keyFrames.put(fxParam, frames = new TreeMap<>());
        frames.put(currentKeyFrameTime, value);
    }
}
