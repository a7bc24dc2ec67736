/*
 * Shows one category of in/out dynamic effects as a five-column grid, with a "no effect" entry at
 * the front and paging through load-more. When attached, it subscribes to three view model streams
 * (effect list, load state, download result), each tied to the view's lifetime, and then asks the
 * view model to load categoryId. Tapping an effect sends it to the view model for selection. When
 * that effect's download succeeds, it is applied to the shared effectView, whose cruInOutEffect
 * then drives the selection marks in both item binders. Category "1" maps to EffectType.IN and
 * every other category to EffectType.OUT.
 */
package com.evneren.gugu.modules.short_video.editor.sticker.dynamic

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.common.imageloader.ImageParams
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.short_video.editor.DynamicEffect
import com.evneren.gugu.data.model.short_video.editor.EffectDownloadState
import com.evneren.gugu.res.R
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.device.AppContext
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.evneren.lib.recyclerview.OnLoadMoreListener
import com.evneren.lib.recyclerview.ViewHolderHelper
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.android.schedulers.AndroidSchedulers

class VideoEditorDynamicEffectPageView(context: Context,
                                                var imageLoader: ImageParams.Builder,
                                                var categoryId: String,
                                                private val effectView: VideoEditorDynamicEffectView) : ConstraintLayout(context, null, 0) {
    /**
     * Built lazily through its factory; in practice it is first used in onAttachedToWindow,
     * because the click lambdas registered in init run only later.
     */
    private val viewModel by lazy {
        VideoEditorDynamicEffectViewModel.VideoEditorDynamicEffectViewModelFactory(context)
                .create(VideoEditorDynamicEffectViewModel::class.java)
    }
    lateinit var adapter: MultipleTypeRecyclerAdapter

    /**
     * Public switch for the one-time exposure tracking event below; when false, the event is
     * skipped but isPv is still consumed.
     */
    var exposureEnabled = true
    /**
     * Stays true until the first non-empty list is shown, then stays false for the life of this
     * instance, so exposure is tracked at most once even across re-attaches.
     */
    private var isPv: Boolean = true

    init {
        inflate(context, R.layout.short_video_editor_sticker_view_dynamic_effect_page, this)
        adapter = MultipleTypeRecyclerAdapter.create(context)
        val manager = GridLayoutManager(context, 5)
        findViewById<RecyclerView>(R.id.rv_content).apply {
            setAdapter(this@VideoEditorDynamicEffectPageView.adapter)
        }
        // Selecting an effect only forwards it to the view model; the effect is applied later,
        // when its download result arrives on downloadResult.
        adapter.register(EffectItemDelegate(effectView, categoryId, onItemClick = { _, data ->
            viewModel.viewActions.selectEffect(data)
        }))
        // Clearing the slot shows a NONE effect for this page's type and then rebinds every item
        // so that all selection marks are re-read.
        adapter.register(NoEffectItemDelegate(effectView, onItemClick = {
            //点击了空选项
            val effectType = if (categoryId == "1") {
                EffectType.IN
            } else {
                EffectType.OUT
            }
            effectView.showEffect(EffectInfo(EffectType.NONE), effectType)
            adapter.notifyDataSetChanged()
        }))
        findViewById<RecyclerView>(R.id.rv_content).layoutManager = manager
        // Item offsets use the cm_px_20 dimension on top and cm_px_13 on the right; left and
        // bottom stay zero.
        findViewById<RecyclerView>(R.id.rv_content).addItemDecoration(SpacingItemDecoration(DimenUtils.getDimensionPixelSize(R.dimen.cm_px_20), DimenUtils.getDimensionPixelSize(R.dimen.cm_px_13)))
        adapter.setLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                viewModel.viewActions.loadMore()
            }
        })
    }

    /**
     * Rebinding on becoming visible re-reads effectView.cruInOutEffect, which another page may
     * have changed while this one was hidden.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        if (visibility == View.VISIBLE) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The adapter is detached in onDetachedFromWindow, so it is put back here before new data
        // arrives.
        if (findViewById<RecyclerView>(R.id.rv_content).adapter == null) {
            findViewById<RecyclerView>(R.id.rv_content).setAdapter(adapter)
        }
        // An empty result with nothing shown yet turns into a retry screen; retrying switches to
        // loading and reloads. Otherwise the contents are rebuilt as the no-effect entry followed
        // by the data, so an empty result after items were shown leaves only the no-effect entry.
        viewModel.viewStreams.effectList()
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { data ->
                    if (data.isNullOrEmpty()
                            && adapter.items.contents.isEmpty()) {
                        findViewById<StatefulView>(R.id.sfv_dynamic_effect).setContent(NetErrorStateFactory {
                            findViewById<StatefulView>(R.id.sfv_dynamic_effect).setContent(LoadingState())
                            viewModel.viewActions.reload()
                        })
                    } else {
                        findViewById<StatefulView>(R.id.sfv_dynamic_effect).clear()
                        adapter.items.contents.clear()
                        adapter.items.contents.add(DynamicEffectConstants())
                        adapter.items.contents.addAll(data)
                        adapter.notifyDataSetChanged()
                        // The first populated list counts as the page view.
                        if (isPv) {
                            isPv = false
                            if (exposureEnabled) {
                                AppLog.errorTagged("dev_user", "进场动效有数据，曝光一次")
                                BiManagerUtils.trackPageEventV2("1,show,video_processor_add_dynamic_effect,approach_dynamic_effect,115")
                            }
                        }
                    }
                }

        // Loading and Idle are ignored. Once any list has been shown, contents hold at least the
        // no-effect entry, so the error screen only appears for a first-page failure before any
        // data.
        viewModel.viewStreams.loadState()
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { data ->
                    if (data.status is LoadStatus.Loading || data.status is LoadStatus.Idle) {
                        return@subscribe
                    }

                    if (adapter.items.contents.isEmpty()
                            && data.page == 1) {
                        findViewById<StatefulView>(R.id.sfv_dynamic_effect).setContent(NetErrorStateFactory {
                            findViewById<StatefulView>(R.id.sfv_dynamic_effect).setContent(LoadingState())
                            viewModel.viewActions.reload()
                        })
                    } else {
                        adapter.setLoadMoreEnabled(data.hasMore)
                    }
                }

        // Only SUCCESS is handled here; the other download states just change the item icons when
        // the items are rebound.
        viewModel.viewStreams.downloadResult()
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { data ->
                    if (data.downloadState == EffectDownloadState.SUCCESS) {
                        //设置特效文件，并展示
                        val effectType = if (categoryId == "1") {
                            EffectType.IN
                        } else {
                            EffectType.OUT
                        }
                        //判断当前特效
                        val cruInOutEffect = effectView.cruInOutEffect
                        val cruType = (cruInOutEffect?.effectType?:EffectType.NONE)
                        var isShow = true
                        // Only one direction can be active at a time, and NONE never blocks. For
                        // example, on the category "1" (IN) page, while effectView shows an OUT
                        // effect, the cannot-select-in toast appears and nothing is applied.
                        if (cruType != EffectType.NONE && cruType != effectType) {
                            if (cruType == EffectType.OUT) {
                                ToastUtils.show(AppContext.getApplication().getString(R.string.short_video_editor_sticker_dynamic_effect_cannot_select_in))
                            } else {
                                ToastUtils.show(AppContext.getApplication().getString(R.string.short_video_editor_sticker_dynamic_effect_cannot_select_out))
                            }
                            isShow = false
                        }
                        if (isShow) {
                            // packageId becomes EffectInfo.id, which EffectItemDelegate compares
                            // against each item's packageId to place the selection mark.
                            val e = EffectInfo(effectType = effectType, id = data.packageId, effectPath = data.specialFile, materialId = data.id)
                            effectView.showEffect(e, effectType)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }

        // A re-attach with cached items skips the loading state, although load is still requested
        // each time.
        if (adapter.items.contents.isEmpty()) {
            findViewById<StatefulView>(R.id.sfv_dynamic_effect).setContent(LoadingState())
        }
        viewModel.viewActions.load(categoryId)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the adapter here releases the RecyclerView's hold on it until the next attach.
        findViewById<RecyclerView>(R.id.rv_content).setAdapter(null)
    }

    /**
     * Binds one downloadable effect: it loads a 130×130 thumbnail from the public image URL, shows
     * the name, sets the download and loading icons, and sets the selection mark.
     */
    private inner class EffectItemDelegate(private val parentView: VideoEditorDynamicEffectView,
                                           private val categoryId: String,
                                           private val onItemClick: (position: Int, data: DynamicEffect) -> Unit) : ItemBinder<DynamicEffect>() {

        override fun getViewType(data: DynamicEffect): Int {
            return R.layout.short_video_editor_sticker_item_dynamic_effect_page
        }

        override fun convert(holder: ViewHolderHelper, effect: DynamicEffect, position: Int) {
            val itemView = holder.itemView
            imageLoader
                    .asDrawable()
                    .load(QiniuUrls.publicImageUri(effect.imgUrl, 130, 130))
                    .placeHolder(R.drawable.img5)
                    .error(R.drawable.img5)
                    .into(itemView.findViewById<SimpleImageView>(R.id.iv_icon))
            itemView.findViewById<TextView>(R.id.tv_name).text = effect.name
            // INIT and FAIL show the download icon, DOWNLOADING shows the spinner, and every other
            // state hides both.
            when (effect.downloadState) {
                EffectDownloadState.INIT,
                EffectDownloadState.FAIL -> {
                    itemView.findViewById<ImageView>(R.id.iv_download).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_loading).visibility = View.GONE
                }
                EffectDownloadState.DOWNLOADING -> {
                    itemView.findViewById<ImageView>(R.id.iv_download).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.iv_loading).visibility = View.VISIBLE
                }
                else -> {
                    itemView.findViewById<ImageView>(R.id.iv_download).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.iv_loading).visibility = View.GONE
                }
            }
            // The listener captures the position as it was at bind time.
            itemView.setOnClickListener { onItemClick(position, effect) }
            //查看当前展示的特效
            val cruInOutEffect = parentView.cruInOutEffect
            if (cruInOutEffect != null) {
                // An item is marked only when this page's type, the current effect's id and the
                // item's non-empty packageId all agree. For example, with categoryId "2" (OUT) and
                // a current OUT effect whose id is "x", only the item whose packageId is "x" is
                // marked.
                if ((if (categoryId == "1") {EffectType.IN} else {EffectType.OUT}) == cruInOutEffect.effectType && cruInOutEffect.id == effect.packageId && effect.packageId.isNotEmpty()) {
                    itemView.findViewById<View>(R.id.v_select).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<View>(R.id.v_select).visibility = View.GONE
                }
            }

            //重置选中
            if (parentView.cruInOutEffect == null) {
                // With no current effect, the check above is skipped, so the mark is hidden here;
                // otherwise a recycled view could keep a stale mark.
                itemView.findViewById<View>(R.id.v_select).visibility = View.GONE
            }

        }
    }
    /**
     * Binds the leading no-effect entry, which is marked when the current effect's type is NONE;
     * when cruInOutEffect is null, its mark is left as it was.
     */
    private inner class NoEffectItemDelegate(private val parentView: VideoEditorDynamicEffectView, private val onItemClick: () -> Unit) : ItemBinder<DynamicEffectConstants>() {

        override fun getViewType(data: DynamicEffectConstants): Int {
            return R.layout.short_video_editor_sticker_item_no_dynamic_effect_page
        }

        override fun convert(holder: ViewHolderHelper, data: DynamicEffectConstants, position: Int) {
            val itemView = holder.itemView
            itemView.setOnClickListener { onItemClick() }
            //查看当前展示的特效
            val cruInOutEffect = parentView.cruInOutEffect
            if (cruInOutEffect != null) {
                if (cruInOutEffect.effectType == EffectType.NONE) {
                    itemView.findViewById<View>(R.id.v_select).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<View>(R.id.v_select).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Applies the same fixed top and right offsets to every grid item, and none on the left or
     * bottom.
     */
    private class SpacingItemDecoration(private val top: Int, private val right: Int) : RecyclerView.ItemDecoration() {

        private val left = 0

        private val bottom = 0

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = left
            outRect.right = right
            outRect.top = top
            outRect.bottom = bottom
        }
    }
}
