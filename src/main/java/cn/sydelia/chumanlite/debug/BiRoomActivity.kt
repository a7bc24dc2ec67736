/*
 * Lists every event BiEventStore.queryEvents returns, each turned into JSON by Gson and separated
 * by a blank line, in a TextView inside a ScrollView built in code with no layout file. The list
 * is read once in onCreate, and start launches the screen from any ActivityStarter.
 */
package cn.sydelia.chumanlite.debug

import android.content.Intent
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.event.BiEventStore
import com.google.gson.Gson

/**
 * Debug screen: the BI events still queued in the local store, one JSON object each.
 */
class BiRoomActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(starter: ActivityStarter) {
            starter.startActivity(Intent(starter.context, BiRoomActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        text.text = BiEventStore.queryEvents().joinToString("\n\n") { Gson().toJson(it) }
        setContentView(ScrollView(this).apply { addView(text) })
    }
}
