/*
 * Tests template use and the template list against the server from ApiStandIn.start(). setUp reads
 * config.php from that server and parses its "data" into Config so template files are fetched from
 * the same host, initialises RtsManager, and registers this object with the default EventBus;
 * tearDown unregisters it. The first test serves a template's JSON and a zip of its two resources,
 * taps Use, and takes the UseTemplateEvent from a queue fed by onUseTemplate. The second opens
 * TemplateListActivity three times, then checks paging and the removal of a taken-down template.
 */
package com.evneren.gugu.modules.short_video.editor.template

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiServer
import com.evneren.gugu.data.ApiStandIn
import com.evneren.gugu.data.model.short_video.TemplateInfo
import com.evneren.gugu.data.model.config.Config
import com.evneren.gugu.data.model.config.ConfigInfo
import com.evneren.gugu.modules.short_video.StandInUser
import com.evneren.gugu.res.R
import com.evneren.gugu.rts.RtsManager
import com.evneren.lib.device.AppInfo
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class TemplatePreviewActivityTest {
    private lateinit var server: ApiServer
    /**
     * Filled by onUseTemplate on whatever thread posts the event; the blocking queue lets the test
     * loop poll it without extra locking.
     */
    private val used = LinkedBlockingQueue<UseTemplateEvent>()

    @Subscribe
    fun onUseTemplate(event: UseTemplateEvent) {
        used.add(event)
    }

    @Before
    fun setUp() {
        server = ApiStandIn.start()
        // The template files' host comes from the config server, as at the app's start.
        val config = JsonParser.parseString(URL(server.url() + "config.php?version=" + AppInfo.getVersionName()).readText()).asJsonObject["data"]
        Config.parseConfigInfo(Gson().fromJson(config, ConfigInfo::class.java))
        RtsManager.init(RuntimeEnvironment.getApplication())
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device, for the card's height
    fun aUsedTemplateIsDownloadedAndHandedToTheEditorWithItsClips() {
        // Two scene clips, a.jpg and b.jpg; the other lists are empty.
        server.state.files["tpl/7/video.json"] =
            """{"clips":[{"classify":"scene","path":"a.jpg"},{"classify":"scene","path":"b.jpg"}],"captions":[],"audios":[],"voices":[],"video_fxs":[],"stickers":[]}"""
                .toByteArray()
        // Each entry is written under resources/ with three bytes, which the last check finds as
        // 3-byte files.
        server.state.files["tpl/7/res.zip"] = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { zip ->
                for (name in listOf("a.jpg", "b.jpg")) {
                    zip.putNextEntry(ZipEntry("resources/$name"))
                    zip.write(byteArrayOf(1, 2, 3))
                    zip.closeEntry()
                }
            }
        }.toByteArray()
        server.state.table("templates").add(JsonObject().apply {
            addProperty("tpl_id", "7")
            addProperty("category_id", "1")
            addProperty("title", "Birthday")
            // status 1 marks a live template, unlike the 0 of the taken-down one in the list test.
            addProperty("status", 1)
        })
        // Passed in the intent; jsonPath and resourceUrl are relative paths of the stored files.
        val info = TemplateInfo().apply {
            id = "7"
            title = "Birthday"
            jsonPath = "tpl/7/video.json"
            resourceUrl = "tpl/7/res.zip"
        }

        val activity = Robolectric.buildActivity(TemplatePreviewActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), TemplatePreviewActivity::class.java)
                .putExtra("template_info", info).putExtra("template_category_id", "1")).setup().get()
        var event: UseTemplateEvent? = null
        var clicked = false
        // Up to 200 passes of 50 ms: Use is tapped once, when the title shows and layout has
        // settled, and every pass polls for the event.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            // "Use" is live once the template's detail has arrived and the views are bound; it is
            // tapped at its spot, whole on the default 320x470 dp screen.
            val use = activity.findViewById<TextView>(R.id.bt_use_template)
            if (!clicked && activity.findViewById<TextView>(R.id.tv_title).text == "Birthday" && !use.isLayoutRequested) {
                // The tap goes through the decor view at Use's centre in window coordinates, so it
                // reaches Use only if Use is the view under that point.
                val at = IntArray(2).also { use.getLocationInWindow(it) }
                val decor = activity.window.decorView
                assertTrue(at[1] >= 0 && at[1] + use.height <= decor.height)
                StandInUser.tap(decor, at[0] + use.width / 2f, at[1] + use.height / 2f)
                clicked = true
            }
            event = used.poll()
            if (event != null) break
            Thread.sleep(50)
        }

        val entry = event!!.templateData!!
        assertEquals("7", entry.templateId)
        assertEquals(2, entry.videoClips!!.size)
        // Each clip's file is one of the unzipped 3-byte resources.
        for (clip in entry.videoClips!!) assertEquals(3L, File(clip._filePath!!).length())
    }

    @Test
    fun theListShowsEachTemplateOnceAddsTheNextPageAfterAndDropsARemovedOne() {
        server.state.table("tpl_categories").add(JsonObject().apply {
            addProperty("category_id", "3")
            addProperty("name", "节日")
        })
        // 25 templates in category 3, of which the first page shows 20.
        val templates = (1..25).map { i ->
            JsonObject().apply {
                addProperty("tpl_id", "$i")
                addProperty("category_id", "3")
                addProperty("status", if (i == 2) 0 else 1) // 2 has been taken down
            }.also { server.state.table("templates").add(it) }
        }
        // items reads every adapter item, including non-template items such as the end footer;
        // shown keeps only the TemplateInfo items.
        fun items(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { (list.adapter as MultipleTypeRecyclerAdapter).getItem(it) }
        fun shown(list: RecyclerView) = items(list).filterIsInstance<TemplateInfo>()
        lateinit var list: RecyclerView
        for (opening in 1..3) {
            // Each opening's titles are new, so the list showing them has the opening's refresh.
            for (t in templates) t.addProperty("title", "第${opening}次")
            val opened = Robolectric.buildActivity(TemplateListActivity::class.java).setup()
            val activity = opened.get()
            StandInUser.await {
                // Returns false from the wait until rv_content exists.
                list = activity.findViewById(R.id.rv_content) ?: return@await false
                shown(list).any { it.title == "第${opening}次" }
            }
            // 2 is still listed even though its status is 0; it drops out only after its tile is
            // tapped.
            assertEquals((1..20).map { "$it" }, shown(list).map { it.id })
            // The first two openings are torn down, and the third stays for the tap and the drags.
            if (opening < 3) opened.pause().stop().destroy()
            else {
                // 2 is tapped: its detail says it is down, and its tile leaves the list.
                val tile = list.findViewHolderForAdapterPosition(1)!!.itemView
                StandInUser.tap(tile, tile.width / 2f, tile.height / 2f)
                // Robolectric records the started intent without launching it, so the preview is
                // built from that intent here.
                Robolectric.buildActivity(TemplatePreviewActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
                StandInUser.await { shown(list).none { it.id == "2" } }
                assertEquals("该模板已下架", ShadowToast.getTextOfLatestToast())
            }
        }
        // A slow drag to the list's end asks for the second page, which follows the first.
        val drag = listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 380f, MotionEvent.ACTION_MOVE to -4000f, MotionEvent.ACTION_UP to -4000f)
        fun dragToEnd() = SystemClock.uptimeMillis().let { t -> for ((i, step) in drag.withIndex()) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000L, step.first, 100f, step.second, 0)) }
        dragToEnd()
        // 19 is the first page without 2, so any other count means the next page has arrived.
        StandInUser.await { shown(list).size != 19 }
        // Page two adds 21 to 25 after the first, giving the 24 live ids in order.
        assertEquals((1..25).map { "$it" } - "2", shown(list).map { it.id })
        // A second drag, past the list's 200 ms gap between loads, finds no third page: the last
        // template is followed by the end footer alone.
        Thread.sleep(300)
        dragToEnd()
        StandInUser.await { items(list).last() == "no_more_data" }
        // The footer item is the string "no_more_data", which is compared as it is, while
        // templates are compared by id.
        assertEquals(listOf<Any>("25", "no_more_data"), items(list).takeLast(2).map { (it as? TemplateInfo)?.id ?: it })
    }
}
