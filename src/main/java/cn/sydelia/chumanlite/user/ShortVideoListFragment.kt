/*
 * Shows a grid of short videos for the id in the "extra_id" argument and keeps it in step with
 * ShortVideoListViewModel. onViewCreated builds the adapter with one binder per item type and
 * makes every non-video item span the full row. It then passes each list the view model emits to
 * an async diff holder. The list mixes ShortVideoItemVal cells with Boolean, String and Int
 * markers for the load-more footer, the empty footer and a full-page state. Binding the load-more
 * footer asks the view model for the next page, and event bus delete and like events are forwarded
 * to the view model's subjects.
 */
package cn.sydelia.chumanlite.user

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sydelia.chumanlite.R
import com.evneren.gugu.common.base.BaseFragment
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.common.utils.format.NumberFormatUtils
import com.evneren.gugu.common.widget.pull_to_refresh.ChuManLoadMoreView
import com.evneren.gugu.common.widget.stateful.ReloadListener
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.EmptyState
import com.evneren.gugu.common.widget.stateful.states.LoadFailSimpleState
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.short_video.ShortVideoItemVal
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.modules.short_video.detail.ChumanShortVideoDetailActivity
import com.evneren.gugu.modules.short_video.detail.events.DeleteShortVideoEvent
import com.evneren.gugu.modules.short_video.detail.events.LikeVideoEvent
import com.evneren.gugu.module.diff.adapter.AsyncListHolder
import com.evneren.lib.device.AppContext
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.device.ScreenMetrics
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.evneren.lib.recyclerview.ViewHolderHelper
import com.evneren.lib.recyclerview.decoration.SpaceItemDecoration
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ShortVideoListFragment : BaseFragment() {
    private lateinit var listViewModel: ShortVideoListViewModel
    /**
     * Stays null if onViewCreated finds no activity; while it is null, every emitted list is
     * dropped.
     */
    private var diffHelper: AsyncListHolder? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_another_short_video, container, false)
    }

    override fun onDestroyView() {
        // Paired with the register in onViewCreated, so a destroyed view stops receiving delete
        // and like events.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)

        // Null when the fragment has no activity, in which case no adapter or diff holder is set
        // up.
        val adapter = activity?.let { MultipleTypeRecyclerAdapter.create(it) }
        adapter?.apply {
            register(VideoItemDelegate())
            register(LoadMoreDelegate())
            register(EmptyLoadMoreDelegate())
            register(StatefulEmptyDelegate())
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = this
            // Built from the adapter and the diff callback; both view model streams submit their
            // lists through this holder.
            diffHelper = AsyncListHolder(this, AnotherShortVideoDiffCallback())
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(
            SpaceItemDecoration(
                DimenUtils.getDimensionPixelSize(R.dimen.cm_px_4), DimenUtils.getDimensionPixelSize(R.dimen.cm_px_8)
            )
        )
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The cast relies on recycler_view being given a GridLayoutManager by the layout; any
        // other manager makes it throw.
        val layoutManager = (recyclerView.layoutManager as GridLayoutManager)
        val spanCount = layoutManager.spanCount
        // Marker items take the whole row, so footers and state views aren't squeezed into one
        // column. With spanCount 2, a Boolean footer at position 10 gets span 2 while a video cell
        // gets 1.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val count = adapter?.itemCount ?: 0
                // Positions outside the adapter's current range fall back to one span instead of
                // calling getItem.
                if (position in 0 until count) {
                    return when (adapter?.getItem(position)) {
                        is Boolean -> spanCount
                        is String -> spanCount
                        is Int -> spanCount
                        else -> 1
                    }
                }
                return 1
            }
        }

        // Scoped to this fragment, so the same view model outlives view recreation for as long as
        // the fragment lives.
        listViewModel = ViewModelProvider(this).get(ShortVideoListViewModel::class.java)
        // Both streams stop at DESTROY_VIEW, which matches the lifetime of the views they touch.
        // They are delivered on the main thread because they update the adapter.
        listViewModel.mergedList.compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // An empty merged list is ignored, so the current rows stay on screen instead of
                // the grid going blank.
                if (it.size > 0) {
                    diffHelper?.submitList(it)
                }
            }
        listViewModel.loadingItems.compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Loading-state lists are submitted as they come, whether empty or not.
                diffHelper?.submitList(it)
            }
        userVisibleHint = true
    }

    @Subscribe
    fun onRemoveVideo(event: DeleteShortVideoEvent) {
        // Events without a videoId return early and never reach the view model.
        listViewModel.removeVideoIds.onNext(event.videoId ?: return)
    }

    @Subscribe
    fun onLikeVideo(event: LikeVideoEvent) {
        listViewModel.likeVideoIds.onNext(event.videoId ?: return)
    }

    /**
     * Reloads through loadVideos, which does nothing when no "extra_id" argument is set.
     */
    override fun getStateHandler() {
        loadVideos()
    }

    /**
     * Only reads the "extra_id" argument; returns null when there are no arguments or the key is
     * missing.
     */
    private fun subscribeLazyLoad(): String? {
        return arguments?.getString("extra_id")
    }

    fun loadVideos() {
        subscribeLazyLoad()?.let {
            listViewModel.query(it)
        }
    }

    inner class VideoItemDelegate : ItemBinder<ShortVideoItemVal>() {
        override fun getViewType(item: ShortVideoItemVal?): Int = R.layout.item_my_short_video
        override fun convert(helper: ViewHolderHelper, item: ShortVideoItemVal?, position: Int) {
            val video = item as ShortVideoItemVal
            val ivBg = helper.findView(R.id.iv_cover) as SimpleImageView
            val ivCover = helper.findView(R.id.iv_image) as SimpleImageView
            val overLayout = helper.findView(R.id.overlay_view) as View
            val params = ivCover.layoutParams as ConstraintLayout.LayoutParams
            // Landscape videos keep their own ratio, and "h," makes ConstraintLayout derive the
            // height from the width. For example, a 1280x720 video gives "h,1280:720". A blurred
            // copy of the cover and the overlay are then shown behind it. All other videos use a
            // fixed 223:325 and hide both.
            if (video.width > video.height) {
                params.dimensionRatio = "h," + video.width + ":" + video.height
                ivCover.setImageURI(
                    QiniuUrls.serverThumbnailUri(
                        video.titleImage,
                        ScreenMetrics.pxToDp(video.width.toFloat()),
                        ScreenMetrics.pxToDp(video.height.toFloat())
                    )
                )
                ivBg.setImageURI(
                    QiniuUrls.toServerUrl(video.titleImage) + "?imageMogr2/thumbnail/223x325!/blur/40x10" + QiniuUrls.webpSuffix()
                )
                ivBg.visibility = View.VISIBLE
                overLayout.visibility = View.VISIBLE
            } else {
                params.dimensionRatio = "h,223:325"
                ivCover.setImageURI(
                    QiniuUrls.serverThumbnailUri(
                        video.titleImage,
                        ScreenMetrics.pxToDp(223f),
                        ScreenMetrics.pxToDp(325f)
                    )
                )
                ivBg.visibility = View.INVISIBLE
                overLayout.visibility = View.GONE
            }
            (helper.findView(R.id.tag_like) as TextView?)?.let {
                it.text = NumberFormatUtils.formatWan(video.likeNum.toLong())
            }
            // Only hasLike equal to 1 shows the pressed icon; any other value shows the plain one.
            val drawable = when (video.hasLike) {
                1 -> DimenUtils.getDrawable(R.drawable.user_icon_like_p_36)
                else -> DimenUtils.getDrawable(R.drawable.icon_like_n_36)
            }
            // setCompoundDrawables draws with the drawable's own bounds, so without this call the
            // icon would have no size.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            (helper.findView(R.id.tag_like) as TextView?)?.apply {
                setCompoundDrawables(drawable, null, null, null)
            }
            // Statuses 2 and 3 show a label, and every other status hides it, so a recycled view
            // never keeps a previous row's label.
            when (video.videoStatus) {
                2 -> {
                    helper.itemView.findViewById<TextView>(R.id.tv_status).apply {
                        visibility = View.VISIBLE
                        text =
                            AppContext.getApplication().getString(R.string.user_short_video_status_ing)
                    }
                }
                3 -> {
                    helper.itemView.findViewById<TextView>(R.id.tv_status).apply {
                        visibility = View.VISIBLE
                        text =
                            AppContext.getApplication().getString(R.string.user_short_video_status_fail)
                    }
                }
                else -> {
                    helper.itemView.findViewById<TextView>(R.id.tv_status).visibility = View.GONE
                }
            }
            helper.itemView.setOnClickListener {
                // Rows with a null or empty videoId ignore clicks, which also keeps the videoId!!
                // below from throwing.
                if (!TextUtils.isEmpty(video.videoId)) {
                    // Videos in status 2 or 3 never open the detail screen and send no tracking
                    // events.
                    if (video.videoStatus == 3 || video.videoStatus == 2) {
                        return@setOnClickListener
                    }
                    BiManagerUtils.trackPageEventV2(
                        "1,click,other_homepage_short_video,play_short_video,503",
                        "${video.videoId}_51"
                    )
                    // the current user's own page and other users' pages are tracked separately
                    BiManagerUtils.trackPageEventV2(
                        if (getExtraIdOf(this@ShortVideoListFragment) == UserSettings.getUserId()) {
                            "1,click,person_index_M_card,person_index_M,120,400010001001"
                        } else {
                            "1,click,person_index_G_card,person_index_G,120,400020001001"
                        }, video.videoId
                    )
                    ChumanShortVideoDetailActivity.start(getBaseHelper(), it, video.videoId!!, null, 3)
                }
            }
        }
    }

    inner class LoadMoreDelegate : ItemBinder<Boolean>() {
        /**
         * Every Boolean marker maps to the load-more layout; the cast only asserts the item is not
         * null.
         */
        override fun getViewType(item: Boolean?): Int {
            item as Boolean
            return R.layout.item_load_more
        }

        override fun convert(helper: ViewHolderHelper, item: Boolean?, position: Int) {
            item as Boolean
            val loadMoreView = helper.findView(R.id.loadmore_view) as ChuManLoadMoreView
            loadMoreView.startLoading()
            loadMoreView.hintTextView.text =
                AppContext.getApplication().getString(R.string.user_loading)
            // Binding this footer is what triggers paging. It posts the extra_id paired with the
            // view model's page plus one, so page 2 requests page 3. With no extra_id, nothing is
            // requested, and the Boolean's value is never read.
            getExtraIdOf(this@ShortVideoListFragment)?.let {
                getListViewModelOf(this@ShortVideoListFragment).queryRequests.onNext(
                    it to getListViewModelOf(
                        this@ShortVideoListFragment
                    ).page + 1
                )
            }
        }
    }

    inner class EmptyLoadMoreDelegate : ItemBinder<String>() {
        override fun getViewType(item: String?): Int {
            return R.layout.item_short_video_home_loadmore_empty
        }

        /**
         * The empty footer layout needs no data, so nothing is bound.
         */
        override fun convert(helper: ViewHolderHelper, item: String?, position: Int) {
        }
    }

    inner class StatefulEmptyDelegate : ItemBinder<Int>() {
        override fun getViewType(item: Int?): Int {
            item as Int
            return R.layout.item_empty_stateful
        }

        override fun convert(helper: ViewHolderHelper, item: Int?, position: Int) {
            item as Int
            val statefulView = helper.findView(R.id.empty_view) as StatefulView
            // 0 shows the no-videos message, -1 shows a failure view whose retry reruns
            // loadVideos, and any other value shows a loading view.
            when (item) {
                0 -> {
                    statefulView.setContent(
                        EmptyState.createWithMessage(
                            EmptyState.emptyImageRes,
                            AppContext.getApplication().getString(R.string.user_no_video_data)
                        )
                    )
                }
                -1 -> {
                    statefulView.setContent(LoadFailSimpleState(object : ReloadListener {
                        override fun onReloadClick() {
                            loadVideos()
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
     * Helpers that read the given fragment's private argument and view model for use by the inner
     * binders.
     */
    companion object {
        private fun getExtraIdOf(fragment: ShortVideoListFragment): String? =
            fragment.subscribeLazyLoad()

        private fun getListViewModelOf(fragment: ShortVideoListFragment): ShortVideoListViewModel =
            fragment.listViewModel
    }
}
