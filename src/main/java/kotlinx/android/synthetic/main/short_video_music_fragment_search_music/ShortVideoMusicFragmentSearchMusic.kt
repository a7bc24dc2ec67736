/*
 * Typed lookups for the search-music page, each resolved through requireView on every read. They
 * work only between the fragment's view creation and its destruction, and throw
 * IllegalStateException outside that window.
 */
package kotlinx.android.synthetic.main.short_video_music_fragment_search_music

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.res.R

// Views of short_video_music_fragment_search_music, as SearchMusicFragment reads them.
private fun <T : View> Fragment.view(id: Int): T = requireView().findViewById(id)
/**
 * Typed as plain View, so only View members are reachable without a cast.
 */
val Fragment.cl_content: View get() = view(R.id.cl_content)
val Fragment.et_search_music: EditText get() = view(R.id.et_search_music)
val Fragment.iv_back: ImageView get() = view(R.id.iv_back)
val Fragment.iv_clear_word: ImageView get() = view(R.id.iv_clear_word)
val Fragment.rv_search_result: RecyclerView get() = view(R.id.rv_search_result)
val Fragment.sv_state: StatefulView get() = view(R.id.sv_state)
val Fragment.tv_search: TextView get() = view(R.id.tv_search)
