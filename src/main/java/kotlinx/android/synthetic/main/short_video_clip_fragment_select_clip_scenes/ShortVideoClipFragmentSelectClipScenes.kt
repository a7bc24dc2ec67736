/*
 * Fragment getters for the scenes list and its StatefulView. Through requireView() they throw
 * IllegalStateException while the fragment has no view.
 */
package kotlinx.android.synthetic.main.short_video_clip_fragment_select_clip_scenes

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.res.R

val Fragment.rv_scenes get() = requireView().findViewById<RecyclerView>(R.id.rv_scenes)
val Fragment.stateful_view_scenes get() = requireView().findViewById<StatefulView>(R.id.stateful_view_scenes)
