// Stand-in for the Meicam video engine SDK (com.meicam.sdk, not available): a caption on the
// timeline, keeping its text, style and placement (canonical coordinates: origin at the centre of
// the video, y up).
package com.meicam.sdk;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

public class NvsTimelineCaption extends NvsFx {
    private String text;
    private String captionStylePackageId;
    private NvsColor textColor = new NvsColor(1f, 1f, 1f, 1f);
    private NvsColor outlineColor = new NvsColor(0f, 0f, 0f, 1f);
    private float outlineWidth;
    private boolean drawOutline;
    private boolean drawShadow;
    private boolean bold;
    private boolean italic;
    private float fontSize = 72f;
    private float letterSpacing = 100f;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float rotationZ;
    private PointF translation = new PointF();

    NvsTimelineCaption(NvsTimeline timeline, String text, long inPoint, long duration, String styleId) {
        super(timeline, inPoint, duration);
        this.text = text;
        this.captionStylePackageId = styleId == null ? "" : styleId;
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getCaptionStylePackageId() { return captionStylePackageId; }

    public boolean applyCaptionStyle(String captionStylePackageId) {
        this.captionStylePackageId = captionStylePackageId == null ? "" : captionStylePackageId;
        // This only records the id and always returns true, even for a style package that is not
        // installed. The SDK loads and applies the style package instead.
        return true;
    }

    public NvsColor getTextColor() { return textColor; }
    public void setTextColor(NvsColor color) { if (color != null) textColor = color; }
    public NvsColor getOutlineColor() { return outlineColor; }
    public void setOutlineColor(NvsColor color) { if (color != null) outlineColor = color; }
    public float getOutlineWidth() { return outlineWidth; }
    public void setOutlineWidth(float width) { outlineWidth = width; }
    public boolean getDrawOutline() { return drawOutline; }
    public void setDrawOutline(boolean draw) { drawOutline = draw; }
    public boolean getDrawShadow() { return drawShadow; }
    public void setDrawShadow(boolean draw) { drawShadow = draw; }
    public boolean getBold() { return bold; }
    public void setBold(boolean bold) { this.bold = bold; }
    public boolean getItalic() { return italic; }
    public void setItalic(boolean italic) { this.italic = italic; }
    public float getFontSize() { return fontSize; }
    public void setFontSize(float size) { fontSize = size; }
    public float getLetterSpacing() { return letterSpacing; }
    public void setLetterSpacing(float spacing) { letterSpacing = spacing; }
    public float getScaleX() { return scaleX; }
    public void setScaleX(float scale) { scaleX = scale; }
    public float getScaleY() { return scaleY; }
    public void setScaleY(float scale) { scaleY = scale; }
    public float getRotationZ() { return rotationZ; }
    public void setRotationZ(float degrees) { rotationZ = degrees; }
    public PointF getCaptionTranslation() { return new PointF(translation.x, translation.y); }
    public void setCaptionTranslation(PointF p) { if (p != null) translation = new PointF(p.x, p.y); }

    public void translateCaption(PointF offset) {
        translation = new PointF(translation.x + offset.x, translation.y + offset.y);
    }

    public void scaleCaption(float factor, PointF anchor) {
        scaleX *= factor;
        scaleY *= factor;
        translation = about(translation, anchor, factor, 0f);
    }

    public void rotateCaption(float degrees, PointF anchor) {
        rotationZ += degrees;
        translation = about(translation, anchor, 1f, degrees);
    }

    public void rotateCaption(float degrees) {
        rotationZ += degrees;
    }

    /** The text box before scale, rotation and translation, centred on the origin. */
    public RectF getTextBoundingRect() {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        paint.setFakeBoldText(bold);
        // The box is measured with an Android Paint from the font size and bold flag alone, with a
        // minimum width of half the font size. The SDK measures the caption as it renders it with
        // its style.
        float w = Math.max(paint.measureText(text == null ? "" : text), fontSize / 2f);
        float h = fontSize * 1.2f;
        return new RectF(-w / 2f, h / 2f, w / 2f, -h / 2f);
    }

    public List<PointF> getBoundingRectangleVertices() {
        RectF r = getTextBoundingRect();
        return box(r.width(), Math.abs(r.height()), scaleX, scaleY, rotationZ, false, translation);
    }
}
