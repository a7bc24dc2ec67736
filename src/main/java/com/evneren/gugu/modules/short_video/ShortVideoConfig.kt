/*
 * Process-wide holder for an editor resource-loader factory and a host callback, which stay null
 * until some code assigns them. openEditor passes the request to the app navigator's short video
 * editor route.
 */
package com.evneren.gugu.modules.short_video

import android.content.Context
import android.content.Intent
import com.evneren.gugu.component.lifecycle.AppNavigator
import com.evneren.gugu.modules.short_video.editor.resource.ResourceLoader
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.base.AppLog

object ShortVideoConfig {
  
    var editorFactory: ((context: Context) -> ResourceLoader)? = null
    var hostCallback: ShortVideoHostCallback? = null

    /**
     * A null starter only logs an error and returns, so no editor opens; the intent may be null
     * and is passed through as it is.
     */
    fun openEditor(context: ActivityStarter?, data: Intent?) {
        if (context == null) {
            AppLog.errorTagged("ShortVideoConfig", "context is null")
            return
        }
        AppNavigator.getInstance().openShortVideoEditor(context, false, data)
    }
}
