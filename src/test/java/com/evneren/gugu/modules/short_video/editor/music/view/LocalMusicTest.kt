/*
 * Drives SelectMusicActivity's upload tab against device songs served by a MediaStore provider
 * registered in-process. The Media provider reads the shared songs list, which each test fills
 * with small .mp3 files in the cache directory before registering it; the tab then lists their
 * names. The tests cover renaming a song through its edit dialog, and dropping rows whose files
 * were deleted while the playing row keeps its mark and result id. They also cover the
 * music-agreement dialog, which must be accepted and recorded on the ApiStandIn server before
 * anything is listed.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.database.MatrixCursor
import android.os.Looper
import android.provider.BaseColumns
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.data.ApiStandIn
import com.evneren.gugu.data.model.short_video.ShortMusic
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.modules.short_video.StandInUser
import com.evneren.gugu.rts.RtsManager
import com.evneren.gugu.shortvideo.R
import com.evneren.lib.device.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LocalMusicTest {

    /** The device's media store, holding the songs named by their files. */
    class Media : ContentProvider() {
        override fun onCreate() = true
        /**
         * Each row's id is 7 plus the song's index, so the third song gets id 9, the id the result
         * intent carries. Every song reports 61,500 ms, audio/mpeg, size 3 and album 4.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) =
            MatrixCursor(arrayOf(BaseColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION,
                    MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.Audio.Media.ALBUM_ID)).apply {
                // only the first page ("limit 0, 20") holds it
                if (sortOrder!!.endsWith("limit 0, 20")) songs.forEachIndexed { i, f -> addRow(arrayOf<Any>(7 + i, f.path, 61500, "audio/mpeg", 3, f.nameWithoutExtension, 4)) }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        /**
         * Robolectric creates the provider itself, so the songs reach it through this shared list,
         * which must be set before the provider is registered.
         */
        var songs = listOf<File>()
    }

    private fun names(list: RecyclerView): List<String> {
        // Measuring and laying out at 320×470 makes the RecyclerView attach its rows; without it,
        // childCount stays 0. Rows lacking a song-name view are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 470)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_song_name)?.text?.toString() }
    }

    private fun waitFor(list: RecyclerView, expected: List<String>) {
        // This polls up to 200 times, 50 ms apart, idling the main looper each time so posted work
        // runs. The final assertion reports the last names seen.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (names(list) == expected) return
            Thread.sleep(50)
        }
        assertEquals(expected, names(list))
    }

    /** Opens 本地 once the user has agreed, listing device songs of these names. */
    private fun openAgreed(vararg names: String): SelectMusicActivity {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        RtsManager.init(app)
        ApiStandIn.start()
        // Agreeing in the stored settings first means the tab lists songs without asking.
        UserSettings.getUserStore().agreeMusicPermission()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        songs = names.map { File(app.cacheDir, "$it.mp3").apply { writeBytes(byteArrayOf(1, 2, 3)) } }
        // Registers Media under the MediaStore authority, so the activity's queries reach it.
        Robolectric.setupContentProvider(Media::class.java, MediaStore.AUTHORITY)

        val activity = Robolectric.buildActivity(SelectMusicActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<LinearLayout>(R.id.ll_tab_upload).performClick()
        waitFor(activity.findViewById(R.id.rv_upload), names.toList())
        return activity
    }

    @Test
    fun aDeviceSongIsListedAndRenamedOnceTheUserHasAgreed() {
        val list = openAgreed("song").findViewById<RecyclerView>(R.id.rv_upload)

        list.getChildAt(0).findViewById<View>(R.id.ll_song_name).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        val name = dialog.findViewById<EditText>(R.id.et_edit_name)
        name.setText("Morning")
        // 清空 lies inside the box, and a tap on it empties the field
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog's first content child is its box; the clear icon's right edge must lie within
        // the box's width.
        val box = dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val clear = dialog.findViewById<View>(R.id.iv_clear_word)
        val at = IntArray(2).also { clear.getLocationInWindow(it) }
        assertTrue(at[0] + clear.width <= box.width)
        // This is a touch at the icon's centre in window coordinates rather than performClick, so
        // the tap must land on whichever view is really there.
        StandInUser.tap(dialog.window!!.decorView, at[0] + clear.width / 2f, at[1] + clear.height / 2f)
        assertEquals("", name.text.toString())
        name.setText("Morning")
        dialog.findViewById<TextView>(R.id.tv_ok).performClick()

        // the new name is kept and the list is read again: the song is listed once, renamed
        waitFor(list, listOf("Morning"))
        // its start label reads as the strip's own, which rewrites it on every move
        assertTrue(list.getChildAt(0).findViewById<TextView>(R.id.tv_time).text.startsWith("音乐始点："))
    }

    /** A song whose file is gone leaves the list on a tap; the rows after it keep their own songs, the playing one its mark. */
    @Test
    fun aSongWhoseFileIsGoneLeavesTheListAndTheOthersKeepTheirOwnSongs() {
        // Every media source reports a 61,500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(61_500, 0) }
        // the first tap seeks before any song is set: the player starts with one
        ShadowMediaPlayer.setCreateListener { _, player -> player.doSetDataSource(DataSource.toDataSource(songs[2].absolutePath)) }
        val activity = openAgreed("我的录音", "旅行歌", "海边")
        val list = activity.findViewById<RecyclerView>(R.id.rv_upload)

        // 海边 plays; then the first two files are deleted and tapped, top first, the first twice
        list.getChildAt(2).performClick()
        waitFor(list, listOf("我的录音", "旅行歌", "海边"))
        songs[0].delete()
        songs[1].delete()
        // The row is held so both taps go to the same view, even after the list changes.
        val gone = list.getChildAt(0)
        gone.performClick()
        gone.performClick()
        // Only 我的录音 leaves; 旅行歌 stays until its own row is tapped.
        waitFor(list, listOf("旅行歌", "海边"))
        list.getChildAt(0).performClick()
        waitFor(list, listOf("海边"))
        // The removal is reported with the no-local-file toast.
        assertEquals(activity.getString(R.string.short_video_music_upload_no_local_file), ShadowToast.getTextOfLatestToast())
        val row = list.getChildAt(0)
        // 海边, still playing, keeps both its playing mark and its play bar after the rows above it
        // go.
        assertTrue(row.findViewById<View>(R.id.sv_playing).isShown && row.findViewById<View>(R.id.cl_play_bar).isShown)
        row.findViewById<View>(R.id.bt_use_music).performClick()
        // Id 9 is 7 plus 海边's index 2 in the provider's rows.
        assertEquals("9", shadowOf(activity).resultIntent.getParcelableExtra<ShortMusic>("extra_data")!!.id)
    }

    @Test
    fun theUploadTabAsksForTheMusicAgreementAndListsDeviceSongsOnceAgreed() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        RtsManager.init(app)
        val server = ApiStandIn.start()
        // No agreement is stored here, unlike in openAgreed, so opening the tab brings up the
        // agreement dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        songs = listOf(File(app.cacheDir, "song.mp3").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        Robolectric.setupContentProvider(Media::class.java, MediaStore.AUTHORITY)

        val activity = Robolectric.buildActivity(SelectMusicActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<LinearLayout>(R.id.ll_tab_upload).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.rv_upload)
        // declined: the list offers to get local music, which asks again
        val first = waitForDialog(null)
        first.findViewById<TextView>(R.id.tv_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Lays out the list so its first row, the retry offer, can be found.
        names(list)
        list.getChildAt(0).findViewById<TextView>(R.id.tv_retry).performClick()
        val second = waitForDialog(first)
        // No agreement reaches the server's music_agreements table before the dialog is accepted;
        // exactly one is recorded after.
        assertEquals(0, server.state.table("music_agreements").size)
        second.findViewById<TextView>(R.id.tv_ok).performClick()

        waitFor(list, listOf("song"))
        assertEquals(1, server.state.table("music_agreements").size)
        assertEquals(true, UserSettings.getUserStore().hadAgreeMusicPermission)
    }

    /**
     * Returns the first showing dialog that is not previous by identity, so a reopened agreement
     * dialog is told apart from the cancelled one. It fails after about 10 seconds.
     */
    private fun waitForDialog(previous: android.app.Dialog?): android.app.Dialog {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog()
            if (dialog != null && dialog !== previous && dialog.isShowing) return dialog
            Thread.sleep(50)
        }
        throw AssertionError("no agreement dialog")
    }
}
