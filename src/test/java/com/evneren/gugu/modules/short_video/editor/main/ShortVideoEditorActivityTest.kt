package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.exit
import com.evneren.gugu.modules.short_video.editor.idleUntil
import com.evneren.gugu.modules.short_video.editor.openEditor
import com.evneren.gugu.modules.short_video.editor.nextStep
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.modules.short_video.editor.voice.CompileVoiceActivity
import com.evneren.gugu.modules.short_video.editor.music.view.SelectMusicActivity
import com.evneren.gugu.data.model.short_video.ShortMusic
import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.google.gson.JsonObject
import org.robolectric.shadows.ShadowMediaPlayer
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.evneren.gugu.modules.short_video.editor.caption.CaptionEditActivity
import com.evneren.gugu.modules.short_video.editor.caption.CaptionStylePanel
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.CaptionLinearLayout
import com.evneren.gugu.modules.short_video.StandInUser
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import com.evneren.gugu.modules.short_video.editor.main.widget.DrawRect
import com.evneren.gugu.app.init.VideoInit
import com.evneren.gugu.modules.short_video.editor.sticker.StickerDragLayout
import com.evneren.gugu.modules.short_video.editor.sticker.StickerEditActivity
import com.evneren.gugu.modules.short_video.editor.sticker.StickerMenuNodeView
import com.evneren.gugu.modules.short_video.editor.sticker.dynamic.VideoEditorDynamicEffectPageView
import com.google.gson.JsonArray
import com.evneren.gugu.modules.creation.menu.choose.ChooseResourceView
import java.io.ByteArrayOutputStream
import com.evneren.gugu.app.R
import com.evneren.gugu.data.ApiStandIn
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipImageData
import com.evneren.gugu.modules.short_video.editor.clip.select.SelectClipActivity
import com.google.android.material.tabs.TabLayout
import com.evneren.gugu.modules.short_video.editor.main.command.ClipCommand
import com.evneren.gugu.modules.short_video.editor.main.command.EditHistory
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.store.SeekPosition
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.DragOverlapLinearLayout
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoItemView
import com.evneren.gugu.modules.short_video.publish.PublishShortVideoActivity
import com.evneren.lib.app.widget.titlebar.TitleBar
import com.evneren.lib.app.widget.titlebar.TitleBarText
import com.syberio.feature_home.ShortVideoHomeViewModel
import cn.sydelia.chumanlite.my.MyActivity
import org.robolectric.shadows.ShadowDialog
import com.evneren.gugu.common.widget.stateful.LoadingDialog
import com.evneren.gugu.modules.user.dialog.RemainingBalanceLackDialog
import org.robolectric.shadows.ShadowToast
import com.meicam.sdk.NvsStreamingContext
import org.junit.After
import org.junit.Before
import com.evneren.gugu.data.local.db.DraftDB
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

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

    /** Leaves the editor keeping its draft and opens that draft again, as 我的's 恢复草稿 does. */
    private fun saveAndReopen(activity: ShortVideoEditorActivity): ShortVideoEditorActivity {
        val draftId = SeekPosition.position
        exit(activity, save = true)
        tearDown()
        return open(null, draftId)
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

    /** Dragging the middle of three clips out to 3 s makes it 3 s long and moves the last clip after it, in the draft too. */
    @Test(timeout = 60_000)
    fun aClipDraggedLongerKeepsItsLengthAndPlaceInTheDraft() {
        val activity = open(arrayListOf(ClipImageData.ColorImageData(Color.RED), ClipImageData.ColorImageData(Color.GREEN), ClipImageData.ColorImageData(Color.BLUE)))
        val item = activity.findViewById<DragOverlapLinearLayout>(R.id.video_image_layout).getChildAt(1)
        click(item.findViewById(R.id.v_mask))
        // The right handle goes one second (40 px) further out; let go, the clip snaps to whole seconds.
        val drag = item.findViewById<View>(R.id.vdl_drag_layout)
        val x = drag.width - 2f
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_MOVE to x + 46, MotionEvent.ACTION_UP to x + 46)) {
            drag.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, 5f, 0))
        }
        settle()
        val draft = DraftDB.getDatabase(RuntimeEnvironment.getApplication()).getDraftDao()
        assertEquals(listOf(0L to 2000L, 2000L to 5000L, 5000L to 7000L), Executors.newSingleThreadExecutor()
            .submit<List<Pair<Long, Long>>> { draft.getClips(SeekPosition.position).map { it.inPoint to it.outPoint } }.get())
    }

    /** Without the SDK licence the editor closes at once, before its screen is built. */
    @Test(timeout = 60_000)
    fun editorWithoutLicenceClosesAtOnce() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ShortVideoEditorActivity::class.java)
        assertTrue(Robolectric.buildActivity(ShortVideoEditorActivity::class.java, intent).create().get().isFinishing)
    }

    /** The first clip dragged behind the second and put back by 撤销: the strip shows the clips in the store's order. */
    @Test(timeout = 60_000)
    fun undoingADragOfTheFirstClipPutsItBack() {
        val activity = open(arrayListOf(ClipImageData.ColorImageData(Color.RED), ClipImageData.ColorImageData(Color.BLUE)))
        val strip = activity.findViewById<DragOverlapLinearLayout>(R.id.video_image_layout)
        val first = strip.getChildAt(0)
        first.findViewById<View>(R.id.v_mask).apply { dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 5f, 0)); performLongClick() }
        for (action in listOf(MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, first.width * 1.5f, 5f, 0))
        settle()
        assertEquals(first, strip.getChildAt(1))
        click(activity.findViewById(R.id.btn_revert))
        assertEquals(EditorState.instance.clipList.items.map { it._filePath }, (0 until strip.childCount).map { (strip.getChildAt(it) as VideoItemView).clipInfo._filePath })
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
            // A recovered draft opens on the picture tab with its clip menu (做封面/删除/复制/替换), as a fresh editor does.
            if (!delete) {
                settle()
                assertTrue(activity.firstHierarchyMenuView.isShown)
            }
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
        // The empty strip offers its prompt again, to add a page.
        assertTrue(activity.findViewById<View>(R.id.tv_video_image_empty).isShown)
        click((activity.findViewById<TitleBar>(R.id.title_bar).getAction("action_text") as TitleBarText).textView.parent as View)
        assertEquals("至少添加一个页面哦~", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test(timeout = 60_000)
    fun editorPlaysUndoesRedoesAndCompilesForThePublishPage() {
        val activity = open(arrayListOf(ClipImageData.ColorImageData(Color.RED), ClipImageData.ColorImageData(Color.BLUE)))
        assertEquals(2, activity.videoTrack.clipCount)
        // Clips from the picker open the editor itself, with no 自由创作/模板创作 chooser over it.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.csv_select_create_model).visibility)

        val play = activity.findViewById<ImageView>(R.id.btn_play)
        val playColour = { (play.drawable.current as GradientDrawable).color!!.defaultColor }
        assertNotEquals(0xFFFC6970.toInt(), playColour())
        click(play)
        assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK, NvsStreamingContext.getInstance().streamingEngineState)
        // Playing, the button shows the accent (its selected look), unlike stopped.
        assertEquals(0xFFFC6970.toInt(), playColour())
        click(play)
        // Tapping a clip in the strip selects it (its duration label used to relayout without end); the editor opens
        // with clip 1 framed, so clip 2 is tapped first.
        val strip = activity.findViewById<DragOverlapLinearLayout>(R.id.video_image_layout)
        click(strip.getChildAt(1).findViewById(R.id.v_mask))
        click(strip.getChildAt(0).findViewById(R.id.v_mask))
        assertEquals(0, strip.selectedVideoImagePosition)
        // Tapping clip 2 next leaves only clip 2 framed.
        click(strip.getChildAt(1).findViewById(R.id.v_mask))
        assertEquals(listOf(false, true), (0..1).map { (strip.getChildAt(it) as VideoItemView).hasSelected })

        // The clip menu's copy: the first clip is copied in after itself.
        activity.viewModel.editorView.showPanel(ClipCommand.ClipAdded(EditorState.instance.clipList.items[0], 1))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, activity.videoTrack.clipCount)
        click(activity.findViewById(R.id.btn_revert))
        assertEquals(2, activity.videoTrack.clipCount)
        click(activity.findViewById(R.id.btn_resume))
        assertEquals(3, activity.videoTrack.clipCount)

        // The publish page opens once the first frame, the cover, is saved (off the main thread).
        val publish = nextStep(activity)
        assertEquals(PublishShortVideoActivity::class.java.name, publish.component!!.className)
        assertTrue(File(activity.videoPath).length() > 0)
    }

    private fun row(vararg fields: Pair<String, String>) = JsonObject().apply { fields.forEach { addProperty(it.first, it.second) } }

    /** Music tab -> 添加配音: the dubbing screen refuses an empty text, synthesises the typed line, and the voice lands on the voice track. */
    @Test(timeout = 90_000)
    fun aDubbedVoiceLandsOnTheVoiceTrack() {
        val server = ApiStandIn.start()
        server.state.table("voice_categories").add(row("category_id" to "c1", "name" to "女声"))
        server.state.table("voice_tones").add(row("tone_id" to "t1", "name" to "小云", "voice" to "xiaoyun", "category_id" to "c1"))
        // Robolectric decodes no audio: the player reports 5 s for the synthesised file.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5_000, 0) }
        val activity = open(arrayListOf(ClipImageData.ColorImageData(Color.RED), ClipImageData.ColorImageData(Color.BLUE)))
        click(activity.findViewById(R.id.ll_menu_tab_music))
        click(activity.musicMenu.findViewById(R.id.ll_add_voice))
        val request = shadowOf(activity).nextStartedActivityForResult
        val voice = Robolectric.buildActivity(CompileVoiceActivity::class.java, request.intent).setup().get()
        idleUntil { voice.findViewById<View>(R.id.vcv_control).visibility == View.VISIBLE }
        val confirm = (voice.findViewById<TitleBar>(R.id.tb_title).getAction("action_img") as TitleBarText).textView.parent as View
        click(confirm)
        assertEquals("请先输入配音文字", ShadowToast.getTextOfLatestToast())
        voice.findViewById<EditText>(R.id.et_content).setText("你好，欢迎来看")
        click(confirm)
        idleUntil { voice.isFinishing }
        shadowOf(activity).receiveResult(request.intent, shadowOf(voice).resultCode, shadowOf(voice).resultIntent)
        idleUntil { activity.findViewById<ViewGroup>(R.id.video_voice_layout).childCount == 1 }
        assertEquals("你好，欢迎来看", EditorState.instance.voiceList.items.single().text)
        assertEquals(1, activity.findViewById<ViewGroup>(R.id.video_voice_layout).childCount)
        // The voice's 起点 panel covers the menus under it with its own fill.
        click(activity.findViewById<ViewGroup>(R.id.video_voice_layout).getChildAt(0).findViewById(R.id.v_mask))
        click(activity.voiceMenu.findViewById(R.id.ll_edit_music_start_point))
        val panel = activity.voiceStartPointMenu
        val fill = panel.getChildAt(0)
        assertEquals(0xFF1E2230.toInt(), (fill.background as? android.graphics.drawable.ColorDrawable)?.color)
        assertEquals(panel.width to panel.height, fill.width to fill.height)
        // Its audio strip, shorter than the screen, scrolls to its last second: 4 s in and 确定 starts the voice 4 s in.
        panel.findViewById<View>(R.id.v_music_scroller).scrollTo(4 * panel.resources.getDimensionPixelOffset(R.dimen.cm_px_42), 0)
        click(panel.findViewById(R.id.iv_confirm))
        assertEquals(4000L, EditorState.instance.voiceList.items.single().trimIn)
    }

    /** Music tab -> 添加音乐: the picked song lands on the music track, and its 起点 panel covers the menus under it with its own fill. */
    @Test(timeout = 90_000)
    fun aPickedSongLandsOnTheMusicTrackAndItsStartPointPanelHasItsOwnFill() {
        val activity = open(arrayListOf(ClipImageData.ColorImageData(Color.RED), ClipImageData.ColorImageData(Color.BLUE)))
        click(activity.findViewById(R.id.ll_menu_tab_music))
        click(activity.musicMenu.findViewById(R.id.ll_add_music))
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectMusicActivity::class.java.name, request.intent.component?.className)
        // the result as SelectMusicActivity's 使用 returns it
        val song = ShortMusic(id = "m11", songName = "Sunny", songTime = 30, songUrl = "music/m11.mp3")
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("extra_data", song as Parcelable).putExtra("extra_order", 0L).putExtra("outPoint", 30L))
        val track = activity.findViewById<ViewGroup>(R.id.video_music_layout)
        StandInUser.await { track.childCount == 1 }
        click(track.getChildAt(0).findViewById(R.id.v_mask))
        click(activity.musicMenu.findViewById(R.id.ll_edit_music_start_point))
        val panel = activity.musicStartPointMenu
        val fill = panel.getChildAt(0)
        assertEquals(0xFF1E2230.toInt(), (fill.background as? android.graphics.drawable.ColorDrawable)?.color)
        assertEquals(panel.width to panel.height, fill.width to fill.height)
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
        // Kept in the draft, the filter is back on the engine's timeline when the draft reopens.
        val reopened = saveAndReopen(activity)
        idleUntil { EditorState.instance.videoFilterList.isNotEmpty() }
        settle()
        assertEquals("U-FILM", reopened.timeline.firstTimelineVideoFx?.timelineVideoFxPackageId)
    }

    /** Transition tab with one clip: its tip opens clip selection; with the clips picked there the menu lists the server's
     *  categories and transitions; a picked one joins two clips, 应用到全部 every join. */
    @Test(timeout = 90_000)
    fun aPickedTransitionJoinsTheTwoClips() {
        val server = StandInUser("739", "me").server
        for ((id, name) in listOf("tc1" to "基础", "tc2" to "动感"))
            server.state.table("transition_categories").add(row("category_id" to id, "name" to name, "icon" to "img/$id.png", "highlight_icon" to "img/$id-on.png"))
        server.state.table("transitions").add(row("transition_id" to "tr1", "uuid" to "U-FADE", "category_id" to "tc1", "name" to "淡入淡出",
            "icon" to "img/fade.png", "highlight_icon" to "img/fade-on.png", "url" to "video/fade.videotransition"))
        server.state.files["video/fade.videotransition"] = "fade".toByteArray()
        server.state.files["video/U-FADE.lic"] = "lic".toByteArray()
        val activity = open(arrayListOf(ClipImageData.ColorImageData(Color.RED)))
        click(activity.findViewById(R.id.ll_menu_tab_transition))
        assertEquals("至少需要两张图片才能添加转场，请再添加一张", ShadowToast.getTextOfLatestToast())
        val request = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(SelectClipActivity::class.java, request.intent).setup().get()
        picker.findViewById<TabLayout>(R.id.tl_menu_tab).apply { idleUntil { tabCount == 3 } }.getTabAt(2)!!.select()
        val colours = picker.findViewById<RecyclerView>(R.id.rv_colors)
        idleUntil { colours.run { measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY)); layout(0, 0, 320, 470) }; colours.childCount >= 3 }
        (0 until 3).forEach { click(colours.getChildAt(it)) }
        click(picker.findViewById(R.id.tv_submit))
        idleUntil { picker.isFinishing }
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idleUntil { activity.videoTrack.clipCount == 4 }
        assertEquals(4, EditorState.instance.clipList.size())
        // The tab bar drops a tap within 500 ms of the one before.
        Thread.sleep(500)
        click(activity.findViewById(R.id.ll_menu_tab_transition))
        val categories = activity.findViewById<RecyclerView>(R.id.rv_menu)
        idleUntil { categories.childCount >= 2 }
        click(categories.getChildAt(0))
        val transitions = activity.findViewById<RecyclerView>(R.id.rv_child)
        idleUntil { transitions.childCount >= 2 }
        click(transitions.getChildAt(1))
        idleUntil { activity.videoTrack.getTransitionPackageId(0) == "U-FADE" }
        assertEquals("U-FADE", activity.videoTrack.getTransitionPackageId(0))
        // The second join, opened on the timeline, takes its own pick.
        click(activity.findViewById<DragOverlapLinearLayout>(R.id.video_image_layout).getChildAt(2).findViewById(R.id.iv_video_transition))
        click(transitions.getChildAt(1))
        idleUntil { activity.videoTrack.getTransitionPackageId(1) == "U-FADE" }
        assertEquals(listOf("U-FADE", "U-FADE", null), (0..2).map { activity.videoTrack.getTransitionPackageId(it) })
        click(activity.findViewById(R.id.tv_use_all))
        idleUntil { activity.videoTrack.getTransitionPackageId(2) == "U-FADE" }
        assertEquals("U-FADE", activity.videoTrack.getTransitionPackageId(2))
        // 确定 keeps the joins in the draft, which a recovered draft rebuilds the timeline from.
        click(activity.findViewById(R.id.btn_confirm))
        repeat(2) { settle() }
        val draft = DraftDB.getDatabase(RuntimeEnvironment.getApplication()).getDraftDao()
        assertEquals(listOf("U-FADE", "U-FADE", "U-FADE", ""), Executors.newSingleThreadExecutor()
            .submit<List<String?>> { draft.getClips(SeekPosition.position).map { it.transition?.uuid } }.get())
        assertFalse(activity.isFinishing)
        // 确定 made one undo step: 撤销 takes the joins back to before the menu and leaves the clips.
        click(activity.findViewById(R.id.btn_revert))
        assertEquals(listOf(null, null, null), (0..2).map { activity.videoTrack.getTransitionPackageId(it) })
        assertEquals(4, activity.videoTrack.clipCount)
        fun cancelMenu(pick: Boolean) {
            Thread.sleep(500)
            click(activity.findViewById(R.id.ll_menu_tab_transition))
            if (pick) click(transitions.getChildAt(1)).also { idleUntil { activity.videoTrack.getTransitionPackageId(0) == "U-FADE" } }
            click(activity.findViewById(R.id.btn_close))
            idleUntil { activity.findViewById<View>(R.id.menu_transition).visibility == View.GONE }
        }
        // 取消 puts a picked join back as it was; with no pick 撤销/恢复 show again. Neither adds an undo step, so
        // 恢复 still brings back 确定's joins.
        cancelMenu(pick = true)
        assertEquals(null, activity.videoTrack.getTransitionPackageId(0))
        cancelMenu(pick = false)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_revert).visibility)
        click(activity.findViewById(R.id.btn_resume))
        assertEquals(listOf("U-FADE", "U-FADE", "U-FADE"), (0..2).map { activity.videoTrack.getTransitionPackageId(it) })
    }

    /** The caption menu adds a caption, whose screen lists the caption styles; an edit keeps the new text. */
    @Test(timeout = 60_000)
    fun aCaptionIsAddedWithItsStylesShownAndAnEditKeepsTheNewText() {
        val activity = open(arrayListOf(ClipImageData.ColorImageData(Color.RED)))
        ApiStandIn.start().state.table("caption_styles").add(com.google.gson.JsonObject().apply { addProperty("id", "s1"); addProperty("uuid", "U2"); addProperty("cover", "caption/s1.png") })
        click(activity.findViewById(R.id.ll_menu_tab_caption))
        fun editIn(button: Int, text: String, leave: (CaptionEditActivity) -> Unit = { click(it.findViewById(R.id.iv_done)) }) {
            click(activity.captionMenu.findViewById(button))
            val started = shadowOf(activity).nextStartedActivityForResult
            val screen = Robolectric.buildActivity(CaptionEditActivity::class.java, started.intent).setup().windowFocusChanged(true).get()
            // The text box's dialog covers the menu until it is closed.
            ShadowDialog.getLatestDialog()?.dismiss()
            val pages = screen.findViewById<ViewPager>(R.id.vp_menu_content).apply { currentItem = 1 }
            val styles = (0 until pages.childCount).map { pages.getChildAt(it) }.filterIsInstance<CaptionStylePanel>().single()
            assertTrue(idleUntil { styles.findViewById<View>(R.id.siv_cover)?.isShown == true })
            // No style is applied yet, so the not yet installed style shows no selected frame.
            assertFalse(styles.findViewById<View>(R.id.view_select).isSelected)
            screen.findViewById<TextView>(R.id.tv_input).text = text
            settle()
            leave(screen)
            idleUntil { screen.isFinishing }
            shadowOf(activity).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
            shadowOf(Looper.getMainLooper()).idle()
        }
        editIn(R.id.ll_add_captin, "hello")
        assertEquals("hello", activity.timeline.firstCaption.text)
        // Backing out of a new caption leaves the captions as they were.
        editIn(R.id.ll_add_captin, "") { it.onBackPressed() }
        assertEquals(null, activity.timeline.getNextCaption(activity.timeline.firstCaption))
        assertEquals("hello", EditorState.instance.captionList.items.single().text)

        val row = activity.findViewById<CaptionLinearLayout>(R.id.video_caption_layout).getChildAt(0)
        click(row.findViewById(R.id.v_mask))
        editIn(R.id.ll_edit_caption, "world")
        assertEquals("world", activity.timeline.firstCaption.text)
        assertEquals("world", EditorState.instance.captionList.items.single().text)

        // The caption screen's delete handle removes only that caption: the one after it keeps its text.
        editIn(R.id.ll_add_captin, "next")
        val rows = activity.findViewById<CaptionLinearLayout>(R.id.video_caption_layout)
        editIn(R.id.ll_edit_caption, "world") { screen ->
            val rect = screen.findViewById<DrawRect>(R.id.draw_rect)
            rect.draw(Canvas(Bitmap.createBitmap(rect.width, rect.height, Bitmap.Config.ARGB_8888)))
            val at = rect.drawRect[1]
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) rect.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y, 0))
        }
        assertEquals("next", EditorState.instance.captionList.items.single().text)
        assertEquals("next", activity.timeline.firstCaption.text)
        assertEquals(1, rows.childCount)
        assertEquals(View.GONE, activity.captionMenu.findViewById<View>(R.id.ll_edit_caption).visibility)
    }

    /** A new caption's look (here bold) is on the engine's timeline again when its draft reopens. */
    @Test(timeout = 90_000)
    fun aNewCaptionKeepsItsLookWhenTheDraftReopens() {
        val activity = open(arrayListOf(ClipImageData.ColorImageData(Color.RED)))
        click(activity.findViewById(R.id.ll_menu_tab_caption))
        click(activity.captionMenu.findViewById(R.id.ll_add_captin))
        val started = shadowOf(activity).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(CaptionEditActivity::class.java, started.intent).setup().get()
        screen.findViewById<ViewPager>(R.id.vp_menu_content).currentItem = 2
        click(screen.findViewById(R.id.tv_font_bold))
        click(screen.findViewById(R.id.iv_done))
        idleUntil { screen.isFinishing }
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        settle()
        val reopened = saveAndReopen(activity)
        assertTrue(idleUntil { reopened.timeline.firstCaption != null })
        assertTrue(reopened.timeline.firstCaption.bold)
    }

    /** The first view under [v] (itself included, depth first) that [test] accepts. */
    private fun firstView(v: View, test: (View) -> Boolean): View? = if (test(v)) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstView(g.getChildAt(it), test) } }

    private fun shownRows(v: View, id: Int) = firstView(v) { it is RecyclerView && it.id == id && it.isShown && it.childCount > 0 } as RecyclerView?

    private fun inEffectPage(v: View) = firstView(v) { it is VideoEditorDynamicEffectPageView && it.categoryId == "1" }

    /** A sticker package of the character tab "1", one resource per name, each a stored picture. */
    private fun stickerPackage(id: String, cost: Int, vararg names: String) = JsonObject().apply {
        addProperty("package_id", id); addProperty("name", id); addProperty("cloud_columns_id", "1")
        addProperty("discount_cost", cost); addProperty("type", 2); addProperty("has_buy", 0); addProperty("count", names.size)
        add("res_list", JsonArray().apply { names.forEach { name -> add(JsonObject().apply {
            addProperty("res_id", name); addProperty("name", name); addProperty("package_id", id)
            add("resatom_list", JsonArray().apply { add(JsonObject().apply {
                addProperty("resatom_id", "a$name"); addProperty("package_id", id); addProperty("res_id", name); addProperty("filename", "heart.png") }) })
        }) } })
    }

    /** Two stickers picked from a free package of the sticker screen land on the editor's timeline; a priced one is refused unpaid. */
    private fun pickTwoStickers(): ShortVideoEditorActivity {
        val app = RuntimeEnvironment.getApplication()
        val activity = open(arrayListOf(ClipImageData.ColorImageData(Color.RED)))
        VideoInit().initialize(app)
        val state = StandInUser("740", "me").server.state
        state.files["heart.png"] = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        state.table("sticker_packages").apply { clear(); add(stickerPackage("free", 0, "r1", "r2")); add(stickerPackage("paid", 50, "r3")) }
        // With no sticker yet the sticker tab opens the sticker screen.
        click(activity.findViewById(R.id.ll_menu_tab_sticker))
        val started = shadowOf(activity).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(StickerEditActivity::class.java, started.intent).setup().get()
        val decor = screen.window.decorView
        assertTrue(idleUntil { shownRows(decor, R.id.rv_list) != null })
        click(shownRows(decor, R.id.rv_list)!!.getChildAt(0))
        assertTrue(idleUntil { shownRows(decor, R.id.rv_sticker_node_content)?.childCount == 2 })
        val stickers = EditorState.instance.stickerList
        for (n in 1..2) {
            click(shownRows(decor, R.id.rv_sticker_node_content)!!.getChildAt(n - 1))
            assertTrue(idleUntil { stickers.size() == n })
        }
        // Back from each package view opened on top of the tabs; then the priced package's sticker
        // is offered for sale, and the buy is refused unpaid and adds nothing.
        val menu = screen.findViewById<ViewGroup>(R.id.video_editor_rl_menu)
        while (menu.getChildAt(menu.childCount - 1) is StickerMenuNodeView) {
            val open = menu.childCount
            click(menu.getChildAt(open - 1).findViewById(R.id.iv_sticker_node_arrow))
            assertTrue(idleUntil { menu.childCount < open })
        }
        click(shownRows(decor, R.id.rv_list)!!.getChildAt(1))
        assertTrue(idleUntil { shownRows(decor, R.id.rv_sticker_node_content)?.childCount == 1 })
        click(shownRows(decor, R.id.rv_sticker_node_content)!!.getChildAt(0))
        val content = screen.findViewById<ViewGroup>(android.R.id.content)
        assertTrue(idleUntil { (0 until content.childCount).any { content.getChildAt(it) is ChooseResourceView } })
        val sale = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<ChooseResourceView>().single()
        // The listed package already carries its resources: wait for the panel's own load to show them.
        assertTrue(idleUntil { sale.findViewById<View>(R.id.resource_preview_view).isShown })
        sale.submitSelection()
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm))
        assertTrue(idleUntil { ShadowDialog.getLatestDialog() is RemainingBalanceLackDialog })
        assertTrue(ShadowDialog.getShownDialogs().none { it is LoadingDialog && it.isShowing })
        assertEquals(0, state.table("sticker_packages")[1].get("has_buy").asInt)
        assertEquals(2, stickers.size())
        click(screen.findViewById(R.id.iv_select))
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        settle()
        assertEquals(2, activity.findViewById<ViewGroup>(R.id.video_sticker_layout).childCount)
        assertEquals(listOf(false, false), stickers.items.map { it._isTempData })
        return activity
    }

    /** A timeline sticker tapped once is selected, and tapped again is let go. */
    @Test(timeout = 60_000)
    fun aTimelineStickerTappedTwiceIsSelectedThenLetGo() {
        val row = pickTwoStickers().findViewById<ViewGroup>(R.id.video_sticker_layout).getChildAt(0)
        val drag = row.findViewById<StickerDragLayout>(R.id.vdl_drag_layout)
        click(row.findViewById(R.id.v_mask))
        assertTrue(drag.hasSelected)
        click(row.findViewById(R.id.v_mask))
        assertFalse(drag.hasSelected)
    }

    /** The sticker screen's package tiles show their price, a free one's as well as a priced one's. */
    @Test(timeout = 60_000)
    fun theStickerScreensPackageTilesShowTheirPrices() {
        val activity = open(arrayListOf(ClipImageData.ColorImageData(Color.RED)))
        VideoInit().initialize(RuntimeEnvironment.getApplication())
        StandInUser("740", "me").server.state.table("sticker_packages").apply { clear(); add(stickerPackage("free", 0, "r1")); add(stickerPackage("paid", 50, "r3")) }
        click(activity.findViewById(R.id.ll_menu_tab_sticker))
        val decor = Robolectric.buildActivity(StickerEditActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get().window.decorView
        assertTrue(idleUntil { shownRows(decor, R.id.rv_list)?.childCount == 2 })
        assertEquals(listOf(true, true), (0..1).map { shownRows(decor, R.id.rv_list)!!.getChildAt(it).findViewById<TextView>(R.id.tv_price).isShown })
    }

    @Test(timeout = 60_000)
    fun twoStickersPickedOnTheStickerScreenLandOnTheTimelineAndAPricedOneIsRefused() {
        val activity = pickTwoStickers()
        // 撤销 takes the picked stickers off; redo (btn_resume) puts them back on the timeline.
        val stickers = EditorState.instance.stickerList
        val layout = activity.findViewById<ViewGroup>(R.id.video_sticker_layout)
        click(activity.findViewById(R.id.btn_revert))
        settle()
        assertEquals(0, stickers.size())
        click(activity.findViewById(R.id.btn_resume))
        settle()
        assertEquals(listOf(true, true), stickers.items.map { it.sticker != null })
        assertEquals(2, layout.childCount)
        // 复制 puts a copy on the timeline; a deleted sticker comes back with 撤销.
        click(layout.getChildAt(0).findViewById(R.id.v_mask))
        click(activity.findViewById(R.id.ll_copy_sticker))
        settle()
        assertEquals(3, layout.childCount)
        click(layout.getChildAt(0).findViewById(R.id.v_mask))
        click(activity.findViewById(R.id.ll_delete_sticker))
        click(activity.findViewById(R.id.btn_revert))
        settle()
        assertEquals(listOf(true, true, true), stickers.items.map { it.sticker != null })
    }

    /** A timeline sticker's 动画 panel lists the motion effects; the picked one is kept on the sticker. */
    @Test(timeout = 60_000)
    fun aStickerGetsTheMotionEffectPickedInItsPanel() {
        val state = ApiStandIn.start().state
        state.table("dynamic_effects").add(JsonObject().apply {
            addProperty("material_id", "m1"); addProperty("category", "1"); addProperty("uuid", "U-SWING")
            addProperty("name", "swing"); addProperty("icon", "effects/swing.png"); addProperty("special_file", "effects/U-SWING.1.animatedsticker")
        })
        state.files["effects/U-SWING.1.animatedsticker"] = byteArrayOf(1, 2, 3)
        state.files["video/U-SWING.lic"] = byteArrayOf(4)
        val activity = pickTwoStickers()
        click(activity.findViewById<ViewGroup>(R.id.video_sticker_layout).getChildAt(0).findViewById(R.id.v_mask))
        click(activity.findViewById(R.id.ll_edit_sticker))
        val panel = activity.findViewById<ViewGroup>(R.id.vedev_dynamic_effect)
        // The panel's pager also holds the interlude page, whose list has rows of its own.
        val rows = { inEffectPage(panel)?.findViewById<RecyclerView>(R.id.rv_content) }
        assertTrue(idleUntil { rows()?.childCount == 2 })
        click(rows()!!.getChildAt(1))
        val stickers = EditorState.instance.stickerList
        assertTrue(idleUntil { stickers.items.any { it.uuid == "U-SWING" } })
        // The downloaded effect stays listed (its stored state is updated, not replaced).
        assertEquals(2, rows()!!.adapter!!.itemCount)
        click(panel.findViewById(R.id.iv_ok))
        settle()
        assertEquals("in", stickers.items.single { it.uuid == "U-SWING" }.animationType)
    }
}
