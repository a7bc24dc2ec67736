/*
 * Checks two flows of SelectMusicActivity against the server from ApiStandIn.start(). In the
 * first, a recommended song is picked, downloaded into the music folder, played, and returned to
 * the caller as the activity's result. In the second, the category strip's cells open a song list
 * and lead back. Both tests poll the same way: idle the main looper, force a 320-wide layout so
 * the list's rows exist, look for the wanted row, and sleep 50 ms before the next of up to 600
 * tries. song builds a table row, and row finds a laid-out row by its shown name.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.data.ApiStandIn
import com.evneren.gugu.data.model.short_video.ShortMusic
import com.evneren.gugu.data.preference.FileUtils
import com.evneren.gugu.modules.short_video.StandInUser
import com.evneren.gugu.rts.RtsManager
import com.evneren.gugu.shortvideo.R
import com.evneren.lib.app.widget.titlebar.TitleBar
import com.evneren.lib.app.widget.titlebar.TitleBarText
import com.google.gson.JsonObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SelectMusicActivityTest {

    /**
     * recommend is stored as the string "true" or "false". song_url is both the path the download
     * is fetched from and, under FileUtils.getMusicDir(), the path it is saved to.
     */
    private fun song(id: String, name: String, time: Int, recommend: Boolean) = JsonObject().apply {
        addProperty("id", id)
        addProperty("song_name", name)
        addProperty("song_time", time)
        addProperty("song_url", "music/$id.mp3")
        addProperty("nick_name", "Singer")
        addProperty("category_id", "1")
        addProperty("recommend", recommend.toString())
    }

    /**
     * Returns the first laid-out child whose tv_song_name equals name, or null; rows that are not
     * yet bound or are outside the 470-high layout are not found.
     */
    private fun row(list: RecyclerView, name: String): View? {
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            if (child.findViewById<TextView>(R.id.tv_song_name)?.text == name) return child
        }
        return null
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device, for 使用
    fun aPickedRecommendedSongIsDownloadedAndReturnedToTheEditor() {
        RtsManager.init(RuntimeEnvironment.getApplication())
        val server = ApiStandIn.start()
        // m12 has length 0 and m13 is not recommended, so only Sunny and Cloudy can show in
        // rv_recommend, and only those two get files.
        server.state.table("musics").add(song("m11", "Sunny", 90, true))
        server.state.table("musics").add(song("m12", "Rainy", 0, true))
        server.state.table("musics").add(song("m13", "Other", 30, false))
        server.state.table("musics").add(song("m14", "Cloudy", 30, true))
        val bytes = byteArrayOf(7, 8, 9, 10)
        // Both downloadable songs share the same four bytes, and the last check compares the saved
        // file with them.
        server.state.files["music/m11.mp3"] = bytes
        server.state.files["music/m14.mp3"] = bytes
        val file = File(FileUtils.getMusicDir(), "music/m11.mp3")
        // Registered before the activity plays Sunny, keyed by the absolute path the download is
        // written to; the 90_000 ms duration matches song_time 90, and the 0 is the preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(90_000, 0))

        val activity = Robolectric.buildActivity(SelectMusicActivity::class.java).setup().get()
        var clicked = false
        // Each pass lays the recommend list out, and once Sunny's row exists it taps it. The
        // longer checks run only after the file holds all four bytes and 使用 is shown with a
        // height, and then they end the loop with break.
        for (i in 0 until 600) {
            shadowOf(Looper.getMainLooper()).idle()
            val list = activity.findViewById<RecyclerView>(R.id.rv_recommend) ?: continue
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 320, 470)
            val row = row(list, "Sunny") ?: continue
            // a song of zero length is not offered
            assertEquals(null, row(list, "Rainy"))
            // performClick returns true only when a click listener ran, so the row is tapped again
            // on later passes until one has.
            if (!clicked) clicked = row.performClick()
            val use = row.findViewById<Button>(R.id.bt_use_music)
            if (file.exists() && file.length() == bytes.size.toLong() && use.isShown && use.height > 0) {
                // the shown 使用 keeps its 36 dp and its word fits between the paddings, not cut
                assertEquals(36 * use.resources.displayMetrics.density, use.height.toFloat(), 0.5f)
                assertTrue(use.layout.height <= use.height - use.paddingTop - use.paddingBottom)
                // the playing row's cover shows the running mark instead of the play icon; a second tap stops it
                val mark = row.findViewById<PlayingImageView>(R.id.sv_playing)
                assertTrue(mark.isShown && (mark.drawable as? AnimationDrawable)?.isRunning == true)
                row.performClick()
                assertTrue(!mark.isShown && row.findViewById<View>(R.id.iv_play).isShown)
                row.performClick()
                // a second song tapped while the first plays (its replay redrew the list): once downloaded its row drops the spinner and mask
                val frame = { list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 320, 470) }
                frame()
                row(list, "Cloudy")!!.performClick()
                // Cloudy's row is looked up again on each check rather than kept, because the
                // redraw can bind it to a different view.
                StandInUser.await { frame(); row(list, "Cloudy")!!.findViewById<View>(R.id.iv_play).isShown }
                assertTrue(!row(list, "Cloudy")!!.findViewById<View>(R.id.v_loading_mask).isShown)
                // Sunny's 使用 is tapped after Cloudy was picked, and the result still names m11.
                use.performClick()
                break
            }
            Thread.sleep(50)
        }

        // If the loop runs out before the tap, no result is set and these asserts fail.
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val music = result.resultIntent.getParcelableExtra<ShortMusic>("extra_data")!!
        assertEquals("m11", music.id)
        // -1 is the default so a missing extra cannot pass as 0.
        assertEquals(0L, result.resultIntent.getLongExtra("extra_order", -1))
        // at most 60 seconds from the start point
        assertEquals(60L, result.resultIntent.getLongExtra("outPoint", -1))
        // the editor plays it from the music folder
        assertArrayEquals(bytes, file.readBytes())
    }

    /** The category strip shows its cells side by side, each with its name; a cell opens its list, and 返回 leads back. */
    @Test
    fun theCategoryStripShowsItsCells() {
        RtsManager.init(RuntimeEnvironment.getApplication())
        val server = ApiStandIn.start()
        // Two categories with empty covers, so the check needs both cells bound and each showing
        // its name.
        for ((id, name) in listOf("1" to "流行", "2" to "古风")) {
            server.state.table("music_categories").add(JsonObject().apply {
                addProperty("id", id)
                addProperty("name", name)
                addProperty("cover", "")
            })
        }
        val activity = Robolectric.buildActivity(SelectMusicActivity::class.java).setup().get()
        for (i in 0 until 600) {
            shadowOf(Looper.getMainLooper()).idle()
            val strip = activity.findViewById<RecyclerView>(R.id.rv_head_category) ?: continue
            // A 320x150 pass; the cells are then compared by their left edges.
            strip.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY))
            strip.layout(0, 0, 320, 150)
            if (strip.childCount < 2) {
                Thread.sleep(50)
                continue
            }
            // Sorted by left edge so cells[0] is the leftmost whatever the child order; the names
            // are compared as a set because their order is not checked.
            val cells = (0 until strip.childCount).map { strip.getChildAt(it) }.sortedBy { it.left }
            assertEquals(setOf("流行", "古风"), cells.map { it.findViewById<TextView>(R.id.tv_category_name).text.toString() }.toSet())
            // Side by side means the second cell starts at or after the first one's right edge,
            // with no overlap.
            assertTrue(cells[0].width > 0 && cells[1].width > 0 && cells[1].left >= cells[0].right)
            // a tapped cell opens its song list, whose title bar offers 返回 to the strip
            cells[0].performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The back action is looked up by its key "action_back", and the click is sent to the
            // TextView's parent rather than to the TextView itself.
            val back = (activity.findViewById<TitleBar>(R.id.v_title_bar).getAction("action_back") as TitleBarText).textView
            assertTrue(back.isShown)
            (back.parent as View).performClick()
            // The test ends as soon as rv_head_category shows again.
            StandInUser.await { activity.findViewById<View>(R.id.rv_head_category)?.isShown == true }
            return
        }
        // Reached only if 600 passes never bound two cells.
        throw AssertionError("no categories shown")
    }
}
