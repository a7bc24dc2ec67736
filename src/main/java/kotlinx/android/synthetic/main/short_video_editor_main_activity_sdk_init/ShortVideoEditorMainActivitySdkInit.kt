/*
 * Typed lookups of the SDK-init screen's views through Activity.findViewById, repeated on each
 * read. They resolve only once the activity's content holds these ids, so reads belong after
 * setContentView.
 */
package kotlinx.android.synthetic.main.short_video_editor_main_activity_sdk_init

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.evneren.gugu.editor.R
import com.opensource.svgaplayer.SVGAImageView

val Activity.btn_back: ImageView get() = findViewById(R.id.btn_back)
val Activity.svga_loading: SVGAImageView get() = findViewById(R.id.svga_loading)
val Activity.iv_img: ImageView get() = findViewById(R.id.iv_img)
val Activity.tv_tips: TextView get() = findViewById(R.id.tv_tips)
val Activity.tv_loading_again: TextView get() = findViewById(R.id.tv_loading_again)
