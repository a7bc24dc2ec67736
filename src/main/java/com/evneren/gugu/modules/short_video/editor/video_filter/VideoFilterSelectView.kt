/*
 * Shows a panel of video filters in tabbed pages, one page per category, and reports the user's
 * choices to a VideoFilterCallback. The host must call setViewModel and setFragmentManager before
 * the view is attached. Attaching subscribes to the view model's category and load-state streams
 * and then fires a refresh. Each page fragment talks back through SelectionCallback: setSelected
 * and canSelect track the highlighted effect, and applyFilter stamps the time range from setPoints
 * onto the chosen filter. Entries flagged _isTempData in EditorState's shared filter list are
 * removed on confirm, on cancel and on each apply.
 */
package com.evneren.gugu.modules.short_video.editor.video_filter

import android.content.Context
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.evneren.gugu.common.widget.stateful.ReloadListener
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.LoadFailSmallState
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.SpecialEffect
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.gugu.res.R
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.video_filter.item.VideoFilterSelectItemFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * 视频滤镜选择/添加
 */
class VideoFilterSelectView(context: Context) : ConstraintLayout(context, null, 0), VideoFilterSelectItemFragment.SelectionCallback {
    private var viewModel: VideoFilterSelectViewModel? = null
    private var disposables: CompositeDisposable? = null
    private var fragmentManager: FragmentManager? = null
    var callback: VideoFilterCallback? = null
    /**
     * These start at -1 until setPoints assigns them, and detaching resets only inPoint.
     */
    var currentPoint = -1L
    var inPoint = -1L
    var duration = -1L
    var replace = false
    /**
     * Holds the effect last marked by a page fragment, and canSelect compares against it by
     * effectUuid.
     */
    private var selectedEffect: SpecialEffect? = null
    /**
     * Holds the filter from the latest applyFilter call; confirm reports it, or dismisses when it
     * is null.
     */
    private var filterInfo: VideoFilterInfo? = null

    companion object {
        /**
         * Calls setPoints without usage, so replace is reset to false.
         */
        fun updatePoints(view: VideoFilterSelectView, currentPoint: Long, inPoint: Long, duration: Long) {
            view.setPoints(currentPoint, inPoint, duration)
        }

        fun clearTempFilters() {
            removeTempFilters()
        }

        // Drops the filters that were only added for preview
        private fun removeTempFilters() {
            // Matches are gathered first and removed with one removeAll, because removing from a
            // standard mutable list while a for loop iterates it throws
            // ConcurrentModificationException.
            val filterList = EditorState.instance.videoFilterList
            val removeList = mutableListOf<VideoFilterInfo>()
            for (filter in filterList) {
                if (filter._isTempData) {
                    removeList.add(filter)
                }
            }
            filterList.removeAll(removeList)
        }
    }

    init {
        inflate(context, R.layout.short_video_editor_video_filter_view_select, this)
        setBackgroundResource(R.color.color_282d40)
        findViewById<ImageView>(R.id.iv_ok_video_filter).setOnClickListener {
            // Clearing runs before the callback, so the host sees the shared list without preview
            // entries.
            clearTempFilters()
            filterInfo?.apply {
                // The label encodes replace as 2 or 1, then the category and filter ids. For
                // example, replace false, classify 3 and filter 7 give 1_3_7; with no filter the
                // label ends in _0_0.
                BiManagerUtils.trackPageEventV2(
                    "1,click,video_processor_addeffect,video_processor_addeffect_confirm_click,115",
                    "${if (replace) 2 else 1}_${this.filterClassifyId}_${this.filterId}"
                )
                // Without a callback this falls through to the dismiss path below
                callback?.let {
                    it.onFilterConfirmed(this, currentPoint)
                    return@setOnClickListener
                }
            }
            BiManagerUtils.trackPageEventV2(
                "1,click,video_processor_addeffect,video_processor_addeffect_confirm_click,115",
                "${if (replace) 2 else 1}_0_0"
            )
            callback?.onDismissed(currentPoint)
        }
        findViewById<ImageView>(R.id.iv_close_video_filter).setOnClickListener {
            clearTempFilters()
            BiManagerUtils.trackPageEventV2(
                "1,click,video_processor_addeffect,video_processor_addeffect_cancel_click,115"
            )
            callback?.onDismissed(currentPoint)
        }
    }

    fun setViewModel(viewModel: VideoFilterSelectViewModel?) {
        this.viewModel = viewModel
    }

    fun setFragmentManager(fragmentManager: FragmentManager?) {
        this.fragmentManager = fragmentManager
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Returns without subscribing if either dependency is missing, including after a detach
        // has cleared them, so both setters must be called again before re-attaching.
        val vm = viewModel ?: return
        val fm = fragmentManager ?: return
        val cd = CompositeDisposable()
        cd.add(vm.streams.getMenuClassifies().observeOn(AndroidSchedulers.mainThread()).subscribe { list ->
            val pager = findViewById<ViewPager>(R.id.vp_content_video_filter)
            // Each emitted category list replaces the pager adapter. getItem builds a fresh
            // fragment that carries its category in the arguments bundle and has this view as its
            // listener.
            pager.adapter = object : FragmentStatePagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {
                override fun getItem(position: Int): androidx.fragment.app.Fragment {
                    val fragment = VideoFilterSelectItemFragment()
                    fragment.arguments = bundleOf("EXTRA_CLASSIFY" to list[position])
                    fragment.listener = this@VideoFilterSelectView
                    return fragment
                }

                override fun getPageTitle(position: Int): CharSequence {
                    return list[position].name ?: ""
                }

                override fun getCount(): Int {
                    return list.size
                }
            }
            findViewById<TabLayout>(R.id.tl_menu_tab_video_filter).setupWithViewPager(pager)
        })
        cd.add(vm.streams.getVideoFilters()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    VideoFilterState.LoadingState -> findViewById<StatefulView>(R.id.stateful_view_video_filter).setContent(LoadingState())
                    VideoFilterState.ContentState -> findViewById<StatefulView>(R.id.stateful_view_video_filter).clear()
                    is VideoFilterState.ErrorState ->
                        findViewById<StatefulView>(R.id.stateful_view_video_filter).setContent(LoadFailSmallState(object : ReloadListener {
                            override fun onReloadClick() {
                                // Retry pushes another refresh through the same trigger used on
                                // attach.
                                vm.refresher.onComplete()
                            }
                        }))
                }
            })
        disposables = cd
        // This fires only after both subscriptions exist, because the view model's streams are
        // PublishSubjects that replay nothing, so earlier results would be lost.
        vm.refresher.onComplete()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables?.dispose()
        inPoint = -1L
        selectedEffect = null
        filterInfo = null
        // The callback, view model and fragment manager are dropped, so nothing is reported after
        // detach; currentPoint, duration and replace keep their values.
        callback = null
        fragmentManager = null
        viewModel = null
        findViewById<ViewPager>(R.id.vp_content_video_filter)?.apply {
            adapter = null
        }
    }

    override fun canSelect(effect: SpecialEffect?): Boolean {
        // Returns true only when the uuids match, and two nulls also count as equal, so with
        // nothing selected a null effect passes.
        return selectedEffect?.effectUuid == effect?.effectUuid
    }

    override fun setSelected(itemData: SpecialEffect?) {
        selectedEffect = itemData
    }

    override fun applyFilter(info: VideoFilterInfo?) {
        this.filterInfo = info
        this.filterInfo?.inPoint = this.inPoint
        // The range ends duration after inPoint: inPoint 2000 and duration 3000 give outPoint
        // 5000, which is also passed to onFilterApplied.
        this.filterInfo?.outPoint = this.inPoint + this.duration
        // Earlier preview entries leave the shared list before the host is told about the new
        // filter.
        removeTempFilters()
        callback?.onFilterApplied(info, currentPoint, inPoint + duration)
    }

    fun setPoints(currentPoint: Long, inPoint: Long, duration: Long, usage: Boolean = false) {
        this.currentPoint = currentPoint
        this.inPoint = inPoint
        this.duration = duration
        // replace only switches the leading digit of the confirm tracking label between 1 and 2.
        this.replace = usage
    }
}
