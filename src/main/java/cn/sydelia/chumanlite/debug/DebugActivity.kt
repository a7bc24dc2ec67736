/*
 * Debug menu whose handlers each take the clicked View, which none of them read, and open one
 * screen: a room, template list, video editor, sticker editor or an official web page. Only
 * openBiRoom closes this menu afterwards.
 */
package cn.sydelia.chumanlite.debug

import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.sydelia.chumanlite.R
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.data.model.config.Config
import com.evneren.gugu.modules.short_video.editor.main.ShortVideoEditorActivity
import com.evneren.gugu.modules.short_video.editor.sticker.StickerEditActivity
import com.evneren.gugu.modules.short_video.editor.template.TemplateListActivity
import com.evneren.gugu.modules.web_h5.GuguWebActivity
import com.evneren.lib.app.ActivityStarter

class DebugActivity : BaseActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug)
    }

    /**
     * Finishes after launching, so backing out of the room does not return to this menu.
     */
    fun openBiRoom(view: View) {
        BiRoomActivity.start(hostContext)
        finish()
    }

    fun openTemplate(view: View) {
        // Builds the starter from the clicked view's context rather than hostContext.
        TemplateListActivity.start(ActivityStarter(view.context))
    }

    fun openVideoEditor(view: View) {
        ShortVideoEditorActivity.launch(hostContext)
    }

    fun addSticker(view: View) {
        startActivity(Intent(this, StickerEditActivity::class.java))
    }

    fun openBanner(view: View) {
        // Appends a hash route to the official page base, so the web page itself picks the module
        // and entry to show.
        GuguWebActivity.start(hostContext, Config.getOfficialPage() + "#/newsModule/2633")
    }
}
