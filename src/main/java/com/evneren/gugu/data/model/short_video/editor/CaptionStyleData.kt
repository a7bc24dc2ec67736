/*
 * Holds a mutable snapshot of a timeline caption's text, styling, and placement, built from a
 * Meishe NvsTimelineCaption by createByCaption. The isAvailable extension acts as a guard: a
 * default snapshot is returned unless the caption's object-valued properties are present.
 * voiceUuid is never filled from the caption, so callers must set it separately.
 */
package com.evneren.gugu.data.model.short_video.editor

import android.graphics.PointF
import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsLiveWindow
import com.meicam.sdk.NvsTimelineCaption

data class CaptionStyleData(
    var voiceUuid: String = "",
    var text: String = "",
    var isItalic: Boolean = false,
    var isBold: Boolean = false,
    var isShadow: Boolean = false,
    var spacing: Float = 0F,
    var scale: Float = 1F,
    var transX: Float = 0F,
    var transY: Float = 0F,
    var transformX: Float = 0F,
    var transformY: Float = 0F,
    var viewWidth: Int = 0,
    var rotationZ: Float = 0F,
    var styleId: String = "",
    var fontSize: Float = 10F,
    var textColor: NvsColor = NvsColor(0F, 0F, 0F, 0F),
    var hasBorder: Boolean = false,
    var borderColor: NvsColor = NvsColor(0F, 0F, 0F, 0F),
    var borderWidth: Float = 0F
) {
    companion object {

        fun createByCaption(caption: NvsTimelineCaption, nvsLiveWindow: NvsLiveWindow): CaptionStyleData {

            // If any property checked by isAvailable is null, an all-default snapshot with empty
            // text and zero translation is returned instead of a partial copy.
            if (!caption.isAvailable()) return CaptionStyleData()

            return CaptionStyleData().apply {
                text = caption.text
                isItalic = caption.italic
                isBold = caption.bold
                isShadow = caption.drawShadow
                spacing = caption.letterSpacing
                // Only the horizontal scale is read; scaleY is ignored.
                scale = caption.scaleX
                transX = caption.captionTranslation.x
                transY = caption.captionTranslation.y
                // transX/transY keep canonical timeline coordinates, while transformX/transformY
                // hold the same point mapped into live-window view pixels. The mapped values
                // depend on the window's current size, which is why viewWidth is stored with them.
                nvsLiveWindow.mapCanonicalToView(caption.captionTranslation).let {
                    transformX = it.x
                    transformY = it.y
                }
                viewWidth = nvsLiveWindow.width
                rotationZ = caption.rotationZ
                styleId = caption.captionStylePackageId
                fontSize = caption.fontSize
                textColor = caption.textColor
                hasBorder = caption.drawOutline
                borderColor = caption.outlineColor
                borderWidth = caption.outlineWidth
            }
        }
    }
}

/**
 * True only when all five object-valued properties copied by createByCaption are non-null; numeric
 * and boolean properties are not checked.
 */
fun NvsTimelineCaption.isAvailable() =
    text != null &&
            captionTranslation != null &&
            captionStylePackageId != null &&
            textColor != null &&
            outlineColor != null
