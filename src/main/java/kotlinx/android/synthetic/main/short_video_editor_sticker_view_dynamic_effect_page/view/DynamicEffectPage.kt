/*
 * Typed lookups for one dynamic-effect page's list and its stateful view, searched afresh under
 * the receiving view on each read.
 */
package kotlinx.android.synthetic.main.short_video_editor_sticker_view_dynamic_effect_page.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.res.R

val View.rv_content: RecyclerView get() = findViewById(R.id.rv_content)
val View.sfv_dynamic_effect: StatefulView get() = findViewById(R.id.sfv_dynamic_effect)
