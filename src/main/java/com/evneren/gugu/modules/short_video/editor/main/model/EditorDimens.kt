/*
 * Holds pixel sizes for the editor, each read once from a dimension resource when this object is
 * first used and then kept.
 */
package com.evneren.gugu.modules.short_video.editor.main.model

import com.evneren.gugu.res.R
import com.evneren.lib.device.DimenUtils

object EditorDimens {
    @JvmStatic
    val px40 = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_40)

    val px80 = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_80)

    @JvmStatic
    val maxSpanUnitPx = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_76)

    val px4 = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_4)
}
