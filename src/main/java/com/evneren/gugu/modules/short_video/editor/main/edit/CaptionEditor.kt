/*
 * Keeps the caption entries of the shared editor state and the captions on the timeline in step
 * through the wrapper. Each setter changes the live caption, then mirrors the value into the
 * CaptionInfo, so rebuildCaptions can recreate every caption from the records alone. Setters do
 * nothing when an entry has no caption attached. Times are multiplied by 1000 for the timeline.
 */
package com.evneren.gugu.modules.short_video.editor.main.edit

import android.graphics.PointF
import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.data.model.short_video.editor.CaptionStyleData
import com.evneren.gugu.modules.short_video.editor.main.store.CaptionList
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.util.ColorUtil
import com.evneren.gugu.modules.short_video.editor.main.util.PointUtils
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineWrapper
import com.meicam.sdk.NvsColor

class CaptionEditor(private val captionManager: TimelineWrapper?) {
    private val infoListLazy: CaptionList by lazy {
        EditorState.instance.captionList
    }

    fun rebuildCaptions() {
        // With a null wrapper the whole rebuild does nothing.
        captionManager?.clearCaptions()
        for (info in infoListLazy.items) {
            val duration = info.outPoint - info.inPoint
            val caption = captionManager?.addCaption(info.text, info.inPoint * 1000, duration * 1000, null)
            if (caption != null) {
                info.caption = caption
                // Applying the style before the single properties lets the stored values override
                // it.
                applyStyle(info, info.styleId)
                caption.setItalic(info.italic == 1)
                caption.setBold(info.bold == 1)
                caption.setDrawShadow(info.shadow == 1)
                // A spacing of 0 is read as unset and becomes 100.
                caption.letterSpacing = if (info.spacing == 0f) 100f else info.spacing
                caption.setScaleX(info.scale)
                caption.setScaleY(info.scale)
                caption.setRotationZ(info.rotation)
                caption.setFontSize(info.fontSize)
                caption.setText(info.text)
                caption.setTextColor(ColorUtil.toNvsColor(info.color))
                caption.textColor.a = info.alpha
                caption.setDrawOutline(info.hasBorder == 1)
                caption.setOutlineColor(ColorUtil.toNvsColor(info.borderColor))
                caption.setOutlineWidth(info.borderWidth)
                caption.setCaptionTranslation(info.translation)
                // Requires info.translation to be non-null; otherwise this throws.
                val point = PointUtils.screenToTimeline(info.translation!!.x, info.translation!!.y)
                info.translationX = point.x
                info.translationY = point.y
                // Stored z values are offset by 10001 here and in insertCaption, so both paths
                // layer captions alike.
                caption.setZValue((info.zValue + 10001).toFloat())
            }
        }
    }

    fun insertCaption(info: CaptionInfo, index: Int = -1) {
        val duration = info.outPoint - info.inPoint
        val caption =
            captionManager?.addCaption(info.text, info.inPoint * 1000, duration * 1000, "")
        if (caption != null) {
            caption.setZValue((info.zValue + 10001).toFloat())
            info.caption = caption
            infoListLazy.insert(info, index)
        }
    }

    fun removeCaption(info: CaptionInfo) {
        val caption = info.caption
        // An entry without a caption stays in the list.
        if (caption != null) {
            captionManager?.removeCaption(caption, true)
            infoListLazy.remove(info)
        }
    }

    fun setCaptionRange(info: CaptionInfo, start: Long, end: Long) {
        val caption = info.caption
        if (caption != null) {
            // The order keeps the in point below the out point at each step. Example: moving
            // 2000–4000 to 5000–7000 sets the out point to 7,000,000 first, since an in point of
            // 5,000,000 would pass the old out point; moving to 0–1000 sets the in point first for
            // the same reason.
            if (start * 1000 <= caption.inPoint) {
                caption.changeInPoint(start * 1000)
                caption.changeOutPoint(end * 1000)
            } else {
                caption.changeOutPoint(end * 1000)
                caption.changeInPoint(start * 1000)
            }
            info.inPoint = start
            info.outPoint = end
        }
    }

    fun setItalic(info: CaptionInfo, italic: Boolean) : Boolean {
        // Only this setter reports a missing caption, by returning false.
        val caption = info.caption ?: return false
        caption.setItalic(italic)
        info.italic = if (italic) 1 else 0
        return true
    }

    fun setBold(info: CaptionInfo, bold: Boolean) {
        val caption = info.caption
        if (caption != null) {
            caption.setBold(bold)
            info.bold = if (bold) 1 else 0
        }
    }

    fun setShadow(info: CaptionInfo, shadow: Boolean) {
        val caption = info.caption
        if (caption != null) {
            caption.setDrawShadow(shadow)
            info.shadow = if (shadow) 1 else 0
        }
    }

    fun setLetterSpacing(info: CaptionInfo, spacing: Float) {
        val caption = info.caption
        if (caption != null) {
            caption.letterSpacing = spacing
            info.spacing = spacing
        }
    }

    fun scaleCaption(info: CaptionInfo, factor: Float, center: PointF) {
        val caption = info.caption
        if (caption != null) {
            caption.scaleCaption(factor, center)
            // Scaling is uniform about center, so only scaleX is stored.
            info.scale = caption.scaleX
        }
    }

    fun setScale(info: CaptionInfo, scale: Float) {
        val caption = info.caption
        if (caption != null) {
            caption.setScaleX(scale)
            caption.setScaleY(scale)
            info.scale = scale
        }
    }

    fun translateCaption(info: CaptionInfo, translation: PointF, screenPoint: PointF, viewWidth: Int) {
        val caption = info.caption
        if (caption != null) {
            // translation is a move from the current spot. The record keeps the caption's
            // resulting translation and the screen point scaled to a 640-wide frame, or 0 when
            // viewWidth is not positive.
            caption.translateCaption(translation)
            val point = normalizePoint(screenPoint.x, screenPoint.y, viewWidth)
            info.translationX = point?.x ?: 0f
            info.translationY = point?.y ?: 0f
            info.translation = caption.captionTranslation ?: PointF(0f, 0f)
        }
    }

    fun rotateCaption(info: CaptionInfo, rotation: Float) {
        val caption = info.caption
        // Rotation is skipped while the caption has no text bounding rectangle.
        if (caption != null && caption.textBoundingRect != null) {
            caption.rotateCaption(rotation)
            info.rotation = caption.rotationZ
        }
    }

    fun applyStyle(info: CaptionInfo, styleId: String?) {
        val caption = info.caption
        if (caption != null) {
            caption.applyCaptionStyle(styleId)
            // Null and empty ids both mean no style and give style 1 with an empty id; any other
            // id gives style 2.
            if (styleId.isNullOrEmpty()) {
                info.style = 1
                info.styleId = ""
            } else {
                info.style = 2
                info.styleId = styleId
            }
        }
    }

    fun setFontSize(info: CaptionInfo, fontSize: Float) {
        val caption = info.caption
        if (caption != null) {
            caption.setFontSize(fontSize)
            info.fontSize = fontSize
        }
    }

    fun setText(info: CaptionInfo, text: String?) {
        val caption = info.caption
        if (caption != null) {
            caption.text = text
            info.text = text
        }
    }

    fun setTextColor(info: CaptionInfo, color: NvsColor?) {
        // A null colour changes neither the caption nor the record.
        color ?: return
        val caption = info.caption
        if (caption != null) {
            caption.setTextColor(color)
            // Colour and alpha are stored apart, and rebuildCaptions writes them back separately.
            info.color = ColorUtil.toHexString(color)
            info.alpha = color.a
        }
    }

    fun setOutlineColor(info: CaptionInfo, color: NvsColor?) {
        val caption = info.caption
        if (caption != null) {
            // A null colour only clears the record fields; the live caption keeps its outline.
            if (color == null) {
                info.hasBorder = 0
                info.borderColor = ""
                info.borderAlpha = 0f
                info.borderWidth = 0f
            } else {
                caption.setOutlineColor(color)
                // A missing width gets the default of 8 on both the caption and the record.
                if (caption.outlineWidth <= 0f) {
                    caption.setOutlineWidth(8f)
                }
                // Read back from the caption, so choosing a colour does not turn outline drawing
                // on by itself.
                info.hasBorder = if (caption.drawOutline) 1 else 0
                info.borderColor = ColorUtil.toHexString(color)
                info.borderAlpha = color.a
                if (info.borderWidth <= 0f) {
                    info.borderWidth = 8f
                }
            }
        }
    }

    fun setDrawOutline(info: CaptionInfo, outline: Boolean) {
        val caption = info.caption
        if (caption != null) {
            caption.setDrawOutline(outline)
            info.hasBorder = if (outline) 1 else 0
        }
    }

    fun applyStyleData(info: CaptionInfo, data: CaptionStyleData) {
        info.voiceUuid = data.voiceUuid
        info._captionStyleData = data
        // The style goes first, as in rebuildCaptions, so the properties below are set on top of it.
        applyStyle(info, data.styleId)
        setItalic(info, data.isItalic)
        setBold(info, data.isBold)
        setShadow(info, data.isShadow)
        setLetterSpacing(info, data.spacing)
        setScale(info, data.scale)
        val transX = data.transX
        val transY = data.transY
        val transformX = data.transformX
        val transformY = data.transformY
        val viewWidth = data.viewWidth
        val caption = info.caption
        if (caption != null) {
            // Turns the absolute target into a move. Example: a current translation of (10, 20)
            // and a target of (50, 60) give a move of (40, 40).
            val translation = caption.captionTranslation
            if (translation != null) {
                caption.translateCaption(PointF(transX - translation.x, transY - translation.y))
                val point = normalizePoint(transformX, transformY, viewWidth)
                info.translationX = point?.x ?: 0f
                info.translationY = point?.y ?: 0f
                info.translation = caption.captionTranslation
            }
        }

        val rotationZ = data.rotationZ
        val caption2 = info.caption
        if (caption2 != null) {
            // Set directly, unlike rotateCaption, so no bounding rectangle is needed.
            caption2.setRotationZ(rotationZ)
            info.rotation = rotationZ
        }
        setFontSize(info, data.fontSize)
        setText(info, data.text)
        setTextColor(info, data.textColor)
        // Order matters here: setOutlineWidth runs last so data.borderWidth replaces the default of 8.
        setOutlineColor(info, data.borderColor)
        setDrawOutline(info, data.hasBorder)
        setOutlineWidth(info, data.borderWidth)
    }

    fun setOutlineWidth(info: CaptionInfo, width: Float) {
        val caption = info.caption
        if (caption != null) {
            caption.setOutlineWidth(width)
            info.borderWidth = width
        }
    }

    /**
     * 按显示时 View 的宽度把坐标换算到 640 宽度下，宽度无效时返回 null
     */
    private fun normalizePoint(x: Float, y: Float, viewWidth: Int): PointF? {
        if (viewWidth > 0) {
            val width = viewWidth.toFloat()
            // Both axes use the width ratio, which keeps the aspect. Example: with viewWidth 1080,
            // the point (540, 270) becomes (320, 160).
            return PointF(x * 640f / width, y * 640f / width)
        }
        return null
    }

    companion object
}
