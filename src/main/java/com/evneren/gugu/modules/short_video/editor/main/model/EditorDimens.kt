package com.evneren.gugu.modules.short_video.editor.main.model

import com.evneren.gugu.res.R
import com.evneren.lib.device.DimenUtils

/**
 * These pixel sizes are read once, the first time the object is accessed.
 */
object EditorDimens {
    val px40 = DimenUtils.getDimension(R.dimen.cm_px_40)

    val px80 = DimenUtils.getDimension(R.dimen.cm_px_80)

    private val px76 = DimenUtils.getDimension(R.dimen.cm_px_76)

    val px4 = DimenUtils.getDimension(R.dimen.cm_px_4)
}
