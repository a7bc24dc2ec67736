package com.evneren.gugu.modules.short_video.publish.service

import android.content.ContentUris
import android.graphics.Color
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiServer
import apistub.WebDetailPublishRoutes
import com.evneren.gugu.app.R
import com.evneren.gugu.app.init.ImageLoaderInit
import com.evneren.gugu.component.photo.FakeMediaStore
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.modules.short_video.StandInUser
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipImageData
import com.evneren.gugu.modules.short_video.editor.idleUntil
import com.evneren.gugu.modules.short_video.editor.openEditor
import com.evneren.gugu.modules.short_video.editor.nextStep
import com.evneren.gugu.modules.short_video.publish.PublishShortVideoActivity
import com.evneren.gugu.modules.short_video.publish.select_tags.SelectTagsDialog
import com.evneren.gugu.rts.RtsManager
import com.syberio.feature_home.ShortVideoHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * A video made in the editor and sent from the publish page is uploaded with its first frame
 * as cover and published with its description and tags; when publishing fails, home's upload card
 * offers 重试, which publishes it; with 保存到相册 ticked the video is then in the device's media store.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the cover is a real JPEG, which the service's QR check decodes
class PublishShortVideoServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Taps the first item of the dialog's [list] once it shows [name]. */
    private fun tap(dialog: android.app.Dialog, list: Int, name: String, view: Int) {
        val rv = dialog.findViewById<RecyclerView>(list)
        assertTrue(idleUntil { rv.findViewWithText(name) != null })
        rv.getChildAt(0).findViewById<View>(view).performClick()
    }

    private fun RecyclerView.findViewWithText(text: String): View? =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()

    /** The system's part: the service the app started runs. */
    private fun runStartedService() {
        val started = shadowOf(app).nextStartedService
        assertEquals(PublishShortVideoService::class.java.name, started.component!!.className)
        Robolectric.buildService(PublishShortVideoService::class.java, started).create().startCommand(0, 1)
    }

    @Test(timeout = 120_000)
    fun aVideoMadeInTheEditorIsPublishedWithItsFirstFrameAfterARetry() {
        ImageLoaderInit().initialize(app)
        RtsManager.init(app)
        val user = StandInUser("601", "publisher")
        val home = Robolectric.buildActivity(ShortVideoHomeActivity::class.java).setup().get()

        val editor = openEditor(arrayListOf(ClipImageData.ColorImageData(Color.RED), ClipImageData.ColorImageData(Color.BLUE)))
        val page = Robolectric.buildActivity(PublishShortVideoActivity::class.java, nextStep(editor)).setup().get()
        page.findViewById<EditText>(R.id.et_content).setText("两种颜色")
        // The device has a media store; 保存到相册 is ticked.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        page.findViewById<View>(R.id.ll_save_album).performClick()

        // 发布 without tags opens the tag dialog: a category, a subcategory, a tag (shown picked), 完成.
        page.findViewById<View>(R.id.btn_submit).performClick()
        assertTrue(idleUntil { ShadowDialog.getLatestDialog() is SelectTagsDialog })
        val dialog = ShadowDialog.getLatestDialog()
        tap(dialog, R.id.rv_categorys, "动漫", R.id.iv_choose)
        tap(dialog, R.id.rv_categorys, "二次元", R.id.iv_choose)
        tap(dialog, R.id.rv_tags, "二次元1", R.id.tv_tag)
        val chip = dialog.findViewById<RecyclerView>(R.id.rv_tags).getChildAt(0).findViewById<TextView>(R.id.tv_tag)
        assertEquals(0xFF3D7BFF.toInt(), chip.currentTextColor)
        dialog.findViewById<View>(R.id.btn_submit).performClick()

        // The first try fails at publish_video, as with the server out of reach.
        ApiServer.route("Video/publish_video") { ApiServer.Raw(503, "text/plain", ByteArray(0)) }
        Thread.sleep(600) // 发布 takes one tap each 500 ms
        page.findViewById<View>(R.id.btn_submit).performClick()
        assertTrue(idleUntil { page.isFinishing })
        runStartedService()
        val list = home.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(idleUntil { list.findViewWithText(home.getString(R.string.home_retry))?.isShown == true })

        WebDetailPublishRoutes.register()
        list.findViewWithText(home.getString(R.string.home_retry))!!.performClick()
        runStartedService()
        val videos = user.server.state.table("short_videos")
        assertTrue(idleUntil { synchronized(videos) { videos.isNotEmpty() } })
        val video = videos.single()
        assertEquals("两种颜色", video.get("describe").asString)
        assertEquals("1101", video.get("tag_id").asString)
        for (url in listOf("video_url", "cover")) {
            assertTrue(user.server.state.files.containsKey(video.get(url).asString.substringAfter("/files/")))
        }
        // The published video is in the device's media store (the task ends 发布成功, not 上传失败).
        val uploaded = user.server.state.files[video.get("video_url").asString.substringAfter("/files/")]
        val saved = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1)
        assertTrue(idleUntil { app.contentResolver.openInputStream(saved)!!.use { it.readBytes() }.contentEquals(uploaded) })
    }

    @Test(timeout = 60_000)
    fun aSecondPublishWhileTheFirstRunsKeepsRunningUntilTheServiceIsDestroyed() {
        StandInUser("603", "again")
        val service = Robolectric.buildService(PublishShortVideoService::class.java).create().get()
        // The first run's answer waits on the main looper, which stays paused while the second starts.
        PublishShortVideoService.startPublish(app, ShortVideoTaskData(1L))
        service.onStartCommand(null, 0, 1)
        // A new publish, then a resume (which finds the task at 1), each while a run is live.
        PublishShortVideoService.startPublish(app, ShortVideoTaskData(2L))
        service.onStartCommand(null, 0, 2)
        service.onStartCommand(null, 0, 3)
        assertNull(shadowOf(app).nextStoppedService)
        assertEquals(1, VideoTaskDataProperty.getVideoTaskData(UserSettings.getUserStore())!!.status)
        // Destroying the service ends the running upload, which marks the task failed.
        service.onDestroy()
        assertEquals(-1, VideoTaskDataProperty.getVideoTaskData(UserSettings.getUserStore())!!.status)
    }
}
