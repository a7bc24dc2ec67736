/*
 * Shows the songs of one music category and lets the user preview, download, choose a start point
 * and return the chosen clip to the calling activity. onViewCreated reads the category arguments
 * and builds the item binder, adapter and diff holder; onStart relies on these lateinit fields
 * being set already. onStart subscribes to the view model's list, load-status and downloaded-music
 * streams, feeding the list through the diff holder and switching between the list and the state
 * view. One lazily created MusicPlayer is shared with the item binder; its callbacks refresh rows,
 * and it is paused in onStop and released in onDestroy.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.common.base.BaseFragment
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.preference.FileUtils as FileUtil
import com.evneren.gugu.resources.R
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.modules.short_video.editor.music.ShortMusicViewModel
import com.evneren.gugu.module.diff.adapter.AsyncListHolder
import com.evneren.lib.app.widget.titlebar.TitleBar
import com.evneren.lib.base.AppLog
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class CategoryMusicListFragment : BaseFragment() {

    /**
     * The first callback redraws only the row at the binder's playingPosition, with the position
     * as the change payload. The bounds check skips the redraw when nothing is playing (for
     * example -1) or the list has shrunk. The second callback waits 100 ms, then redraws every
     * row, and is cancelled if the view is destroyed first.
     */
    private val playerLazy = lazy {
        MusicPlayer({
            if (musicCategoryAdapterItem.playingPosition >= 0 && musicCategoryAdapterItem.playingPosition < musicCategoryAdapter.items.contents.size()) {
                musicCategoryAdapter.notifyItemChanged(musicCategoryAdapterItem.playingPosition, musicCategoryAdapterItem.playingPosition)
            }
        }, {
            Observable.timer(100L, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { musicCategoryAdapter.notifyDataSetChanged() }
        })
    }
    /**
     * The first read, when the binder is built in onViewCreated, creates the player.
     */
    private val player get() = playerLazy.value

    /**
     * The view model is scoped to the activity, so this fragment shares its state with other
     * screens in that activity.
     */
    private val viewModelLazy =
        createViewModelLazy(ShortMusicViewModel::class, ActivityViewModelStoreProvider(this)) {
            ShortMusicViewModel.ShortMusicViewModelFactory(requireActivity())
        }
    private val viewModel get() = viewModelLazy.value

    private lateinit var categoryName: String
    private lateinit var musicCategoryId: String
    private lateinit var musicCategoryAdapter: MultipleTypeRecyclerAdapter
    private lateinit var musicCategoryAdapterItem: MusicItemBinder


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.short_video_music_fragment_music_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The `!!` throws if the fragment was created without these arguments.
        categoryName = arguments?.getString("categoryName")!!
        musicCategoryId = arguments?.getString("musicCategoryId")!!
        // An empty listener makes the content area clickable, so taps on it are consumed here
        // rather than reaching views underneath.
        requireView().findViewById<ConstraintLayout>(R.id.cl_content).setOnClickListener {  }
        requireView().findViewById<TitleBar>(R.id.v_title_bar).setTitle(categoryName)
        musicCategoryAdapterItem = MusicItemBinder(
            { BiManagerUtils.trackPageEventV2("1,click,video_processor_music_classification_list,music_select,115", it.id) },
            {
                viewModel.actions.onShortMusicSelected(it)
                BiManagerUtils.trackPageEventV2("1,click,video_processor_music_classification_list,download,115", "${musicCategoryId}_${it.id}")
            },
            { music, startTime ->
                // selection covers at most 60 from the start point
                val endTime = if (music.songTime - startTime > 60) startTime + 60 else music.songTime
                // Returns the song and its start and end times to the activity that launched the
                // picker. Nothing happens if the fragment is no longer attached.
                activity?.let { SelectMusicActivity.launcher.finishWithResult(it, music, startTime, endTime) }
                BiManagerUtils.trackPageEventV2("1,click,video_processor_music_classification_list,select_the_music,115", music.id)
            },
            player, { musicCategoryAdapter.notifyDataSetChanged() },
            {
                BiManagerUtils.trackPageEventV2("1,slide,video_processor_music_classification_list,select_music_starting_point,115", it.id)
            }
        )
        val titleBarContext = requireView().findViewById<TitleBar>(R.id.v_title_bar).context
        // The adapter is registered with this single binder, so every row is drawn by it.
        musicCategoryAdapter = MultipleTypeRecyclerAdapter.create(titleBarContext)
            .also {
                it.register(musicCategoryAdapterItem)
                it.setLoadMoreListener {
                    viewModel.actions.showPermissionDenied()
                }
            }

        // Lists from the view model go through this holder, which diffs them with
        // SelectMusicListDiffCallBack before updating the adapter.
        mAdapterHelp = AsyncListHolder(musicCategoryAdapter, SelectMusicListDiffCallBack())
        requireView().findViewById<RecyclerView>(R.id.rv_music_list).adapter = musicCategoryAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_music_list).layoutManager = LinearLayoutManagerWrap(
            requireView().findViewById<RecyclerView>(R.id.rv_music_list).context
        )
    }

    private lateinit var mAdapterHelp: AsyncListHolder

    /**
     * bindFragment ends each subscription at the matching lifecycle event, here onStop. The
     * streams are therefore subscribed afresh on every start, without piling up.
     */
    override fun onStart() {
        super.onStart()
        viewModel.uiState.musicList()
            .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mAdapterHelp.submitList(it)
            }

        viewModel.uiState.loadStatus()
            .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when(it.status) {
                    is LoadStatus.Loading -> {
                        AppLog.debug(it)
                    }
                    is LoadStatus.Success -> {
                        AppLog.debug(it)

                        // When a page at 1 or below reports no more items, the list is hidden and
                        // the empty state is shown. When later pages report no more items, the
                        // visibility is left as it is.
                        if (!it.hasMore) {
                            if (it.page <= 1) {
                                requireView().findViewById<StatefulView>(R.id.sv_state_music_list).visibility = View.VISIBLE
                                requireView().findViewById<StatefulView>(R.id.sv_state_music_list).setContent(SearchMusicEmptyInflater())
                                requireView().findViewById<RecyclerView>(R.id.rv_music_list).visibility = View.GONE
                            }
                        } else {
                            requireView().findViewById<StatefulView>(R.id.sv_state_music_list).visibility = View.GONE
                            requireView().findViewById<RecyclerView>(R.id.rv_music_list).visibility = View.VISIBLE
                        }

                        musicCategoryAdapter.setLoadMoreEnabled(it.hasMore)
                    }
                    is LoadStatus.Failure -> {
                        AppLog.error(it)
                        // The retry state is shown only when the first page fails and the adapter
                        // holds no rows. A failure on a later page keeps the rows already shown.
                        if (it.page <= 1 && musicCategoryAdapter.items.contents.size() <= 0) {
                            requireView().findViewById<StatefulView>(R.id.sv_state_music_list).visibility = View.VISIBLE
                            requireView().findViewById<StatefulView>(R.id.sv_state_music_list).setContent(
                                RetryEmptyInflater {
                                    requireView().findViewById<StatefulView>(R.id.sv_state_music_list).setContent(
                                        LoadingState()
                                    )
                                    viewModel.actions.hideEmptyState()
                                }
                            )
                            requireView().findViewById<RecyclerView>(R.id.rv_music_list).visibility = View.GONE
                        }
                        musicCategoryAdapter.setLoadMoreEnabled(it.hasMore)
                    }
                    else -> {}
                }
            }
        viewModel.uiState.downloadedMusic()
            .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // play a finished download only if it is still the one waiting and nothing else is playing
                if (it?.id == musicCategoryAdapterItem.downloadingMusicId && player.mediaPlayer.isPlaying.not()) {
                    musicCategoryAdapterItem.playingMusicId = it.id
                    // Playback starts from the beginning of the song.
                    musicCategoryAdapterItem.playPosition = 0
                    // The file is found under the music directory at the path taken from the
                    // song's URL. This assumes the download stored it there.
                    player.play((FileUtil.getFile(FileUtil.getMusicDir(), QiniuUrls.toRelativePath(it.songUrl))).absolutePath)
                }
            }
        viewModel.actions.showError(musicCategoryId)
    }

    override fun onPageStart() {
        super.onPageStart()
        BiManagerUtils.trackPageEventV2("1,show,video_processor_music_classification_list,pv,115")
    }

    override fun onStop() {
        super.onStop()
        // Pausing here stops playback while the screen is hidden.
        player.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The RecyclerView's adapter is cleared when the view is torn down.
        requireView().findViewById<RecyclerView>(R.id.rv_music_list).adapter = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released only when the fragment itself is destroyed, not when its view is,
        // because the player outlives view re-creation.
        player.release()
    }

}
