package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.idleUntil
import com.evneren.gugu.modules.short_video.editor.openEditor
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.modules.short_video.editor.voice.CompileVoiceActivity
import com.evneren.lib.app.widget.titlebar.ImageAction
import com.google.gson.JsonObject
import org.robolectric.shadows.ShadowMediaPlayer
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

    private fun row(vararg fields: Pair<String, String>) = JsonObject().apply { fields.forEach { addProperty(it.first, it.second) } }

    /** Music tab -> 添加配音: the dubbing screen synthesises the typed line and the voice lands on the voice track. */
    @Test(timeout = 90_000)
    fun aDubbedVoiceLandsOnTheVoiceTrack() {
        val server = ApiStandIn.start()
        server.state.table("voice_categories").add(row("category_id" to "c1", "name" to "女声"))
        server.state.table("voice_tones").add(row("tone_id" to "t1", "name" to "小云", "voice" to "xiaoyun", "category_id" to "c1"))
        // Robolectric decodes no audio: the player reports 2.5 s for the synthesised file.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2500, 0) }
        val activity = open(arrayListOf(ClipImageData.ColorImageData(Color.RED), ClipImageData.ColorImageData(Color.BLUE)))
        click(activity.findViewById(R.id.iv_create_free))
        click(activity.findViewById(R.id.ll_menu_tab_music))
        click(activity.musicMenu.findViewById(R.id.ll_add_voice))
        val request = shadowOf(activity).nextStartedActivityForResult
        val voice = Robolectric.buildActivity(CompileVoiceActivity::class.java, request.intent).setup().get()
        idleUntil { voice.findViewById<View>(R.id.vcv_control).visibility == View.VISIBLE }
        voice.findViewById<EditText>(R.id.et_content).setText("你好，欢迎来看")
        click((voice.findViewById<TitleBar>(R.id.tb_title).getAction("action_img") as ImageAction).imageView.parent as View)
        idleUntil { voice.isFinishing }
        shadowOf(activity).receiveResult(request.intent, shadowOf(voice).resultCode, shadowOf(voice).resultIntent)
        idleUntil { activity.findViewById<ViewGroup>(R.id.video_voice_layout).childCount == 1 }
        assertEquals("你好，欢迎来看", EditorState.instance.voiceList.items.single().text)
        assertEquals(1, activity.findViewById<ViewGroup>(R.id.video_voice_layout).childCount)
    }

    /** Effect tab -> 添加特效 opens the filter picker; a picked filter, confirmed, lands on the filter track. */
    @Test(timeout = 90_000)
    fun addEffectOpensThePickerAndThePickedFilterLandsOnTheTimeline() {
        val server = ApiStandIn.start()
        server.state.table("filter_categories").add(row("column_id" to "f1", "type" to "2", "name" to "胶片"))
        server.state.table("special_effects").add(row("effect_id" to "e7", "category_id" to "f1", "name" to "暖阳", "uuid" to "U-FILM",
            "effect_file" to "video/filter/film.videofx", "license_file" to "video/filter/film.lic"))
        server.state.files["video/filter/film.videofx"] = "fx".toByteArray()
        server.state.files["video/filter/film.lic"] = "lic".toByteArray()
        val activity = open(arrayListOf(ClipImageData.ColorImageData(Color.RED), ClipImageData.ColorImageData(Color.BLUE)))
        click(activity.findViewById(R.id.iv_create_free))
        click(activity.findViewById(R.id.ll_menu_tab_video_filter))
        click(activity.videoFilterMenu.findViewById(R.id.ll_add_video_filter))
        val picker = activity.findViewById<FrameLayout>(R.id.fl_expanded_menu).getChildAt(0)
        idleUntil { (picker.findViewById<RecyclerView>(R.id.rv_video_filter_item)?.childCount ?: 0) >= 2 }
        click(picker.findViewById<RecyclerView>(R.id.rv_video_filter_item).getChildAt(1))
        idleUntil { EditorState.instance.videoFilterList.isNotEmpty() }
        click(picker.findViewById(R.id.iv_ok_video_filter))
        idleUntil { activity.findViewById<ViewGroup>(R.id.video_filter_layout).childCount == 1 }
        assertEquals("U-FILM", EditorState.instance.videoFilterList.single().filterUuid)
        assertEquals(1, activity.findViewById<ViewGroup>(R.id.video_filter_layout).childCount)
    }

    /** Transition tab: the menu lists the server's categories and transitions; a picked one joins the two clips. */
    @Test(timeout = 90_000)
    fun aPickedTransitionJoinsTheTwoClips() {
        val server = ApiStandIn.start()
        for ((id, name) in listOf("tc1" to "基础", "tc2" to "动感"))
            server.state.table("transition_categories").add(row("category_id" to id, "name" to name, "icon" to "img/$id.png", "highlight_icon" to "img/$id-on.png"))
        server.state.table("transitions").add(row("transition_id" to "tr1", "uuid" to "U-FADE", "category_id" to "tc1", "name" to "淡入淡出",
            "icon" to "img/fade.png", "highlight_icon" to "img/fade-on.png", "url" to "video/fade.videotransition"))
        server.state.files["video/fade.videotransition"] = "fade".toByteArray()
        server.state.files["video/U-FADE.lic"] = "lic".toByteArray()
        val activity = open(arrayListOf(ClipImageData.ColorImageData(Color.RED), ClipImageData.ColorImageData(Color.BLUE)))
        click(activity.findViewById(R.id.iv_create_free))
        click(activity.findViewById(R.id.ll_menu_tab_transition))
        val categories = activity.findViewById<RecyclerView>(R.id.rv_menu)
        idleUntil { categories.childCount >= 2 }
        click(categories.getChildAt(0))
        val transitions = activity.findViewById<RecyclerView>(R.id.rv_child)
        idleUntil { transitions.childCount >= 2 }
        click(transitions.getChildAt(1))
        idleUntil { activity.videoTrack.getTransitionPackageId(0) == "U-FADE" }
        assertEquals("U-FADE", activity.videoTrack.getTransitionPackageId(0))
    }
}
