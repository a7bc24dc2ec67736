/*
 * Shows the AI pictures of one AiPictureType in a pull-to-refresh list and offers a manage mode
 * for selecting and deleting them. Callers open it with start and use handleResult to learn
 * whether anything was deleted. A ListAiPictureViewModel built for the chosen type takes commands
 * through listCallback (reload, loadMore, delete). Its sourceProvider exposes three streams
 * (pictures, load state, delete result), which onCreate observes on the main thread, bound to the
 * activity lifecycle. The title-bar action switches the AiPictureAdapter between browsing and
 * selecting, and the selection feeds the delete button and its confirm dialog.
 */
package com.evneren.gugu.module.editor.comic.menu.ai

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.common.widget.pull_to_refresh.ChuManRefreshLayout
import com.evneren.gugu.common.widget.stateful.ReloadListener
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.EmptyState
import com.evneren.gugu.common.widget.stateful.states.LoadFailSimpleState
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.component.photo.PhotoManager
import com.evneren.gugu.component.photo.PhotoRequest
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.short_video.editor.AiPicture
import com.evneren.gugu.data.repository.RepositoryProvider
import com.evneren.gugu.resource.R
import com.evneren.gugu.ui.dialog.MessageDialog
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.app.widget.titlebar.TitleBar
import com.evneren.lib.app.widget.titlebar.TitleBarText
import com.evneren.lib.device.AppContext
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.exception.ExceptionMessages
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.evneren.lib.recyclerview.decoration.SpaceItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers

class ListAiPictureActivity : BaseActivity() {
    companion object {

        /**
         * Shared by start and handleResult so that a caller can recognise this screen's result
         * among its other activity results.
         */
        private const val REQUEST_CODE = 5006
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        private const val EXTRA_NEED_REFRESH = "EXTRA_NEED_REFRESH"

        /**
         * Passes the type as its ordinal, which pictureType turns back into the enum with
         * values(), so both sides depend on the same declaration order.
         */
        fun start(activity: ActivityStarter, type: AiPictureType) {

            val intent = Intent(activity.getContext(), ListAiPictureActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type.ordinal)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }

        /**
         * Returns false without calling callback when the result belongs to another request, so
         * callers can chain several handlers. A missing data Intent or extra yields needRefresh =
         * false, for example when the user backs out without confirming a delete.
         */
        fun handleResult(requestCode: Int, data: Intent?, callback: (needRefresh: Boolean) -> Unit): Boolean {

            if (requestCode != REQUEST_CODE) {
                return false
            }

            val isNeedRefresh = data?.getBooleanExtra(EXTRA_NEED_REFRESH, false) ?: false
            callback(isNeedRefresh)

            return true
        }
    }

    /**
     * Read lazily from the launching Intent. When EXTRA_TYPE is absent, index 0 selects the first
     * declared AiPictureType.
     */
    private val pictureType: AiPictureType by lazy {
        AiPictureType.values()[intent.getIntExtra(EXTRA_TYPE, 0)]
    }

    /**
     * The factory receives pictureType, so the view model is bound to one picture type for the
     * whole screen.
     */
    private val viewModel: ListAiPictureViewModel by viewModels {

        ListAiPictureViewModel.Factory(
            pictureType,
            RepositoryProvider.providerShortVideoEditorRepo()
        )
    }

    /**
     * Remains true until the first LoadState.Refreshed arrives. Until then the load-state observer
     * uses the full-screen loading and failure states; afterwards it only shows toasts.
     */
    private var firstLoad: Boolean = true

    /**
     * Item binder for the pictures and holder of the selection state. The delete flow, the title
     * action and the delete observer read and reset it.
     */
    private val selectionManager: AiPictureAdapter by lazy {
        AiPictureAdapter(object : AiPictureAdapter.OnPictureActionListener {

            override fun onSelectionChanged(selected: List<AiPicture>) {
                // Each change in selection rewrites the delete button label with the current
                // count, e.g. three selected pictures put 3 into the format string.
                val btn = findViewById<TextView>(R.id.btn_delete)
                btn.text =
                    DimenUtils.getString(R.string.aipicture_menu_ai_list_tips_delete_count, selected.size)
            }

            override fun onPictureClicked(picture: AiPicture) {

                // pictureUrl is passed through QiniuUrls.toServerUrl before it is parsed, so the
                // preview opens the server form of the address.
                PhotoManager.preview(this@ListAiPictureActivity)
                    .setUri(Uri.parse(QiniuUrls.toServerUrl(picture.pictureUrl)))
                    .setMode(PhotoRequest.Mode.NORMAL).show()
            }
        })
    }

    /**
     * One adapter whose contents the picture stream replaces and the delete observer edits in
     * place. It renders items through the registered selectionManager.
     */
    private val adapter: MultipleTypeRecyclerAdapter by lazy {
        MultipleTypeRecyclerAdapter.create(this as Context)
            .register(selectionManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // layout
        setContentView(R.layout.aipicture_activity_list_ai_picture)

        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        // title
        titleBar.setTitle(
            when (pictureType) {
                AiPictureType.Character -> R.string.aipicture_menu_ai_list_title_character
                AiPictureType.Scene -> R.string.aipicture_menu_ai_list_title_scene
                AiPictureType.Sticker -> R.string.aipicture_menu_ai_list_title_sticker
            }
        )

        // At this point the action has not been created yet, so this call builds it with an empty
        // title. That text matches neither label, so the else branch runs: it shows the manage
        // label, turns selection off, hides the delete button and records a BI event.
        updateTitleAction()

        // delete btn
        findViewById<TextView>(R.id.btn_delete).setOnClickListener {
            // show confirm dialog
            val deleteList = selectionManager.selectedPictures
            // The selection is captured here, when the button is tapped. With nothing selected, no
            // dialog is shown.
            if (deleteList.isEmpty()) {
                return@setOnClickListener
            }
            MessageDialog.Builder(this@ListAiPictureActivity)
                .setMessageRes(R.string.aipicture_menu_ai_list_delete_dialog_message)
                .setPositiveButtonRes(
                    R.string.aipicture_menu_ai_list_delete_dialog_confirm,
                    DialogInterface.OnClickListener { dialog, _ ->

                        dialog.dismiss()

                        // The list only changes when the delete-result stream reports Success, not
                        // at this point.
                        viewModel.listCallback.delete(deleteList)

                        val data = Intent()
                        data.putExtra(EXTRA_NEED_REFRESH, true)
                        // The result is set as soon as the delete is confirmed, whether or not it
                        // later succeeds, so handleResult reports needRefresh = true to the
                        // caller.
                        setResult(Activity.RESULT_OK, data)
                    }
                )
                .setNegativeButtonRes(
                    R.string.aipicture_menu_ai_list_delete_dialog_cancel,
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                    }
                )
                .create()
                .show()
        }

        // content view
        val content = findViewById<RecyclerView>(R.id.rv_content)
        content.setHasFixedSize(true)
        content.addItemDecoration(
            SpaceItemDecoration(
                DimenUtils.getDimensionPixelSize(R.dimen.cm_px_2),
                DimenUtils.getDimensionPixelSize(R.dimen.cm_px_2)
            )
        )
        content.adapter = adapter
        // Pull-down triggers reload and pull-up triggers loadMore. The load-state observer below
        // ends each gesture with finishRefresh or finishLoadMore.
        val refreshLayout = findViewById<ChuManRefreshLayout>(R.id.refresh_layout)
        refreshLayout.setRefreshListener(object : ChuManRefreshLayout.RefreshListener {
            override fun onRefresh() {
                viewModel.listCallback.reload()
            }
        })

        refreshLayout.setLoadMoreListener(object : ChuManRefreshLayout.OnLoadMoreListener {
            override fun onLoadMore() {
                viewModel.listCallback.loadMore()
            }
        })

        // An empty list shows the empty placeholder and leaves the adapter contents as they are. A
        // non-empty list replaces all contents at once and redraws the whole list.
        viewModel.sourceProvider
            .pictureStream()
            .compose(bindToLifecycle<List<AiPicture>>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list ->
                when {
                    list.isEmpty() -> {
                        findViewById<StatefulView>(R.id.stateful_view)
                            .setContent(EmptyState.create(EmptyState.emptyImageRes))
                    }

                    else -> {

                        findViewById<StatefulView>(R.id.stateful_view).clear()
                        // update items
                        adapter.items.contents.clear()
                        adapter.items.contents.addAll(list)
                        adapter.notifyDataSetChanged()
                    }
                }
            }

        // Drives both the refresh layout and the full-screen stateful view. Initial and
        // RefreshFailed use the full-screen states only while firstLoad is true, so a later
        // pull-to-refresh failure only shows a toast and leaves the current items on screen.
        viewModel.sourceProvider
            .loadStateStream()
            .compose(bindToLifecycle<LoadState>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { listState ->

                when (listState) {
                    // 初始加载
                    is LoadState.Initial -> if (firstLoad) {
                        findViewById<StatefulView>(R.id.stateful_view)
                            .setContent(LoadingState())
                    }

                    // 加载完成
                    is LoadState.Refreshed -> {
                        findViewById<ChuManRefreshLayout>(R.id.refresh_layout).finishRefresh()
                        // canLoadmore from the last page turns pull-up loading on or off, so a
                        // short final page stops further loadMore calls.
                        findViewById<ChuManRefreshLayout>(R.id.refresh_layout)
                            .setEnableLoadmore(listState.canLoadmore)

                        findViewById<StatefulView>(R.id.stateful_view).clear()

                        firstLoad = false
                    }

                    // 加载失败
                    is LoadState.RefreshFailed -> {
                        ToastUtils.show(ExceptionMessages.getErrorMessage(listState.throwable))
                        findViewById<ChuManRefreshLayout>(R.id.refresh_layout).finishRefresh()

                        if (firstLoad) {
                            findViewById<StatefulView>(R.id.stateful_view)
                                .setContent(LoadFailSimpleState(object : ReloadListener {
                                    override fun onReloadClick() {

                                        // The retry button goes through the same reload path as
                                        // pull-to-refresh.
                                        viewModel.listCallback.reload()
                                    }
                                }))
                        }
                    }

                    is LoadState.Loading -> {
                    }

                    // 继续加载更多
                    is LoadState.LoadedMore -> {
                        findViewById<ChuManRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                        findViewById<ChuManRefreshLayout>(R.id.refresh_layout)
                            .setEnableLoadmore(listState.canLoadmore)
                    }

                    // 加载失败
                    is LoadState.LoadFailed -> {
                        ToastUtils.show(ExceptionMessages.getErrorMessage(listState.throwable))

                        findViewById<ChuManRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                        findViewById<ChuManRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                    }
                }
            }

        // Idle shows a progress tip, which Success or Failure closes with hideLoading. On Success,
        // the items reported as deleted are removed locally instead of reloading, and the
        // selection is cleared.
        viewModel.sourceProvider
            .deleteResultStream()
            .compose(bindToLifecycle<DeleteResult>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { deleteResult ->
                when (deleteResult) {
                    // 正在删除
                    is DeleteResult.Idle -> {
                        showTipWithCancel(null, false, false)
                    }
                    // 删除完成
                    is DeleteResult.Success -> {
                        hideLoading()

                        // Removal relies on AiPicture equality to find each reported item in the
                        // adapter contents.
                        deleteResult.deleteItems.forEach { item ->
                            adapter.items.contents.remove(item)
                        }

                        selectionManager.clearSelection()
                        adapter.notifyDataSetChanged()
                    }
                    // 删除失败
                    is DeleteResult.Failure -> {
                        hideLoading()
                        // On failure the selection and the list stay as they were, so the user can
                        // try again.
                        ToastUtils.show(ExceptionMessages.getErrorMessage(deleteResult.throwable))
                    }
                }
            }

        // 加载数据
        viewModel.listCallback.reload()
    }

    /**
     * Toggles manage mode by comparing the action's current text with the manage label, and is
     * also the action's click handler. Text equal to the manage label switches to selecting:
     * cancel label, selectable true, delete button visible. Any other text, including the initial
     * empty one, switches back: manage label, selectable false, selection cleared, delete button
     * hidden.
     */
    private fun updateTitleAction() {
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        // title bar action
        val titleBarAction = titleBar.getAction("action_text") as? TitleBarText
            ?: TitleBarText.Builder("action_text", this)
                .apply {
                    title = ""
                    clickListener = View.OnClickListener {
                        updateTitleAction()
                    }
                }
                .build()
                .also { titleBar.addRightAction(it) }

        val managerText = AppContext.getContext().getString(R.string.aipicture_menu_ai_list_btn_manager)
        val cancelText = AppContext.getContext().getString(R.string.aipicture_menu_ai_list_btn_cancel)

        // Numeric code for the picture type, passed with each BI event below.
        val picType = when (pictureType) {
            AiPictureType.Character -> "1"
            AiPictureType.Scene -> "2"
            AiPictureType.Sticker -> "3"
        }

        when (titleBarAction.getTextView().text) {
            managerText -> {
                BiManagerUtils.trackPageEventV2(
                    "1,click,easy_editor_tabai_manage,manage_icon,3506",
                    picType
                )
                // change state
                titleBarAction.setText(cancelText)
                selectionManager.selectable = true

                val deleteButton = findViewById<TextView>(R.id.btn_delete)
                deleteButton.visibility = View.VISIBLE
            }

            else -> {
                BiManagerUtils.trackPageEventV2(
                    "1,click,easy_editor_tabai_manage,delete_cion,3506",
                    picType
                )
                // change state
                titleBarAction.setText(managerText)
                selectionManager.selectable = false
                selectionManager.clearSelection()

                val deleteButton = findViewById<TextView>(R.id.btn_delete)
                deleteButton.visibility = View.GONE
            }
        }

        // Needed because changing selectable or clearing the selection alters how every item is
        // drawn.
        adapter.notifyDataSetChanged()
    }
}
