package com.evneren.gugu.modules.short_video.editor.clip.select

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.app.R
import com.evneren.gugu.component.photo.FakeMediaStore
import com.evneren.gugu.component.photo.ImageSelectorActivity
import com.evneren.gugu.data.local.db.DraftDB
import com.evneren.gugu.data.model.short_video.editor.AiPicture
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.modules.new_user.ai_avatar.AiAvatarManagerActivity
import com.evneren.gugu.modules.short_video.StandInUser
import com.evneren.gugu.modules.short_video.editor.exit
import com.evneren.gugu.modules.short_video.editor.openEditor
import com.evneren.gugu.modules.short_video.editor.main.ShortVideoEditorActivity
import com.evneren.gugu.modules.short_video.editor.main.command.EditHistory
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.evneren.gugu.rts.RtsManager
import com.evneren.lib.device.AppContext
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class SelectClipActivityTest {

    @After
    fun tearDown() {
        // The editor activities built here write onto the shared timeline and edit history, so
        // both are emptied to keep later tests and passes from seeing their clips.
        TimelineManager.release()
        EditHistory.instance.clearAll()
        // Undoes the io scheduler handler set in the first test.
        RxJavaPlugins.reset()
    }

    /**
     * Every value is stored as a JSON string, so "menu" to "10" becomes the string "10", not a
     * number.
     */
    private fun row(vararg pairs: Pair<String, String>) = JsonObject().apply { pairs.forEach { addProperty(it.first, it.second) } }

    /** Lays the list out and taps its item at [index] once the list holds [count] items. */
    private fun tapWhenLoaded(list: () -> RecyclerView?, count: Int, index: Int) {
        // Before counting, the condition measures the list at exactly 320 by 470 and lays it out,
        // so loaded items get child views; without a layout, getChildAt would find nothing to tap.
        StandInUser.await {
            list()?.run { measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY)); layout(0, 0, 320, 470) }
            list()?.adapter?.itemCount == count
        }
        // The index counts laid-out children, so the item tapped must fit within the 470 px
        // height.
        list()!!.getChildAt(index).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test(timeout = 90_000)
    fun aScenePictureAnAiPictureAndAColourPickedAreAddedToTheEditor() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        RtsManager.init(app)
        val user = StandInUser("u30", "Clip")
        val state = user.server.state
        // AI pictures are fetched from the host the config server names (ai_img_server).
        UserSettings.getSettings().aiImageUrl = user.server.url() + "files/"
        // One scene column with one scene, and one AI picture owned by u30; their files hold 3 and
        // 2 bytes, which the result check below uses to tell the two downloads apart.
        state.table("scene_columns").add(row("column_id" to "c1", "name" to "Street", "menu" to "10"))
        state.table("scene_atoms").add(row("resatom_id" to "s1", "column_id" to "c1", "title" to "Road", "filename" to "scenes/s1.jpg", "thumbnail" to ""))
        state.table("ai_pictures").add(row("id" to "a1", "user_id" to "u30", "type" to "3", "model_name" to "default", "picture_url" to "ai/a1.jpg"))
        state.files["scenes/s1.jpg"] = byteArrayOf(1, 2, 3)
        state.files["ai/a1.jpg"] = byteArrayOf(4, 5)

        // The editor holds one clip; its add button asks for more.
        val licence = File(app.filesDir, "license/sdk.lic").apply { parentFile!!.mkdirs(); writeText("licence") }
        // The colour clip's file is given one byte so that it exists when the editor loads it.
        val red = ClipImageData.ColorImageData(Color.RED).apply { file.parentFile!!.mkdirs(); file.writeBytes(byteArrayOf(1)) }
        val editor = Robolectric.buildActivity(ShortVideoEditorActivity::class.java, Intent(app, ShortVideoEditorActivity::class.java)
            .putExtra("extra_licence", licence.absolutePath).putParcelableArrayListExtra("extra_clips", arrayListOf(red))).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        editor.openSelectClip()
        // The same request intent is used both to build the picker and to hand its result back to
        // the editor.
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(52010, request.requestCode)

        val picker = Robolectric.buildActivity(SelectClipActivity::class.java, request.intent).setup().get()
        val tabs = picker.findViewById<TabLayout>(R.id.tl_menu_tab)
        // The tabs come from the server, so the test waits for all three before checking their
        // titles.
        StandInUser.await { tabs.tabCount == 3 }
        assertEquals(listOf("场景", "AI场景", "纯色"), (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })

        tapWhenLoaded({ picker.findViewById(R.id.rv_scenes) }, 1, 0)
        tabs.getTabAt(1)!!.select()
        // The AI list starts with its "create" item.
        tapWhenLoaded({ picker.findViewById(R.id.rv_aiscenes) }, 2, 1)
        tabs.getTabAt(2)!!.select()
        // White and black come first, then the server's 8 colours.
        tapWhenLoaded({ picker.findViewById(R.id.rv_colors) }, 10, 0)
        // One scene, one AI picture and one colour make 3 picks.
        assertEquals("添加到视频（3）", picker.findViewById<TextView>(R.id.tv_submit).text.toString())

        picker.findViewById<TextView>(R.id.tv_submit).performClick()
        StandInUser.await { picker.isFinishing }
        val result = shadowOf(picker)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val clips = result.resultIntent.getParcelableArrayListExtra<ClipImageData>("EXTRA_CLIP_LIST")!!
        // The first two clips come in pick order: the scene's file has 3 bytes and the AI
        // picture's has 2.
        assertEquals(listOf(3L, 2L), clips.take(2).map { it.file.length() })

        shadowOf(editor).receiveResult(request.intent, result.resultCode, result.resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // The editor's one red clip plus the 3 picked clips gives 4.
        assertEquals(4, editor.videoTrack.clipCount)
        // The AI list's create item opens the photo picker with the photo tips (face and half-body) over it.
        FakeMediaStore.install(app, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        RxJavaPlugins.setIoSchedulerHandler(null)
        // One 20 by 20 image, so the photo list holds the camera tile and this photo: 2 items, and
        // the photo is at index 1.
        FakeMediaStore.image(app, "me.jpg", 20, 20, 1)
        picker.findViewById<RecyclerView>(R.id.rv_aiscenes).getChildAt(0).performClick()
        StandInUser.await { shadowOf(picker).peekNextStartedActivityForResult() != null }
        val photosRequest = shadowOf(picker).nextStartedActivityForResult
        val photos = Robolectric.buildActivity(ImageSelectorActivity::class.java, photosRequest.intent).setup().get()
        assertEquals("正脸自拍照片", photos.findViewById<TextView>(R.id.tv_face_title).text.toString())
        // The photo picked (after the camera tile) is uploaded and made into an AI picture, whose screen the tips open;
        // its OK closes the photo picker and the AI list reloads with the picture made.
        tapWhenLoaded({ photos.findViewById(R.id.recycler_view) }, 2, 1)
        StandInUser.await { shadowOf(photos).peekNextStartedActivityForResult() != null }
        val managerRequest = shadowOf(photos).nextStartedActivityForResult
        val manager = Robolectric.buildActivity(AiAvatarManagerActivity::class.java, managerRequest.intent).setup().get()
        manager.findViewById<TextView>(R.id.tv_ok).performClick()
        // Results are passed on by hand, inner screen first: the manager's result goes to the
        // photo picker, then the photo picker's result goes to the clip picker.
        shadowOf(photos).receiveResult(managerRequest.intent, shadowOf(manager).resultCode, shadowOf(manager).resultIntent)
        assertEquals(true, photos.isFinishing)
        shadowOf(picker).receiveResult(photosRequest.intent, shadowOf(photos).resultCode, shadowOf(photos).resultIntent)
        val list = picker.findViewById<RecyclerView>(R.id.rv_aiscenes)
        // The AI list grows from 2 to 3 items once the made picture is listed.
        StandInUser.await { list.adapter?.itemCount == 3 }
        // Exactly one upload landed under app/comics/ai/, and its key is the URL of the new
        // picture.
        val uploaded = state.files.keys.filter { it.startsWith("app/comics/ai/") }
        assertEquals(1, uploaded.size)
        // Positions 1 and 2 skip the create item: the earlier picture comes first, then the new
        // one.
        assertEquals(listOf("ai/a1.jpg") + uploaded, (1..2).map { ((list.adapter as MultipleTypeRecyclerAdapter).items.contents.get(it) as AiPicture).pictureUrl })
    }

    /** Opened to start a video while a draft is kept, the picker offers it: 未完成的草稿 is the title; 恢复 opens the editor with its clips, 删除 drops it. */
    @Test(timeout = 90_000)
    fun theKeptDraftIsOfferedWhenAVideoIsStarted() {
        val app = RuntimeEnvironment.getApplication()
        StandInUser("u31", "Clip")
        // Saving on exit keeps a draft holding the two colour clips.
        exit(openEditor(arrayListOf(ClipImageData.ColorImageData(Color.RED), ClipImageData.ColorImageData(Color.BLUE))), save = true)
        val drafts = DraftDB.getDatabase(app).getDraftDao()
        // The recover pass runs first. The delete pass then expects the same dialog again, so it
        // relies on the draft still being kept after recovering.
        for (recover in listOf(true, false)) {
            // Drops the timeline and history left by the previous pass's editor before the picker
            // opens again.
            tearDown()
            val picker = Robolectric.buildActivity(SelectClipActivity::class.java, Intent(app, SelectClipActivity::class.java)).setup().get()
            StandInUser.await { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("未完成的草稿", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
            dialog.findViewById<View>(if (recover) R.id.tv_confirm else R.id.tv_cancel).performClick()
            if (recover) {
                val editor = Robolectric.buildActivity(ShortVideoEditorActivity::class.java, shadowOf(picker).nextStartedActivity).setup().get()
                // The editor started by 恢复 is built from the picker's intent and rebuilds both of
                // the draft's clips.
                StandInUser.await { editor.videoTrack.clipCount == 2 }
            } else StandInUser.await { Executors.newSingleThreadExecutor().submit<Boolean> { drafts.getLatestDraft() == null }.get() }
        }
    }
}
