package com.evneren.gugu.modules.short_video.editor.clip.select

import android.graphics.BitmapFactory
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.data.ApiStandIn
import com.evneren.gugu.data.repository.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SelectClipViewModelTest {
    @Before
    fun setUp() {
        val server = ApiStandIn.start()
        server.state.files["scenes/a.jpg"] = byteArrayOf(1, 2, 3)
        server.state.files["scenes/b.jpg"] = byteArrayOf(4, 5)
    }

    private fun scene(id: String, file: String) = ClipImageData.SceneImageData(ResourceInfoAtom().apply {
        this.id = id
        categoryId = "c1"
        fileName = file
    })

    @Test
    fun twoScenePicturesAndAColourComeBackAsThreeClipFiles() {
        val viewModel = SelectClipViewModel.Factory(RepositoryProvider.providerDownload(), RepositoryProvider.providerShortVideoEditorRepo())
            .create(SelectClipViewModel::class.java)
        val confirmed = LinkedBlockingQueue<List<ClipImageData>>()
        viewModel.streams.confirmed().subscribe { confirmed.add(it) }

        val picked = listOf(scene("1", "scenes/a.jpg"), scene("2", "scenes/b.jpg"), ClipImageData.ColorImageData(0xFFFF0000.toInt()))
        viewModel.callbacks.submitSelection(picked)

        val clips = confirmed.poll(10, TimeUnit.SECONDS)!!
        assertEquals(picked, clips)
        assertEquals(3, clips[0].file.length())
        assertEquals(2, clips[1].file.length())
        val colour = BitmapFactory.decodeFile(clips[2].file.absolutePath)
        assertEquals(640, colour.width)
        assertEquals(853, colour.height)
    }
}
