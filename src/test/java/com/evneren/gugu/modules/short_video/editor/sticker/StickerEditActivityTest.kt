package com.evneren.gugu.modules.short_video.editor.sticker

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.evneren.gugu.data.ApiStandIn
import com.evneren.gugu.editor.R
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.util.StreamingContextHolder
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.evneren.gugu.modules.short_video.editor.main.widget.DrawRect
import com.evneren.lib.device.AppContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * J33: a free sticker picked in the sticker menu is fetched from the stored files and put on the
 * timeline at the play position; it is dragged on the preview and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class StickerEditActivityTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        val png = ByteArrayOutputStream()
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        ApiStandIn.start().state.files["sticker/heart.png"] = png.toByteArray()
        StreamingContextHolder.init2("")
        val clip = File(app.cacheDir, "clip.mp4").apply { writeBytes(byteArrayOf(0)) }
        val timeline = TimelineManager.getTimeline()
        TimelineManager.ensureVideoTrack(timeline).appendClip(clip.absolutePath)
        StreamingContextHolder.instance.seekTimeline(timeline, 2_000_000L, 1, 2)
    }

    @After
    fun tearDown() = TimelineManager.release()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    private fun touch(view: DrawRect, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun aFreeStickerIsAddedAtThePlayPositionMovedAndDeleted() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(StickerEditActivity::class.java,
                Intent(app, StickerEditActivity::class.java)).setup().get()
        val stickers = EditorState.instance.stickerList

        activity.menuView!!.addSticker(StickerRes("c", "p1", "r1", "heart", "sticker/heart.png",
                "sticker/heart.png", isDynamic = false, mini_id = "a1", fileType = 0, resatomId = "a1"),
                false, -1, false, false)
        idleUntil { stickers.size() == 1 }
        val info = stickers.items[0]
        assertEquals(2000L, info.inPoint)
        assertEquals("r1", info.resourceId)

        val rect = activity.findViewById<DrawRect>(R.id.draw_rect)
        val points = rect.drawRect
        val cx = (points[0].x + points[2].x) / 2
        val cy = (points[0].y + points[2].y) / 2
        val before = info.sticker!!.translation
        touch(rect, MotionEvent.ACTION_DOWN, cx, cy)
        touch(rect, MotionEvent.ACTION_MOVE, cx + 30, cy + 20)
        touch(rect, MotionEvent.ACTION_UP, cx + 30, cy + 20)
        assertNotEquals(before, info.sticker!!.translation)

        activity.deleteSelectedSticker(false)
        assertEquals(0, stickers.size())
    }
}
