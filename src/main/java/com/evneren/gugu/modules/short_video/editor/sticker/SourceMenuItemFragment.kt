/*
 * Shows one tab of the short-video editor's sticker menu, listing the sticker packages or AI
 * pictures that the view model loads for the MenuClassify passed in the arguments.
 * Pull-to-refresh, load-more and item clicks become view-model actions, and the view model answers
 * on Rx streams that drive the empty, loading and error states, the purchase sheets and the final
 * call to listener.addSticker. The click fields are shared state: usePickedResource writes them,
 * and the buy-success, buy-sheet and use-resource handlers read them later. Those fields are
 * lateinit, so those streams must not emit before a first pick has been stored.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import com.evneren.gugu.common.base.BaseFragment
import com.evneren.gugu.common.widget.pull_to_refresh.ChuManRefreshLayout
import com.evneren.gugu.common.widget.stateful.ReloadListener
import com.evneren.gugu.common.widget.stateful.states.ComicEditorLoadingState
import com.evneren.gugu.component.photo.PhotoManager
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.ai_avatar.AiInfo
import com.evneren.gugu.data.model.ai_avatar.CreateFromType
import com.evneren.gugu.data.model.menu.MenuClassify
import com.evneren.gugu.data.model.menu.ResourceInfo
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.data.model.menu.ResourcePackageInfo
import com.evneren.gugu.data.model.short_video.editor.AiPicture
import com.evneren.gugu.data.repository.RepositoryProvider
import com.evneren.gugu.editor.R
import com.evneren.gugu.module.editor.comic.menu.adapter.MenuImageItem
import com.evneren.gugu.module.editor.comic.menu.ai.AiAvatarTipsPlugin
import com.evneren.gugu.module.editor.comic.menu.ai.AiPictureType
import com.evneren.gugu.module.editor.comic.menu.ai.ListAiPictureActivity
import com.evneren.gugu.modules.new_user.ai_avatar.AiAvatarManagerActivity
import com.evneren.gugu.modules.short_video.editor.resource.ResourcePackageCallback
import com.evneren.gugu.modules.short_video.editor.voice.EmptyViewFactory
import com.evneren.gugu.modules.user.helper.LackErrorHandler
import com.evneren.lib.device.AppContext
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.exception.ExceptionUtils
import com.evneren.lib.filetype.FileType
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.evneren.lib.recyclerview.OnItemClickListener
import com.evneren.lib.recyclerview.ViewHolderHelper
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.video_editor_sticker_item_source.view.*

class SourceMenuItemFragment : BaseFragment() {

    // Host that receives the chosen sticker and opens the resource and package sheets; while it is
    // null, clicks still reach the view model but nothing is added or shown.
    @JvmField
    var listener: StickerMenuListener? = null

    // never set to true here, so the list only scrolls to top where set elsewhere
    private var shouldScrollToTop = false

    // Kept across view re-creation: it is built only while null in onViewCreated, attached to each
    // new RecyclerView and detached again in onDestroyView.
    private var adapter: MultipleTypeRecyclerAdapter? = null

    // True from the end of onViewCreated until the first LoadSuccess; only while it is true does
    // Idle show the loading state and LoadError show the reload view, while later failures only
    // toast.
    private var isFirstLoad = false

    // Last pick from a package-detail sheet; the purchase and use-resource handlers build their
    // StickerRes from it, so it must be set before those streams emit.
    private lateinit var clickAtom: ResourceInfoAtom
    private lateinit var clickSmallPack: ResourceInfo<*>
    private lateinit var clickPackInfo: ResourcePackageInfo
    // Derived in usePickedResource: with isCruSelectDynamic true and isLoop false, clickNoLoop and
    // clickDynamic are both true; with isLoop true, only clickDynamic is true; with
    // isCruSelectDynamic false, both are false.
    private var clickNoLoop = false
    private var clickDynamic = false

    // Fragment-scoped view model; the factory passes classify and two repositories, so the first
    // access to viewModel also reads classify.
    private val viewModel by viewModels<StickerMenuItemViewModel> {
        StickerMenuItemViewModel.Factory(
            classify,
            RepositoryProvider.providerMenuRepository(),
            RepositoryProvider.providerShortVideoEditorRepo()
        )
    }

    // Read lazily from the arguments under EXTRA_CLASSIFY; a missing bundle or entry falls back to
    // a default MenuClassify, not to a crash.
    private val classify: MenuClassify by lazy {
        arguments?.getParcelable<MenuClassify>(EXTRA_CLASSIFY) ?: MenuClassify()
    }

    // Stays -1 until a pick; only the buy-success and use-resource paths pass it to addSticker,
    // while every other path passes -1 directly.
    private var clickIndex = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.video_editor_sticker_item_source, container, false)
    }

    // Wires refresh and paging, builds the adapter once, subscribes to every view-model stream
    // bound to the lifecycle on the main thread, and only then starts the first load.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both gestures only start view-model actions; their outcome comes back on
        // refreshStateStream, which ends the refresh or load-more animation.
        view.refresh_layout.setRefreshListener(object : ChuManRefreshLayout.RefreshListener {
            override fun onRefresh() {
                viewModel.actions.refresh()
            }
        })
        view.refresh_layout.setLoadMoreListener(object : ChuManRefreshLayout.OnLoadMoreListener {
            override fun onLoadMore() {
                viewModel.actions.loadMore()
            }
        })

        view.rv_list.setHasFixedSize(true)
        // Registers four row kinds: the add tile, the show-all placeholder, AI pictures and
        // sticker packages; which rows appear is decided by the list stream below.
        if (adapter == null) {
            adapter = MultipleTypeRecyclerAdapter.create(view.context)
                .register(object : ItemBinder<AddOperation>() {

                    // The add tile starts AI picture creation; the view model answers on
                    // createAiStream, which opens the photo picker.
                    override fun notifyItemClick(item: AddOperation?, position: Int) {
                        super.notifyItemClick(item, position)
                        BiManagerUtils.trackPageEventV2(
                            "1,click,video_processor_add_material,video_processor_select_material_tabai_create_source,115,1003009001003",
                            classify.id
                        )
                        createAiSticker()
                    }

                    override fun getViewType(item: AddOperation): Int {
                        return R.layout.video_editor_menu_sticker_item_add
                    }

                    // The add and placeholder rows draw only their static layout, so convert has
                    // nothing to bind.
                    override fun convert(helper: ViewHolderHelper?, item: AddOperation?, position: Int) {
                    }
                })
                .register(object : ItemBinder<StickerPlaceholder>() {

                    override fun notifyItemClick(item: StickerPlaceholder?, position: Int) {
                        super.notifyItemClick(item, position)

                        BiManagerUtils.trackPageEventV2(
                            "1,click,video_processor_add_material,video_processor_select_material_tabai_manage_source,115,1003009001004",
                            classify.id
                        )
                        // The placeholder opens the AI picture list; onActivityResult refreshes
                        // this tab when that screen reports a change.
                        ListAiPictureActivity.start(baseHelper, AiPictureType.Sticker)
                    }

                    override fun getViewType(item: StickerPlaceholder): Int {
                        return R.layout.video_editor_menu_sticker_item_show_all_aipicture
                    }

                    override fun convert(helper: ViewHolderHelper?, item: StickerPlaceholder?, position: Int) {
                    }
                })
                .register(MenuImageItem().also {
                    it.scaleType = ImageView.ScaleType.CENTER_CROP
                    it.aspectRatio = 1.0f
                    it.itemClickListener = object : OnItemClickListener<AiPicture> {
                        override fun onItemClick(ai: AiPicture, position: Int) {
                            BiManagerUtils.trackPageEventV2(
                                "1,click,video_processor_add_material,video_processor_select_material_tabai_ues_source,115,1003009001005",
                                classify.id
                            )
                            listener?.addSticker(
                                StickerRes(classify.name, ai.modelName, QiniuUrls.toAiImageUrl(ai.pictureUrl)),
                                true,
                                -1,
                                false,
                                false
                            )
                        }
                    }
                })
                .register(StickerPackageItemProvider().apply {
                    showName = true
                    showNewFlag = true
                    showPrice = true
                    itemClickListener = object : OnItemClickListener<ResourcePackageInfo> {
                        override fun onItemClick(packageInfo: ResourcePackageInfo, position: Int) {
                            BiManagerUtils.trackPageEventV2(
                                "1,click,video_processor_add_material_goods,video_processor_material_bigtype_use,115",
                                packageInfo.id
                            )
                            // The package is selected first; an unseen package is marked read
                            // locally and the whole list redrawn before the view model is told,
                            // and a package that must be bought also asks for the buy flow, which
                            // arrives on showBuyResrouceView.
                            viewModel.actions.selectPackage(packageInfo)
                            if (packageInfo.hasNew == 1) {
                                packageInfo.hasNew = 0
                                this@SourceMenuItemFragment.adapter?.notifyDataSetChanged()
                                viewModel.actions.markPackageRead(packageInfo)
                            }
                            if (packageInfo.isShouldBuy) {
                                viewModel.actions.showBuyPackage(packageInfo)
                            }
                        }
                    }
                })
        }
        // Reattached on every view creation because onDestroyView clears it while the adapter
        // itself survives.
        view.rv_list.adapter = adapter

        viewModel.streams.listStream()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { list ->
                if (list.isEmpty()) {
                    // For classify id "-500" the empty state offers a create button wired to the
                    // same AI creation flow as the add tile; every other tab gets the generic
                    // empty view.
                    if (classify.id == "-500") {
                        view.stateful_view_content.setContent(
                            StickerEmptyState(
                                R.string.short_video_editor_sticker_tips_ai_empty,
                                R.string.short_video_editor_sticker_btn_create_ai_picture
                            ) {
                                BiManagerUtils.trackPageEventV2(
                                    "1,click,video_processor_add_material,video_processor_select_material_tabai_star_source,115,1003009001003",
                                    classify.id
                                )
                                createAiSticker()
                            }
                        )
                    } else {
                        view.stateful_view_content.setContent(EmptyViewFactory())
                    }
                } else {
                    // A non-empty list replaces the rows wholesale; for id "-500" two fixed rows
                    // lead, so three pictures give five rows: add tile, placeholder, then the
                    // three pictures.
                    view.stateful_view_content.clear()
                    adapter?.items?.contents?.clear()
                    if (classify.id == "-500") {
                        adapter?.items?.contents?.add(AddOperation())
                        adapter?.items?.contents?.add(StickerPlaceholder)
                    }
                    adapter?.items?.contents?.addAll(list)
                    adapter?.notifyDataSetChanged()
                    if (shouldScrollToTop) {
                        view.rv_list.scrollToPosition(0)
                        shouldScrollToTop = false
                    }
                }
            })

        viewModel.streams.refreshStateStream()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { loadState ->
                when (loadState) {
                    is StickerLoadState.Idle -> {
                        // Idle shows the loading placeholder only during the first load, so later
                        // refreshes keep the current rows visible.
                        if (isFirstLoad) {
                            view.stateful_view_content.setContent(ComicEditorLoadingState())
                        }
                    }
                    is StickerLoadState.LoadSuccess -> {
                        // Each successful refresh decides whether paging stays on from hasMore and
                        // ends the first-load phase.
                        view.refresh_layout.finishRefresh()
                        view.refresh_layout.setEnableLoadmore(loadState.hasMore)
                        view.stateful_view_content.clear()
                        isFirstLoad = false
                    }
                    is StickerLoadState.LoadError -> {
                        ToastUtils.show(ExceptionUtils.describe(loadState.error))
                        view.refresh_layout.finishRefresh()
                        // A failed first load keeps isFirstLoad true, so the reload button's
                        // refresh shows the loading state again; failures after that leave the
                        // list as it was and only toast.
                        if (isFirstLoad) {
                            view.stateful_view_content.setContent(
                                StickerLoadFailView(
                                    object : ReloadListener {
                                        override fun onReloadClick() {
                                            viewModel.actions.refresh()
                                        }
                                    }
                                )
                            )
                        }
                    }
                    is StickerLoadState.LoadMoreLoading -> {
                    }
                    is StickerLoadState.LoadMoreSuccess -> {
                        // Paging is switched off once the view model reports no more pages.
                        view.refresh_layout.finishLoadMore()
                        view.refresh_layout.setEnableLoadmore(loadState.hasMore)
                    }
                    is StickerLoadState.LoadMoreError -> {
                        ToastUtils.show(ExceptionUtils.describe(loadState.error))
                        view.refresh_layout.finishLoadMore()
                    }
                }
            })

        // After an automatic purchase the package is marked bought and redrawn, then the last
        // picked atom is added using the stored index and loop flags.
        viewModel.streams.buyResourceSuccess()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { packageInfo ->
                AppLog.debugTagged("alexreed", "---viewModel.streams.buyResourceSuccess()")
                packageInfo.hasBuy = 1
                adapter?.notifyDataSetChanged()
                AppLog.infoTagged(
                    "alexreed",
                    "---------------\u81ea\u52a8\u8d2d\u4e70\u7684\u6210\u529f\u540e\u76f4\u63a5\u4f7f\u7528"
                )
                var loopFile: String? = null
                var noLoopFile: String? = null
                // Only dynamicType 2 supplies separate loop and no-loop files; any other type
                // passes null for both.
                if (clickAtom.dynamicType == 2) {
                    loopFile = clickAtom.dynamicFiles?.loopFile
                    noLoopFile = clickAtom.dynamicFiles?.noLoopFile
                }
                // The thumbnail falls back to the file name when missing, and isDynamic is true
                // only for materialType 1.
                listener?.addSticker(
                    StickerRes(
                        classify.name,
                        clickAtom.packageId,
                        clickAtom.resId,
                        clickAtom.name ?: "",
                        clickAtom.thumbnail ?: clickAtom.fileName,
                        clickAtom.fileName,
                        isDynamic = clickAtom.materialType == 1,
                        resatomId = clickAtom.id,
                        fileType = clickAtom.dynamicType,
                        mini_id = clickAtom.id,
                        loopCaf = loopFile,
                        noLoopCaf = noLoopFile
                    ),
                    false,
                    clickIndex,
                    clickNoLoop,
                    clickDynamic
                )
            })

        viewModel.streams.showBuyResrouceView()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { packageInfo ->
                AppLog.debugTagged("alexreed", "---viewModel.streams.showBuyResrouceView()")
                // A package already bought opens no buy sheet.
                if (packageInfo.hasBuy == 1) {
                    AppLog.debugTagged("alexreed", "---\u5df2\u7ecf\u8d2d\u4e70\u4e86----\u300b")
                    return@Consumer
                }
                // Opens the purchase sheet for the package with the last picked atom; the lambda
                // handles a confirmed purchase, and the callback object handles the sheet's own
                // buy, close and toggle events.
                listener?.showChooseResourceView(
                    packageInfo,
                    clickAtom,
                    { info, atom, _ ->
                        AppLog.debugTagged(
                            "alexreed",
                            "---\u66f4\u65b0\u672c\u5730\u663e\u793a\u7684\u8d2d\u4e70\u72b6\u6001"
                        )
                        // Takes name, ids and thumbnail from the emitted info and atom, but file
                        // type, loop files and ids from clickAtom, and always adds at index -1
                        // with both flags false.
                        packageInfo.hasBuy = 1
                        adapter?.notifyDataSetChanged()
                        BiManagerUtils.trackPageEventV2(
                            "1,click,video_processor_add_material,element_buy,116",
                            packageInfo.id + "_" + info.id + "_" + atom.id
                        )
                        var loopFile: String? = null
                        var noLoopFile: String? = null
                        if (clickAtom.dynamicType == 2) {
                            loopFile = clickAtom.dynamicFiles?.loopFile
                            noLoopFile = clickAtom.dynamicFiles?.noLoopFile
                        }
                        listener?.addSticker(
                            StickerRes(
                                classify.name,
                                atom.packageId,
                                atom.resId,
                                info.name ?: "",
                                atom.thumbnail ?: atom.fileName,
                                atom.fileName,
                                isDynamic = clickAtom.materialType == 1,
                                resatomId = clickAtom.id,
                                fileType = clickAtom.dynamicType,
                                mini_id = clickAtom.id,
                                loopCaf = loopFile,
                                noLoopCaf = noLoopFile
                            ),
                            false,
                            -1,
                            false,
                            false
                        )
                        // When the package holds more than one item the detail sheet reopens so
                        // another item can be picked; those picks go through usePickedResource and
                        // closing tells the view model.
                        if (packageInfo.count > 1) {
                            listener?.showPackageDetail(
                                packageInfo,
                                { info1, atom1, index1 ->
                                    usePickedResource(packageInfo, info1, atom1, index1)
                                },
                                {
                                    viewModel.actions.closePackageDetail()
                                }
                            )
                        }
                    },
                    object : ResourcePackageCallback {
                        override fun onPackageSelected(info: ResourcePackageInfo) {
                            AppLog.debugTagged("alexreed", "---onClickBuy")
                            BiManagerUtils.trackPageEventV2(
                                "1,click,video_processor_add_material_goods,video_processor_material_bigdetail_buy,115",
                                info.id
                            )
                        }

                        override fun onClose() {
                            AppLog.infoTagged("alexreed", "---onClickBuyConfirm----\u300b:")
                        }

                        // A failed toggle changes nothing; on success both the sheet's package and
                        // the stored one are marked bought before the sticker is added.
                        override fun onPackageToggled(info: ResourcePackageInfo, success: Boolean) {
                            if (success) {
                                info.hasBuy = 1
                                clickPackInfo.hasBuy = 1
                                BiManagerUtils.trackPageEventV2(
                                    "1,click,video_processor_add_material,element_buy,116",
                                    info.id + "_" + clickSmallPack.id + "_" + clickAtom.id
                                )
                                var loopFile: String? = null
                                var noLoopFile: String? = null
                                if (clickAtom.dynamicType == 2) {
                                    loopFile = clickAtom.dynamicFiles?.loopFile
                                    noLoopFile = clickAtom.dynamicFiles?.noLoopFile
                                }
                                listener?.addSticker(
                                    StickerRes(
                                        classify.name,
                                        clickAtom.packageId,
                                        clickAtom.resId,
                                        clickSmallPack.name ?: "",
                                        clickAtom.thumbnail ?: clickAtom.fileName,
                                        clickAtom.fileName,
                                        isDynamic = clickAtom.materialType == 1,
                                        resatomId = clickAtom.id,
                                        fileType = clickAtom.dynamicType,
                                        mini_id = clickAtom.id,
                                        loopCaf = loopFile,
                                        noLoopCaf = noLoopFile
                                    ),
                                    false,
                                    -1,
                                    false,
                                    false
                                )
                                // Reloads the list from the repository, then jumps to the first
                                // row.
                                viewModel.actions.refresh()
                                view.rv_list.scrollToPosition(0)
                            }
                        }
                    }
                )
            })

        // The first element of the emitted triple is ignored; name and thumbnail come from the
        // emitted info and atom, while the file, dynamic data, index and loop flags come from the
        // last stored pick.
        viewModel.streams.useResourceStream()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { (_, info, atom) ->
                var loopFile: String? = null
                var noLoopFile: String? = null
                if (clickAtom.dynamicType == 2) {
                    loopFile = clickAtom.dynamicFiles?.loopFile
                    noLoopFile = clickAtom.dynamicFiles?.noLoopFile
                }
                listener?.addSticker(
                    StickerRes(
                        classify.name,
                        atom.packageId,
                        atom.resId,
                        info.name ?: "",
                        atom.thumbnail ?: atom.fileName,
                        clickAtom.fileName,
                        isDynamic = clickAtom.materialType == 1,
                        resatomId = clickAtom.id,
                        fileType = clickAtom.dynamicType,
                        mini_id = clickAtom.id,
                        loopCaf = loopFile,
                        noLoopCaf = noLoopFile
                    ),
                    false,
                    clickIndex,
                    clickNoLoop,
                    clickDynamic
                )
            })

        // Each detail-sheet pick is tracked and then stored and used through usePickedResource, so
        // later purchase handlers see that pick.
        viewModel.streams.packageDetailStream()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { packageInfo ->
                listener?.showPackageDetail(
                    packageInfo,
                    { info, atom, index ->
                        AppLog.debugTagged("alexreed", "---\u70b9\u51fb\u4f7f\u7528\u5c0f\u5305")
                        BiManagerUtils.trackPageEventV2(
                            "1,click,video_processor_add_material_goods,video_processor_material_bigdetail_use,115",
                            packageInfo.id + "_" + info.id
                        )
                        usePickedResource(packageInfo, info, atom, index)
                    },
                    {
                        viewModel.actions.closePackageDetail()
                    }
                )
            })

        // Dismissed opens the cancellable loading tip and every other state hides it; WarningToast
        // toasts the message and ErrorToast shows LackErrorHandler's dialog.
        viewModel.streams.useResourceStateStream()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { state ->
                when (state) {
                    is ToastState.Dismissed -> {
                        showTipWithCancel(null, false, false)
                        AppLog.debugTagged("alexreed", "UseResrouceState.Loading")
                    }
                    is ToastState.Hidden -> {
                        hideLoading()
                        AppLog.debugTagged("alexreed", "UseResrouceState.LoadSuccess")
                    }
                    is ToastState.WarningToast -> {
                        hideLoading()
                        ToastUtils.show(state.message)
                        AppLog.debugTagged("alexreed", "UseResrouceState.LoadFailed")
                    }
                    is ToastState.ErrorToast -> {
                        hideLoading()
                        LackErrorHandler.showErrorDialog(context, state.message)
                        AppLog.debugTagged("alexreed", "UseResrouceState.DiamondLack")
                    }
                }
            })

        // The AiInfo is tagged as a sticker creation before the picker opens for one JPG or PNG;
        // the optional chain opens nothing if a setter returns null.
        viewModel.streams.createAiStream()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { aiInfo: AiInfo ->
                aiInfo.fromType = CreateFromType.CreateAiSticker
                PhotoManager.selector(baseHelper)
                    .setMaxCount(1)
                    ?.setMimeTypes(FileType.JPG, FileType.PNG)
                    ?.setOnCancelListener(AiAvatarTipsPlugin(aiInfo))
                    ?.open(5005)
            })

        // Same loading-tip handling as the use-resource states, but only a plain toast is shown.
        viewModel.streams.createAiStateStream()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { state ->
                when (state) {
                    is StickerToastEvent.Dismissed -> showTipWithCancel(null, false, false)
                    is StickerToastEvent.Shown -> hideLoading()
                    is StickerToastEvent.ToastMessage -> {
                        hideLoading()
                        ToastUtils.show(state.toastMessage)
                    }
                }
            })

        // Set before refresh so the Idle state of this first load shows the loading placeholder;
        // every subscription above exists before the load starts.
        isFirstLoad = true
        viewModel.actions.refresh()
    }

    /**
     * A pick in a package-detail sheet, the first one or the one reopened after a purchase.
     */
    private fun usePickedResource(packageInfo: ResourcePackageInfo, info: ResourceInfo<*>, atom: ResourceInfoAtom, index: Int) {
        // Stores the whole pick before calling the view model, because the streams that answer
        // read these fields rather than the emitted values.
        clickSmallPack = info
        clickAtom = atom
        clickIndex = index
        clickPackInfo = packageInfo
        clickNoLoop = info.isCruSelectDynamic && !info.isLoop
        clickDynamic = info.isCruSelectDynamic
        viewModel.actions.useResource(clickPackInfo, info, atom)
    }

    // Only asks the view model; the picker opens when createAiStream emits.
    fun createAiSticker() {
        viewModel.actions.createAiPicture()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to both parsers; the list screen's handler refreshes only when it
        // reports true, and the avatar manager's callback adds the returned picture as a sticker,
        // with a null model name replaced by an empty string, then refreshes.
        ListAiPictureActivity.handleResult(requestCode, data) {
            if (it) {
                viewModel.actions.refresh()
            }
        }
        AiAvatarManagerActivity.parseResult(resultCode, data) { modelName, qiniuPath, _, _ ->
            listener?.addSticker(
                StickerRes(classify.name, modelName ?: "", QiniuUrls.toAiImageUrl(qiniuPath)),
                true,
                -1,
                false,
                false
            )
            viewModel.actions.refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so detaching it here stops it from keeping the old
        // RecyclerView alive.
        view?.rv_list?.adapter = null
    }

    override fun onPageStart() {
        super.onPageStart()
        // The tab is recognised by comparing its name with the localized AI tab title; the AI-tab
        // event is sent without the classify id.
        if (classify.name == AppContext.getApplication().getString(R.string.short_video_editor_sticker_tab_name_ai)) {
            BiManagerUtils.trackPageEventV2(
                "1,show,video_processor_add_material,video_processor_material_tabtype_sourcediy,115"
            )
        } else {
            BiManagerUtils.trackPageEventV2(
                "1,show,video_processor_add_material,video_processor_material_tabtype_source,115",
                classify.id
            )
        }
    }

    companion object {
        /**
         * Argument key under which the MenuClassify is read into classify.
         */
        internal const val EXTRA_CLASSIFY = "EXTRA_CLASSIFY"
    }
}
