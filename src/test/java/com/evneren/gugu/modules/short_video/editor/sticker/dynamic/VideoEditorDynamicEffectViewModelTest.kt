/*
 * Runs VideoEditorDynamicEffectViewModel, built through its factory, against one "dynamic_effects"
 * row whose effect file and licence are stored on the server, and later against one
 * "interlude_effects" row. Recorders are subscribed before load("1") and reload(), the test waits
 * with idleUntil, and the effect is then read back from the database's effect DAO. Selecting the
 * effect is checked both on downloadResult and in the DAO. The last part loads the interlude list
 * and inflates two item layouts to inspect their views.
 */
package com.evneren.gugu.modules.short_video.editor.sticker.dynamic

import com.evneren.gugu.modules.short_video.editor.idleUntil
import com.evneren.gugu.data.ApiStandIn
import com.evneren.gugu.data.local.db.DB
import com.evneren.gugu.data.local.db.DynamicEffectDao
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.evneren.gugu.data.model.short_video.editor.DynamicEffect
import com.evneren.gugu.data.model.short_video.editor.EffectDownloadState
import com.evneren.gugu.data.model.short_video.editor.InterludeEffect
import com.evneren.gugu.modules.short_video.editor.main.util.StreamingContextHolder
import com.evneren.lib.device.AppContext
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Collections

/**
 * The motion effects of a category load from the server and are cached in the effect DAO;
 * a picked effect is fetched with its licence, installed on the engine and stored as downloaded.
 */
@RunWith(RobolectricTestRunner::class)
class VideoEditorDynamicEffectViewModelTest {

    /**
     * Runs the query on Schedulers.io() rather than the test thread and blocks for the row;
     * single() fails unless exactly one row comes back.
     */
    private fun stored(dao: DynamicEffectDao) =
            Single.fromCallable { dao.getEffectsByIds(listOf("m1")).single() }.subscribeOn(Schedulers.io()).blockingGet()

    @Test
    fun effectsLoadAndAreCachedAndAPickedEffectIsInstalledAndStored() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        StreamingContextHolder.init("")
        val state = ApiStandIn.start().state
        // category "1" matches the load("1") call, and special_file names the path fetched on
        // download.
        state.table("dynamic_effects").add(JsonObject().apply {
            addProperty("material_id", "m1")
            addProperty("category", "1")
            addProperty("uuid", "U1")
            addProperty("name", "swing")
            addProperty("icon", "effects/swing.png")
            addProperty("special_file", "effects/U1.1.animatedsticker")
        })
        // Stored under the special_file path given above.
        state.files["effects/U1.1.animatedsticker"] = byteArrayOf(1, 2, 3)
        // The licence is stored under video/, named after the uuid U1.
        state.files["video/U1.lic"] = byteArrayOf(4)

        val viewModel = VideoEditorDynamicEffectViewModel.VideoEditorDynamicEffectViewModelFactory(app)
                .create(VideoEditorDynamicEffectViewModel::class.java)
        val lists = Collections.synchronizedList(mutableListOf<List<DynamicEffect>>())
        val done = Collections.synchronizedList(mutableListOf<DynamicEffect>())
        // Subscribed before load so no emission is missed.
        viewModel.viewStreams.effectList().subscribe { lists.add(it) }
        viewModel.viewStreams.downloadResult().subscribe { done.add(it) }
        // The effect page watches the load state, which runs the requests.
        viewModel.viewStreams.loadState().subscribe()
        viewModel.viewActions.load("1")
        viewModel.viewActions.reload()
        assertTrue(idleUntil { lists.any { it.isNotEmpty() } })
        // The last non-empty list must hold m1 alone.
        val effect = lists.last { it.isNotEmpty() }.single()
        assertEquals("swing", effect.name)
        val dao = DB.getDatabase(app).dynamicEffectDao
        // The effect is already in the DAO after the list loads, before any download.
        assertEquals("m1", stored(dao).id)

        viewModel.viewActions.selectEffect(effect)
        assertTrue(idleUntil { done.isNotEmpty() })
        assertEquals(EffectDownloadState.SUCCESS, done.single().downloadState)
        val stored = stored(dao)
        assertEquals(EffectDownloadState.SUCCESS, stored.downloadState)
        // After the install, packageId holds the uuid U1.
        assertEquals("U1", stored.packageId)

        // The continuous animations fill an empty cache on their first load.
        state.table("interlude_effects").add(JsonObject().apply {
            addProperty("material_id", "i1")
            addProperty("name", "loop")
            addProperty("icon", "effects/loop.png")
            // dynamic_data carries an empty key_frame array.
            add("dynamic_data", JsonObject().apply { add("key_frame", com.google.gson.JsonArray()) })
        })
        val interludes = Collections.synchronizedList(mutableListOf<List<InterludeEffect>>())
        viewModel.viewStreams.interludeEffectList().subscribe { interludes.add(it) }
        viewModel.viewStreams.interludeEffectPageStatus().subscribe()
        viewModel.viewActions.loadInterludeEffects()
        assertTrue(idleUntil { interludes.any { it.isNotEmpty() } })
        // The manual-setting cell shows a square even without its hand animation.
        val manual = android.view.View.inflate(app, com.evneren.gugu.res.R.layout.short_video_editor_sticker_item_manu_dynamic_effect_page, null)
        assertTrue(manual.findViewById<android.view.View>(com.evneren.gugu.res.R.id.iv_no_effect).background != null)
        // A continuous animation needs no download, so its cell shows no download badge.
        val cell = android.view.View.inflate(app, com.evneren.gugu.res.R.layout.short_video_editor_sticker_item_dynamic_effect_page, null)
        // GONE as inflated, so the badge takes no space at all.
        assertEquals(android.view.View.GONE, cell.findViewById<android.view.View>(com.evneren.gugu.res.R.id.iv_download).visibility)
    }
}
