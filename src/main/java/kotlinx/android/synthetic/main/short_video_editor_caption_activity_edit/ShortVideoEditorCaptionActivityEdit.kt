/*
 * Activity extension getters for the caption editor. They cover a preview holding an NvsLiveWindow
 * and a DrawRect, a caption size seek bar, an input row with clear and done icons, and a tabbed
 * menu. Each read calls findViewById afresh. R is com.evneren.gugu.module.R, so the ids come from
 * that package.
 */
package kotlinx.android.synthetic.main.short_video_editor_caption_activity_edit

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.evneren.gugu.module.R
import com.evneren.gugu.modules.short_video.editor.main.widget.CaptionSizeSeekBar
import com.evneren.gugu.modules.short_video.editor.main.widget.DrawRect
import com.google.android.material.tabs.TabLayout
import com.meicam.sdk.NvsLiveWindow

// Views of short_video_editor_caption_activity_edit, as CaptionEditActivity reads them.
val Activity.rl_root: View get() = findViewById(R.id.rl_root)
val Activity.cl_preview: View get() = findViewById(R.id.cl_preview)
/**
 * Typed as the video SDK's live window, so the view under this id must be that class or a
 * subclass.
 */
val Activity.nlw_preview: NvsLiveWindow get() = findViewById(R.id.nlw_preview)
val Activity.draw_rect: DrawRect get() = findViewById(R.id.draw_rect)
val Activity.ll_caption_size_seekbar: View get() = findViewById(R.id.ll_caption_size_seekbar)
val Activity.caption_size_seek_bar: CaptionSizeSeekBar get() = findViewById(R.id.caption_size_seek_bar)
val Activity.fl_input: View get() = findViewById(R.id.fl_input)
val Activity.tv_input: TextView get() = findViewById(R.id.tv_input)
val Activity.iv_clear: ImageView get() = findViewById(R.id.iv_clear)
val Activity.iv_done: ImageView get() = findViewById(R.id.iv_done)
val Activity.ll_menu: View get() = findViewById(R.id.ll_menu)
/**
 * The tab strip and the pager are looked up separately. Nothing here pairs them.
 */
val Activity.tl_menu_tab: TabLayout get() = findViewById(R.id.tl_menu_tab)
val Activity.vp_menu_content: ViewPager get() = findViewById(R.id.vp_menu_content)
