/*
 * Shows the AI scene pictures in a paged list and keeps the user's clip choice in sync with the
 * host screen. The view model's actions are called from item clicks, load-more, resume and
 * activity results. Its streams come back on the main thread, bound to the fragment's lifecycle.
 * Picture emissions rebuild the adapter, page status drives load-more and a stateful overlay,
 * created info opens a single-image photo picker, and events show or hide a blocking tip. The
 * binders ask the external presenter whether an item is selected and report changes to it, so the
 * presenter holds the selection state.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select.aiscene

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.common.base.BaseFragment
import com.evneren.gugu.common.widget.stateful.ReloadListener
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.AiSceneEmptyState
import com.evneren.gugu.common.widget.stateful.states.LoadFailNewState
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.component.photo.PhotoManager
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.ai_avatar.CreateFromType
import com.evneren.gugu.data.repository.RepositoryProvider
import com.evneren.gugu.module.editor.comic.menu.ai.AiAvatarTipsPlugin
import com.evneren.gugu.modules.new_user.ai_avatar.AiAvatarManagerActivity
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipImageData
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipProgressTask
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipSelectionCallback
import com.evneren.gugu.modules.short_video.editor.clip.select.SelectClipActivity
import com.evneren.gugu.modules.short_video.editor.clip.select.aiscene.adapter.AiSceneAddItemBinder
import com.evneren.gugu.modules.short_video.editor.clip.select.aiscene.adapter.AiScenePictureBinder
import com.evneren.gugu.modules.short_video.editor.clip.select.aiscene.adapter.AiSceneLoadingItem
import com.evneren.gugu.res.R
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.exception.describe
import com.evneren.lib.filetype.FileType
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.evneren.lib.recyclerview.OnItemClickListener
import com.evneren.lib.recyclerview.OnLoadMoreListener
import com.evneren.lib.recyclerview.decoration.SpaceItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers

class AiSceneFragment : BaseFragment() {
    /**
     * Built by the factory around the short video editor repository; being fragment-scoped via
     * viewModels, it is kept across configuration changes, so its streams may re-emit data already
     * loaded.
     */
    private val viewModel: AiSceneViewModel by viewModels { AiSceneViewModel.Factory(RepositoryProvider.providerShortVideoEditorRepo()) }
    /**
     * Set from outside; while it is null every picture reads as unselected and selection changes
     * are not reported anywhere.
     */
    var presenter: ClipSelectionCallback? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.short_video_clip_fragment_select_clip_aiscene, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to 1 when the host is not SelectClipActivity or the call returns null; only
        // the value 3 changes how a selection change redraws the list.
        val selectType = (activity as? SelectClipActivity)?.releaseOrientationLock()
            ?: 1

        view.findViewById<RecyclerView>(R.id.rv_aiscenes).setHasFixedSize(true)
        view.findViewById<RecyclerView>(R.id.rv_aiscenes).addItemDecoration(
            SpaceItemDecoration(
                false,
                DimenUtils.getDimensionPixelSize(R.dimen.cm_px_20),
                DimenUtils.getDimensionPixelSize(R.dimen.cm_px_20))
        )
        val adapter = MultipleTypeRecyclerAdapter.create(view.context)
        // The lead AiSceneLoadingItem is rendered by the add-item binder, and every other entry by
        // the picture binder.
        adapter.register(
                AiSceneAddItemBinder().apply {
                    itemClickListener = object : OnItemClickListener<AiSceneLoadingItem> {
                        override fun onItemClick(item: AiSceneLoadingItem?, position: Int) {
                            // Tapping the lead item only asks the view model to refresh and
                            // records a tracking event; it does not open the picker itself.
                            viewModel.actions.refresh()
                            BiManagerUtils.trackPageEventV2("1,click,video_processor_additem,video_processor_additem_aicreate_click,115,1003009001001")
                        }
                    }
                })
            .register(
                AiScenePictureBinder(
                    isSelected = { _, item ->
                        presenter?.isSelected(ClipImageData.AiSceneImageData(item)) ?: false
                    }, onSelectChanged = { position, item, forceNotify ->
                        presenter?.setSelected(ClipImageData.AiSceneImageData(item), forceNotify)
                        // select type 3 refreshes the whole list, the others only the changed item
                        if (selectType == 3) {
                            adapter?.notifyDataSetChanged()
                        } else {
                            // Passing a payload lets RecyclerView rebind just this row in place
                            // rather than fully redrawing it, which avoids the change animation
                            // flicker.
                            adapter?.notifyItemChanged(position, 0)
                        }
                    }
                )
            )
        // Load-more stays armed only while the last page status reported hasMore, as set in the
        // status subscriber below.
        adapter.setLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                viewModel.actions.loadMore()
            }
        })
        view.findViewById<RecyclerView>(R.id.rv_aiscenes).adapter = adapter

        viewModel.streams.pictures()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { it ->
                adapter?.apply {
                    // Every emission replaces the whole list, and the lead item is re-added first.
                    // Picture positions are therefore shifted by one: the second picture sits at
                    // adapter position 2.
                    items.contents.clear()
                    items.contents.add(AiSceneLoadingItem)
                    items.contents.addAll(it)
                    this.notifyDataSetChanged()
                }
            }
        viewModel.streams.pageStatus()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Ends any pending load-more on every status, failures included, so the footer
                // never stays spinning.
                adapter.finishLoadMore()
                adapter.setLoadMoreEnabled(it.hasMore)

                // Success removes the overlay, Loading and Idle cover the list with a spinner, and
                // Failure picks one of two reload screens.
                when (it.status) {
                    is LoadStatus.Success -> requireView().findViewById<StatefulView>(R.id.stateful_view_aiscenes)
                        .clear()
                    is LoadStatus.Loading,
                    is LoadStatus.Idle -> requireView().findViewById<StatefulView>(R.id.stateful_view_aiscenes)
                        .setContent(LoadingState())
                    is LoadStatus.Failure -> {
                        // A ClipProgressTask error shows the empty state, whose reload calls
                        // refresh. Any other error shows a toast and the fail state, whose reload
                        // calls load instead.
                        if (it.status.error is ClipProgressTask) {
                            requireView().findViewById<StatefulView>(R.id.stateful_view_aiscenes)
                                .setContent(AiSceneEmptyState(object : ReloadListener {
                                    override fun onReloadClick() {
                                        viewModel.actions.refresh()
                                    }
                                }))
                        } else {
                            ToastUtils.show(it.status.error.describe())
                            requireView().findViewById<StatefulView>(R.id.stateful_view_aiscenes)
                                .setContent(LoadFailNewState(object : ReloadListener {
                                    override fun onReloadClick() {
                                        viewModel.actions.load()
                                    }
                                }))
                        }
                    }
                }
            }
        viewModel.streams.createdInfo()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The info is tagged as coming from AI scene creation before it reaches the
                // picker's cancel listener.
                it.fromType = CreateFromType.CreateAiScene
                // Each builder step is null-safe, so if any of them returns null the picker is
                // silently not opened.
                PhotoManager.selector(baseHelper)
                    .setMaxCount(1)
                    ?.setMimeTypes(FileType.JPG, FileType.PNG)
                    ?.setOnCancelListener(AiAvatarTipsPlugin(it))
                    ?.open(52011)
            }

        viewModel.streams.events()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Loading shows a tip with cancel; both LoadFinish and ShowToast hide it, so a
                // toast also ends the wait.
                when (it) {
                    is AiSceneEvent.Loading -> {
                        showTipWithCancel(null, false, false)
                    }
                    is AiSceneEvent.LoadFinish -> {
                        hideLoading()
                    }
                    is AiSceneEvent.ShowToast -> {
                        hideLoading()
                        ToastUtils.show(it.toastMessage)
                    }
                }
            }

    }

    override fun onResume() {
        super.onResume()
        // 列表为空时才加载
        if ((view?.findViewById<RecyclerView>(R.id.rv_aiscenes)
                ?.adapter?.itemCount ?: 0) <= 0
        ) {
            // The count includes the lead item, so once any picture emission has arrived the count
            // is at least 1 even with zero pictures and resuming does not reload. With no view,
            // the count is taken as 0 and a load is issued.
            viewModel.actions.load()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The callback ignores all four parsed values and simply reloads the list.
        AiAvatarManagerActivity.parseResult(
            resultCode,
            data
        ) { _, _, _, _ ->
            viewModel.actions.load()
        }
    }

    override fun onDestroyView() {
        // Drops the RecyclerView's reference to the adapter, whose binders and listeners capture
        // this fragment and its view model, before the view is torn down.
        view?.findViewById<RecyclerView>(R.id.rv_aiscenes)?.adapter = null
        super.onDestroyView()
    }

    companion object
}
