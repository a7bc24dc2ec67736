package com.evneren.gugu.app.init

import android.app.Application
import com.evneren.gugu.app.startup.InitTask
import com.evneren.gugu.modules.short_video.ShortVideoConfig
import com.evneren.gugu.modules.short_video.ShortVideoHostCallback

class VideoInit : InitTask {
    override fun initialize(application: Application) {
        ShortVideoConfig.hostCallback = object : ShortVideoHostCallback {}
    }
}
