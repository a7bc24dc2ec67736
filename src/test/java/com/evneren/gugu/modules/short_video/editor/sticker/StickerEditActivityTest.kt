/*
 * Drives StickerEditActivity under Robolectric. setUp stores a 40x30 PNG as "sticker/heart.png" on
 * the server, puts a one-byte clip on the shared timeline and seeks it to 2_000_000. tearDown
 * releases the timeline so each test starts from a new one. The first test adds a sticker through
 * the menu view, then checks where it starts, the contrast of the handles, dragging and deletion.
 * The second opens the choose panel for a priced package and follows its buy through to the
 * refusal.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import com.evneren.gugu.modules.short_video.editor.idleUntil
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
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
import org.robolectric.annotation.GraphicsMode
import com.evneren.gugu.app.init.VideoInit
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.data.model.menu.ResourcePackageInfo
import com.evneren.gugu.modules.creation.menu.choose.ChooseResourceView
import com.evneren.gugu.modules.short_video.editor.resource.ResourcePackageCallback
import com.evneren.gugu.modules.user.dialog.RemainingBalanceLackDialog
import com.evneren.gugu.rts.RtsManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.robolectric.shadows.ShadowDialog
import java.util.Collections
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * A free sticker picked in the sticker menu is fetched from the stored files and put on the
 * timeline at the play position; it is dragged on the preview and deleted. A priced package opens
 * the choose panel through the editor's loader factory; its buy is refused as unpaid with the
 * coins-lack dialog and the package is reported not toggled.
 */
@RunWith(RobolectricTestRunner::class)
class StickerEditActivityTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        // The image is encoded at run time, so the stored sticker file is a real, decodable PNG.
        val png = ByteArrayOutputStream()
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        ApiStandIn.start().state.files["sticker/heart.png"] = png.toByteArray()
        StreamingContextHolder.init("")
        // A one-byte file only gives the clip a path; appendClip takes its absolute path.
        val clip = File(app.cacheDir, "clip.mp4").apply { writeBytes(byteArrayOf(0)) }
        val timeline = TimelineManager.getTimeline()
        TimelineManager.ensureVideoTrack(timeline).appendClip(clip.absolutePath)
        // The sticker added later is expected to start here, and it reads back as inPoint 2000, a
        // thousandth of this position.
        StreamingContextHolder.instance.seekTimeline(timeline, 2_000_000L, 1, 2)
    }

    @After
    fun tearDown() = TimelineManager.release()

    /**
     * Sends one single-pointer event straight to the DrawRect, with down time and event time both
     * now; the last argument is the meta state.
     */
    private fun touch(view: DrawRect, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the handles' words are drawn on their icons
    fun aFreeStickerIsAddedAtThePlayPositionMovedAndDeleted() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(StickerEditActivity::class.java,
                Intent(app, StickerEditActivity::class.java)).setup().get()
        val stickers = EditorState.instance.stickerList

        activity.menuView!!.addSticker(StickerRes("c", "p1", "r1", "heart", "sticker/heart.png",
                "sticker/heart.png", isDynamic = false, mini_id = "a1", fileType = 0, resatomId = "a1"),
                false, -1, false, false)
        // Adding completes later, so the test waits for the list to hold one sticker.
        assertTrue(idleUntil { stickers.size() == 1 })
        val info = stickers.items[0]
        assertEquals(2000L, info.inPoint)
        assertEquals("r1", info.resourceId)

        val rect = activity.findViewById<DrawRect>(R.id.draw_rect)
        // Each handle's word stands out from its square by at least 4.5:1.
        for (icon in listOf(rect.closeIcon, rect.rotateIcon, rect.flipIcon)) {
            val square = Color.luminance(icon.getPixel(0, 0))
            // it walks every pixel row by row, with x = it % width and y = it / width, so on a
            // 10-wide icon index 23 is (3, 2).
            assertTrue((0 until icon.width * icon.height).map { Color.luminance(icon.getPixel(it % icon.width, it / icon.width)) }
                    .any { (maxOf(it, square) + 0.05f) / (minOf(it, square) + 0.05f) >= 4.5f })
        }
        // Points 0 and 2 are averaged as opposite corners, so the drag starts at the sticker's
        // centre.
        val points = rect.drawRect
        val cx = (points[0].x + points[2].x) / 2
        val cy = (points[0].y + points[2].y) / 2
        // Saved before the drag so it can be compared by value afterwards.
        val before = info.sticker!!.translation
        touch(rect, MotionEvent.ACTION_DOWN, cx, cy)
        // Moves 30 right and 20 down, and the up at the same spot ends the gesture.
        touch(rect, MotionEvent.ACTION_MOVE, cx + 30, cy + 20)
        touch(rect, MotionEvent.ACTION_UP, cx + 30, cy + 20)
        assertNotEquals(before, info.sticker!!.translation)

        activity.deleteSelectedSticker(false)
        assertEquals(0, stickers.size())
    }

    @Test
    fun aPricedPackageOpensTheChoosePanelAndItsBuyIsRefusedAsUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        // Only this test sets up VideoInit and RtsManager, on top of what setUp did.
        VideoInit().initialize(app)
        RtsManager.init(app)
        val packages = ApiStandIn.start().state.table("sticker_packages")
        packages.clear()
        // One resource, r1, with one atom, a1 heart.png, gives the panel something to load;
        // discount_cost 50 with has_buy 0 makes the buy a paid one.
        packages.add(JsonObject().apply {
            addProperty("package_id", "paid")
            addProperty("discount_cost", 50)
            addProperty("type", 2)
            addProperty("has_buy", 0)
            add("res_list", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("res_id", "r1")
                    addProperty("name", "heart")
                    add("resatom_list", JsonArray().apply {
                        add(JsonObject().apply { addProperty("resatom_id", "a1"); addProperty("filename", "heart.png") })
                    })
                })
            })
        })
        val activity = Robolectric.buildActivity(StickerEditActivity::class.java,
                Intent(app, StickerEditActivity::class.java)).setup().get()
        val toggled = Collections.synchronizedList(mutableListOf<Boolean>())
        // A local package with the same id, price and type as the stored row; its resources start
        // empty and fill in later, which the wait below checks.
        val pkg = ResourcePackageInfo().apply { id = "paid"; discountPrice = 50; type = 2 }

        // The callback records only isExpand from onPackageToggled; the other hooks do nothing.
        activity.menuView!!.showChooseResourceView(pkg, ResourceInfoAtom(), { _, _, _ -> }, object : ResourcePackageCallback {
            override fun onClose() {}
            override fun onPackageSelected(info: ResourcePackageInfo) {}
            override fun onPackageToggled(info: ResourcePackageInfo, isExpand: Boolean) {
                toggled.add(isExpand)
            }
        })
        val root = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
        // The panel is added straight under the content view; single() fails if there is none or
        // more than one.
        val panel = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<ChooseResourceView>().single()
        assertTrue(idleUntil { !panel.packageInfo.resources.isNullOrEmpty() })

        // The buy first shows a confirm dialog, and its tv_confirm is pressed.
        panel.submitSelection()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.evneren.gugu.app.base.R.id.tv_confirm).performClick()
        // Waits until the latest dialog is the balance-lack one rather than the confirm dialog.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog() is RemainingBalanceLackDialog })
        // Exactly one toggle, with isExpand false.
        assertEquals(listOf(false), toggled)
        // The stored row's has_buy stays 0.
        assertEquals(0, packages[0].get("has_buy").asInt)

        // Clearing the menu view model detaches the panel from the view tree.
        activity.menuView!!.peekMenuViewModel!!.clear()
        assertEquals(null, panel.parent)
    }
}
