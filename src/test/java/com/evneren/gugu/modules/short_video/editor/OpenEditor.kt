package com.evneren.gugu.modules.short_video.editor

import android.content.Intent
import android.os.Looper
import android.view.View
import com.evneren.gugu.app.R
import com.evneren.gugu.data.ApiStandIn
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipImageData
import com.evneren.gugu.modules.short_video.editor.main.ShortVideoEditorActivity
import com.evneren.lib.device.AppContext
import com.evneren.lib.device.AppInfo
import com.evneren.lib.app.widget.titlebar.TitleBar
import com.evneren.lib.app.widget.titlebar.TitleBarText
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Opens the editor as the app does once the SDK licence is in place: with [clips], or a draft. */
fun openEditor(clips: ArrayList<ClipImageData>?, draftId: Long = -1): ShortVideoEditorActivity {
    val app = RuntimeEnvironment.getApplication()
    AppContext.init(app)
    // Started by the app's log init task; the menus' images read its memory strategy.
    com.evneren.gugu.rts.RtsManager.init(app)
    ApiStandIn.start()
    val licence = File(app.filesDir, "license/sdk.lic").apply { parentFile!!.mkdirs(); writeText("licence") }
    UserSettings.getSettings().sdkLicenseFilePath = AppInfo.getVersionName() + "," + licence.absolutePath
    clips?.forEach { it.file.parentFile!!.mkdirs(); it.file.writeBytes(byteArrayOf(1)) }
    val intent = Intent(app, ShortVideoEditorActivity::class.java)
        .putExtra("extra_licence", licence.absolutePath)
        .putParcelableArrayListExtra("extra_clips", clips)
        .putExtra("draft_id", draftId).putExtra("EXTRA_IS_FROM_USER_CENTER", draftId != -1L)
    return Robolectric.buildActivity(ShortVideoEditorActivity::class.java, intent).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }
}

/** Leaves the editor by back and answers the save question: [save] keeps the draft, else it is dropped. */
fun exit(editor: ShortVideoEditorActivity, save: Boolean) {
    editor.onBackPressed()
    shadowOf(Looper.getMainLooper()).idle()
    ShadowDialog.getLatestDialog().findViewById<View>(if (save) R.id.tv_confirm else R.id.tv_cancel).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    idleUntil { editor.isFinishing }
    assertTrue(editor.isFinishing)
}

/** Taps the editor's 下一步 and waits while the video compiles and its first frame, the cover, is saved; gives the page it starts. */
fun nextStep(editor: ShortVideoEditorActivity): Intent {
    ((editor.findViewById<TitleBar>(R.id.title_bar).getAction("action_text") as TitleBarText).textView.parent as View).performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
    assertTrue(idleUntil { shadowOf(editor).peekNextStartedActivity() != null })
    return shadowOf(editor).nextStartedActivity
}
