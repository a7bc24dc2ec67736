/*
 * Wires the short-video module. Its host callback is an empty object relying only on the
 * interface's default members, and editorFactory builds a ChooseResourceLoader from whatever
 * argument it is given.
 */
package com.evneren.gugu.app.init

import android.app.Application
import com.evneren.gugu.app.startup.InitTask
import com.evneren.gugu.modules.short_video.ShortVideoConfig
import com.evneren.gugu.modules.short_video.ShortVideoHostCallback
import com.evneren.gugu.modules.short_video.editor.resource.ChooseResourceLoader

class VideoInit : InitTask {
    override fun initialize(application: Application) {
        ShortVideoConfig.hostCallback = object : ShortVideoHostCallback {}
        ShortVideoConfig.editorFactory = { ChooseResourceLoader(it) }
    }
}
