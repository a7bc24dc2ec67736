/*
 * Shows one category of video effects in a recycler list, driven by a view model built from the
 * category argument, a database DAO and the editor repository. A tap first goes to the host's
 * SelectionCallback, then rebinds every row with a payload, then tells the view model through
 * select. The view model's selectedInfo stream brings the resulting filter back to the host
 * through applyFilter. All three streams are bound to the lifecycle and observed on the main
 * thread. On resume, an empty adapter triggers refresh, and otherwise the rows are rebound.
 */
package com.evneren.gugu.modules.short_video.editor.video_filter.item

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.common.base.BaseFragment
import com.evneren.gugu.common.imageloader.ImageLoaderManager
import com.evneren.gugu.common.widget.stateful.ReloadListener
import com.evneren.gugu.common.widget.stateful.states.EmptyState
import com.evneren.gugu.common.widget.stateful.states.LoadFailSmallState
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.local.db.DB
import com.evneren.gugu.data.model.menu.MenuClassify
import com.evneren.gugu.data.model.short_video.editor.SpecialEffect
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.gugu.data.repository.RepositoryProvider
import com.evneren.gugu.shortvideo.R
import com.evneren.lib.device.AppContext as AppUtils
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.exception.ExceptionUtils
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.rx.NullableWrap
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.evneren.lib.recyclerview.OnLoadMoreListener
import com.evneren.lib.recyclerview.decoration.SpaceItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.short_video_editor_fragment_video_filter_select_resources.*

@SuppressLint("CheckResult")
class VideoFilterSelectItemFragment : BaseFragment() {

    // A missing arguments bundle or key falls back to a default MenuClassify, so the factory
    // always gets a non-null category.
    private val classifyLazy = lazy {
        arguments?.getParcelable<MenuClassify>("EXTRA_CLASSIFY") ?: MenuClassify()
    }
    private val classify by classifyLazy

    // Scoped to this fragment's own viewModelStore, so each category fragment gets its own view
    // model; the factory lambda runs only when the view model is first created.
    private val viewModelLazy = createViewModelLazy(
        VideoFilterItemViewModel::class,
        { viewModelStore },
        {
            VideoFilterItemViewModel.Factory(
                classify,
                DB.getDatabase(AppUtils.getApplication()).giftPackDao,
                RepositoryProvider.providerShortVideoEditorRepo()
            )
        }
    )
    private val viewModel by viewModelLazy

    // Set by the host. While it is null, canSelect answers false and the other callbacks are
    // skipped.
    var listener: SelectionCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.short_video_editor_fragment_video_filter_select_resources, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_video_filter_item.setHasFixedSize(true)
        rv_video_filter_item.addItemDecoration(
            SpaceItemDecoration(
                false,
                DimenUtils.getDimensionPixelSize(R.dimen.cm_px_18),
                DimenUtils.getDimensionPixelSize(R.dimen.cm_px_8)
            )
        )
        val adapter = MultipleTypeRecyclerAdapter.create(view.context)
        adapter.register(
            VideoFilterItemBinder(
                ImageLoaderManager.with(this),
                { _, itemData -> listener?.canSelect(itemData) ?: false },
                { _, itemData ->
                    listener?.setSelected(itemData)
                    // Rebinds every row with payload 0 so each row can redraw its selection after
                    // the host has recorded the new choice.
                    adapter.notifyItemRangeChanged(0, adapter.itemCount, 0)
                    // The view model hears of the choice last; its answer comes back through
                    // selectedInfo to applyFilter.
                    viewModel.actions.select(itemData)
                }
            )
        )
        adapter.register(
            NoneItemBinder(
                { listener?.canSelect(null) ?: false },
                {
                    // Same sequence as an effect tap, with null standing for the choice of no
                    // effect.
                    listener?.setSelected(null)
                    adapter.notifyItemRangeChanged(0, adapter.itemCount, 0)
                    viewModel.actions.select(null)
                }
            )
        )
        adapter.setLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                viewModel.actions.loadMore()
            }
        })
        rv_video_filter_item.adapter = adapter
        // Each emission replaces the whole list through EffectListConsumer rather than appending
        // to it.
        viewModel.streams
            .effectList()
            .compose(bindToLifecycle<List<SpecialEffect>>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EffectListConsumer(adapter))
        viewModel.streams
            .viewState()
            .compose(bindToLifecycle<PageStatus>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ViewStateConsumer(this, adapter))
        // RxJava 2 cannot emit null, so the wrapper carries a filter info that may be null and is
        // handed to applyFilter unchanged.
        viewModel.streams
            .selectedInfo()
            .compose(bindToLifecycle<NullableWrap<VideoFilterInfo>>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<NullableWrap<VideoFilterInfo>> {
                override fun accept(wrapInfo: NullableWrap<VideoFilterInfo>) {
                    listener?.applyFilter(wrapInfo.value)
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // A missing view or adapter counts as zero items. Because EffectListConsumer always adds
        // an UpdateOptions entry, an empty result still gives one item, so later resumes rebind
        // instead of refreshing again.
        if ((rv_video_filter_item?.adapter?.itemCount ?: 0) <= 0) {
            viewModel.actions.refresh()
        } else {
            rv_video_filter_item?.adapter?.notifyItemRangeChanged(
                0,
                rv_video_filter_item?.adapter?.itemCount ?: 0, 0
            )
        }
    }

    // May run before the view exists or after it is gone; the ?. calls then skip the rebind, but
    // the tracking events still fire.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            rv_video_filter_item?.adapter?.notifyItemRangeChanged(
                0,
                rv_video_filter_item?.adapter?.itemCount ?: 0, 0
            )
            // Both the show and the click event are sent, with the category id, each time the tab
            // becomes visible.
            BiManagerUtils.trackPageEventV2(
                "1,show,video_processor_addeffect,video_processor_addeffect_categorytab_show,115",
                classify.id
            )
            BiManagerUtils.trackPageEventV2(
                "1,click,video_processor_addeffect,video_processor_addeffect_categorytab_click,115",
                classify.id
            )
        }
    }

    override fun onDestroyView() {
        // Detaches the adapter before teardown, dropping the link from the old view to an adapter
        // whose lambdas hold this fragment's listener and view model.
        rv_video_filter_item?.adapter = null
        super.onDestroyView()
    }

    companion object

    // The host decides whether an entry may be chosen, records the choice and applies the
    // resulting filter; null stands for the entry with no effect.
    interface SelectionCallback {
        fun canSelect(itemData: SpecialEffect?): Boolean

        fun setSelected(itemData: SpecialEffect?)

        fun applyFilter(info: VideoFilterInfo?)
    }

    // Rebuilds the list from scratch: clear, then UpdateOptions at index 0, then the effects. For
    // example, 5 effects give 6 items, followed by one full notifyDataSetChanged.
    private class EffectListConsumer(private val adapter: MultipleTypeRecyclerAdapter): Consumer<List<SpecialEffect>> {
        override fun accept(t: List<SpecialEffect>) {
            adapter.items.contents.clear()
            adapter.items.contents.add(UpdateOptions())
            adapter.items.contents.addAll(t)
            adapter.notifyDataSetChanged()
        }
    }

    private class ViewStateConsumer(private val fragment: VideoFilterSelectItemFragment,
                                    private val adapter: MultipleTypeRecyclerAdapter): Consumer<PageStatus> {
        override fun accept(t: PageStatus) {
            // Loading and Idle both show the loading overlay and turn load-more off, so reaching
            // the list end cannot start another request mid-load.
            when (val status = t.status) {
                is LoadStatus.Loading,
                is LoadStatus.Idle -> {
                    fragment.stateful_view_video_filter_item.setContent(LoadingState())
                    adapter.setLoadMoreEnabled(false)
                }
                is LoadStatus.Success -> {
                    // The comparison with true also covers a null ext. Only true shows the large
                    // empty state; null or false clears the overlay and leaves the list visible.
                    if (status.ext == true) {
                        fragment.stateful_view_video_filter_item
                            .setContent(
                                EmptyState.createLarge(
                                    EmptyState.emptyImageRes,
                                    AppUtils.getApplication().getString(
                                        R.string.short_video_editor_video_filter_nodata
                                    )
                                ).apply { backgroundRes = R.color.color_282d40 }
                            )
                    } else {
                        fragment.stateful_view_video_filter_item.clear()
                    }
                    // Ends any pending load-more indicator; hasMore then decides whether reaching
                    // the end requests another page.
                    adapter.finishLoadMore()
                    adapter.setLoadMoreEnabled(t.hasMore)
                }
                is LoadStatus.Failure -> {
                    // Logs the error, shows its description as a toast and covers the list with a
                    // small failure state.
                    AppLog.error(status.error)
                    ToastUtils.show(ExceptionUtils.describe(status.error))
                    fragment.stateful_view_video_filter_item
                        .setContent(LoadFailSmallState(object : ReloadListener {
                            override fun onReloadClick() {
                                // Retry calls refresh, which reloads from the start rather than
                                // retrying the failed page with loadMore.
                                fragment.viewModel.actions.refresh()
                            }
                        })
                    )
                    // Load-more is reset on failure as well, so a failed page can be requested
                    // again when hasMore allows it.
                    adapter.finishLoadMore()
                    adapter.setLoadMoreEnabled(t.hasMore)
                }
            }
        }
    }
}
