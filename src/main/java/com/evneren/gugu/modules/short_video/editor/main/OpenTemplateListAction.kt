/*
 * Opens the template list screen through an ActivityStarter wrapping the editor activity when
 * invoked.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.template.TemplateListActivity
import com.evneren.lib.app.ActivityStarter

class OpenTemplateListAction(
    private val activity: ShortVideoEditorActivity
) : () -> Unit {
    override fun invoke() {
        TemplateListActivity.start(ActivityStarter(activity))
    }
}
