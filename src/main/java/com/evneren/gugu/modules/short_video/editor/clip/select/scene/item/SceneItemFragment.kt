/*
 * Shows one classify's scene resources as a selectable, paged grid and shows loading, empty and
 * failure states in a stateful view. The view model, built from the EXTRA_CLASSIFY argument,
 * supplies two streams. Item lists replace the adapter's contents, and page status drives
 * load-more and the stateful overlay. Selection is held by the presenter, not the fragment: each
 * item asks the presenter whether its atom is selected and reports taps back to it. Reaching the
 * list end calls loadMore, the reload button calls reload, and onResume reloads while the adapter
 * is empty.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select.scene.item

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.common.base.BaseFragment
import com.evneren.gugu.common.widget.stateful.ReloadListener
import com.evneren.gugu.common.widget.stateful.states.EmptyState
import com.evneren.gugu.common.widget.stateful.states.LoadFailNewState
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.data.model.menu.MenuClassify
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.data.repository.RepositoryProvider
import com.evneren.gugu.res.R
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipImageData
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipProgressTask
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipSelectionCallback
import com.evneren.gugu.modules.short_video.editor.clip.select.SelectClipActivity
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.exception.describe
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.evneren.lib.recyclerview.OnLoadMoreListener
import com.evneren.lib.recyclerview.decoration.SpaceItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.short_video_clip_fragment_select_clip_scenes.*

class SceneItemFragment : BaseFragment() {
    companion object

    // Set by the owner; while null, no item counts as selected and taps change nothing but the
    // redraw.
    var presenter: ClipSelectionCallback? = null
    // Falls back to a default MenuClassify when the argument is missing, so the view model is
    // still built.
    private val classify by lazy { arguments?.getParcelable<MenuClassify>("EXTRA_CLASSIFY") ?: MenuClassify() }
    private val viewModel by viewModels<SceneItemViewModel> {
        SceneItemViewModel.Factory(classify, RepositoryProvider.providerMenuRepository())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.short_video_clip_fragment_select_clip_scenes,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults to 1 when the host is not a SelectClipActivity.
        val spanCount = (activity as? SelectClipActivity)?.releaseOrientationLock() ?: 1
        rv_scenes.setHasFixedSize(true)
        rv_scenes.clearAnimation()
        rv_scenes.itemAnimator = null
        rv_scenes.addItemDecoration(
            SpaceItemDecoration(
                false, DimenUtils.getDimensionPixelSize(R.dimen.cm_px_20),
                DimenUtils.getDimensionPixelSize(R.dimen.cm_px_20)
            )
        )
        val adapter = MultipleTypeRecyclerAdapter.create(view.context)
        adapter.register(SelectSceneItem(
            { _, atom -> presenter?.isSelected(ClipImageData.SceneImageData(atom)) == true }
        ) { position, atom, isCheck ->
            presenter?.setSelected(ClipImageData.SceneImageData(atom), isCheck)
            // With 3 spans every item is redrawn after a tap; otherwise only the tapped position
            // is rebound, with payload 0.
            if (spanCount == 3) {
                adapter?.notifyDataSetChanged()
            } else {
                adapter?.notifyItemChanged(position, 0)
            }
        })
        adapter.setLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                viewModel.actions.loadMore()
            }
        })
        rv_scenes.adapter = adapter
        // Each emission is the whole list so far, so contents are replaced, not appended.
        viewModel.state.getClassifies()
                .compose(bindToLifecycle<List<ResourceInfoAtom>>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { list ->
                    adapter?.items?.contents?.replaceAll(list)
                    adapter?.notifyDataSetChanged()
                }
        viewModel.state.getState()
            .compose(bindToLifecycle<PageStatus>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { pageStatus ->
                adapter.finishLoadMore()
                // hasMore comes from whether the last fetched page was non-empty, so an empty page
                // turns load-more off.
                adapter.setLoadMoreEnabled(pageStatus.hasMore)
                when (pageStatus.status) {
                    is LoadStatus.Loading, is LoadStatus.Idle -> stateful_view_scenes.setContent(
                        LoadingState()
                    )
                    is LoadStatus.Success -> stateful_view_scenes.clear()
                    is LoadStatus.Failure -> {
                        // The view model reports an empty merged list as a Failure carrying
                        // ClipProgressTask, so this branch shows the empty state without a toast.
                        if (pageStatus.status.error is ClipProgressTask) {
                            stateful_view_scenes.setContent(EmptyState.create(EmptyState.emptyImageRes).apply {
                                backgroundRes = R.color.transparent
                            })
                            return@subscribe
                        }
                        ToastUtils.show(pageStatus.status.error.describe())
                        // Real failures get a toast and a retry view whose button calls reload.
                        stateful_view_scenes.setContent(
                                LoadFailNewState(object : ReloadListener {
                            override fun onReloadClick() {
                                viewModel.actions.reload()
                            }
                        })
                        )
                    }
                }
            }
    }

    // Only rebinds the existing items, for example to pick up selection changes; it fetches
    // nothing.
    fun subscribeLazyLoad() {
        rv_scenes?.adapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Reloads when the list has no items, such as on first show or after an earlier load left
        // it empty.
        if ((rv_scenes?.adapter?.itemCount ?: 0) <= 0) {
            viewModel.actions.reload()
        }
    }

    override fun onDestroyView() {
        // Clears the adapter before the view is torn down so the RecyclerView and adapter are
        // released with it.
        rv_scenes?.adapter = null
        super.onDestroyView()
    }
}
