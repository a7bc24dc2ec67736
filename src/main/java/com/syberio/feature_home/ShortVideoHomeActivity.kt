/*
 * Shows a two-column staggered feed of short videos, banners, pending uploads and state rows,
 * backed by a ShortVideoHomeViewModel that releaseOrientationLock() returns. onCreate feeds UI
 * events (scrolling, pull-to-refresh, the edit button) into the view model's subjects and
 * subscribes to its sources, each until the activity's DESTROY event. Lists emitted by those
 * sources reach the MultipleTypeRecyclerAdapter through AsyncListHolder, and the inner ItemBinder
 * classes render each kind of element. EventBus events about deleted and liked videos are passed
 * to the view model. A trailing Boolean in a list marks that another page can be requested.
 */
package com.syberio.feature_home

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.evneren.home.R
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.common.utils.format.NumberFormatUtils
import com.evneren.gugu.common.widget.pull_to_refresh.ChuManLoadMoreView
import com.evneren.gugu.common.widget.pull_to_refresh.ChuManRefreshLayout
import com.evneren.gugu.common.widget.stateful.ReloadListener
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.EmptyState
import com.evneren.gugu.common.widget.stateful.states.LoadFailSimpleState
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.component.lifecycle.AppNavigator
import com.evneren.gugu.component.ui.LikeView
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.short_video.ShortVideoBannerModel
import com.evneren.gugu.data.model.short_video.ShortVideoItemVal
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.modules.short_video.detail.ChumanShortVideoDetailActivity
import com.evneren.gugu.modules.short_video.detail.events.DeleteShortVideoEvent
import com.evneren.gugu.modules.short_video.detail.events.LikeVideoEvent
import com.evneren.gugu.modules.short_video.editor.main.ShortVideoEditorActivity
import com.evneren.gugu.modules.short_video.publish.service.PublishShortVideoService
import com.evneren.gugu.modules.short_video.publish.service.ShortVideoTaskData
import com.evneren.gugu.modules.user.view.UserAvatar
import com.evneren.gugu.modules.web_h5.GuguWebActivity
import com.evneren.gugu.modules.welcome.WelcomeActivity
import com.evneren.gugu.module.diff.adapter.AsyncListHolder
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.device.ScreenMetrics
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.evneren.lib.recyclerview.ViewHolderHelper
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.android.synthetic.main.activity_short_viedo_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

class ShortVideoHomeActivity : BaseActivity() {

    /**
     * Wraps the adapter from onCreate with ShortVideoHomeDiffCallback; every new list goes through
     * its submitList rather than straight to the adapter.
     */
    private var diffAdapter: AsyncListHolder? = null
    /**
     * Created on first use by showEditButton and reused after that, so repeated scroll events
     * never build a new animator.
     */
    private var showAnimator: ValueAnimator? = null
    private var hideAnimator: ValueAnimator? = null

    /**
     * Tracks which slide animation ran last, so the scroll listener starts an animation only when
     * the direction flips and not on every scroll event.
     */
    private var editButtonShown = false

    /**
     * Built on first access against this activity's viewModelStore, so every call below reaches
     * one view model instance that lasts as long as the store.
     */
    private val viewModelLazy = ViewModelLazy(ShortVideoHomeViewModel::class, { viewModelStore }) { ShortVideoHomeViewModel.Factory(applicationContext) }
    /**
     * Gives access to the lazily created view model; every interaction with it in this activity
     * goes through this method.
     */
    private fun releaseOrientationLock(): ShortVideoHomeViewModel {
        return viewModelLazy.value
    }

    /**
     * Emits true once at the end of onCreate to start the first load; its subscriber then emits
     * false, which the true-only filter drops.
     */
    private val pageVisibleSubject = BehaviorSubject.create<Boolean>()

    private val videoListSubject = BehaviorSubject.create<ArrayList<ShortVideoItemVal>>()

    override fun onStart() {
        super.onStart()

        // Notify the welcome helper when the signed-in user changed since it was last seen
        val helper = welcomeHelper
        // The callback runs only if a callback exists and the stored id is non-empty and differs
        // from the current one. Example: stored "a", now "b" gives onResult(isRegistered()); an
        // empty stored id on first start gives no callback.
        if (helper != null) {
            if (helper.callback != null && !TextUtils.isEmpty(helper.nickname) && helper.nickname != UserSettings.getUserId()) {
                helper.callback.onResult(UserSettings.isRegistered())
            }
            // Always records the current user id, so the next onStart compares against this value.
            helper.nickname = UserSettings.getUserId()
        }
    }

    override fun onDestroy() {
        // Detaches the adapter and scroll listeners before super so the list stops calling into
        // binders and the view model during teardown.
        recycler_view.adapter = null
        recycler_view.clearOnScrollListeners()
        // Balances the register call in onCreate; without it EventBus would keep a reference to
        // this destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        AppNavigator.get().onShortVideoHomeResume(this, null)
        // Re-reads the stored avatar on each resume.
        bindUserAvatar()
    }

    /**
     * Without a threadMode, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    fun onRemoveVideo(event: DeleteShortVideoEvent) {
        // A null videoId returns before the view model is touched; otherwise the id goes to
        // pushTag.
        releaseOrientationLock().pushTag(event.videoId ?: return)
    }

    @Subscribe
    fun onLikeVideo(event: LikeVideoEvent) {
        // Same null guard as onRemoveVideo; a non-null id is pushed onto the view model's
        // deleteSubject.
        releaseOrientationLock().deleteSubject.onNext(event.videoId ?: return)
    }

    override fun onResult(isRegister: Boolean) {
        super.onResult(isRegister)
        bindUserAvatar()
        // Wrapping in a Single with observeOn(main) defers the scroll and reload to a later
        // main-thread pass, and bindUntilEvent drops it if the activity is destroyed first.
        Single.just(recycler_view)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({
                    recycler_view.scrollToPosition(0)
                    // After the result arrives the list returns to the top and the recommend feed
                    // is reloaded.
                    releaseOrientationLock().refreshRecommend()
                }, { it.printStackTrace() })
    }

    private fun bindUserAvatar() {
        // Requests a 28x28 avatar image for the toolbar; calling again replaces both the image and
        // the click listener.
        user_avatar.loadAvatarUri(QiniuUrls.serverImageUri(UserSettings.getUserStore().avatar, 28, 28))
        user_avatar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The tracking string is passed through unchanged.
                BiManagerUtils.trackPageEventV2("1,click,feed_person,feed,117,10086")
                AppNavigator.get().navigateToUserCenter(hostContext)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_short_viedo_home)
        // Registered before any subscription so delete and like events posted while the view model
        // loads are not missed.
        EventBus.getDefault().register(this)
        iv_video_edit.visibility = View.VISIBLE
        // The binders below match the element types the lists carry: banner models, videos, upload
        // tasks, a Boolean footer and an Int state row.
        var adapter = MultipleTypeRecyclerAdapter.create(this)
        adapter.register(BannerItem())
        adapter.register(VideoItem())
        adapter.register(UploadItem())
        adapter.register(LoadMoreItem())
        adapter.register(EmptyItem())
        recycler_view.adapter = adapter
        // Created after recycler_view.adapter is set, so list diffs are applied to the adapter the
        // view is already showing.
        diffAdapter = AsyncListHolder(adapter, ShortVideoHomeDiffCallback())
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy > 0 means the content moves up as the user scrolls down, which hides the
                // button; dy of zero or less shows it again.
                if (dy > 0) {
                    if (editButtonShown) {
                        hideEditButton(this@ShortVideoHomeActivity)
                    }
                } else {
                    if (!editButtonShown) {
                        showEditButton(this@ShortVideoHomeActivity)
                    }
                }
                // Only the staggered grid set below is handled; any other layout manager skips
                // load-more detection.
                if (recyclerView.layoutManager is StaggeredGridLayoutManager) {
                    val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
                    if (layoutManager.spanCount < 0) {
                        return
                    }
                    // findLastVisibleItemPositions(null) returns one position per span, so with
                    // two spans it has two entries.
                    val totalItemCount = layoutManager.itemCount
                    // 取最下面一个位置
                    val lastVisibleItems = layoutManager.findLastVisibleItemPositions(null)
                    // A Boolean last element is the load-more footer that homeListSource appends
                    // when more pages exist.
                    val lastItem = adapter.getItem(totalItemCount - 1)
                    // The footer is full-span, so once it is visible it is the last visible
                    // position in every span and checking the last span is enough.
                    if (lastVisibleItems[layoutManager.spanCount - 1] == totalItemCount - 1) {
                        if (lastItem is Boolean) {
                            // The tracking string is passed unchanged to pushUserId before the
                            // next page is asked for.
                            releaseOrientationLock().pushUserId("1,loadmore,videorecommend,videorecommend_loadmore,111,10086")
                            val stateWrapper = releaseOrientationLock()
                            // The recommend feed is paged when recommendPageIndex is positive.
                            // Example: recommendPageIndex 2 emits 3 on stateSubject; with 0,
                            // pageIndex 4 emits 5 on pageStateSubject.
                            if (stateWrapper.recommendPageIndex > 0) {
                                stateWrapper.stateSubject.onNext(stateWrapper.recommendPageIndex + 1)
                            } else {
                                stateWrapper.pageStateSubject.onNext(stateWrapper.pageIndex + 1)
                            }
                        }

                    }
                }
            }
        })

        // Two vertical columns; the footer and state rows set isFullSpan so they cross both
        // columns.
        recycler_view.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        iv_video_edit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BiManagerUtils.trackPageEventV2("1,click,short_video_feed,build_short_video,111,1001005003")
                val isRegister = UserSettings.isRegistered()
                // Unregistered users are sent to the welcome screen instead of the editor.
                if (isRegister) {
                    ShortVideoEditorActivity.launch(hostContext)
                } else {
                    WelcomeActivity.start(hostContext, false)
                }
            }
        })
        swipe_refresh.setRefreshListener(object : ChuManRefreshLayout.RefreshListener {

            override fun onRefresh() {
                // The tracking string is sent before refreshFeed reloads the first page.
                releaseOrientationLock().pushUserId("1,refresh,videorecommend,videorecommend_refresh,111,10086")
                releaseOrientationLock().refreshFeed()
            }
        })
        // Each emission scrolls the list 180 px toward the top, then sets load-more from the
        // emitted flag.
        releaseOrientationLock().emptyStateSource
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Boolean> { canLoadMore ->
                    adapter?.let {
                        recycler_view?.scrollBy(0, -180)
                        it.setLoadMoreEnabled(canLoadMore)
                    }
                })
        // Main source of list contents; each emission ends a running pull-to-refresh before the
        // list is applied.
        releaseOrientationLock().homeListSource
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ArrayList<Any>> {
                    override fun accept(entity: ArrayList<Any>) {
                        if (swipe_refresh.isRefreshActive()) {
                            swipe_refresh.finishRefresh()
                        }
                        // An empty list leaves the shown list unchanged; only the refresh spinner
                        // is stopped.
                        if (entity.isEmpty()) {
                            return
                        }
                        // Load-more follows whether the footer sentinel is the last element.
                        adapter?.setLoadMoreEnabled(entity[entity.size - 1] is Boolean)
                        diffAdapter?.submitList(entity)
                    }
                })
        // The 200 ms debounce merges a burst of emissions into a single scroll to the top after
        // the burst ends.
        releaseOrientationLock().loadingSource
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(hasMore: Boolean) {
                        recycler_view.scrollToPosition(0)
                    }
                })
        releaseOrientationLock().registerStrategySource
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { }
        // A list from this source replaces the shown list with load-more turned off.
        releaseOrientationLock().hasDraftSource
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ArrayList<Any>> {
                    override fun accept(entity: ArrayList<Any>) {
                        adapter.setLoadMoreEnabled(false)
                        diffAdapter?.submitList(entity)
                    }
                })
        releaseOrientationLock().userPairSource
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe { }
        releaseOrientationLock().likeChangeSource
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe { }
        // Updates the draft red dot on the main thread.
        releaseOrientationLock().draftStatusSource
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Pair<Boolean, Boolean>> {
                    override fun accept(entity: Pair<Boolean, Boolean>) {
                        // The red dot follows the second half of the pair; the first is not used.
                        iv_draft_red_point.visibility = if (entity.second) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                })
        // Runs on an io thread; the stored open count picks refreshFeed when positive and
        // refreshRecommend when zero or missing.
        pageVisibleSubject
                .filter { it }
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(Schedulers.io())
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(entity: Boolean) {
                        if (UserSettings.getPreferences().getInt("APP_OPEN_TIMES_IN_DATE", 0, "APP_OPEN_TIMES_IN_DATE") > 0) {
                            releaseOrientationLock().refreshFeed()
                        } else {
                            releaseOrientationLock().refreshRecommend()
                        }
                        // Setting the subject back to false keeps this first-load step from
                        // running again, since the filter passes only true.
                        pageVisibleSubject.onNext(false)
                    }
                })
        // Each list pushed here is forwarded on an io thread to the view model's own
        // videoListSubject.
        videoListSubject
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(Schedulers.io())
                .subscribe(object : Consumer<ArrayList<ShortVideoItemVal>> {
                    override fun accept(list: ArrayList<ShortVideoItemVal>) {
                        val stateWrapper = releaseOrientationLock()
                        stateWrapper.videoListSubject.onNext(list)
                    }
                })

        // Resumes unfinished publish tasks and asks for draft state before the first load starts
        // on the next line.
        PublishShortVideoService.resumeUnfinished(this)
        releaseOrientationLock().requestRefreshDraft()
        pageVisibleSubject.onNext(true)
        bindUserAvatar()
    }


    /**
     * Binds the Boolean sentinel at the end of a list as a full-width loading footer.
     */
    private inner class LoadMoreItem : ItemBinder<Boolean>() {

        override fun getViewType(item: Boolean): Int {
            return R.layout.item_load_more
        }

        override fun convert(helper: ViewHolderHelper?, item: Boolean?, position: Int) {
            val itemView = helper!!.itemView
            val layoutParams = itemView.layoutParams
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                val staggeredGridLayoutParams = layoutParams as StaggeredGridLayoutManager.LayoutParams
                // Full span lets the footer cross both columns instead of sitting in one.
                staggeredGridLayoutParams.isFullSpan = true
            }
            var loadMoreView = helper.findView<ChuManLoadMoreView>(R.id.loadmore_view)
            loadMoreView.setBackgroundColor(DimenUtils.getColor(R.color.color_f6f8fc))
            // Starts the loading animation on every bind, since the footer is shown only while
            // more pages exist.
            loadMoreView.startLoading()
            var hintTextView = loadMoreView.hintTextView
            hintTextView.setText(R.string.home_loading)
        }
    }

    /**
     * Binds a published video card and opens the video detail screen on click.
     */
    private inner class VideoItem : ItemBinder<ShortVideoItemVal>() {

        override fun convert(helper: ViewHolderHelper?, item: ShortVideoItemVal?, position: Int) {
            val video = item as ShortVideoItemVal
            // The tag holds the bound video.
            helper!!.itemView.setTag(video)
            // Column width in pixels. Example: a 1080 px screen gives 1080 / 2 - 18 = 522; a
            // 720x1280 video then gets about 522 * 1280 / 720 = 928 px of height.
            val imageWidth = (ScreenMetrics.getScreenWidth() / 2 - 18)
            val imageHeight: Int = (imageWidth * video.height / video.width).toInt()
            val imageView = helper.findView<SimpleImageView>(R.id.iv_cover)
            var layoutParams = imageView?.layoutParams as ConstraintLayout.LayoutParams
            // Landscape or square sources get a 1:1 cover box and portrait sources get 3:4,
            // whatever their exact proportions.
            if (video.width >= video.height) {
                layoutParams.dimensionRatio = "1:1"
            } else {
                layoutParams.dimensionRatio = "3:4"
            }
            imageView?.setOverride(imageWidth, imageHeight)
            // The thumbnail URI is requested at the video's size converted from px to dp.
            imageView?.setImageURI(QiniuUrls.serverThumbnailUri(video.titleImage,
                    ScreenMetrics.pxToDp(video.width), ScreenMetrics.pxToDp(video.height)))
            val userAvatar = helper.findView<UserAvatar>(R.id.user_avatar)
            userAvatar?.loadAvatarUri(QiniuUrls.serverImageUri(video.authorInfo?.avatar, 18, 18))
            userAvatar?.setFrame(video.authorInfo?.headFrame)
            helper.setText(R.id.tv_nickname, video.authorInfo?.nickname)
            var likeNum = video.likeNum
            // Counts above 9999999 are capped before formatWan. Example: 12345678 is shown as if
            // it were 9999999.
            if (likeNum > 9999999) {
                likeNum = 9999999
            }

            helper.setText(R.id.tv_like_num, NumberFormatUtils.formatWan(likeNum.toLong()))
            var likeView = helper.findView<LikeView>(R.id.like_btn)
            likeView?.setHasLike(video.hasLike == 1)
            // The like button only shows the liked state here; tapping the card opens the detail
            // screen.
            likeView?.isEnabled = false
            val bgStatus = helper.findView<View>(R.id.bg_status)
            val tvStatus = helper.findView<TextView>(R.id.tv_status)
            // Resets the text colour so a recycled holder does not keep the colour set by an
            // earlier status.
            tvStatus?.setTextColor(DimenUtils.getColor(R.color.color_ffffff))
            val btnCancel = helper.findView<View>(R.id.btn_cancel)
            val btnAction = helper.findView<TextView>(R.id.btn_action)

            // Status 2 shows an orange overlay with the auditing text and status 3 a red one with
            // the not-audited text; any other value hides the overlay. Each branch sets all four
            // views because holders are recycled.
            when (video.videoStatus) {
                2 -> {
                    bgStatus?.visibility = View.VISIBLE
                    tvStatus?.visibility = View.VISIBLE
                    tvStatus?.setTextColor(DimenUtils.getColor(R.color.color_ff9600))
                    tvStatus?.text = getString(R.string.home_auditing)
                    btnCancel?.visibility = View.GONE
                    btnAction?.visibility = View.GONE
                }
                3 -> {
                    bgStatus?.visibility = View.VISIBLE
                    tvStatus?.visibility = View.VISIBLE
                    tvStatus?.setTextColor(DimenUtils.getColor(R.color.color_fc6970))
                    tvStatus?.text = getString(R.string.home_no_audit)
                    btnCancel?.visibility = View.GONE
                    btnAction?.visibility = View.GONE
                }
                else -> {
                    bgStatus?.visibility = View.GONE
                    tvStatus?.visibility = View.GONE
                    btnCancel?.visibility = View.GONE
                    btnAction?.visibility = View.GONE
                }
            }
            helper.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ChumanShortVideoDetailActivity.open(hostContext, video.videoId)
                }
            })
        }
        override fun onViewCreated(view: View?) {
            super.onViewCreated(view)
            view?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> }
        }
        override fun getViewType(item: ShortVideoItemVal): Int {
            return R.layout.item_short_viedo_home
        }
    }

    /**
     * Binds a local publish task with the same card layout as VideoItem, filling in the current
     * user's avatar, frame and nickname.
     */
    private inner class UploadItem : ItemBinder<ShortVideoTaskData>() {
        override fun convert(helper: ViewHolderHelper?, item: ShortVideoTaskData?, position: Int) {
            val taskData = item as ShortVideoTaskData
            // Missing size values fall back to 1.
            var width = taskData.videoInfo?.width ?: 1
            var height = taskData.videoInfo?.height ?: 1
            // A zero side becomes 1 by 1 so the height division below can never divide by zero;
            // such a task gets a square cover.
            if (width == 0 || height == 0) {
                height = 1
                width = 1
            }

            val imageWidth = ScreenMetrics.getScreenWidth() / 2 - 18
            // Integer arithmetic. Example: width 522 with a 1920x1080 source gives 522 * 1080 /
            // 1920 = 293.
            val imageHeight: Int = (imageWidth * height / width)

            val imageView = helper!!.findView<SimpleImageView>(R.id.iv_cover)
            var layoutParams = imageView?.layoutParams as ConstraintLayout.LayoutParams
            if (width >= height) {
                layoutParams.dimensionRatio = "1:1"
            } else {
                layoutParams.dimensionRatio = "3:4"
            }
            imageView?.setOverride(imageWidth, imageHeight)
            imageView?.setImageURI(taskData.videoInfo?.coverImageFile)
            val userAvatar = helper.findView<UserAvatar>(R.id.user_avatar)
            userAvatar?.loadAvatarUri(QiniuUrls.serverImageUri(UserSettings.getUserStore().avatar, 18, 18))
            userAvatar?.setFrame(UserSettings.getUserStore().userProfile?.avatarFrame)
            userAvatar?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    AppNavigator.get().navigateToUserCenter(hostContext)
                }
            })
            helper.setText(R.id.tv_nickname, UserSettings.getUserStore().nickname)
            // An upload has no likes yet, so the count is fixed at "0" and the like button is off.
            helper.setText(R.id.tv_like_num, "0")
            var likeView = helper.findView<LikeView>(R.id.like_btn)
            likeView?.setHasLike(false)
            likeView?.isEnabled = false
            val bgStatus = helper.findView<View>(R.id.bg_status)
            val tvStatus = helper.findView<TextView>(R.id.tv_status)
            tvStatus?.setTextColor(DimenUtils.getColor(R.color.color_ffffff))
            val btnCancel = helper.findView<View>(R.id.btn_cancel)
            val btnAction = helper.findView<TextView>(R.id.btn_action)
            when (taskData.status) {
                -1 -> {
                    // Status -1 is a failed upload: the overlay shows the task's reason with
                    // cancel and retry buttons.
                    bgStatus?.visibility = View.VISIBLE
                    tvStatus?.visibility = View.VISIBLE
                    tvStatus?.setTextColor(DimenUtils.getColor(R.color.color_ffffff))
                    tvStatus?.text = taskData.reason
                    btnCancel?.visibility = View.VISIBLE
                    btnAction?.visibility = View.VISIBLE
                    btnAction?.text = getString(R.string.home_retry)
                    btnCancel?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            //取消失败视频
                            PublishShortVideoService.cancelFailedTask(this@ShortVideoHomeActivity,
                                    taskData.localId)
                        }
                    })
                    // Retry is not given a task id; retryFailedTask gets only the context.
                    btnAction?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            //重新发布失败视频
                            PublishShortVideoService.retryFailedTask(this@ShortVideoHomeActivity)
                        }
                    })
                }
                1 -> {
                    // The fraction is scaled and truncated. Example: 0.456 becomes 45.
                    val percent = (taskData.currentProgress * 100.0).toInt()
                    bgStatus?.visibility = View.VISIBLE
                    tvStatus?.visibility = View.VISIBLE
                    tvStatus?.setTextColor(DimenUtils.getColor(R.color.color_ffffff))
                    tvStatus?.text = "上传中$percent%"
                    btnCancel?.visibility = View.GONE
                    btnAction?.visibility = View.GONE
                }
                else -> {
                    // Any other status hides the overlay and both buttons.
                    bgStatus?.visibility = View.GONE
                    tvStatus?.visibility = View.GONE
                    btnCancel?.visibility = View.GONE
                    btnAction?.visibility = View.GONE
                }
            }
        }

        override fun getViewType(item: ShortVideoTaskData): Int {
            return R.layout.item_short_viedo_home
        }
    }

    /**
     * Binds a banner card with a fixed 342:528 aspect whose tap opens its jumpUrl in a web page.
     */
    private inner class BannerItem : ItemBinder<ShortVideoBannerModel>() {
        override fun convert(helper: ViewHolderHelper?, item: ShortVideoBannerModel?, position: Int) {
            val bannerModel = item as ShortVideoBannerModel
            helper!!.itemView.setTag(bannerModel)

            // Example: a 1080 px screen gives width 522 and height 528 * 522 / 342 ≈ 805.9, so 805
            // after toInt.
            val imageWidth = ScreenMetrics.getScreenWidth() / 2f - 18f
            val imageHeight = 528 * imageWidth / 342

            helper.itemView.findViewById<SimpleImageView>(R.id.iv_short_video_banner)
                    .setOverride(imageWidth.toInt(), imageHeight.toInt())
            helper.itemView.findViewById<SimpleImageView>(R.id.iv_short_video_banner)
                    .setImageURI(QiniuUrls.serverThumbnailUri(bannerModel.thumb, ScreenMetrics.pxToDp(imageWidth), ScreenMetrics.pxToDp(imageHeight)))
        }

        override fun onViewCreated(view: View?) {
            super.onViewCreated(view)
            view?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> }
        }
        override fun getViewType(item: ShortVideoBannerModel): Int {
            return R.layout.item_short_video_banner
        }

        override fun notifyItemClick(item: ShortVideoBannerModel, position: Int) {
            val bannerModel = item
            super.notifyItemClick(bannerModel, position)
            // A banner with an empty jumpUrl calls super only, with no navigation and no tracking.
            if (!TextUtils.isEmpty(bannerModel.jumpUrl)) {
                GuguWebActivity.start(hostContext, bannerModel.jumpUrl)
                // The banner's newsId is sent along with the tracking string.
                BiManagerUtils.trackPageEventV2("1,click,feed_banner_card,feed,117,10086", bannerModel.newsId)
            }
        }

    }

    /**
     * Binds the Int state row: 0 shows the no-more-content state, -1 a load failure with reload,
     * and any other value a loading state.
     */
    private inner class EmptyItem : ItemBinder<Int>() {
        override fun getViewType(item: Int): Int {
            return R.layout.item_empty_stateful
        }


        override fun convert(helper: ViewHolderHelper?, item: Int?, position: Int) {
            val state = item as Int
            val layoutParams = helper!!.itemView.layoutParams
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                val staggeredGridLayoutParams = layoutParams as StaggeredGridLayoutManager.LayoutParams
                staggeredGridLayoutParams.isFullSpan = true
            }
            // The layout must contain empty_view; the !! throws if it does not.
            val statefulView = helper.findView<StatefulView>(R.id.empty_view)!!
            when (state) {
                0 -> {
                    statefulView.setContent(EmptyState
                            .createStyled(EmptyState.emptyImageRes, getString(R.string.home_no_more_desc), R.color.color_999999, R.color.color_f6f8fc))
                }
                -1 -> {
                    // Reload restarts the first page through refreshFeed.
                    statefulView.setContent(
                            LoadFailSimpleState(object : ReloadListener {
                                override fun onReloadClick() {
                                    //失败
                                    releaseOrientationLock().refreshFeed()
                                }
                            }))
                }
                else -> {
                    statefulView.setContent(LoadingState())
                }
            }
        }

    }

    /**
     * Each time the page resumes, draft state is refreshed and a show tracking string is pushed to
     * the view model.
     */
    override fun onPageResumed() {
        releaseOrientationLock().requestRefreshDraft()
        releaseOrientationLock().pushLikeState("1,show,videorecommend,videorecommend_show,111,10086")
        // The edit-button show event is tracked only while the button is visible.
        if (iv_video_edit.visibility == View.VISIBLE) {
            BiManagerUtils.trackPageEventV2("1,show,short_video_feed,build_short_video_show,111,1001005003")
        }
    }

    override fun onPagePaused() {
        // Pushes the leave tracking string paired with true onto the view model's
        // likeStateSubject.
        releaseOrientationLock().likeStateSubject.onNext(Pair("1,leave,videorecommend,videorecommend_leave,111,10086", true))
    }

    companion object {
        /**
         * Slides the edit button right by 100 dp over 500 ms. Example: at density 3, translationX
         * goes from 0 to 300 px.
         */
        fun hideEditButton(activity: ShortVideoHomeActivity) {
            val editButton = activity.iv_video_edit
            if (editButton.visibility == View.VISIBLE) {
                // The animator is created only while the button is VISIBLE; if it was never
                // created, start() below does nothing but the flag is still cleared.
                activity.hideAnimator ?: run {
                    activity.hideAnimator = ObjectAnimator.ofFloat(activity.iv_video_edit, "translationX", 0f, ScreenMetrics.dpToPx(100f).toFloat()).apply {
                        duration = 500
                    }
                }
            }
            activity.hideAnimator?.start()
            activity.editButtonShown = false
        }

        /**
         * Slides the button back from 100 dp to translationX 0 over 500 ms, with the same lazy
         * creation rule as hideEditButton.
         */
        fun showEditButton(activity: ShortVideoHomeActivity) {
            val editButton = activity.iv_video_edit
            if (editButton.visibility == View.VISIBLE) {
                activity.showAnimator ?: run {
                    activity.showAnimator = ObjectAnimator.ofFloat(activity.iv_video_edit, "translationX", ScreenMetrics.dpToPx(100f).toFloat(), 0f).apply {
                        duration = 500
                    }
                }
            }
            activity.showAnimator?.start()
            // Set to true even when no animator ran, so the scroll listener calls this only again
            // after a hide.
            activity.editButtonShown = true
        }
    }

}
