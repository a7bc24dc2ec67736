package com.evneren.gugu.modules.short_video.editor.main.util

import android.graphics.PointF

/**
 * Where a caption sits: a point of the preview window (view pixels, top-left origin) in the
 * 640-wide frame the caption model stores (CaptionInfo.translationX/Y).
 */
object CaptionPositionUtils {
    /**
     * Both axes scale by 640 / viewWidth; the centre of a 540x720 window, (270, 360), gives
     * (320, 426.67), the same point PointUtils.screenToTimeline gives for the frame centre.
     */
    @JvmStatic
    fun toCaptionPosition(x: Float, y: Float, viewWidth: Int): PointF =
        if (viewWidth > 0) PointUtils.scaleTo640(x, y, viewWidth) else PointF(320f, 320f * 720f / 540f)
}
