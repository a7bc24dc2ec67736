/*
 * Lookups for the template preview screen's state view, player, texts and controls, each resolved
 * from the activity's window on every read.
 */
package kotlinx.android.synthetic.main.short_video_template_dialog_preview_video

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.common.player.PlayerView
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.res.R

/**
 * No type is declared, so each property takes findViewById's platform type. A missing id gives
 * null with no check here, and the failure shows only where the caller dereferences it.
 */
val Activity.sv_content get() = findViewById<StatefulView>(R.id.sv_content)
val Activity.cl_content get() = findViewById<View>(R.id.cl_content)
val Activity.cl_bg get() = findViewById<View>(R.id.cl_bg)
val Activity.iv_cover get() = findViewById<SimpleImageView>(R.id.iv_cover)
val Activity.tv_time get() = findViewById<TextView>(R.id.tv_time)
val Activity.tv_title get() = findViewById<TextView>(R.id.tv_title)
val Activity.tv_user_name get() = findViewById<TextView>(R.id.tv_user_name)
val Activity.tv_desc get() = findViewById<TextView>(R.id.tv_desc)
val Activity.bt_use_template get() = findViewById<TextView>(R.id.bt_use_template)
val Activity.player_view get() = findViewById<PlayerView>(R.id.player_view)
val Activity.iv_pause get() = findViewById<ImageView>(R.id.iv_pause)
val Activity.iv_close get() = findViewById<ImageView>(R.id.iv_close)
val Activity.iv_loading get() = findViewById<ImageView>(R.id.iv_loading)
val Activity.ll_retry get() = findViewById<View>(R.id.ll_retry)
