package kotlinx.android.synthetic.main.short_video_editor_fragment_video_filter_select_resources

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.shortvideo.R

// Views of short_video_editor_fragment_video_filter_select_resources, as VideoFilterSelectItemFragment reads them.
// Null while the fragment has no view (the pager sets the visible hint before creating it), as the
// fragment's null-safe reads expect.
@Suppress("UNCHECKED_CAST")
private fun <T : View?> Fragment.viewOrNull(id: Int): T = view?.findViewById<View>(id) as T
val Fragment.rv_video_filter_item: RecyclerView get() = viewOrNull(R.id.rv_video_filter_item)
val Fragment.stateful_view_video_filter_item: StatefulView get() = requireView().findViewById(R.id.stateful_view_video_filter_item)
