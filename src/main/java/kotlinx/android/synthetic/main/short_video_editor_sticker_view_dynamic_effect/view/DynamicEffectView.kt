/*
 * Typed lookups for the dynamic-effect panel's close and confirm icons and its pager, found afresh
 * under the receiving view.
 */
package kotlinx.android.synthetic.main.short_video_editor_sticker_view_dynamic_effect.view

import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.evneren.gugu.resource.R

val View.iv_close: ImageView get() = findViewById(R.id.iv_close)
val View.iv_ok: ImageView get() = findViewById(R.id.iv_ok)
val View.vp_content: ViewPager get() = findViewById(R.id.vp_content)
