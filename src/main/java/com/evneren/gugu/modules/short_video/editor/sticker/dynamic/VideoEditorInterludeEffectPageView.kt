/*
 * Shows the video editor's interlude effect picker as a five-column grid: a "no effect" tile, a
 * "manual" tile, then the effects loaded by the view model. The current selection is not kept here
 * but read from the shared VideoEditorDynamicEffectView through cruInterludeEffect. Every tile
 * click writes a new EffectInfo there and then rebinds the whole list, so each tile's v_select
 * marker is recomputed from that one value. Effect lists and page status arrive as Rx streams
 * subscribed on attach and bound to this view's lifecycle. The adapter is removed from the
 * RecyclerView on detach and set again on the next attach.
 */
package com.evneren.gugu.modules.short_video.editor.sticker.dynamic

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.common.imageloader.ImageLoaderManager
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.common.imageloader.glide.GlideApp
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.short_video.editor.InterludeEffect
import com.evneren.gugu.res.R
import com.evneren.lib.device.AppContext
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.base.AppLog
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.evneren.lib.recyclerview.ViewHolderHelper
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.short_video_editor_sticker_view_dynamic_effect_page.view.*

class VideoEditorInterludeEffectPageView : ConstraintLayout {

    // Shared selection holder: the three binders read cruInterludeEffect from it and the click
    // handlers write to it through updateInterludeEffect.
    private val dynamicEffectView: VideoEditorDynamicEffectView

    // Built lazily, so the view model is first created on the first attach or load-more call
    // rather than in the constructor.
    private val viewModel: VideoEditorDynamicEffectViewModel by lazy {
        VideoEditorDynamicEffectViewModel.VideoEditorDynamicEffectViewModelFactory(context).create(
            VideoEditorDynamicEffectViewModel::class.java
        )
    }

    lateinit var adapter: MultipleTypeRecyclerAdapter

    // When true, the first list delivered to this view sends one exposure event; later deliveries
    // never send it again because awaitingFirstData is cleared.
    @JvmField
    var shouldTrackExposure = false

    constructor(context: Context, dynamicEffectView: VideoEditorDynamicEffectView) : super(context, null, 0) {
        this.dynamicEffectView = dynamicEffectView
        ConstraintLayout.inflate(context, R.layout.short_video_editor_sticker_view_dynamic_effect_page, this)
        adapter = MultipleTypeRecyclerAdapter.create(context)
        // Five columns: with the two fixed tiles in front, the first effect lands in the third
        // cell of the first row.
        val interludeManager = GridLayoutManager(context, 5)
        rv_content.adapter = adapter
        // Selecting an effect stores type INTERLUDE, the item id, an empty string and the item's
        // data, then rebinds every tile so only the matching id shows its marker.
        adapter.register(InterludeEffectAdapter(dynamicEffectView) { _, item ->
            dynamicEffectView.updateInterludeEffect(
                EffectInfo(
                    EffectType.INTERLUDE,
                    item.id,
                    "",
                    item.data
                ), EffectType.INTERLUDE
            )
            adapter.notifyDataSetChanged()
        })
        adapter.register(NoEffectAdapter(dynamicEffectView) {
            // A repeated "none" click is ignored. If nothing is selected yet, ?.effectType gives
            // null, which is not NONE, so the update still runs and the elvis falls back to
            // INTERLUDE as the second argument.
            if (dynamicEffectView.cruInterludeEffect?.effectType != EffectType.NONE) {
                dynamicEffectView.updateInterludeEffect(
                    EffectInfo(EffectType.NONE),
                    dynamicEffectView.cruInterludeEffect?.effectType ?: EffectType.INTERLUDE
                )
                adapter.notifyDataSetChanged()
            }
        })
        // Unlike the "none" tile, the manual tile has no guard, so every click updates the
        // selection and rebinds the list again.
        adapter.register(ManualEffectAdapter({
            dynamicEffectView.updateInterludeEffect(
                EffectInfo(EffectType.MANUAL),
                EffectType.MANUAL
            )
            adapter.notifyDataSetChanged()
        }, dynamicEffectView))
        rv_content.layoutManager = interludeManager
        // Arguments are positional: top is cm_px_20, right is cm_px_13, and left and bottom stay
        // 0.
        rv_content.addItemDecoration(
            SpacingItemDecoration(
                DimenUtils.getDimensionPixelSize(R.dimen.cm_px_20),
                DimenUtils.getDimensionPixelSize(R.dimen.cm_px_13)
            )
        )
        adapter.setLoadMoreListener {
            viewModel.viewActions.loadMoreInterludeEffects()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restores the adapter that onDetachedFromWindow removed. The adapter's items survive the
        // detach, so the grid reappears without reloading.
        if (rv_content.adapter == null) {
            rv_content.adapter = adapter
        }
        // Both streams are subscribed again on each attach. bindView ends them when the view
        // detaches, so repeated attaches do not stack subscribers.
        viewModel.viewStreams.interludeEffectList()
            .compose(RxLifecycleAndroid.bindView<List<InterludeEffect>>(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(InterludeEffectListConsumer())
        viewModel.viewStreams.interludeEffectPageStatus()
            .compose(RxLifecycleAndroid.bindView<PageStatus>(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ViewModelStateConsumer())
        // The loading state appears only when nothing is listed yet. After a reattach the kept
        // items, including the two fixed tiles, skip it.
        if (adapter.items.contents.isEmpty()) {
            sfv_dynamic_effect.setContent(LoadingState())
        }
        // A load is requested on every attach, not only the first.
        viewModel.viewActions.loadInterludeEffects()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        if (visibility == View.VISIBLE) {
            // Rebinding when shown again makes the markers match whatever cruInterludeEffect holds
            // now.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the RecyclerView's link to the adapter is dropped; the adapter and its item list
        // stay in the field.
        rv_content.adapter = null
    }

    // Set to false by the first list delivery, so exposure tracking runs at most once per view
    // instance.
    private var awaitingFirstData = true

    private inner class InterludeEffectListConsumer : Consumer<List<InterludeEffect>> {
        /**
         * Each delivery replaces the whole list in a fixed order: the DynamicEffectConstants item
         * at 0 (the "none" tile) and the DynamicEffectUtils item at 1 (the manual tile), then the
         * effects. Each registered binder picks up its own item class.
         */
        override fun accept(t: List<InterludeEffect>) {
            sfv_dynamic_effect.clear()
            adapter.items.contents.clear()
            adapter.items.contents.add(DynamicEffectConstants())
            adapter.items.contents.add(DynamicEffectUtils())
            adapter.items.contents.addAll(t)
            adapter.notifyDataSetChanged()
            if (awaitingFirstData) {
                awaitingFirstData = false
                if (shouldTrackExposure) {
                    AppLog.infoTagged("editor_dev", "过场动效有数据，曝光")
                    BiManagerUtils.trackPageEventV2(
                        "1,show,video_processor_add_dynamic_effect,process_dynamic_effect,115"
                    )
                }
            }
        }
    }

    private inner class ViewModelStateConsumer : Consumer<PageStatus> {
        override fun accept(t: PageStatus) {
            // The error state with retry appears only when the list is still empty and page 1
            // failed. Once a list has arrived the two fixed tiles keep it non-empty, so later
            // failures only update load-more from hasMore.
            if (adapter.items.contents.isEmpty() && t.page == 1 && t.status is LoadStatus.Failure) {
                // Retry shows the loading state again and asks for a fresh load. The next list
                // delivery clears that state.
                sfv_dynamic_effect.setContent(NetErrorStateFactory {
                    sfv_dynamic_effect.setContent(LoadingState())
                    viewModel.viewActions.refreshInterludeEffects()
                })
            } else {
                adapter.setLoadMoreEnabled(t.hasMore)
            }
        }
    }

    private class InterludeEffectAdapter(
        private val parentView: VideoEditorDynamicEffectView,
        private val itemClickHandler: (Int, InterludeEffect) -> Unit
    ) : ItemBinder<InterludeEffect>() {
        override fun getViewType(item: InterludeEffect) =
            R.layout.short_video_editor_sticker_item_dynamic_effect_page

        /**
         * The icon is requested at 130x130, with img5 as both the placeholder and the error image.
         */
        override fun convert(helper: ViewHolderHelper, item: InterludeEffect, position: Int) {
            ImageLoaderManager.with(helper.itemView.context)
                .load(QiniuUrls.publicImageUri(item.icon, 130, 130))
                .placeHolder(R.drawable.img5)
                .error(R.drawable.img5)
                .into(helper.itemView.findViewById<SimpleImageView>(R.id.iv_icon))

            helper.itemView.findViewById<TextView>(R.id.tv_name).text = item.name
            // The marker shows only when the selected effect's id equals this item's id. A NONE or
            // MANUAL selection carries some id, so the marker depends on how those ids compare.
            parentView.cruInterludeEffect?.let {
                helper.itemView.findViewById<View>(R.id.v_select).visibility =
                    if (it.id == item.id) View.VISIBLE else View.GONE
            }
            // With no selection at all, no effect tile is marked.
            if (parentView.cruInterludeEffect == null) {
                helper.itemView.findViewById<View>(R.id.v_select).visibility = View.GONE
            }
        }

        override fun notifyItemClick(item: InterludeEffect, position: Int) {
            itemClickHandler(position, item)
        }
    }

    private class NoEffectAdapter(
        // 记录当前页面选择的过场动画
        private val parentView: VideoEditorDynamicEffectView,
        val clickHandler: () -> Unit
    ) : ItemBinder<DynamicEffectConstants>() {
        override fun getViewType(item: DynamicEffectConstants) =
            R.layout.short_video_editor_sticker_item_no_dynamic_effect_page

        /**
         * The click listener is set on every bind rather than through notifyItemClick. A new
         * listener replaces the old one for the recycled view.
         */
        override fun convert(helper: ViewHolderHelper, item: DynamicEffectConstants, position: Int) {
            helper.itemView.setOnClickListener(NoEffectClickListener(helper))

            parentView.cruInterludeEffect?.let {
                helper.itemView.findViewById<View>(R.id.v_select).visibility =
                    if (it.effectType == EffectType.NONE) View.VISIBLE else View.GONE
            }
            // A null selection counts as "no effect", so this tile is the one marked by default.
            if (parentView.cruInterludeEffect == null) {
                helper.itemView.findViewById<View>(R.id.v_select).visibility = View.VISIBLE
            }
        }

        private inner class NoEffectClickListener(private val helper: ViewHolderHelper) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // When the selection is already NONE the handler does nothing, but the marker is
                // still forced visible here.
                clickHandler()
                if (helper.itemView.findViewById<View>(R.id.v_select).visibility == View.GONE) {
                    helper.itemView.findViewById<View>(R.id.v_select).visibility = View.VISIBLE
                }
            }
        }
    }

    private class ManualEffectAdapter(
        val clickHandler: () -> Unit,
        // 记录当前页面选择的过场动画
        private val parentView: VideoEditorDynamicEffectView
    ) : ItemBinder<DynamicEffectUtils>() {
        override fun getViewType(item: DynamicEffectUtils) =
            R.layout.short_video_editor_sticker_item_manu_dynamic_effect_page

        /**
         * Marked only when the selected type is MANUAL; a null selection leaves it unmarked.
         */
        override fun convert(helper: ViewHolderHelper, item: DynamicEffectUtils, position: Int) {
            helper.itemView.setOnClickListener(ManualEffectClickListener(helper))
            parentView.cruInterludeEffect?.let {
                helper.itemView.findViewById<View>(R.id.v_select).visibility =
                    if (it.effectType == EffectType.MANUAL) View.VISIBLE else View.GONE
            }
            if (parentView.cruInterludeEffect == null) {
                helper.itemView.findViewById<View>(R.id.v_select).visibility = View.GONE
            }
            // The hand GIF is loaded from the app's assets on every bind.
            GlideApp.with(helper.itemView.context)
                .asGif()
                .load(Uri.parse("file:///android_asset/gifs/short_video_deitor_sticker_icon_hand.gif"))
                .into(helper.itemView.findViewById<ImageView>(R.id.iv_no_effect))

            // The label comes from a string resource, not from the item, so every manual tile
            // shows the same text.
            helper.itemView.findViewById<TextView>(R.id.tv_name).text = AppContext.getApplication()
                .getString(R.string.short_video_editor_sticker_manual_effect)

        }

        private inner class ManualEffectClickListener(private val helper: ViewHolderHelper) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Runs the update and rebind first, then shows this tile's marker at once in case
                // the rebind has not yet redrawn it.
                clickHandler()
                if (helper.itemView.findViewById<View>(R.id.v_select).visibility == View.GONE) {
                    helper.itemView.findViewById<View>(R.id.v_select).visibility = View.VISIBLE
                }
            }
        }
    }

    private class SpacingItemDecoration(
        private val top: Int = 0,
        private val right: Int = 0,
        private val left: Int = 0,
        private val bottom: Int = 0
    ) : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
        /**
         * Every item gets the same offsets whatever its position or column, so the outer cells
         * also get top and right padding.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: androidx.recyclerview.widget.RecyclerView,
            state: androidx.recyclerview.widget.RecyclerView.State
        ) {
            outRect.left = left
            outRect.right = right
            outRect.top = top
            outRect.bottom = bottom
        }
    }
}
