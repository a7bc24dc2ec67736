package com.evneren.gugu.modules.short_video.editor.caption

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meicam.sdk.NvsColor
import com.evneren.gugu.module.R
import com.evneren.gugu.data.ApiStandIn
import com.evneren.gugu.modules.short_video.editor.main.edit.CaptionEditor
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.util.StreamingContextHolder
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.evneren.lib.device.AppContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * A caption typed on the caption screen is checked by the server and saved on the shared
 * timeline at the play head; words the check masks are saved masked, with a toast.
 */
@RunWith(RobolectricTestRunner::class)
class CaptionEditActivityTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        ApiStandIn.start()
        StreamingContextHolder.init("")
        val clip = File(app.cacheDir, "clip.mp4").apply { writeBytes(byteArrayOf(0)) }
        val timeline = TimelineManager.getTimeline()
        TimelineManager.ensureVideoTrack(timeline).appendClip(clip.absolutePath)
        StreamingContextHolder.instance.seekTimeline(timeline, 1_000_000L, 1, 2)
    }

    @After
    fun tearDown() = TimelineManager.release()

    private fun open(index: Int = -1) = Robolectric.buildActivity(CaptionEditActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CaptionEditActivity::class.java).putExtra("extra_caption_index", index)).setup().get()

    /** The 描边 colours, laid out: position 0 is 无, the presets follow. */
    private fun borderColours(activity: Activity): RecyclerView {
        activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_menu_content).currentItem = 2
        return activity.findViewById<RecyclerView>(R.id.rv_border_color).apply { measure(0, 0); layout(0, 0, 320, 60) }
    }

    private fun typeAndSave(text: String, index: Int = -1, border: Int = -1): Activity {
        val activity = open(index)
        if (border >= 0) borderColours(activity).getChildAt(border).performClick()
        activity.findViewById<TextView>(R.id.tv_input).text = text
        // The caption follows the input once typing has paused for 100 ms.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<android.view.View>(R.id.iv_done).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        return activity
    }

    @Test
    fun aTypedCaptionIsSavedOnTheTimelineAtThePlayHead() {
        val activity = typeAndSave("hello")
        val caption = TimelineManager.getTimeline().firstCaption
        assertEquals("hello", caption.text)
        assertEquals(1_000_000L, caption.inPoint)
        val result = shadowOf(activity).resultIntent
        assertEquals(1, result.getIntExtra("extra_quit_state", 0))
        assertEquals(EditorState.instance.captionList.size() - 1, result.getIntExtra("extra_caption_index", -1))
        assertTrue(result.getBooleanExtra("extra_need_remove", false))
    }

    @Test
    fun wordsTheServerCheckMasksAreSavedMaskedWithAToast() {
        typeAndSave("a赌博b")
        assertEquals("a**b", TimelineManager.getTimeline().firstCaption.text)
        assertEquals(RuntimeEnvironment.getApplication().getString(
                R.string.short_video_editor_caption_edit_toast_input_text_wrongful), ShadowToast.getTextOfLatestToast())
    }

    /** The 描边 colours follow a "none" entry: a caption outlined black opens with black marked, not "none". */
    @Test
    fun theCaptionsOutlineColourIsMarkedInTheBorderColours() {
        typeAndSave("hello")
        TimelineManager.getTimeline().firstCaption.apply { drawOutline = true; outlineColor = NvsColor(0f, 0f, 0f, 1f) }
        val colours = borderColours(open(EditorState.instance.captionList.size() - 1))
        assertEquals(listOf(false, false, true), (0..2).map { colours.getChildAt(it).isSelected })
    }

    /** 描边 无 + 完成 leaves the caption without outline, a colour + 完成 keeps that colour; reopening marks the choice. */
    @Test
    fun theOutlineChosenBeforeDoneIsKeptAfterIt() {
        typeAndSave("hello")
        val index = EditorState.instance.captionList.size() - 1
        val info = EditorState.instance.captionList.get(index)
        // 3 is the preset #ffd0021b.
        for (border in listOf(3, 0)) {
            typeAndSave("hello", index, border)
            // As the editor does on return: apply the style the screen hands back, then redraw the captions.
            CaptionEditor(TimelineManager.getTimelineWrapper()).apply { applyStyleData(info, EditorState.instance.captionStyleBackup!!); rebuildCaptions() }
            assertEquals(if (border == 0) 0 else 1, info.hasBorder)
            assertEquals(border != 0, info.caption!!.drawOutline)
            if (border != 0) assertEquals(0xd0 / 255f, info.caption!!.outlineColor.r, 0.01f)
            val colours = borderColours(open(index))
            assertEquals(border, (0..3).single { colours.getChildAt(it).isSelected })
        }
    }

    /** A new caption left with 描边 无 is not outlined when the editor, on its return, redraws the captions from their info. */
    @Test
    fun aNewCaptionWithoutOutlineStaysWithoutIt() {
        typeAndSave("hello", border = 0)
        CaptionEditor(TimelineManager.getTimelineWrapper()).rebuildCaptions()
        assertFalse(EditorState.instance.captionList.items.last().caption!!.drawOutline)
    }
}
