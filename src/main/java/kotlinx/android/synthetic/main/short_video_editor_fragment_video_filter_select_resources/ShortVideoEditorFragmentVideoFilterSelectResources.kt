package kotlinx.android.synthetic.main.short_video_editor_fragment_video_filter_select_resources

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.shortvideo.R

// Views of short_video_editor_fragment_video_filter_select_resources, as VideoFilterSelectItemFragment reads them.
val Fragment.rv_video_filter_item: RecyclerView get() = requireView().findViewById(R.id.rv_video_filter_item)
val Fragment.stateful_view_video_filter_item: StatefulView get() = requireView().findViewById(R.id.stateful_view_video_filter_item)
