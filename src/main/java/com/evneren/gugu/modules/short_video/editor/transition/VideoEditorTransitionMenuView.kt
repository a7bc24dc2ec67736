/*
 * A custom ConstraintLayout that shows a two-level picker: a category RecyclerView above a child
 * list of transitions, each fed through an AsyncListHolder with its own DiffUtil callback. While
 * the view is attached to a window, it subscribes to four view-model streams. Their consumers push
 * lists into the holders, toggle load-more and switch the error layout, and detaching disposes
 * them together. Taps on categories, transitions and the close, confirm, use-all and reload
 * buttons are forwarded to viewModel.actions. viewModel must be set before the view is attached,
 * because subscriptions are made only in onAttachedToWindow.
 */
package com.evneren.gugu.modules.short_video.editor.transition

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.short_video.editor.TransitionInfo
import com.evneren.gugu.data.model.short_video.editor.VideoTransitionCategoryVal
import com.evneren.gugu.data.model.short_video.editor.VideoTransitionVal
import com.evneren.gugu.module.diff.adapter.AsyncListHolder
import com.evneren.gugu.video.R
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.evneren.lib.recyclerview.OnLoadMoreListener
import com.evneren.lib.recyclerview.ViewHolderHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * 视频剪辑转场控件
 */
class VideoEditorTransitionMenuView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Holds the subscriptions of the current attachment. It is replaced by a fresh
     * CompositeDisposable on each attach, because a disposed composite disposes anything later
     * added to it at once.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * Read at attach time and on every tap. While it is null, no streams are observed and taps
     * have no effect.
     */
    var viewModel: VideoEditorTransitionViewModel? = null

    /**
     * Shared by the category RecyclerView, CategoryStateConsumer (load-more switch) and the
     * category holder below.
     */
    internal val categoryAdapter by lazy {
        MultipleTypeRecyclerAdapter.create(context)
    }
    /**
     * The consumers submit category lists here rather than to the adapter directly, so updates go
     * through VideoEditorTransitionCategoryDiffCallback.
     */
    internal val categoryAdapterHelper by lazy {
        AsyncListHolder(categoryAdapter, VideoEditorTransitionCategoryDiffCallback())
    }

    /**
     * Id of the category last chosen by a tap or by a pending reload. The reload button reuses it,
     * and null or empty means no category has been chosen yet.
     */
    internal var selectedCategoryId: String? = null

    /**
     * Shows the transitions of the current category, always led by the 无 entry that
     * MenuListConsumer adds.
     */
    internal val menuAdapter by lazy {
        MultipleTypeRecyclerAdapter.create(context)
    }
    /**
     * MenuListConsumer and setErrorVisible submit child lists here, and they are compared with
     * VideoEditorTransitionDiffCallback.
     */
    internal val menuAdapterHelper by lazy {
        AsyncListHolder(menuAdapter, VideoEditorTransitionDiffCallback())
    }

    /**
     * 为 true 时，分类列表显示后会自动切换到其中选中的分类
     */
    internal var loadPending = false

    /**
     * Inflates the layout into this view and wires both lists and every button. All actions go
     * through viewModel, so taps made before it is set are ignored.
     */
    init {
        inflate(context, R.layout.short_video_editor_transition_view_menu, this)

        categoryAdapter.register(CategoryItemDelegate())
        findViewById<RecyclerView>(R.id.rv_menu).adapter = categoryAdapter
        // Reached at the end of the category list only while CategoryStateConsumer has enabled
        // load-more from hasMore.
        categoryAdapter.setLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                viewModel?.actions?.hideLoading()
            }
        })

        menuAdapter.register(ChildItemDelegate())
        findViewById<RecyclerView>(R.id.rv_child).adapter = menuAdapter
        // Enabled or disabled by MenuStateConsumer according to hasMore on the transition loading
        // stream.
        menuAdapter.setLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                viewModel?.actions?.showEmpty()
            }
        })

        findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            viewModel?.actions?.clearTransitions()
        }
        findViewById<ImageView>(R.id.btn_confirm).setOnClickListener {
            // The click event is logged before the confirm action is sent, so it is recorded even
            // when viewModel is null.
            BiManagerUtils.trackPageEventV2("1,click,video_processor,submit_transition,115")
            viewModel?.actions?.scrollToSelected()
        }
        findViewById<TextView>(R.id.tv_use_all).setOnClickListener {
            viewModel?.actions?.showCategories()
        }
        // Retry path. With no category chosen yet, loadPending is set so the next category list
        // picks its marked entry (see CategoryListConsumer), and showLoading is called. Otherwise
        // the stored category id is sent again through showError.
        findViewById<TextView>(R.id.btn_reload).setOnClickListener {
            val categoryId = selectedCategoryId
            if (categoryId.isNullOrEmpty()) {
                loadPending = true
                viewModel?.actions?.showLoading()
            } else {
                viewModel?.actions?.showError(categoryId)
            }
        }
    }

    /**
     * Only the category and transition list streams are moved to the main thread before their
     * consumers touch adapters and views. The two loading streams are consumed on the thread that
     * emits them. With a null viewModel the new composite stays empty.
     */
    override fun onAttachedToWindow() {
        val disposables = CompositeDisposable()
        viewModel?.run {
            disposables.add(state.categories()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CategoryListConsumer(disposables, this@VideoEditorTransitionMenuView)))
            disposables.add(state.categoryLoading()
                    .subscribe(CategoryStateConsumer(disposables, this@VideoEditorTransitionMenuView)))
            disposables.add(state.transitions()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MenuListConsumer(disposables, this@VideoEditorTransitionMenuView)))
            disposables.add(state.transitionLoading()
                    .subscribe(MenuStateConsumer(disposables, this@VideoEditorTransitionMenuView)))
        }
        // Stored so that onDetachedFromWindow disposes exactly this attachment's subscriptions.
        this.disposables = disposables
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Stops all four streams; a later attach subscribes again with a new composite.
        disposables?.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * Switches between the error layout and the child list, and both list consumers call it.
     * Showing the error darkens bg_child to color_1e2230 and hides rv_child and use-all; hiding it
     * restores color_282d40 and shows them, but it does not refill the list.
     */
    internal fun setErrorVisible(visible: Boolean) {
        if (visible) {
            findViewById<ConstraintLayout>(R.id.error_layout).visibility = VISIBLE
            findViewById<View>(R.id.bg_child).setBackgroundColor(ContextCompat.getColor(context, R.color.color_1e2230))
            findViewById<RecyclerView>(R.id.rv_child).visibility = GONE
            findViewById<TextView>(R.id.tv_use_all).visibility = GONE
            // The child list is cleared through menuAdapterHelper so it tracks the empty list.
            // The next submitList from MenuListConsumer refills it.
            menuAdapterHelper.submitList(mutableListOf())
        } else {
            findViewById<View>(R.id.bg_child).setBackgroundColor(ContextCompat.getColor(context, R.color.color_282d40))
            findViewById<RecyclerView>(R.id.rv_child).visibility = VISIBLE
            findViewById<TextView>(R.id.tv_use_all).visibility = VISIBLE
            findViewById<ConstraintLayout>(R.id.error_layout).visibility = GONE
        }
    }

    /**
     * Binds one category cell. isSelect drives both the text's selected state and which icon,
     * selectIcon or icon, is loaded at 25 by 25.
     */
    inner class CategoryItemDelegate : ItemBinder<VideoTransitionCategoryVal>() {
        override fun convert(helper: ViewHolderHelper, item: VideoTransitionCategoryVal?, position: Int) {
            val category = item as VideoTransitionCategoryVal
            val tvName = helper.findView<TextView>(R.id.tv_name)
            val icon = helper.findView<SimpleImageView>(R.id.iv_icon)
            tvName.isSelected = category.isSelect
            tvName.text = category.name
            if (category.isSelect) {
                icon.setImageURI(QiniuUrls.publicImageUri(category.selectIcon, 25, 25))
            } else {
                icon.setImageURI(QiniuUrls.publicImageUri(category.icon, 25, 25))
            }
        }

        /**
         * Tapping the category that is already selected does nothing beyond the base handling. Any
         * other category becomes selectedCategoryId, is sent to showError and is logged with its
         * id. The isSelect flags are not changed here; they arrive with the next category list.
         */
        override fun notifyItemClick(item: VideoTransitionCategoryVal?, position: Int) {
            val category = item as VideoTransitionCategoryVal
            super.notifyItemClick(category, position)
            if (!category.isSelect) {
                this@VideoEditorTransitionMenuView.selectedCategoryId = category.id
                viewModel?.actions?.showError(category.id)
                BiManagerUtils.trackPageEventV2("1,click,video_processor,select_transition_classification,115", selectedCategoryId)
            }
        }

        /**
         * Every category uses the same item layout, whose resource id also serves as the view
         * type.
         */
        override fun getViewType(item: VideoTransitionCategoryVal?): Int {
            return R.layout.short_video_editor_transition_item_menu
        }
    }

    inner class ChildItemDelegate : ItemBinder<VideoTransitionVal>() {
        /**
         * Cells are recycled, so each branch below sets v_no, bg_black and iv_status explicitly
         * instead of relying on the previous binding. transitionId must be non-null or the check
         * throws.
         */
        override fun convert(helper: ViewHolderHelper, item: VideoTransitionVal?, position: Int) {
            val vTransition = item as VideoTransitionVal
            val tvName = helper.findView<TextView>(R.id.tv_name)
            val icon = helper.findView<SimpleImageView>(R.id.iv_icon)
            val bg = helper.findView<View>(R.id.bg_black)
            val iconStatus = helper.findView<ImageView>(R.id.iv_status)

            tvName.isSelected = vTransition.isSelect
            tvName.text = vTransition.name

            //the "无" item
            if (vTransition.transitionId!!.isEmpty()) {
                // The 无 cell gets a fixed drawable, the v_no marker and no status overlay. The
                // return skips the icon URI and download-state bindings.
                icon.setImageResource(R.drawable.icon_no_50)
                helper.setVisible(R.id.v_no, true)
                bg.visibility = View.GONE
                iconStatus.visibility = View.GONE
                return
            } else {
                helper.setVisible(R.id.v_no, false)
            }

            //show icon
            if (vTransition.isSelect) {
                icon.setImageURI(QiniuUrls.publicImageUri(vTransition.selectIcon, 25, 25))
            } else {
                icon.setImageURI(QiniuUrls.publicImageUri(vTransition.icon, 25, 25))
            }

            //show status
            when (vTransition.hasDownload) {
                // hasDownload 1 hides the dark overlay and status icon. 2 shows the overlay with
                // the loading drawable, and any other value, such as 0, shows it with the download
                // drawable.
                1 -> {
                    bg.visibility = View.GONE
                    iconStatus.visibility = View.GONE
                }
                2 -> {
                    bg.visibility = View.VISIBLE
                    iconStatus.setImageResource(R.drawable.video_loading_44)
                    iconStatus.visibility = View.VISIBLE
                }
                else -> {
                    bg.visibility = View.VISIBLE
                    iconStatus.setImageResource(R.drawable.short_video_editor_icon_download_36)
                    iconStatus.visibility = View.VISIBLE
                }
            }
        }

        /**
         * An empty uuid only calls hideEmpty and logs categoryId_transitionId. Otherwise
         * hasDownload 1 builds a TransitionInfo from categoryId, uuid, transitionId and url (all
         * must be non-null) and passes it to addTransition, and any other value goes to
         * selectTransition. Both cases log categoryId_uuid: category c1 with uuid u9 logs c1_u9,
         * and a null categoryId yields null_u9.
         */
        override fun notifyItemClick(item: VideoTransitionVal?, position: Int) {
            val transition = item as VideoTransitionVal
            super.notifyItemClick(transition, position)
            if (transition.uuid!!.isEmpty()) {
                viewModel?.actions?.hideEmpty()
                BiManagerUtils.trackPageEventV2("1,click,video_processor,select_transition,115", transition.categoryId + "_" + transition.transitionId)
                return
            }

            if (transition.hasDownload == 1) {
                viewModel?.actions?.addTransition(
                        TransitionInfo.createNew(transition.categoryId!!, transition.uuid!!, transition.transitionId!!, transition.url!!))
            } else {
                viewModel?.actions?.selectTransition(transition)
            }
            BiManagerUtils.trackPageEventV2("1,click,video_processor,select_transition,115", transition.categoryId + "_" + transition.uuid)
        }

        /**
         * Shares one item layout, whose id is the view type, like the category delegate.
         */
        override fun getViewType(item: VideoTransitionVal?): Int {
            return R.layout.short_video_editor_transition_item_child
        }
    }

    /**
     * Matches categories by id and counts them as unchanged only when id and isSelect both agree.
     * Moving the selection from A to B therefore rebinds exactly the A and B cells, while a change
     * to name or icon alone is not detected. Items of any other type never match.
     */
    inner class VideoEditorTransitionCategoryDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is VideoTransitionCategoryVal && newItem is VideoTransitionCategoryVal) {
                TextUtils.equals(oldItem.id, newItem.id)
            } else false
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem is VideoTransitionCategoryVal && newItem is VideoTransitionCategoryVal) {
                val sameId = TextUtils.equals(oldItem.id, newItem.id)
                val sameSt = oldItem.isSelect == newItem.isSelect
                return sameId && sameSt
            }
            return false
        }
    }

    /**
     * Identity is transitionId; equal contents also need matching hasDownload and isSelect. A
     * download going from 0 to 2 to 1 rebinds that cell at each step. The 无 entry keeps its empty
     * transitionId across lists, so TextUtils.equals treats it as the same unchanged item.
     */
    inner class VideoEditorTransitionDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem is VideoTransitionVal && newItem is VideoTransitionVal) {
                return TextUtils.equals(oldItem.transitionId, newItem.transitionId)
            }
            return false
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem is VideoTransitionVal && newItem is VideoTransitionVal) {
                val sameId = TextUtils.equals(oldItem.transitionId, newItem.transitionId)
                val sameSt = oldItem.hasDownload == newItem.hasDownload
                val sameSel = oldItem.isSelect == newItem.isSelect
                return sameId && sameSt && sameSel
            }
            return false
        }
    }
}
