/*
 * Checks that the SDK-init screen fetches the editor licence before opening the editor. With no
 * licence issued by the ApiStandIn server, the screen must show its retry view and start nothing.
 * Once an editor_info row points at a stored licence file, a retry must start
 * ShortVideoEditorActivity with the downloaded file's path, record that path in UserSettings and
 * finish.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.idleUntil
import android.content.Intent
import android.view.View
import com.evneren.gugu.data.ApiStandIn
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.editor.R
import com.evneren.lib.device.AppContext
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShortVideoSdkInitActivityTest {

    @Test
    fun licenceIsDownloadedBeforeTheEditorOpens() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        val server = ApiStandIn.start()
        val intent = Intent(app, ShortVideoSdkInitActivity::class.java).putExtra("extra_to_activity", 1)
        val activity = Robolectric.buildActivity(ShortVideoSdkInitActivity::class.java, intent).setup().get()

        // The server has issued no licence: the screen offers a retry and opens nothing.
        val retry = activity.findViewById<View>(R.id.tv_loading_again)
        idleUntil { retry.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, retry.visibility)
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        // The row's watermark_url is the same key as this stored file, so the download on retry
        // finds these bytes.
        server.state.files["license/sdk.lic"] = "licence file".toByteArray()
        server.state.table("editor_info").add(JsonObject().apply {
            addProperty("result", 0)
            addProperty("faq_url", "")
            addProperty("watermark_url", "license/sdk.lic")
        })
        retry.performClick()
        var next: Intent? = null
        // Robolectric's nextStartedActivity removes the intent it returns, so the intent is kept
        // in next rather than read again after the wait.
        idleUntil { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(ShortVideoEditorActivity::class.java.name, next!!.component!!.className)
        val licence = File(next!!.getStringExtra("extra_licence")!!)
        assertEquals("licence file", licence.readText())
        // The settings value holds comma-separated paths; only its last entry is checked to be the
        // new file.
        assertTrue(UserSettings.getSettings().sdkLicenseFilePath.endsWith("," + licence.absolutePath))
        assertTrue(activity.isFinishing)
    }
}
