/*
 * Typed lookups for this sticker menu's pager, tab strip and state view. tl_tab_classify and
 * stateful_view are also declared on View in the source menu's package.
 */
package kotlinx.android.synthetic.main.video_editor_menu_sticker_charactor.view

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.res.R
import com.google.android.material.tabs.TabLayout

val View.vp_charactor_content: ViewPager get() = findViewById(R.id.vp_charactor_content)
val View.tl_tab_classify: TabLayout get() = findViewById(R.id.tl_tab_classify)
val View.stateful_view: StatefulView get() = findViewById(R.id.stateful_view)
