/*
 * Fragment getters for the color list and its StatefulView. Through requireView() they throw
 * IllegalStateException while the fragment has no view.
 */
package kotlinx.android.synthetic.main.short_video_clip_fragment_select_clip_color

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.res.R

val Fragment.rv_colors get() = requireView().findViewById<RecyclerView>(R.id.rv_colors)
val Fragment.stateful_view_colors get() = requireView().findViewById<StatefulView>(R.id.stateful_view_colors)
