/*
 * Drives the music picker's search: three songs go into the server's "musics" table, the activity
 * is built, the search icon opens the search box, "Sun" is typed and the search button is tapped,
 * and then the names shown in the result list are read. Results come back off the main thread. The
 * test therefore loops, idling the main looper, forcing a layout on the result list so its rows
 * exist, and sleeping between tries until some row is bound.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.data.ApiStandIn
import com.evneren.gugu.rts.RtsManager
import com.evneren.gugu.shortvideo.R
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// A class of its own: the app's database and repositories live in statics for the whole run.
@RunWith(RobolectricTestRunner::class)
class SearchMusicTest {

    @Test
    fun theSearchListsTheStoredSongsWhoseNameHoldsTheWord() {
        RtsManager.init(RuntimeEnvironment.getApplication())
        val server = ApiStandIn.start()
        // Each triple is id, song_name and song_time. "Rain" fails the name match, and "Sunburn"
        // matches but has time 0, so "Sunny" (90) is the only song expected back.
        for ((id, name, time) in listOf(Triple("s1", "Sunny", 90), Triple("s2", "Sunburn", 0), Triple("s3", "Rain", 50))) {
            server.state.table("musics").add(JsonObject().apply {
                addProperty("id", id)
                addProperty("song_name", name)
                addProperty("song_time", time)
                addProperty("song_url", "music/$id.mp3")
                addProperty("category_id", "1")
            })
        }

        val activity = Robolectric.buildActivity(SelectMusicActivity::class.java).setup().get()
        // Runs the work posted during setup before the search icon is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<ImageView>(R.id.iv_search_music).performClick()
        // Idled so the search box's views exist before et_search_music is found and filled.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.et_search_music).setText("Sun")
        activity.findViewById<TextView>(R.id.tv_search).performClick()

        val list = activity.findViewById<RecyclerView>(R.id.rv_search_result)
        var names = emptyList<String>()
        // Up to 200 tries at 50 ms each, about ten seconds; the loop stops at the first pass that
        // finds any row, so the assert sees the first non-empty result.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            // A RecyclerView creates no child views until it is measured and laid out, so each
            // pass forces an exact 320x470 size.
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 320, 470)
            // childCount counts only the views already created, not the adapter's items, which is
            // why the layout comes first.
            names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_song_name).text.toString() }
            if (names.isNotEmpty()) break
            Thread.sleep(50)
        }
        // a song of zero length is left out
        assertEquals(listOf("Sunny"), names)
    }
}
