package com.evneren.gugu.app.init

import android.app.Application
import com.evneren.gugu.app.startup.InitTask
import com.evneren.gugu.common.utils.emoji.TextSegmenter

/**
 * Loads the emoji provider now (TextSegmenter installs it on first use) rather than on the first
 * screen that shows text with emoji.
 */
class WarmUpInit : InitTask {
    override fun initialize(application: Application) {
        TextSegmenter.segment(null)
    }
}
