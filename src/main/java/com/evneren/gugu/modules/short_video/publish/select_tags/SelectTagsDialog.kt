/*
 * A bottom-sheet dialog that takes the user through three steps in order: a top category, then a
 * subcategory, then up to ten tags, and hands the choice back through onSubmit. The tab view
 * allows a step only once the step before it has a value. Each tab change tells the view model
 * which tab is active and starts a load. The update stream subscribed in init sends results to the
 * tag adapter or to the category adapter. firstCategory, secondCategory and selectedTags are
 * shared by the binders, the submit button and the callback, and picking a higher level clears the
 * levels below it.
 */
package com.evneren.gugu.modules.short_video.publish.select_tags

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.common.widget.GuGuFlexboxLayoutManager
import com.evneren.gugu.common.widget.LoadingDialog
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.LoadingSmallState
import com.evneren.gugu.component.ui.CMButton
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.common.Category
import com.evneren.gugu.data.model.tag.Tag
import com.evneren.gugu.res.R
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.device.ScreenMetrics
import com.evneren.lib.exception.describe
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.evneren.lib.recyclerview.ViewHolderHelper
import io.reactivex.android.schedulers.AndroidSchedulers

class SelectTagsDialog(activity: Activity) :
    LoadingDialog(activity, R.style.Dialog_FullScreen_BottomSheet) {

    /**
     * Set by the caller before showing to preselect a category. Selection is compared by id, so a
     * different instance with the same id is still highlighted.
     */
    var firstCategory: Category? = null
    var secondCategory: Category? = null
    /**
     * Receives selectedTags itself, the same mutable list the dialog keeps editing, not a
     * snapshot.
     */
    var onSubmit: ((first: Category?, second: Category?, tags: List<Tag>) -> Unit)? = null

    val viewModel by lazy {
        SelectTagsViewModel()
    }

    /**
     * A single adapter serves both category levels on rv_categorys. Its contents are replaced
     * whenever a Success update arrives whose ext is not Tags.
     */
    private val categoryAdapter by lazy {
        MultipleTypeRecyclerAdapter.create(context)
            .register(
                FirstCategoryBinder(
                    object : TagSelectionListener {
                        override fun isSelected(category: Category) = category.id == firstCategory?.id

                        override fun onCategoryClick(category: Category) {
                            BiManagerUtils.trackPageEventV2(
                                "1,click,short_video_release_page,select_top_category,112",
                                category.id
                            )
                            // Choosing a new top category discards the subcategory and tags, since
                            // they belonged to the previous branch.
                            firstCategory = category
                            secondCategory = null
                            selectedTags.clear()
                            viewModel.actions.selectCategory(category)
                            // firstCategory is assigned before this call, so the check-enable
                            // callback lets the SecondCategory tab open. Reversing the order would
                            // block the tab.
                            findViewById<SelectTagsTabView>(R.id.ll_tab_classify).selectTab(SelectTagsTabView.SelectTab.SecondCategory)
                        }
                    }
                )
            )
            .register(
                SecondCategoryBinder(
                    object : TagSelectionListener {
                        override fun isSelected(category: Category) = category.id == secondCategory?.id

                        override fun onCategoryClick(category: Category) {
                            BiManagerUtils.trackPageEventV2(
                                "1,click,short_video_release_page,select_subclass_category,112",
                                category.id
                            )
                            // Assigned before selectTab(Tags) below, because the Tags tab is only
                            // enabled while secondCategory is non-null.
                            secondCategory = category
                            selectedTags.clear()
                            viewModel.actions.selectSubCategory(category)
                            findViewById<SelectTagsTabView>(R.id.ll_tab_classify).selectTab(SelectTagsTabView.SelectTab.Tags)
                        }

                    }
                )
            )
    }

    /**
     * Public and mutable, so the caller can prefill it. The click handler keeps it at ten entries
     * at most, and entries are matched by id.
     */
    val selectedTags = mutableListOf<Tag>()
    private val adapterTag by lazy {
        MultipleTypeRecyclerAdapter.create(context)
            .register(object : ItemBinder<Tag>() {
                override fun convert(helper: ViewHolderHelper, item: Tag, position: Int) {
                    helper.itemView.findViewById<TextView>(R.id.tv_tag).apply {
                        text = item.name
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_tag).apply {
                        // Selection is re-read from selectedTags on every bind, so a recycled view
                        // does not keep the state of the tag it showed before. Matched by id, so a
                        // tag passed in from the publish page shows as selected in a reloaded list.
                        isSelected = selectedTags.any { it.id == item.id }
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_tag).setOnClickListener {
                        // The view's current state was set from selectedTags at bind time, so
                        // toggling it gives the intended new state.
                        val select = !it.isSelected
                        if (select) {
                            // With ten tags already chosen, tapping an eleventh shows a toast and
                            // returns early. The list and the view's state stay unchanged.
                            if (selectedTags.size >= 10) {
                                ToastUtils.show("最多可选中10个标签哦")
                                return@setOnClickListener
                            }
                            BiManagerUtils.trackPageEventV2(
                                "1,click,short_video_release_page,select_newtags,112",
                                item.id
                            )
                            selectedTags.add(item)
                        } else {
                            // Removing by id rather than by instance also drops a prefilled tag
                            // that is a different object with the same id.
                            selectedTags.removeAll { it.id == item.id }
                        }
                        // The submit button stays enabled only while at least one tag is selected.
                        findViewById<CMButton>(R.id.btn_submit).apply {
                            isEnabled = selectedTags.isNotEmpty()
                        }
                        // The view is updated last, so a rejected eleventh tap never shows as
                        // selected.
                        it.isSelected = select
                    }
                }

                override fun getViewType(item: Tag) =
                    R.layout.short_video_publish_select_tags_item_tag
            })
    }

    init {
        // observeOn moves handling to the main thread, because every branch below touches views.
        viewModel.updatesProvider.getUpdateStream()
            .compose(this@SelectTagsDialog.createStopFilter())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it.status) {
                    is LoadStatus.Idle,
                    is LoadStatus.Loading -> {
                        // Only a first-page load swaps in the loading state. For later pages the
                        // current list stays on screen.
                        if (it.page == 1) {
                            findViewById<StatefulView>(R.id.stateful_view)
                                .setContent(LoadingSmallState(null, R.color.color_1e2230))
                        }
                    }
                    is LoadStatus.Success -> {
                        // ext marks which tab the result belongs to. A Tags result feeds
                        // adapterTag, and any other tab feeds the shared categoryAdapter.
                        val adapter = if (it.status.ext == SelectTagsTabView.SelectTab.Tags) {
                            adapterTag.finishLoadMore()
                            // A non-empty page keeps load-more on. A null or empty page turns it
                            // off, which ends paging.
                            adapterTag.setLoadMoreEnabled(!it.list.isNullOrEmpty())
                            adapterTag
                        } else {
                            categoryAdapter
                        }
                        val list = it.list
                        // A null list leaves the views untouched. An empty list shows the fail
                        // view with a retry. A non-empty list replaces the adapter's whole
                        // contents.
                        if (list != null) {
                            if (list.isNotEmpty()) {
                                findViewById<StatefulView>(R.id.stateful_view).clear()
                                adapter.run {
                                    items.contents.replaceAll(list)
                                    notifyDataSetChanged()
                                }
                                return@subscribe
                            }
                            findViewById<StatefulView>(R.id.stateful_view).apply {
                                setContent(LoadFailStateView {
                                    // Retry restarts the load for the active tab through
                                    // showLoading.
                                    viewModel.actions.showLoading()
                                })
                            }
                        }
                    }
                    is LoadStatus.Failure -> {
                        // 首页加载失败显示加载失败View，加载更多失败时吐司提示
                        if (it.page == 1) {
                            findViewById<StatefulView>(R.id.stateful_view).apply {
                                setContent(
                                    LoadFailStateView {
                                        viewModel.actions.showLoading()
                                    }
                                )
                            }
                        } else {
                            ToastUtils.show(it.status.error.describe())
                        }
                        // Called for first-page and later-page failures alike, so a pending
                        // load-more never stays open after an error.
                        adapterTag.finishLoadMore()
                    }
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.short_video_dialog_select_tags)
        window?.apply {
            // Clearing the decor padding lets the window span the full screen width set below.
            decorView.setPadding(0, 0, 0, 0)
            val lp = attributes
            lp.width = ScreenMetrics.getScreenWidth()
            // The sheet takes 65% of the screen height. For example, a 2000 px screen gives a 1300
            // px sheet.
            lp.height = (ScreenMetrics.getScreenHeight() * 0.65f).toInt()
            lp.gravity = Gravity.BOTTOM
            attributes = lp
        }
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<CMButton>(R.id.btn_submit).setOnClickListener {
            BiManagerUtils.trackPageEventV2(
                "1,click,short_video_release_page,submit_category_newtags,112",
                "${firstCategory?.id}_${secondCategory?.id}_${selectedTags.joinToString(",") {
                    it.id
                }}"
            )
            // Both categories may be null here, and the tag list is the live selectedTags.
            onSubmit?.invoke(firstCategory, secondCategory, selectedTags)
            dismiss()
        }
        findViewById<SelectTagsTabView>(R.id.ll_tab_classify).apply {
            // Enforces the step order. FirstCategory is always open, SecondCategory needs
            // firstCategory, and Tags needs secondCategory.
            setOnCheckEnableCallback {
                when (it) {
                    SelectTagsTabView.SelectTab.FirstCategory -> true
                    SelectTagsTabView.SelectTab.SecondCategory -> firstCategory != null
                    SelectTagsTabView.SelectTab.Tags -> secondCategory != null

                }
            }
            setOnTabChangedListener {
                when (it) {
                    SelectTagsTabView.SelectTab.FirstCategory -> {
                        this@SelectTagsDialog.findViewById<RecyclerView>(R.id.rv_categorys).isVisible = true
                        this@SelectTagsDialog.findViewById<RecyclerView>(R.id.rv_tags).isVisible = false
                        this@SelectTagsDialog.findViewById<FrameLayout>(R.id.layout_submit).isVisible = false
                    }
                    SelectTagsTabView.SelectTab.SecondCategory -> {
                        this@SelectTagsDialog.findViewById<RecyclerView>(R.id.rv_categorys).isVisible = true
                        this@SelectTagsDialog.findViewById<RecyclerView>(R.id.rv_tags).isVisible = false
                        this@SelectTagsDialog.findViewById<FrameLayout>(R.id.layout_submit).isVisible = false
                    }
                    SelectTagsTabView.SelectTab.Tags -> {
                        this@SelectTagsDialog.findViewById<RecyclerView>(R.id.rv_categorys).isVisible = false
                        this@SelectTagsDialog.findViewById<RecyclerView>(R.id.rv_tags).isVisible = true
                        this@SelectTagsDialog.findViewById<FrameLayout>(R.id.layout_submit).isVisible = true
                        this@SelectTagsDialog.findViewById<CMButton>(R.id.btn_submit).isEnabled =
                            selectedTags.isNotEmpty()
                        // Load-more stays off when entering Tags until a Success with a non-empty
                        // page turns it back on.
                        adapterTag.setLoadMoreEnabled(false)
                    }
                }
                // The view model learns the new tab before showLoading, so the load and its ext
                // match the tab.
                viewModel.actions.switchTab(it)
                viewModel.actions.showLoading()
            }
        }
        // Opens on the top-category step, with the category list showing and the submit area
        // hidden.
        findViewById<SelectTagsTabView>(R.id.ll_tab_classify).selectTab(SelectTagsTabView.SelectTab.FirstCategory)
        findViewById<RecyclerView>(R.id.rv_categorys).apply {
            layoutManager = LinearLayoutManager(context)
            isFocusableInTouchMode = false
            isFocusable = false
            adapter = categoryAdapter
        }
        findViewById<RecyclerView>(R.id.rv_tags).apply {
            // A flexbox layout wraps tag chips across rows instead of stacking one per line.
            layoutManager = GuGuFlexboxLayoutManager(context)
            isFocusableInTouchMode = false
            isFocusable = false
            adapter = adapterTag
        }
        // Reaching the end of the tag list calls hideLoading on the view model.
        adapterTag.setLoadMoreListener { viewModel.actions.hideLoading() }
    }

    override fun dismiss() {
        // Called before super.dismiss on every path that closes the dialog: the close icon,
        // submit, and cancel by outside touch or back, since Dialog.cancel ends in dismiss.
        viewModel.clearResources()
        super.dismiss()
    }

    companion object
}
