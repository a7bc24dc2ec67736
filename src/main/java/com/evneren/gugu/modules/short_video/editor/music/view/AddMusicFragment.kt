/*
 * Fragment for choosing music: a paged grid of categories, a recommended list with load-more, and
 * a local music list that is only filled once storage permission has been agreed. onViewCreated
 * builds the adapters and their binders, and both list binders share one lazily built player.
 * onStart subscribes to the shared view model's output streams, tied to the fragment lifecycle,
 * and then asks it to load data. Category and local rows are written straight into the adapters,
 * while recommended rows go through a diffing holder. Playback is paused in onStop and released in
 * onDestroy.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.common.base.BaseFragment
import com.evneren.gugu.common.imageloader.ImageLoaderManager
import com.evneren.gugu.common.utils.permission.PermissionRequester
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.preference.FileUtils as FileUtil
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.data.model.movie.LocalAudioInfo
import com.evneren.gugu.data.model.short_video.MusicCategory
import com.evneren.gugu.data.model.short_video.MusicDownloadState
import com.evneren.gugu.data.model.short_video.ShortMusic
import com.evneren.gugu.module.diff.adapter.AsyncListHolder
import com.evneren.gugu.modules.short_video.editor.music.ShortMusicViewModel
import com.evneren.gugu.modules.short_video.editor.music.view.widget.gcssloop.PagerGridLayoutManager
import com.evneren.gugu.modules.short_video.editor.music.view.widget.gcssloop.PagerGridSnapHelper
import com.evneren.gugu.shortvideo.R
import com.evneren.lib.device.AppContext
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.OnLoadMoreListener
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.evneren.lib.recyclerview.ViewHolderHelper
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.short_video_music_fragment_add_music.*

class AddMusicFragment : BaseFragment() {

    // 精选音乐适配器
    lateinit var recommendAdapter: MultipleTypeRecyclerAdapter

    // 上载音乐适配器
    lateinit var uploadAdapter: MultipleTypeRecyclerAdapter

    // 分类适配器
    private lateinit var categoryAdapter: MultipleTypeRecyclerAdapter
    // Wraps recommendAdapter with SelectMusicListDiffCallBack, so recommended rows are diffed
    // through submitList and never written directly into the adapter's contents.
    private lateinit var mAdapterHelp: AsyncListHolder
    // Set from the search icon's context in onViewCreated. Reading it before then throws, because
    // it is lateinit.
    private lateinit var mContext: Context
    // Holds downloadingMusicId, playingMusicId and playPosition, which the musicDownloaded
    // subscriber in onStart reads and updates.
    lateinit var recommendAdapterItem: MusicItemBinder
    lateinit var uploadAdapterItem: LocalMusicDelegate
    var categoryIndex = 0
    var tabIndex = 0

    // Built on first access, which happens in onViewCreated. The factory result is cast to
    // StickerStatefulEvent, and the cast throws if it is another type. Its two callbacks go to
    // MusicPlayer, and the recommended and local binders both receive this same instance.
    private val playerController by lazy { (CreatePlayerFactory(this)() as StickerStatefulEvent).let { MusicPlayer(it.notifyPlayingItemChanged, it.delayedNotify) } }

    // Scoped to the activity, so other fragments of that activity get the same
    // ShortMusicViewModel. The factory is given the activity.
    val viewModel by activityViewModels<ShortMusicViewModel> {
        ShortMusicViewModel.ShortMusicViewModelFactory(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.short_video_music_fragment_add_music,
            container,
            false
        )
    }

    companion object {
        // six categories per page, at least one page
        private fun calcPageCount(size: Int): Int {
            // Rounds up to whole pages of six. For example, 13 gives 13/6 = 2 with remainder 1, so
            // 3 pages, and 6 gives exactly 1 page. Any size under 6, including 0, returns 1.
            val cellNum = 6
            val pageCount = size / cellNum
            if (pageCount == 0) {
                return 1
            }
            return if (size % cellNum > 0) pageCount + 1 else pageCount
        }

        /**
         * Replaces the content of fl_fragment with the given fragment and puts the transaction on
         * the back stack, so pressing back restores this fragment. If getSafeFragmentManager
         * returns null, the safe-call chain does nothing.
         */
        fun replaceWithBackStack(oldFragment: AddMusicFragment, fragment: Fragment) {
            oldFragment.getSafeFragmentManager()
                ?.beginTransaction()
                ?.apply {
                    addToBackStack(null)
                    replace(R.id.fl_fragment, fragment)
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                }
                ?.commit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs first because mContext must be set before any of the click or action helpers given
        // this fragment can read it.
        mContext = iv_search_music.context

        iv_search_music.setOnClickListener(SearchClickListener(this))

        // A paged grid layout manager with a page listener, plus a snap helper so that swipes
        // settle on page boundaries rather than mid-page.
        val manager = PagerGridLayoutManager()
        rv_head_category.layoutManager = manager
        manager.pageListener = PagerScrollListener(this)
        PagerGridSnapHelper().attachToRecyclerView(rv_head_category)

        categoryAdapter = MultipleTypeRecyclerAdapter.create(rv_head_category.context)
        categoryAdapter.register(CategoryItem())
        rv_head_category.adapter = categoryAdapter
        // Gives every category cell the same left and right inset from cm_px_38. Top and bottom
        // keep the decoration's default of 0.
        rv_head_category.addItemDecoration(
            HorizontalSpaceDecoration(
                left = getDimensionPx(R.dimen.cm_px_38),
                right = getDimensionPx(R.dimen.cm_px_38)
            )
        )

        // The recommended-row binder. It gets collaborators for selection tracking, download,
        // selection, playback, list refresh and start-point tracking. The playerController it
        // receives is the same one given to the local binder.
        recommendAdapterItem = MusicItemBinder(
            MusicSelectTracker,
            MusicDownloadHandler(this),
            MusicSelectHandler(this),
            playerController,
            RecommendRefresher(this),
            MusicStartPointTracker
        )
        // Two binders share one adapter: music rows and LoadState rows, which show status such as
        // empty or network error inside the list.
        recommendAdapter = MultipleTypeRecyclerAdapter.create(rv_head_category.context).apply {
            register(recommendAdapterItem)
            register(RecommendStateItem())
        }
        mAdapterHelp = AsyncListHolder(recommendAdapter, SelectMusicListDiffCallBack())
        // Load-more starts enabled. The combined status stream in onStart later switches it on or
        // off from pageStatus.hasMore.
        recommendAdapter.setLoadMoreEnabled(true)
        recommendAdapter.setLoadMoreListener(LoadMoreListener(this))
        rv_recommend.adapter = recommendAdapter
        rv_recommend.layoutManager = LinearLayoutManagerWrap(rv_recommend.context)

        iv_close.setOnClickListener { requireActivity().onBackPressed() }

        // The local list adapter. Its rows are either LocalAudioInfo-style items from
        // localMusicList or a single LoadState row, which is written in by the subscribers in
        // onStart and observeMusicState.
        uploadAdapter = MultipleTypeRecyclerAdapter.create(rv_head_category.context)
        uploadAdapterItem =
            LocalMusicDelegate(
                ShowCutTimeTipAction,
                LocalAudioSelectAction(this),
                playerController,
                UseLocalButtonShowAction(this),
                NoOpAction,
                ItemMovedAction(this),
                RenameLocalMusicAction(this)
            )

        uploadAdapter.apply {
            register(uploadAdapterItem)
            // The state row's retry is a storage-permission request, so granting it can lead to
            // permissionGranted emitting true.
            register(UploadStateItem(RequestStoragePermissionAction(this@AddMusicFragment)))
        }
        rv_upload.adapter = uploadAdapter

        mtv_tab.setOnTabClickListener(TabChangeAction(this))

        // Load-more for local music only asks the view model for the next page. Whether it is
        // enabled is set from localMusicPageState in observeMusicState.
        uploadAdapter.setLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                viewModel.input.loadMoreLocalMusic()
            }
        })
    }

    // Each stream is bound to lifecycleSubject through RxLifecycle, which ends subscriptions made
    // in onStart at the matching stop event. Subscribing again on every start therefore does not
    // stack subscribers.
    override fun onStart() {
        super.onStart()

        // merge the list status and the paging status into the list state items
        Observable
            .combineLatest(
                viewModel.output.recommendLoadState(),
                viewModel.output.recommendPageState(),
                BiFunction<LoadStatus, PageStatus, LoadStateResult> { status, pageStatus ->
                    recommendAdapter.setLoadMoreEnabled(pageStatus.hasMore)
                    // combineLatest only calls this after both streams have emitted. It yields a
                    // pair of LoadState values built from the list status and the paging status.
                    if (status !is LoadStatus.Loading && pageStatus.status !is LoadStatus.Loading) {
                        val isSuccess = status is LoadStatus.Success
                        if (isSuccess && pageStatus.status is LoadStatus.Success) {
                            // Both statuses succeeded. The list is Empty only on the first page
                            // with nothing more to load; for example, page 1 with hasMore false
                            // gives (Empty, Success), and page 2 gives (Success, Success).
                            val state = if (!pageStatus.hasMore && pageStatus.page <= 1) LoadState.Empty else LoadState.Success
                            return@BiFunction LoadStateResult(state, LoadState.Success)
                        }
                        // Both statuses failed. Rows already loaded stay as Success past page 1,
                        // while on page 1 the list itself shows NetErr. The second value is NetErr
                        // either way.
                        if (status is LoadStatus.Failure && pageStatus.status is LoadStatus.Failure) {
                            val state = if (pageStatus.page > 1) LoadState.Success else LoadState.NetErr
                            return@BiFunction LoadStateResult(state, LoadState.NetErr)
                        }
                        // The list status succeeded but the paging status did not (it is neither
                        // Loading nor Success at this point). The outcome depends on the page, as
                        // in the both-failed case, but the second value is Success.
                        if (isSuccess) {
                            val state = if (pageStatus.page > 1) LoadState.Success else LoadState.NetErr
                            return@BiFunction LoadStateResult(state, LoadState.Success)
                        }
                        // Every other finished combination, such as a failed list status with a
                        // successful paging status, gives (Success, NetErr).
                        return@BiFunction LoadStateResult(LoadState.Success, LoadState.NetErr)
                    }
                    // Either status is still loading. The first value is Loading only on page 1 or
                    // below, so later pages keep their rows visible while more are fetched.
                    val state = if (pageStatus.page > 1) LoadState.Success else LoadState.Loading
                    LoadStateResult(state, LoadState.Loading)
                })
            .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoadStateObserver(this))

        viewModel.output.categoryList()
            .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (!it.isNullOrEmpty()) {
                    // The indicator resets to page 0 on each non-empty emission, and the items replace
                    // what the adapter holds (the table is sent whole on each change). Null or empty lists leave
                    // both untouched.
                    piv_page?.updatePages(calcPageCount(it.size), 0)
                    categoryAdapter.items.contents.replaceAll(it)
                    categoryAdapter.notifyDataSetChanged()
                }
            }

        viewModel.output.recommendList()
            .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Hands the new list to the diffing holder, which works out the changes against
                // what recommendAdapter currently shows.
                mAdapterHelp.submitList(it)
            }

        // play music once its download has finished
        viewModel.output.musicDownloaded()
            .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Reacts only to the music the recommended binder is downloading, so completions
                // of other downloads are ignored here.
                if (it?.id == recommendAdapterItem.downloadingMusicId) {
                    // Autoplay happens only when nothing is already playing and the download did
                    // not fail. It plays the local file found from the music directory and the
                    // song URL's relative path, starting from position 0.
                    if (!playerController.mediaPlayer.isPlaying && it.downloadState != MusicDownloadState.FAIL) {
                        recommendAdapterItem.playingMusicId = it.id
                        recommendAdapterItem.playPosition = 0
                        playerController.play(
                            FileUtil.getFile(
                                FileUtil.getMusicDir(),
                                QiniuUrls.toRelativePath(it.songUrl))
                                .absolutePath)
                    }
                }
            }

        // load categories and recommended music
        viewModel.input.loadData()

        // Local music is observed here only if the user agreed to the permission before. Otherwise
        // it waits for permissionGranted below to emit true.
        if (UserSettings.getUserStore().hadAgreeMusicPermission) {
            observeMusicState()
        }

        // Any change reported for local music triggers a full local reload.
        viewModel.output.localMusicChanged()
            .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewModel.input.loadLocalMusic() }

        viewModel.output.localMusicState()
            .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<LoadStatus> {
                override fun accept(t: LoadStatus) {
                    // Only Failure changes the list, replacing all rows with a single NetErr row.
                    // Success is handled by the rows arriving through localMusicList.
                    if (t is LoadStatus.Failure || t is LoadStatus.Success) {
                        if (t is LoadStatus.Failure) {
                            uploadAdapter.items.contents.clear()
                            uploadAdapter.items.contents.add(LoadState.NetErr)
                            uploadAdapter.notifyDataSetChanged()
                        }
                    }
                }
            })

        // A failed local-music action also collapses the list to the NetErr row, which
        // UploadStateItem shows as its get-local-music retry content.
        viewModel.output.localMusicActionState()
            .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it is LoadStatus.Failure) {
                    uploadAdapter.items.contents.clear()
                    uploadAdapter.items.contents.add(LoadState.NetErr)
                    uploadAdapter.notifyDataSetChanged()
                }
            }

        viewModel.output.permissionGranted()
            .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The agreement is stored, so a later onStart takes the hadAgreeMusicPermission
                // branch and observes local music directly.
                if (it) {
                    UserSettings.getUserStore().agreeMusicPermission()
                    observeMusicState()
                }
            }

        viewModel.output.permissionInfo()
            .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PermissionInfoConsumer(this))
    }

    // Subscribes to the local list and paging streams before calling loadLocalMusic, so the load's
    // results reach subscribers that are already in place. It is called from onStart, either
    // directly or after a permission grant.
    fun observeMusicState() {
        viewModel.output.localMusicList()
            .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A non-empty list replaces every row. A null or empty list becomes one NetErr row
                // instead, so the user sees the get-local-music content rather than a blank list.
                if (!it.isNullOrEmpty()) {
                    uploadAdapter.items.contents.replaceAll(it)
                    uploadAdapter.notifyDataSetChanged()
                } else {
                    // The empty-list toast is shown only while tab index 1 is selected.
                    if (mtv_tab.getCruIndex() == 1) {
                        ToastUtils.showResId(R.string.short_video_music_no_local_music)
                    }
                    uploadAdapter.items.contents.clear()
                    uploadAdapter.items.contents.add(LoadState.NetErr)
                    uploadAdapter.notifyDataSetChanged()
                }
            }

        viewModel.output.localMusicPageState()
            .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<PageStatus> {
                override fun accept(pageStatus: PageStatus) {
                    val loadStatus = pageStatus.status
                    if (loadStatus is LoadStatus.Failure) {
                        // Only a failure whose message is exactly "no permission" resets the list.
                        // Other failures leave the rows as they are. hasMore is applied in every
                        // case.
                        if (loadStatus.error.message == "no permission") {
                            uploadAdapter.items.contents.clear()
                            uploadAdapter.items.contents.add(LoadState.NetErr)
                            uploadAdapter.notifyDataSetChanged()
                        }
                    }
                    uploadAdapter.setLoadMoreEnabled(pageStatus.hasMore)
                }
            })

        viewModel.input.loadLocalMusic()
    }

    // getDimensionPixelOffset truncates the scaled dimension to a whole pixel count.
    private fun getDimensionPx(id: Int): Int {
        return rv_head_category.context.resources.getDimensionPixelOffset(id)
    }

    override fun onStop() {
        super.onStop()
        // Pauses the player when the fragment stops. Releasing it waits for onDestroy, because the
        // player belongs to the fragment instance, not to its view.
        playerController.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        playerController.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the adapters so the old RecyclerViews drop them. onViewCreated builds new
        // adapters for the next view.
        rv_recommend.adapter = null
        rv_head_category.adapter = null
        rv_upload.adapter = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the PermissionRequester singleton, which handles permission
        // requests made through it.
        PermissionRequester.getInstance().onRequestPermissionsResult(permissions, grantResults)
    }

    // Writes fixed insets around every item. top and bottom default to 0, so callers only need to
    // give left and right.
    private class HorizontalSpaceDecoration(
        private val left: Int,
        private val top: Int = 0,
        private val right: Int,
        private val bottom: Int = 0
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = left
            outRect.right = right
            outRect.top = top
            outRect.bottom = bottom
        }
    }

    // Binds one category cell: it tags the view with its model, loads the cover from its server
    // URL with the default icon as placeholder and error image, and attaches a click listener that
    // carries the model.
    inner class CategoryItem : ItemBinder<MusicCategory>() {
        val fragment get() = this@AddMusicFragment

        override fun getViewType(item: MusicCategory): Int {
            return R.layout.short_video_item_select_music_category_layout
        }

        override fun convert(helper: ViewHolderHelper, model: MusicCategory, position: Int) {
            helper.itemView.tag = model
            ImageLoaderManager.with(helper.itemView.context).load(QiniuUrls.toServerUrl(model.cover)).placeHolder(R.drawable.short_video_music_local_music_icon_default).error(R.drawable.short_video_music_local_music_icon_default).into(helper.itemView.findViewById<ImageView>(R.id.iv_bg_content))
            helper.itemView.findViewById<TextView>(R.id.tv_category_name).text = model.name
            helper.itemView.setOnClickListener(com.evneren.gugu.modules.short_video.editor.music.view.CategoryClickListener(this, model))
        }

    }

    // Renders the recommended list's status row. NetErr offers a retry that calls loadData, which
    // reloads both categories and recommendations. Empty shows the no-recommendation text. Any
    // other state sets no content.
    inner class RecommendStateItem : ItemBinder<LoadState>() {
        val fragment get() = this@AddMusicFragment

        override fun getViewType(item: LoadState): Int {
            return R.layout.short_video_music_stateful_select_music_empty
        }

        override fun convert(helper: ViewHolderHelper, item: LoadState, position: Int) {
            when (item) {
                LoadState.NetErr -> {
                    val statefulView = helper.itemView.findViewById<StatefulView>(R.id.sv_state_select_music)
                    statefulView.setContent(RetryContent(R.layout.short_video_music_net_err_recommend_music_layout) { viewModel.input.loadData() })
                }
                LoadState.Empty -> {
                    val statefulView = helper.itemView.findViewById<StatefulView>(R.id.sv_state_select_music)
                    statefulView.setContent(RecommendEmptyContent(AppContext.getContext().getString(R.string.text_no_recommend_music)))
                }
                else -> {
                }
            }
        }
    }

    // Renders the local list's status row with the state layout for uploaded music. retryListener
    // holds the action this fragment passes in, which requests storage permission.
    inner class UploadStateItem(val retryListener: () -> Unit) : ItemBinder<LoadState>() {
        val fragment get() = this@AddMusicFragment

        override fun getViewType(item: LoadState): Int {
            return R.layout.short_video_music_stateful_upload_music_empty
        }

        override fun convert(helper: ViewHolderHelper, item: LoadState, position: Int) {
            when (item) {
                LoadState.NetErr -> {
                    // The exposure event is tracked on every bind of the NetErr row, so scrolling
                    // or rebinding can report it more than once.
                    BiManagerUtils.trackPageEventV2("1,show,video_processor_music_list,musiclist_getlocalbutton_show,115")
                    val statefulView = helper.itemView.findViewById<StatefulView>(R.id.sv_state_select_music)
                    statefulView.setContent(RetryContent(R.layout.short_video_music_net_err_upload_music_layout, GetLocalMusicClickAction(this)))
                }
                LoadState.Empty -> {
                    val statefulView = helper.itemView.findViewById<StatefulView>(R.id.sv_state_select_music)
                    statefulView.setContent(RecommendEmptyContent(AppContext.getContext().getString(R.string.short_video_music_upload_no_data)))
                }
                // Loading is handled only for the local list. The recommended state row sets no
                // content for it.
                LoadState.Loading -> {
                    helper.itemView.findViewById<StatefulView>(R.id.sv_state_select_music).setContent(LoadingState())
                }
                else -> {
                }
            }
        }
    }
}
