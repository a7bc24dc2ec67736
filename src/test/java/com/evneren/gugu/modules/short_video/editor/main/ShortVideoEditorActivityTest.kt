package com.evneren.gugu.modules.short_video.editor.main

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import com.evneren.gugu.app.R
import com.evneren.gugu.data.ApiStandIn
import com.evneren.gugu.data.local.db.DraftDB
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipImageData
import com.evneren.gugu.modules.short_video.editor.main.command.ClipCommand
import com.evneren.gugu.modules.short_video.editor.main.command.EditHistory
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.DragOverlapLinearLayout
import com.evneren.gugu.modules.short_video.publish.PublishShortVideoActivity
import com.evneren.lib.app.widget.titlebar.TitleBar
import com.evneren.lib.app.widget.titlebar.TitleBarText
import com.evneren.lib.device.AppContext
import com.meicam.sdk.NvsStreamingContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShortVideoEditorActivityTest {

    @After
    fun tearDown() {
        TimelineManager.release()
        EditHistory.instance.clearAll()
    }

    private fun open(clips: ArrayList<ClipImageData>?, draftId: Long = -1): ShortVideoEditorActivity {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        ApiStandIn.start()
        val licence = File(app.filesDir, "license/sdk.lic").apply { parentFile!!.mkdirs(); writeText("licence") }
        clips?.forEach { it.file.parentFile!!.mkdirs(); it.file.writeBytes(byteArrayOf(1)) }
        val intent = Intent(app, ShortVideoEditorActivity::class.java)
            .putExtra("extra_licence", licence.absolutePath)
            .putParcelableArrayListExtra("extra_clips", clips)
            .putExtra("draft_id", draftId).putExtra("EXTRA_IS_FROM_USER_CENTER", draftId != -1L)
        return Robolectric.buildActivity(ShortVideoEditorActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun settle() = repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    @Test(timeout = 60_000)
    fun draftSavedOnExitKeepsItsClips() {
        val activity = open(arrayListOf(ClipImageData.ColorImageData(Color.RED), ClipImageData.ColorImageData(Color.BLUE)))
        click(activity.findViewById(R.id.btn_play))
        settle()
        click(activity.findViewById(R.id.btn_play))
        activity.viewModel.controller.saveDraft()
        settle()
        assertTrue(activity.isFinishing)
        val dao = DraftDB.getDatabase(activity).getDraftDao()
        val clips = Executors.newSingleThreadExecutor().submit(Callable { dao.getClips(dao.getDrafts(UserSettings.getUserId()).single().id) }).get()
        assertEquals(2, clips.size)
        TimelineManager.release()
        val reopened = open(null, dao.let { Executors.newSingleThreadExecutor().submit(Callable { it.getDrafts(UserSettings.getUserId()).single().id }).get() })
        settle()
        assertEquals(2, reopened.videoTrack.clipCount)
    }

    @Test(timeout = 60_000)
    fun editorPlaysUndoesRedoesAndCompilesForThePublishPage() {
        val activity = open(arrayListOf(ClipImageData.ColorImageData(Color.RED), ClipImageData.ColorImageData(Color.BLUE)))
        assertEquals(2, activity.videoTrack.clipCount)

        click(activity.findViewById(R.id.btn_play))
        assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK, NvsStreamingContext.getInstance().streamingEngineState)
        click(activity.findViewById(R.id.btn_play))
        // Tapping a clip in the strip selects it (its duration label used to relayout without end).
        val strip = activity.findViewById<DragOverlapLinearLayout>(R.id.video_image_layout)
        click(strip.getChildAt(0).findViewById(R.id.v_mask))
        assertEquals(0, strip.selectedVideoImagePosition)

        // The clip menu's copy: the first clip is copied in after itself.
        activity.viewModel.editorView.showPanel(ClipCommand.ClipAdded(EditorState.instance.clipList.items[0], 1))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, activity.videoTrack.clipCount)
        click(activity.findViewById(R.id.btn_revert))
        assertEquals(2, activity.videoTrack.clipCount)
        click(activity.findViewById(R.id.btn_resume))
        assertEquals(3, activity.videoTrack.clipCount)

        click((activity.findViewById<TitleBar>(R.id.title_bar).getAction("action_text") as TitleBarText).textView.parent as View)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val publish = shadowOf(activity).nextStartedActivity
        assertEquals(PublishShortVideoActivity::class.java.name, publish.component!!.className)
        assertTrue(File(activity.videoPath).length() > 0)
    }
}
