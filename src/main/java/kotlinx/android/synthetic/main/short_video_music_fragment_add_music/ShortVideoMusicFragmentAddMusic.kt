/*
 * Typed lookups for the add-music page. Most go through requireView, so reading them before the
 * fragment's view exists, or after it is destroyed, throws IllegalStateException.
 */
package kotlinx.android.synthetic.main.short_video_music_fragment_add_music

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.modules.short_video.editor.music.view.MusicTabView
import com.evneren.gugu.modules.short_video.editor.music.view.PageIndicateView
import com.evneren.gugu.shortvideo.R

// Views of short_video_music_fragment_add_music, as AddMusicFragment reads them.
private fun <T : View> Fragment.view(id: Int): T = requireView().findViewById(id)
val Fragment.iv_close: ImageView get() = view(R.id.iv_close)
val Fragment.iv_search_music: ImageView get() = view(R.id.iv_search_music)
val Fragment.mtv_tab: MusicTabView get() = view(R.id.mtv_tab)
/**
 * Here view is the Fragment's nullable view property, not the helper, so piv_page reads as null
 * when no view exists and callers must handle that.
 */
val Fragment.piv_page: PageIndicateView? get() = view?.findViewById(R.id.piv_page)
val Fragment.rv_head_category: RecyclerView get() = view(R.id.rv_head_category)
val Fragment.rv_recommend: RecyclerView get() = view(R.id.rv_recommend)
val Fragment.rv_upload: RecyclerView get() = view(R.id.rv_upload)
