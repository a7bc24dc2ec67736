/*
 * Fragment that lets the user search music by keyword and preview, trim and pick a result from a
 * list. A keyword from the search button or the keyboard's action goes through subscribeLazyLoad
 * into searchSubject, which onStart debounces and forwards to the activity-scoped
 * ShortMusicViewModel. The view model's list stream feeds AsyncListHolder, which diffs into the
 * adapter. Its status stream toggles the empty-state view and load-more, and its selectedAction
 * stream starts playback of the item being downloaded. The player is built on first use, paused in
 * onStop and released in onDestroy.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.createViewModelLazy
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.common.base.BaseFragment
import com.evneren.gugu.common.utils.UiUtils
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.short_video.ShortMusic
import com.evneren.gugu.data.preference.FileUtils
import com.evneren.gugu.res.R
import com.evneren.gugu.module.diff.adapter.AsyncListHolder
import com.evneren.gugu.modules.short_video.editor.music.ShortMusicViewModel
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.exception.ExceptionMessages
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.android.synthetic.main.short_video_music_fragment_search_music.*
import java.util.concurrent.TimeUnit

class SearchMusicFragment : BaseFragment() {
    /**
     * Setting a click listener makes the view clickable, so taps on cl_content are consumed by it
     * and do nothing.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    private lateinit var searchAdapter: MultipleTypeRecyclerAdapter
    private lateinit var adapterHelper: AsyncListHolder
    /**
     * Keeps the latest keyword and replays it to each new subscriber, so every onStart re-sends
     * the last keyword to the view model after the debounce.
     */
    private val searchSubject = BehaviorSubject.create<String>()
    private lateinit var musicListItem: MusicItemBinder

    private object MusicSelectTracker : (ShortMusic) -> Unit {
        override fun invoke(music: ShortMusic) {
            BiManagerUtils.trackPageEventV2(
                    "1,click,video_processor_music_search_list,music_select,115",
                    music.id
            )
        }
    }

    private object SelectStartingPointTracker : (ShortMusic) -> Unit {
        override fun invoke(music: ShortMusic) {
            BiManagerUtils.trackPageEventV2(
                    "1,slide,video_processor_music_search_list,select_music_starting_point,115",
                    music.id
            )
        }
    }

    /**
     * The callbacks read searchAdapter and musicListItem only when run, so they rely on
     * onViewCreated having assigned both.
     */
    private val playerLazy = lazy {
        MusicPlayer(
                {
                    // Skips the refresh when no row is playing (for example -1) or the index is
                    // past the list. Otherwise it rebinds only that row, passing the position as
                    // the payload.
                    if (musicListItem.playingPosition >= 0 &&
                            musicListItem.playingPosition < searchAdapter.items.contents.size()
                    ) {
                        searchAdapter.notifyItemChanged(
                                musicListItem.playingPosition,
                                musicListItem.playingPosition
                        )
                    }
                },
                {
                    // The timer emits off the main thread, hence observeOn. Binding to
                    // DESTROY_VIEW drops the delayed refresh if the view is torn down within the
                    // 100 ms.
                    Observable.timer(100, TimeUnit.MILLISECONDS)
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                searchAdapter.notifyDataSetChanged()
                            }
                }
        )
    }
    /**
     * Uses the activity's ViewModelStore, so this fragment gets the same ShortMusicViewModel
     * instance as anything else that uses that store.
     */
    private val viewModelLazy = createViewModelLazy(
            ShortMusicViewModel::class,
            { requireActivity().viewModelStore },
            { ShortMusicViewModel.ShortMusicViewModelFactory(requireActivity()) }
    )

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
                R.layout.short_video_music_fragment_search_music,
                container,
                false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cl_content.setOnClickListener(NoOpClickListener)
        // Hides the keyboard before popping, while the edit text is still attached.
        iv_back.setOnClickListener {
            UiUtils.setSoftInputVisible(et_search_music, false)
            safeFragmentManager?.popBackStack()
            BiManagerUtils.trackPageEventV2("1,click,video_processor_music_search_list,cancel,115")
        }
        tv_search.setOnClickListener {
            subscribeLazyLoad()
        }
        // Clearing the text also hides the state view and reopens the keyboard for a new search.
        iv_clear_word.setOnClickListener {
            et_search_music.setText("")
            sv_state.visibility = View.GONE
            UiUtils.setSoftInputVisible(et_search_music, true)
        }
        et_search_music.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The tv_clear_word label always copies the clear icon's visibility.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s.toString())) {
                    iv_clear_word.visibility = View.VISIBLE
                } else {
                    iv_clear_word.visibility = View.GONE
                }
                view.findViewById<View>(R.id.tv_clear_word).visibility = iv_clear_word.visibility
            }
        })

        // Search and unspecified actions are consumed through subscribeLazyLoad's true result. Any
        // other action returns false and keeps its default handling.
        et_search_music.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                subscribeLazyLoad()
            } else {
                false
            }
        }

        // musicListItem is assigned inside apply, before register, because the player callbacks
        // and the selectedAction subscriber read it later.
        searchAdapter = MultipleTypeRecyclerAdapter.create(et_search_music.context).apply {
            musicListItem = MusicItemBinder(
                    MusicSelectTracker,
                    {
                        // Only forwards the selection. Playback starts later, in the
                        // selectedAction subscriber, once its id matches downloadingMusicId.
                        obtainViewModel().actions.onShortMusicSelected(it)
                        BiManagerUtils.trackPageEventV2(
                                "1,click,video_processor_music_search_list,download,115",
                                it.categoryId + "_" + it.id
                        )
                    },
                    { music, start ->
                        val end = if (music.songTime - start > 60) start + 60 else music.songTime
                        // end is capped at 60 past start: songTime 200 with start 30 gives 90, and
                        // songTime 80 with start 30 gives 80. If the fragment is detached,
                        // activity is null and no result is delivered.
                        activity?.apply {
                            SelectMusicActivity.launcher.finishWithResult(
                                    this,
                                    music,
                                    start,
                                    end
                            )
                        }
                        BiManagerUtils.trackPageEventV2("1,click,video_processor_music_search_list,select_the_music,115", music.id)
                    },
                    tryLazyLoad(),
                    {
                        searchAdapter.notifyDataSetChanged()
                    },
                    SelectStartingPointTracker
            )
            register(musicListItem)
        }
        rv_search_result.adapter = searchAdapter
        val diffUtil = SelectMusicListDiffCallBack()
        // Lists from the view model go through submitList here, so the diff callback decides which
        // rows change instead of a full refresh.
        adapterHelper = AsyncListHolder(searchAdapter, diffUtil)
        // Load-more reuses refreshMusicList; whether it is enabled is set from status.hasMore in
        // the status subscriber.
        searchAdapter.setLoadMoreListener {
            obtainViewModel().actions.refreshMusicList()
        }
        rv_search_result.layoutManager = LinearLayoutManagerWrap(rv_search_result.context)
    }

    override fun onStart() {
        super.onStart()
        // Keywords arriving less than 300 ms apart collapse into the last one. bindFragment
        // disposes each subscription at the lifecycle event matching the one it was made in, so
        // onStart subscribes afresh each time.
        searchSubject
                .debounce(300, TimeUnit.MILLISECONDS)
                .compose(RxLifecycleAndroid.bindFragment<String>(lifecycleSubject))
                .subscribe { key ->
                    obtainViewModel().actions.setSearchKeyword(key)
                }

        obtainViewModel().uiState.list()
                .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    adapterHelper.submitList(it)
                    // Builds selectedIds from at most the first five ids joined by "_". Three
                    // items a, b, c give "a_b_c", and eight items use only the first five.
                    if (it != null && it.size > 0) {
                        selectedIds = ""
                        for (i in 0..((if (it.size >= 5) 5 else it.size) - 1)) {
                            selectedIds += it[i].id + "_"
                        }
                        // Drops the trailing "_" added after the last id.
                        selectedIds = selectedIds.substring(0, selectedIds.length - 1)
                        BiManagerUtils.trackPageEventV2(
                                "1,show,video_processor_music_search_list,pv,115",
                                selectedIds
                        )
                    } else {
                        BiManagerUtils.trackPageEventV2("1,show,video_processor_music_search_list,pv,115")
                    }
                }
        obtainViewModel().uiState.status()
                .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { status ->
                    when (status.status) {
                        is LoadStatus.Success -> {
                            // With more pages, the list is shown. With no more pages on page 1 or
                            // below, the empty view replaces it. On a later last page, visibility
                            // is left as it was.
                            if (status.hasMore) {
                                sv_state.visibility = View.GONE
                                rv_search_result.visibility = View.VISIBLE
                            } else if (status.page <= 1) {
                                sv_state.visibility = View.VISIBLE
                                sv_state.setContent(SearchMusicEmptyInflater())
                                rv_search_result.visibility = View.GONE
                            }
                            searchAdapter.setLoadMoreEnabled(status.hasMore)
                        }
                        is LoadStatus.Failure -> {
                            // Only a first-page failure shows a toast; failures while loading more
                            // only update load-more.
                            if (status.page <= 1) {
                                ToastUtils.show(ExceptionMessages.getErrorMessage((status.status as LoadStatus.Failure).error))
                            }
                            searchAdapter.setLoadMoreEnabled(status.hasMore)
                        }
                        else -> {}
                    }
                }
        // Plays only when the selected music is the one the binder marks as downloading and the
        // player is not already playing. It restarts from position 0 using the local file under
        // the music directory derived from songUrl.
        obtainViewModel().uiState.selectedAction()
                .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { data ->
                    if (data?.id == musicListItem.downloadingMusicId &&
                            tryLazyLoad().mediaPlayer.isPlaying != true
                    ) {
                        musicListItem.playingMusicId = data.id
                        musicListItem.playPosition = 0
                        val file = FileUtils.ensureParentDir(
                                FileUtils.getMusicDir(),
                                QiniuUrls.toRelativePath(data.songUrl)
                        )
                        tryLazyLoad().play(file.absolutePath)
                    }
                }
    }

    /**
     * Stops audio while the fragment is not visible; the player itself lives until onDestroy.
     */
    override fun onStop() {
        super.onStop()
        tryLazyLoad().pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter so the RecyclerView drops its reference when the view is destroyed.
        rv_search_result.adapter = null
    }

    override fun onDestroy() {
        super.onDestroy()
        tryLazyLoad().release()
    }

    /**
     * The first call builds the MusicPlayer; later calls return the same instance.
     */
    private fun tryLazyLoad() = playerLazy.value

    private fun obtainViewModel(): ShortMusicViewModel = viewModelLazy.value

    /**
     * Trimming removes every leading and trailing char up to ' ', which covers spaces and control
     * characters. An empty result only shows a toast. Both branches return true, so the editor
     * action is always consumed.
     */
    fun subscribeLazyLoad(): Boolean {
        val keyWord = et_search_music.text.toString().trim { it <= ' ' }
        return if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.show("请输入搜索关键字")
            true
        } else {
            searchSubject.onNext(keyWord)
            UiUtils.setSoftInputVisible(et_search_music, false)
            BiManagerUtils.trackPageEventV2("1,click,video_processor_music_search_list,search,115", keyWord)
            true
        }
    }

    /**
     * Rebuilt on every non-empty list emission and sent with the page-view event.
     */
    var selectedIds = ""
}
