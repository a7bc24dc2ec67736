/*
 * Shows one category's templates as a three-column grid and opens a preview screen when a template
 * is tapped. The view model's list, refresh and state streams feed every change through one
 * AsyncListHolder, which diffs it into a shared multi-type adapter. Besides TemplateInfo rows, the
 * list carries marker items: an Int for the full-page fail (-1), empty (0) or loading (1) state,
 * the String "no_more_data" as the end footer, and a Boolean for the loading-more row. Markers
 * span the whole row, while templates take one column each. The fragment listens on EventBus from
 * view creation to view destruction, so it can remove templates from the list.
 */
package com.evneren.gugu.modules.short_video.editor.template

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.common.base.BaseFragment
import com.evneren.gugu.common.widget.stateful.ReloadListener
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.EmptyState
import com.evneren.gugu.common.widget.stateful.states.LoadFailSimpleState
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.TemplateInfo
import com.evneren.gugu.module.diff.adapter.AsyncListHolder
import com.evneren.gugu.res.R
import com.evneren.lib.device.AppContext
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.evneren.lib.recyclerview.OnItemClickListener
import com.evneren.lib.recyclerview.OnLoadMoreListener
import com.evneren.lib.recyclerview.ViewHolderHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TemplateFragment : BaseFragment() {
    companion object {
    }

    //region ============================= params from arguments =============================
    private var categoryId = ""
    private var categoryName = ""

    //endregion

    private val adapterLazy = lazy {
        MultipleTypeRecyclerAdapter.create(
            requireView().findViewById<RecyclerView>(R.id.rv_content).context
        )
    }
    private val adapter: MultipleTypeRecyclerAdapter by adapterLazy

    private var listManager: AsyncListHolder? = null
    /**
     * The factory reads categoryId when the view model is first used, so the arguments must be
     * read before that happens.
     */
    private val viewModelLazy = createViewModelLazy(
        TemplateViewModel::class,
        { this.viewModelStore },
        {
            TemplateViewModel.TemplateViewModelFactory(
                categoryId,
                requireView().findViewById<RecyclerView>(R.id.rv_content).context
            )
        }

    )
    private val viewModel: TemplateViewModel by viewModelLazy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.short_video_fragment_template,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventBus.getDefault().register(this)

        // Missing arguments become an empty string. This runs before the first viewModel access,
        // so the factory sees the real category id.
        this.categoryId = arguments?.getString("category_id") ?: ""
        this.categoryName = arguments?.getString("category_name") ?: ""

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_content)
        val context = recyclerView.context
        val layoutManager = GridLayoutManager(context, 3)
        val templateAdapter = TemplateAdapter(this)
        // Does nothing if the fragment is detached. Otherwise it logs the click as "<id>_<title>"
        // and opens the preview with the template and the category id.
        templateAdapter.itemClickListener = OnItemClickListener<TemplateInfo> { item, _ ->
            val fragmentContext = this@TemplateFragment.context ?: return@OnItemClickListener
            BiManagerUtils.trackPageEventV2(
                "1,click,video_template,click_template,115", "${item.id}_${item.title}"
            )
            // The cast assumes the fragment is hosted directly by an Activity.
            val hostActivity = fragmentContext as Activity
            val intent = Intent(hostActivity, TemplatePreviewActivity::class.java)
            intent.putExtra("template_info", item as Serializable)
            intent.putExtra("template_category_id", categoryId)
            // The request is started on the Activity, so its result (code 1201) goes to the
            // Activity's onActivityResult and not the fragment's.
            hostActivity.startActivityForResult(intent, 1201)
            hostActivity.overridePendingTransition(R.anim.push_buttom_in, R.anim.anim_out)
        }
        adapter.register(templateAdapter)
            .register(EmptyStateBinder())
            .register(LoadingMoreBinder())
            .register(LoadMoreEmptyBinder())
        recyclerView.adapter = adapter
        // Every list change below goes through this holder, which diffs the new list against the
        // current one with TemplateListDiffCallBack.
        listManager = AsyncListHolder(adapter, TemplateListDiffCallBack())
        // These two values become the decoration's left and right insets. Each item gets both, so
        // neighbouring columns end up two insets apart.
        val horSpacing = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_11)
        val verSpacing = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_11)
        val bottom = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_30)
        recyclerView.addItemDecoration(
            GridSpacingDecoration(
                horSpacing,
                verSpacing,
                bottom
            )
        )
        recyclerView.layoutManager = layoutManager
        adapter.setLoadMoreListener(OnLoadMoreListener { viewModel.actions.loadMore() })
        val spanCount = layoutManager.spanCount
        // Markers (Int, String, Boolean) fill all 3 spans, so state views and footers stretch
        // across the grid. Templates and out-of-range positions take a single span.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position >= 0 && position < adapter.itemCount) {
                    val item = adapter.getItem(position)
                    when (item) {
                        is Int -> spanCount
                        is String -> spanCount
                        is Boolean -> spanCount
                        else -> 1
                    }
                } else {
                    1
                }
            }

        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires on every state change (dragging, settling, idle), so one fling can log
                // several slide events.
                BiManagerUtils.trackPageEventV2(
                    "1,slide,video_template,slide_page,115",
                    categoryId + '_' + categoryName
                )
            }
        })

        viewModel.streams.listStream()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // An empty result becomes the single marker 0, which EmptyStateBinder draws as the
                // no-data view.
                if (it.isEmpty()) {
                    listManager?.submitList(mutableListOf<Any>().apply {
                        add(0)
                    })
                } else {
                    listManager?.submitList(it)
                }
            }
        viewModel.streams.refreshStream()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Refresh results are submitted as they come, with no empty-state swap.
                listManager?.submitList(it)
            }
        viewModel.streams.stateStream()
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe {
                // Only page 1 replaces the whole list with a state marker: -1 shows the retry view
                // and 1 shows the spinner. A failure or load on a later page leaves the loaded
                // templates in place.
                if (it.status is LoadStatus.Failure && it.page == 1) {
                    listManager?.submitList(mutableListOf<Any>().apply {
                        add(-1)
                    })
                } else if (it.status is LoadStatus.Loading && it.page == 1) {
                    listManager?.submitList(mutableListOf<Any>().apply {
                        add(1)
                    })
                }
                // Load-more callbacks stay on only while the last state reports more pages.
                adapter.setLoadMoreEnabled(it.hasMore)
                // When the last page after the first has loaded, the "no_more_data" footer is
                // appended to the current items without the true more marker; with no items yet it
                // starts from an empty list.
                if (it.hasMore.not() && it.page > 1) {
                    val list = mutableListOf<Any>()
                    listManager?.run {
                        // Example: items [A, B, true] become [A, B, "no_more_data"].
                        list.addAll((this.items ?: mutableListOf()).filter { item -> item != true })
                        list.add("no_more_data")
                        this.submitList(list)
                    }
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so events stop once the view is gone.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onTemplateRemove(event: TemplateRemoveEvent) {
        // Events for other categories are ignored, and so is an event with a null template.
        if (categoryId == event.categoryId) {
            event.template?.also {
                viewModel.actions.remove(it)
            }
        }
    }

    override fun onPageStart() {
        super.onPageStart()
        // Logs the page show with the category as "<id>_<name>".
        BiManagerUtils.trackPageEventV2(
            "1,show,video_template,show_template,115", categoryId + '_' + categoryName
        )
    }

    /**
     * Renders the full-page Int markers: -1 shows a failure view whose reload action asks the view
     * model to reload, 0 shows the no-data message on a dark background, and any other value shows
     * a spinner.
     */
    inner class EmptyStateBinder : ItemBinder<Int>() {
        override fun getViewType(item: Int): Int {
            return R.layout.item_empty_stateful
        }

        override fun convert(helper: ViewHolderHelper, item: Int, position: Int) {
            val statefulView = helper.findView<StatefulView>(R.id.empty_view)
            when (item) {
                -1 -> {
                    statefulView.setContent(LoadFailSimpleState(object : ReloadListener {
                        override fun onReloadClick() {
                            viewModel.actions.reload()
                        }
                    }))
                }
                0 -> {
                    statefulView.setContent(EmptyState.createWithMessage(
                        EmptyState.emptyImageRes,
                        AppContext.getApplication()
                            .getString(R.string.short_video_template_no_data)
                    ).apply {
                        backgroundRes = R.color.color_282d40
                    })
                }
                else -> {
                    statefulView.setContent(LoadingState())
                }
            }
        }

    }

    /**
     * Renders the "no_more_data" footer. The layout is static, so convert binds nothing.
     */
    inner class LoadMoreEmptyBinder : ItemBinder<String>() {
        override fun getViewType(item: String?): Int {
            return R.layout.short_video_template_item_loadmore_empty
        }

        override fun convert(helper: ViewHolderHelper, item: String?, position: Int) {
        }

    }

    /**
     * Renders the Boolean loading-more row from a static layout.
     */
    inner class LoadingMoreBinder : ItemBinder<Boolean>() {
        override fun getViewType(item: Boolean?): Int {
            return R.layout.short_video_template_item_loading_more
        }

        override fun convert(helper: ViewHolderHelper, item: Boolean?, position: Int) {
        }

    }

    /**
     * Gives every item the same left, right and bottom insets and no top inset, whatever its
     * column or row.
     */
    class GridSpacingDecoration(
        private val left: Int,
        private val right: Int,
        private val bottom: Int
    ) : RecyclerView.ItemDecoration() {
        private val top: Int = 0

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.left = left
            outRect.right = right
            outRect.top = top
            outRect.bottom = bottom
        }
    }
}
