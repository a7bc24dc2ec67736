/*
 * A FrameLayout that lists one resource package's stickers in a RecyclerView, backed by a view
 * model that loads them. When the view is attached, it subscribes to the view model's
 * resource-list and load-status streams, bound to the view's lifecycle and observed on the main
 * thread, then requests the package by id. Non-empty lists are diffed into the adapter through
 * dataManager, and status changes swap the StatefulView between loading, cleared and retry
 * content. Item taps either go to the view model for grouped items or, for a single atom child, go
 * out through onClickResource, each with an analytics event.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.menu.ResourceInfo
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.data.model.menu.ResourcePackageInfo
import com.evneren.gugu.editor.R
import com.evneren.gugu.module.diff.adapter.AsyncListHolder
import com.evneren.gugu.modules.short_video.editor.voice.EmptyViewFactory
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.exception.ExceptionMessages
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class StickerMenuNodeView(
    context: Context,
    private val packageInfo: ResourcePackageInfo
) : FrameLayout(context, null, 0) {
    /**
     * Built on first access and then cached by lazy, so every later access, including after
     * onDetachedFromWindow calls onCleared, returns the same instance.
     */
    internal val viewModel: StickerMenuNodeViewModel by lazy {
        StickerMenuNodeViewModel.StickerMenuNodeViewModelFactory()
            .create(StickerMenuNodeViewModel::class.java)
    }
    private val adapter = MultipleTypeRecyclerAdapter.create(context)
    /**
     * Assigned at the end of init, after the item binder is registered, and used to diff each new
     * non-empty list into the adapter.
     */
    private val dataManager: AsyncListHolder

    var onSubViewListener: StickerMenuListener? = null
    var onClickResource: ((root: ResourceInfo<*>, child: ResourceInfoAtom, position: Int) -> Unit)? =
        null
    var onClickReturn: (() -> Unit)? = null
    var onClickClose: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.video_editor_menu_sticker_node_view, this)
        // The back arrow notifies both the listener and the lambda, in that order.
        findViewById<ImageView>(R.id.iv_sticker_node_arrow).setOnClickListener {
            onSubViewListener?.onReturn()
            onClickReturn?.invoke()
        }
        findViewById<RecyclerView>(R.id.rv_sticker_node_content).setHasFixedSize(true)

        adapter.register(
            StickerMenuAdapter { position, item, _ ->
                // Prefer the item's current index in the adapter over the bound position
                val newPosition = adapter.items.contents?.indexOf(item) ?: -1
                // If the item is found at index 3 in the adapter's contents, 3 is used; if indexOf
                // gives -1, the position passed by the binder is used.
                val objectPosition = if (newPosition == -1) position else newPosition
                // Items with a null or empty child list do nothing on tap.
                if (!item.list.isNullOrEmpty()) {
                    // An item counts as a group if it has more than one child or hasDynamic equals
                    // "1"; otherwise its only child is applied directly.
                    if (item.list.size > 1 || item.hasDynamic == "1") {
                        // An expanded group sends onPageChanged and a collapsed one sends
                        // onTabSelected, each with its own event carrying packageId_itemId.
                        if (item.isExpand) {
                            viewModel.actions.onPageChanged(objectPosition)
                            BiManagerUtils.trackPageEventV2(
                                "1,click,video_processor_add_material,element_list_processor_out,115",
                                "${packageInfo.id}_${item.id}"
                            )
                        } else {
                            viewModel.actions.onTabSelected(objectPosition)
                            BiManagerUtils.trackPageEventV2(
                                "1,show,video_processor_add_material,element_list,115",
                                "${packageInfo.id}_${item.id}"
                            )
                        }
                    } else {
                        val child = item.list.first()
                        // Only ResourceInfoAtom children are reported; any other child type is
                        // silently ignored.
                        if (child is ResourceInfoAtom) {
                            onClickResource?.invoke(item, child, objectPosition)
                            BiManagerUtils.trackPageEventV2(
                                "1,click,video_processor_add_material,element_use,115",
                                "${packageInfo.id}_${item.id}_${child.id}"
                            )
                            // The loop or unloop event is only sent for items flagged
                            // isCruSelectDynamic, and isLoop chooses which one.
                            if (item.isCruSelectDynamic){
                                if (!item.isLoop){
                                    BiManagerUtils.trackPageEventV2(
                                        "1,click,video_processor_add_material,loop,115",)
                                }else {
                                    BiManagerUtils.trackPageEventV2(
                                        "1,click,video_processor_add_material,unloop,115",)
                                }
                            }

                        }
                    }
                }
            }.apply {
                // The binder shows item names and fits thumbnails inside their bounds.
                showName = true
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
        )
        dataManager = AsyncListHolder(adapter, MenuNodeListDiffCallBack())
        findViewById<RecyclerView>(R.id.rv_sticker_node_content).adapter = adapter
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Set again here because onDetachedFromWindow clears the adapter, so a re-attached view
        // would otherwise show nothing.
        findViewById<RecyclerView>(R.id.rv_sticker_node_content).adapter = adapter
        viewModel.streams.resourceList()
            .compose(RxLifecycleAndroid.bindView(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // An empty result shows the empty view and submits nothing, so the adapter keeps
                // whatever list it had before.
                if (it.isEmpty()) {
                    findViewById<StatefulView>(R.id.sfv_sticker)
                        .setContent(EmptyViewFactory())
                } else {
                    dataManager.submitList(it)
                }
            }

        viewModel.streams.loadStatus()
            .compose(RxLifecycleAndroid.bindView(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ViewStateConsumer())
        // Sent after both subscriptions exist; the failure view's retry repeats this same request.
        viewModel.actions.onKeywordSearch(packageInfo.id)
    }

    fun reset() {
        viewModel.actions.onLoadMoreClick()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The view model is cleared and the adapter detached each time the view leaves the window.
        viewModel.onCleared()
        findViewById<RecyclerView>(R.id.rv_sticker_node_content)?.adapter = null
    }

    fun setVisible(value: Boolean) {
        // GONE, not INVISIBLE, so a hidden view takes no space in the layout.
        visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * Loading shows a spinner state and Success clears the state view. Failure logs the error,
     * shows a toast and offers a retry view. Idle leaves the current content as it is.
     */
    private inner class ViewStateConsumer : Consumer<LoadStatus> {
        override fun accept(status: LoadStatus) {
            when (status) {
                is LoadStatus.Loading -> {
                    findViewById<StatefulView>(R.id.sfv_sticker).setContent(LoadingState())
                }
                is LoadStatus.Success -> {
                    findViewById<StatefulView>(R.id.sfv_sticker).clear()
                }
                is LoadStatus.Failure -> {
                    AppLog.error(status.error)
                    ToastUtils.show(ExceptionMessages.getErrorMessage(status.error))
                    findViewById<StatefulView>(R.id.sfv_sticker)
                        .setContent(StickerLoadFailView { viewModel.actions.onKeywordSearch(packageInfo.id) })
                }
                is LoadStatus.Idle -> {
                }
            }
        }

    }
}
