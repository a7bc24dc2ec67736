/*
 * Shows one category's voices as a paged RecyclerView list and reports the user's pick through
 * onVoiceSelected. onViewCreated reads the arguments and builds the adapter, whose contents hold
 * either voice rows or a single LoadState placeholder drawn by StateItem. onStart subscribes to
 * the view model's voice list and net state, then asks it to load this category. Voice emissions
 * replace the list, and net-state emissions swap in a Loading or NetErr placeholder only when no
 * voices are shown. The first non-empty emission preselects a voice once.
 */
package com.evneren.gugu.modules.short_video.editor.voice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.common.base.BaseFragment
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.modules.short_video.editor.music.view.LoadState
import com.evneren.gugu.res.R
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.evneren.lib.recyclerview.OnLoadMoreListener
import com.evneren.lib.recyclerview.ViewHolderHelper

class VoiceListFragment : BaseFragment() {

    /**
     * Called with the voice file (an empty string if it is null), this fragment's position, the
     * voice id and this fragment's category id; both row taps and the first-load preselection
     * invoke it.
     */
    var onVoiceSelected: ((String, Int, String, String) -> Unit)? = null // 回调参数：语音文件、位置、语音id、分类id
    /**
     * viewModels scopes this to the fragment, so each category fragment gets its own view model
     * and voice stream.
     */
    private val viewModel: CompileVoiceViewModel by viewModels { CompileVoiceViewModel.CompileVoiceViewModelViewModelFactory() }
    /**
     * Cleared on the first non-empty emission, so preselection runs once per fragment instance
     * even if onStart runs again.
     */
    private var firstLoad = true
    /**
     * Stays -1 without arguments; only position 0 falls back to selecting its first voice.
     */
    private var fragmentPosition = -1
    private var categoryId = ""

    private var extraVoiceCategory = "" // 待选择的语音的所在类别
    private var selectedVoiceId = "" // 待选择的语音的id

    /**
     * Becomes true at the end of onViewCreated, after the lateinit adapters are assigned; reading
     * those adapters earlier throws.
     */
    var initialized = false
        private set

    private var fromId = "1"

    lateinit var adapter: MultipleTypeRecyclerAdapter
    lateinit var voiceAdapterItem: VoiceListAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.short_video_editor_voice_fragment_voice_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentPosition = arguments?.getInt("cru_fragment_position") ?: -1
        categoryId = arguments?.getString("category_id") ?: ""
        fromId = arguments?.getString("from_id") ?: "1"
        extraVoiceCategory = arguments?.getString("extra_voice_category") ?: ""
        selectedVoiceId = arguments?.getString("extra_voice_id") ?: ""

        val rvContent = requireView().findViewById<RecyclerView>(R.id.rv_content)
        adapter = MultipleTypeRecyclerAdapter.create(rvContent.context)
        // A row tap logs a tracking event keyed by fromId, categoryId and the voice id, then
        // forwards the pick.
        voiceAdapterItem = VoiceListAdapter(this@VoiceListFragment, fromId = fromId, categoryId = categoryId) { voiceFile, id ->
            BiManagerUtils.trackPageEventV2("1,click,video_processor_text_to_speech,speech_click,115", "${fromId}_${categoryId}_$id")
            onVoiceSelected?.invoke(voiceFile, fragmentPosition, id, categoryId)
            adapter.notifyDataSetChanged()
        }
        adapter.register(voiceAdapterItem)
        adapter.register(StateItem())
        rvContent.adapter = adapter
        // Paging goes through the view model; the net-state subscriber turns this listener on or
        // off from hasMore on every emission.
        adapter.setLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                viewModel.actions.loadMore()
            }
        })
        initialized = true
    }

    override fun onStart() {
        super.onStart()
        viewModel.queries.observeVoices()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe { voices ->
                if (voices.isEmpty()) {
                    // An empty emission replaces whatever was shown, voices or a placeholder, with
                    // the single Empty placeholder.
                    adapter.items.contents.clear()
                    adapter.items.contents.add(LoadState.Empty)
                } else {
                    if (firstLoad) {
                        firstLoad = false
                        // 首次加载时自动选中指定的语音，或在第一个分类中选中第一项
                        if (extraVoiceCategory.isNotEmpty() && selectedVoiceId.isNotEmpty()) {
                            if (extraVoiceCategory == categoryId) {
                                for (i in voices.indices){
                                    if (voices[i].id == selectedVoiceId) {
                                        onVoiceSelected?.invoke(voices[i].voice ?: "", fragmentPosition, selectedVoiceId, categoryId)
                                        break
                                    }
                                }
                                voiceAdapterItem.selectedId = selectedVoiceId
                            }
                        } else if (fragmentPosition == 0) {
                            onVoiceSelected?.invoke(voices[0].voice ?: "", fragmentPosition, voices[0].id ?: "", categoryId)
                            voiceAdapterItem.selectedId = voices[0].id ?: ""
                        }
                    }
                    adapter.items.contents.replaceAll(voices)
                }
                adapter.notifyDataSetChanged()
            }

        viewModel.queries.observeNetState()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe {
                when (it.status) {
                    is LoadStatus.Failure -> {
                        // A failure replaces the list with NetErr only when nothing but a
                        // placeholder is shown, so a failed page load keeps the voices already
                        // listed.
                        if (adapter.items.contents.isEmpty() || adapter.items.contents.contains(LoadState.Empty) || adapter.items.contents.contains(LoadState.Loading)) {
                            adapter.items.contents.clear()
                            adapter.items.contents.add(LoadState.NetErr)
                            adapter.notifyDataSetChanged()
                        }
                    }
                    is LoadStatus.Loading -> {
                        // Loading likewise replaces only an empty list or an Empty or NetErr
                        // placeholder, so voices stay visible during a refresh or page load.
                        if (adapter.items.contents.isEmpty() || adapter.items.contents.contains(LoadState.Empty) || adapter.items.contents.contains(LoadState.NetErr)) {
                            adapter.items.contents.clear()
                            adapter.items.contents.add(LoadState.Loading)
                            adapter.notifyDataSetChanged()
                        }
                    }
                    else -> Unit
                }
                adapter.setLoadMoreEnabled(it.hasMore)
            }
        // The load is requested after both subscriptions are set up, and again on every onStart.
        viewModel.actions.loadVoices(categoryId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class StateItem : ItemBinder<LoadState>() {
        override fun getViewType(item: LoadState): Int {
            // All placeholders share one layout; convert chooses what its StatefulView shows.
            return R.layout.short_video_music_stateful_select_music_empty
        }

        override fun convert(helper: ViewHolderHelper, item: LoadState, position: Int) {
            when (item) {
                LoadState.Loading -> {
                    helper.itemView.findViewById<StatefulView>(R.id.sv_state_select_music)
                            .setContent(LoadingState())
                }
                LoadState.Empty -> {
                    helper.itemView.findViewById<StatefulView>(R.id.sv_state_select_music)
                            .setContent(EmptyViewFactory())
                }
                LoadState.NetErr -> {
                    helper.itemView.findViewById<StatefulView>(R.id.sv_state_select_music)
                            .setContent(NetErrorViewFactory {
                                // Retry shows Loading at once, using the same placeholder check as
                                // the Loading branch, and then asks the view model to refresh.
                                if (adapter.items.contents.isEmpty() || adapter.items.contents.contains(LoadState.Empty) || adapter.items.contents.contains(LoadState.NetErr)) {
                                    adapter.items.contents.clear()
                                    adapter.items.contents.add(LoadState.Loading)
                                    adapter.notifyDataSetChanged()
                                }
                                viewModel.actions.refresh()
                            })
                }
                LoadState.Success -> Unit
            }
        }
    }
}
