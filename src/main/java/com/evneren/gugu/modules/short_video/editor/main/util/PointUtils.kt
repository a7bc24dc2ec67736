/*
 * Converts points into and out of a space 640 units wide, scaling both axes by the same factor so
 * the aspect ratio is kept. The screen/timeline pair uses a fixed 540x720 frame.
 */
package com.evneren.gugu.modules.short_video.editor.main.util

import android.graphics.PointF
import com.evneren.lib.base.AppLog

object PointUtils {
    @JvmStatic
    fun scaleTo640(x: Float, y: Float, videoWidth: Int): PointF {
        return PointF(x * 640f / videoWidth, y * 640f / videoWidth)
    }

    @JvmStatic
    fun scaleTo640(point: PointF?, videoWidth: Int): PointF? {
        if (point == null) {
            AppLog.warn("------------transformViewTo640, point is null")
            return null
        }
        val result: PointF?
        if (videoWidth > 0) {
            result = PointF()

            // Example: width 1080 and point (540, 960) give (320, 568.9).
            val modifyX = point.x * 640f / videoWidth
            val modifyY = point.y * 640f / videoWidth
            result.x = modifyX
            result.y = modifyY
        } else {
            result = null
        }
        return result
    }

    // centre-origin coordinates of a 540x720 frame to 640-wide top-left-origin coordinates
    @JvmStatic
    fun screenToTimeline(x: Float, y: Float): PointF {
        val videoWidth = 540
        val videoHeight = 720
        // Example: (0, 0) gives (320, 426.7). y is also scaled by 640/540, so the 720-high frame
        // spans about 853 units.
        return PointF((x + videoWidth / 2) * 640 / videoWidth, (videoHeight / 2 - y) * 640 / videoWidth)
    }

    // inverse of screenToTimeline
    @JvmStatic
    fun timelineToScreen(x: Float, y: Float): PointF {
        val videoWidth = 540
        val videoHeight = 720
        // Example: (320, 426.7) returns to (0, 0).
        return PointF(x * videoWidth / 640 - videoWidth / 2, videoHeight / 2 - y * videoWidth / 640)
    }
}
