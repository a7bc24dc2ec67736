/*
 * Typed lookups for a sticker source item page's refresh layout, list and state view, searched
 * afresh under the receiving view whenever they are read.
 */
package kotlinx.android.synthetic.main.video_editor_sticker_item_source.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.common.widget.pull_to_refresh.ChuManRefreshLayout
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.res.R

val View.refresh_layout: ChuManRefreshLayout get() = findViewById(R.id.refresh_layout)
val View.rv_list: RecyclerView get() = findViewById(R.id.rv_list)
val View.stateful_view_content: StatefulView get() = findViewById(R.id.stateful_view_content)
