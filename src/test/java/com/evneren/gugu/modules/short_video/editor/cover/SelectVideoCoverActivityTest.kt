/*
 * Robolectric tests for the video cover picker. The first test puts a single one-byte clip on the
 * shared timeline and opens the picker. It then scrolls the thumbnail strip, confirms through the
 * title bar, and decodes the result with the picker's parseResult callback. The second test opens
 * the editor, leaves the picker without a pick, and checks that the editor's next step is the
 * publish page.
 */
package com.evneren.gugu.modules.short_video.editor.cover

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.graphics.Color
import com.evneren.gugu.app.R
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipImageData
import com.evneren.gugu.modules.short_video.editor.nextStep
import com.evneren.gugu.modules.short_video.editor.openEditor
import com.evneren.gugu.modules.short_video.publish.PublishShortVideoActivity
import com.evneren.gugu.modules.short_video.editor.main.util.StreamingContextHolder
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.evneren.gugu.rts.RtsManager
import com.evneren.lib.app.widget.titlebar.TitleBar
import com.evneren.lib.app.widget.titlebar.TitleBarText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SelectVideoCoverActivityTest {

    /**
     * TimelineManager is reached statically, so its timeline outlives a test unless it is released
     * here.
     */
    @After
    fun tearDown() = TimelineManager.release()

    @Test
    fun aFrameChosenFromTheStripIsHandedBackAsTheCover() {
        val app = RuntimeEnvironment.getApplication()
        RtsManager.init(app)
        // The editor has started the engine and holds a timeline with one 4 s clip.
        StreamingContextHolder.init("")
        // A single byte is written so the file exists on disk before its absolute path is appended
        // to the video track.
        val clipFile = File(app.cacheDir, "clip.mp4").apply { writeBytes(byteArrayOf(0)) }
        TimelineManager.ensureVideoTrack(TimelineManager.getTimeline()).appendClip(clipFile.absolutePath)

        val activity = Robolectric.buildActivity(SelectVideoCoverActivity::class.java,
            Intent(app, SelectVideoCoverActivity::class.java).putExtra("extra_from", 2)).setup().get()
        val strip = activity.findViewById<RecyclerView>(R.id.rv_image_list)
        // Two seconds a thumbnail: the 4 s clip makes two.
        assertEquals(2, strip.adapter!!.itemCount)
        // Scrolling half a thumbnail moves the pick off the strip's start, which is why the test
        // expects isFirst to be false at the end.
        strip.scrollBy(strip.getChildAt(0).width / 2, 0)
        // Running the queued main-looper work lets scroll callbacks settle before the confirm
        // click.
        shadowOf(Looper.getMainLooper()).idle()

        // The title bar shows 返回 (the screen's way out besides the system back) left of 确定.
        val back = activity.findViewById<TitleBar>(R.id.title_bar).getAction("action_back") as? TitleBarText
        assertTrue(back?.textView?.isShown == true)
        // The click listener sits on the text view's parent, so the click is performed there
        // rather than on the text.
        val check = activity.findViewById<TitleBar>(R.id.title_bar).getAction("action_img") as TitleBarText
        (check.textView.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The shadow exposes the code and intent the activity passed to setResult.
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        var cover: String? = null
        var firstFrame = true
        // The first argument is the request code; the lambda receives the cover path and whether
        // it is the first frame.
        SelectVideoCoverActivity.parseResult(30, result.resultCode, result.resultIntent) { path, isFirst ->
            cover = path
            firstFrame = isFirst
        }
        assertTrue(File(cover!!).length() > 0)
        assertFalse(firstFrame)
    }

    /** The editor's 做封面 picker left without a pick: 下一步 still grabs the first frame and opens the publish page. */
    @Test(timeout = 60_000)
    fun afterThePickerIsLeftTheEditorStillOpensThePublishPage() {
        val editor = openEditor(arrayListOf(ClipImageData.ColorImageData(Color.RED)))
        val picker = Robolectric.buildActivity(SelectVideoCoverActivity::class.java,
            Intent(editor, SelectVideoCoverActivity::class.java).putExtra("extra_from", 1)).setup()
        picker.get().onBackPressed()
        // Driving the picker through pause, stop and destroy completes its teardown before the
        // editor's next step is checked.
        picker.pause().stop().destroy()
        assertEquals(PublishShortVideoActivity::class.java.name, nextStep(editor).component?.className)
    }
}
