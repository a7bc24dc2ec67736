package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.idleUntil
import com.evneren.gugu.modules.short_video.editor.openEditor
import android.graphics.Color
import android.os.Looper
import android.view.View
import com.evneren.gugu.app.R
import com.evneren.gugu.data.ApiStandIn
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipImageData
import com.evneren.gugu.modules.short_video.editor.main.command.ClipCommand
import com.evneren.gugu.modules.short_video.editor.main.command.EditHistory
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.DragOverlapLinearLayout
import com.evneren.gugu.modules.short_video.publish.PublishShortVideoActivity
import com.evneren.lib.app.widget.titlebar.TitleBar
import com.evneren.lib.app.widget.titlebar.TitleBarText
import com.syberio.feature_home.ShortVideoHomeViewModel
import cn.sydelia.chumanlite.my.MyActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.meicam.sdk.NvsStreamingContext
import org.junit.After
import org.junit.Before
import com.evneren.gugu.data.local.db.DraftDB
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShortVideoEditorActivityTest {

    /** Drafts left by other tests (the database is held across them) would pass for this test's. */
    @Before
    fun clearDrafts() {
        Executors.newSingleThreadExecutor().submit { DraftDB.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables() }.get()
    }

    @After
    fun tearDown() {
        TimelineManager.release()
        EditHistory.instance.clearAll()
        EditorState.instance.reset()
    }

    private fun open(clips: ArrayList<ClipImageData>?, draftId: Long = -1) = openEditor(clips, draftId)

    private fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun settle() = repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    /** Leaves the editor by back and answers the save question: [save] keeps the draft, else it is dropped. */
    private fun exit(activity: ShortVideoEditorActivity, save: Boolean) {
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        click(ShadowDialog.getLatestDialog().findViewById(if (save) R.id.tv_confirm else R.id.tv_cancel))
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    /** Home's red dot: (a draft exists, it is marked). */
    private fun homeDraftDot(): Pair<Boolean, Boolean> {
        val home = ShortVideoHomeViewModel(RuntimeEnvironment.getApplication())
        val dot = home.draftStatusSource.test()
        home.requestRefreshDraft()
        return dot.awaitCount(1).values().single()
    }

    @Test(timeout = 60_000)
    fun draftSavedOnExitShowsOnHomeAndMyPageAndReopensWithItsClips() {
        val activity = open(arrayListOf(ClipImageData.ColorImageData(Color.RED), ClipImageData.ColorImageData(Color.BLUE)))
        click(activity.findViewById(R.id.btn_play))
        settle()
        click(activity.findViewById(R.id.btn_play))
        exit(activity, save = true)
        assertEquals(true to true, homeDraftDot())

        TimelineManager.release()
        val my = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        val entry = my.findViewById<View>(R.id.tv_local_draft)
        idleUntil { entry.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, my.findViewById<View>(R.id.iv_local_draft_red_point).visibility)
        click(entry)
        val reopened = Robolectric.buildActivity(ShortVideoEditorActivity::class.java, shadowOf(my).nextStartedActivity).setup().get()
        idleUntil { reopened.videoTrack.clipCount == 2 }
        assertEquals(2, reopened.videoTrack.clipCount)
    }

    /** Home's edit button opens the editor with no clips and no draft id (as [open] with null). */
    @Test(timeout = 60_000)
    fun editorWithoutDraftOffersTheUnfinishedDraftToRecoverOrDelete() {
        exit(open(arrayListOf(ClipImageData.ColorImageData(Color.RED), ClipImageData.ColorImageData(Color.BLUE))), save = true)
        for (delete in listOf(false, true)) {
            tearDown()
            val activity = open(null)
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            click(ShadowDialog.getLatestDialog().findViewById(if (delete) R.id.tv_cancel else R.id.tv_confirm))
            if (delete) settle() else idleUntil { activity.videoTrack.clipCount == 2 }
            assertEquals(if (delete) 0 else 2, activity.videoTrack.clipCount)
            assertEquals(!delete to !delete, homeDraftDot())
            activity.onBackPressed()
            idleUntil { delete || activity.isFinishing }
        }
    }

    /** The help menu's FAQ fetches the editor info and opens its page; the editor stays open. */
    @Test(timeout = 60_000)
    fun faqOpensTheHelpPageAndKeepsTheEditor() {
        val activity = open(arrayListOf(ClipImageData.ColorImageData(Color.RED)))
        ApiStandIn.start().state.table("editor_info").add(com.google.gson.JsonObject().apply { addProperty("result", 0); addProperty("faq_url", "http://127.0.0.1/faq") })
        activity.viewModel.editorView.showHelp(ShortVideoEditorContract.ComicHelpType.FAQ)
        idleUntil { activity.videoEditorInfo != null }
        settle()
        assertEquals("http://127.0.0.1/faq", activity.videoEditorInfo?.faqUrl)
        assertEquals(false, activity.isFinishing)
    }

    @Test(timeout = 60_000)
    fun quittingWithoutSavingDeletesTheDraft() {
        val activity = open(arrayListOf(ClipImageData.ColorImageData(Color.RED)))
        assertEquals(true to true, homeDraftDot())
        exit(activity, save = false)
        assertEquals(false to false, homeDraftDot())
    }

    @Test(timeout = 60_000)
    fun editorWithoutClipsAsksForAPage() {
        val activity = open(null)
        assertEquals(0, activity.videoTrack.clipCount)
        assertTrue(activity.findViewById<View>(R.id.tv_video_image_empty).isShown)
        // A picture added from the picker and taken back leaves the editor with history but no page.
        activity.viewModel.controller.appendClips(listOf(ClipImageData.ColorImageData(Color.RED)), false)
        shadowOf(Looper.getMainLooper()).idle()
        click(activity.findViewById(R.id.btn_revert))
        assertEquals(0, activity.videoTrack.clipCount)
        click((activity.findViewById<TitleBar>(R.id.title_bar).getAction("action_text") as TitleBarText).textView.parent as View)
        assertEquals("至少添加一个页面哦~", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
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
        // The publish page opens once the first frame, the cover, is saved (off the main thread).
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val publish = shadowOf(activity).nextStartedActivity
        assertEquals(PublishShortVideoActivity::class.java.name, publish.component!!.className)
        assertTrue(File(activity.videoPath).length() > 0)
    }
}
