/*
 * Shows a paged list of character stickers and resource packages for one editor tab, and turns
 * taps on the list into stickers handed to `presenter`. User input goes out as `viewModel.actions`
 * calls: refresh, load more, package taps and picks inside a package-detail sheet. Results come
 * back through `viewModel.streams`, which `onViewCreated` subscribes to on the main thread for the
 * fragment's lifecycle. Those results drive the list, the loading and empty states, the buy and
 * detail sheets, and `presenter.addSticker`. A pick in a detail sheet is stored by
 * `usePickedResource` in the `click*` fields, `currentIndex` and the dynamic flags, and the
 * purchase and use handlers later read those fields, so they depend on a pick having been made
 * first. On the AI tab the list starts with two fixed entries, and results from the AI picture
 * screens come back through `onActivityResult`.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.common.base.BaseFragment
import com.evneren.gugu.common.widget.pull_to_refresh.ChuManRefreshLayout
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.ComicEditorLoadingState
import com.evneren.gugu.component.photo.PhotoManager
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.ai_avatar.CreateFromType
import com.evneren.gugu.data.model.menu.ResourceInfo
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.data.model.menu.ResourcePackageInfo
import com.evneren.gugu.data.model.short_video.editor.AiPicture
import com.evneren.gugu.data.repository.RepositoryProvider
import com.evneren.gugu.editor.R
import com.evneren.gugu.module.editor.comic.menu.ai.AiAvatarTipsPlugin
import com.evneren.gugu.module.editor.comic.menu.ai.AiPictureType
import com.evneren.gugu.module.editor.comic.menu.ai.ListAiPictureActivity
import com.evneren.gugu.module.editor.comic.menu.adapter.MenuImageItem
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

/**
 * The host passes a `StickerTab` ordinal in the arguments under `EXTRA_TAB`, and must set
 * `presenter` for any sticker to be added, since every add goes through `presenter?.`.
 */
class CharacterMenuItemFragment : BaseFragment(){

    companion object {
        /**
         * Arguments key for the `StickerTab` ordinal read by `tab`.
         */
        private const val EXTRA_TAB = "EXTRA_TAB"
    }

    /**
     * The view model is scoped to this fragment's own `viewModelStore`. Its factory reads `tab`,
     * so the tab lazy resolves the first time `viewModel` is touched in `onViewCreated`.
     */
    private val viewModel by createViewModelLazy(CharactorMenuItemViewModel::class, { viewModelStore }, {
        CharactorMenuItemViewModel.Factory(
            tab,
            RepositoryProvider.providerMenuRepository(),
            RepositoryProvider.providerShortVideoEditorRepo()
        )
    })

    private val tab: StickerTab by lazy {
        // `Bundle.getInt` already returns 0 for a missing key, so `?: 0` only applies when there
        // are no arguments at all; either way the first `StickerTab` is used. An ordinal outside
        // `values()` throws.
        StickerTab.values()[arguments?.getInt(EXTRA_TAB)?: 0]
    }

    /**
     * Passed as `inventIndex` to every `addSticker` call. It stays -1 until `usePickedResource`
     * stores the index of a pick in a package-detail sheet.
     */
    private var currentIndex: Int = -1

    /**
     * When true, the next non-empty list scrolls to position 0 and clears the flag.
     */
    private var scrollToTopPending = false

    /**
     * Receives built stickers and opens the buy and package-detail sheets; when it is null, those
     * calls do nothing.
     */
    var presenter: StickerMenuListener? = null

    /**
     * Kept across view recreation: `onDestroyView` only detaches it from the `RecyclerView`, and
     * `onViewCreated` reuses it.
     */
    private var adapter: MultipleTypeRecyclerAdapter? = null

    /**
     * True from `onViewCreated` until the first `LoadSuccess`. While it is true, `Idle` shows a
     * full loading state and `LoadError` shows a retry view instead of only a toast.
     */
    private var loadingFirstPage = false

    /**
     * Together with `clickAtom`, `clickPackInfo`, `currentIndex` and the dynamic flags, this is
     * written only by `usePickedResource`. Reading these `lateinit` fields before a pick throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var clickSmallPack: ResourceInfo<*>
    private lateinit var clickAtom: ResourceInfoAtom
    private lateinit var clickPackInfo: ResourcePackageInfo

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated layout supplies `refresh_layout`, `rv_list` and `stateful_view_content`,
        // which are looked up by id throughout `onViewCreated`.
        return inflater.inflate(R.layout.video_editor_sticker_item_charactors, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pulling down reloads the first page; the outcome arrives through `refreshStateStream`.
        view.findViewById<ChuManRefreshLayout>(R.id.refresh_layout).setRefreshListener(object :
            ChuManRefreshLayout.RefreshListener{
            override fun onRefresh() {
                viewModel.actions.refresh()
            }
        })
        // Reaching the end requests the next page; `LoadMoreSuccess` or `LoadMoreError` ends the
        // footer.
        view.findViewById<ChuManRefreshLayout>(R.id.refresh_layout).setLoadMoreListener(object :
            ChuManRefreshLayout.OnLoadMoreListener{
            override fun onLoadMore() {
                viewModel.actions.loadMore()
            }
        })
        view.findViewById<RecyclerView>(R.id.rv_list).setHasFixedSize(true)
        // The `register` chain sits on the right of `?:`, so binders are registered only when a
        // new adapter is created. A reused adapter keeps the binders it was built with.
        adapter = adapter?:MultipleTypeRecyclerAdapter.create(view.context).register(object :ItemBinder<AddOperation>() {
            // The layout id serves as the view type; the binders below leave `convert` empty, so
            // the layout alone draws the cell.
            override fun getViewType(model: AddOperation) = R.layout.video_editor_menu_sticker_item_add

            override fun convert(holder: ViewHolderHelper, model: AddOperation, position: Int) {
            }

            // The "add" cell on the AI tab; it starts AI picture creation through the view model,
            // which answers on `createAiStream`.
            override fun notifyItemClick(model: AddOperation?, position: Int) {
                super.notifyItemClick(model, position)
                BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_select_material_tabai_create_npc,115,1003009001003", tab.id)
                openCreateAi()
            }
        }).register(object :ItemBinder<StickerPlaceholder>() {
            override fun getViewType(model: StickerPlaceholder) = R.layout.video_editor_menu_character_item_show_all_aipicture

            override fun convert(holder: ViewHolderHelper, model: StickerPlaceholder, position: Int) {
            }

            override fun notifyItemClick(model: StickerPlaceholder?, position: Int) {
                super.notifyItemClick(model, position)
                AppLog.warnTagged("dongzhili", "--- onItemClick 打开AI图片列表")
                BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_select_material_tabai_manage_npc,115,1003009001004", tab.id)
                // Opens the AI picture list. When it returns, `onActivityResult` refreshes the
                // list if `handleResult` reports true.
                ListAiPictureActivity.start(baseHelper, AiPictureType.Character)
            }
        }).register(MenuImageItem().also {
            // AI pictures are drawn as square, center-cropped cells.
            it.scaleType = ImageView.ScaleType.CENTER_CROP
            it.aspectRatio = 1.0f
            it.itemClickListener = object : OnItemClickListener<AiPicture> {
                override fun onItemClick(data: AiPicture, position: Int) {
                    AppLog.warnTagged("dongzhili", "--- onItemClick 使用资源到引擎")
                    BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_select_material_tabai_ues_npc,115,1003009001005", tab.id)

                    AppLog.warnTagged("dongzhili", "111 data.pictureUrl:" + data.pictureUrl)

                    // A tapped AI picture is added directly, with no purchase step. Its stored
                    // path is turned into a full image URL by `QiniuUrls`, the cache is used, and
                    // both dynamic flags are false.
                    presenter?.addSticker(StickerRes(tab.title, data.modelName, QiniuUrls.toAiImageUrl(data.pictureUrl)), useCache = true, inventIndex = currentIndex, dynamicNoLoop = false, dynamicSelected = false)
                }
            }
        }).register(StickerPackageItemProvider().also {
            // Package cells show name, new flag and price; tapping one starts the package flow
            // below.
            it.showName = true
            it.showNewFlag = true
            it.showPrice = true
            it.itemClickListener = object: OnItemClickListener<ResourcePackageInfo> {
                override fun onItemClick(model: ResourcePackageInfo, position: Int) {
                    AppLog.errorTagged("dongzhili","----点击并使用-某个角色大包")
                    BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material_role,video_processor_material_bigtype_use,115", model.id)

                    // Every tapped package opens its detail; a priced one is bought when one of
                    // its resources is used.
                    viewModel.actions.showBuyPackage(model)

                    // A package flagged new (1) is reset to 0, the list redraws at once, and the
                    // view model is told.
                    if (model.hasNew == 1) {
                        model.hasNew = 0
                        adapter?.notifyDataSetChanged()

                        viewModel.actions.markPackageRead(model)
                    }

                    if (!model.isShouldBuy) {
                        // Use history is kept only for a package that needs no buying.
                        viewModel.actions.selectPackage(model)
                    }
                }
            }
        })
        // Setting the adapter again covers both a new adapter and one reused from a destroyed
        // view.
        view.findViewById<RecyclerView>(R.id.rv_list).adapter = adapter

        // An empty list only swaps in an empty state and leaves the adapter contents untouched. A
        // non-empty list clears that state and rebuilds the contents.
        viewModel.streams.listStream()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list ->
                if (list.isEmpty()) {
                    // The AI tab's empty state offers a button that starts AI creation; other tabs
                    // get the generic empty view.
                    when (tab) {
                        StickerTab.AI -> view.findViewById<StatefulView>(R.id.stateful_view_content)
                            .setContent(
                                StickerEmptyState(
                                    message = R.string.short_video_editor_character_tips_ai_empty,
                                    btnText = R.string.short_video_editor_character_btn_create_ai_character,
                                    btnListener = {
                                        BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_select_material_tabai_star_npc,115,1003009001003", tab.id)
                                        openCreateAi()
                                    }
                                )
                            )
                        else -> view.findViewById<StatefulView>(R.id.stateful_view_content)
                            .setContent(EmptyViewFactory())
                    }
                } else {
                    view.findViewById<StatefulView>(R.id.stateful_view_content).clear()
                    // Contents are rebuilt from scratch each time. On the AI tab the add entry and
                    // the "show all" entry come first, so 3 pictures become 5 items with the first
                    // picture at position 2; on other tabs the same 3 pictures fill positions 0 to
                    // 2.
                    adapter?.items?.contents?.apply {
                        clear()
                        if (tab == StickerTab.AI) {
                            add(AddOperation())
                            add(StickerPlaceholder)
                        }
                    }
                    adapter?.items?.contents?.addAll(list)
                    adapter?.notifyDataSetChanged()

                    // Runs only after the rebuilt contents are set, so the scroll applies to the
                    // new first item.
                    if (scrollToTopPending) {
                        view.findViewById<RecyclerView>(R.id.rv_list).scrollToPosition(0)

                        scrollToTopPending = false
                    }
                }
            }
        // Refresh and paging states drive the spinner, the footer and the full-page states.
        viewModel.streams.refreshStateStream()
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                when(state) {
                    is StickerLoadState.Idle -> {
                        // `Idle` shows the loading view only during the first load; later
                        // refreshes rely on the pull spinner.
                        if (loadingFirstPage) {
                            view.findViewById<StatefulView>(R.id.stateful_view_content)
                                .setContent(ComicEditorLoadingState())
                        }
                    }
                    is StickerLoadState.LoadError -> {
                        // Every load error shows a toast and stops the spinner. Only a first-page
                        // failure also puts up a fail view, whose retry calls `refresh` again.
                        ToastUtils.show(ExceptionUtils.getDescription(state.error))
                        view.findViewById<ChuManRefreshLayout>(R.id.refresh_layout).finishRefreshing()
                        if (loadingFirstPage) {
                            view.findViewById<StatefulView>(R.id.stateful_view_content)
                                .setContent(StickerLoadFailView { viewModel.actions.refresh() })
                        }

                    }
                    is StickerLoadState.LoadMoreSuccess -> {
                        view.findViewById<ChuManRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                        // `hasMore` decides whether the footer can trigger another `loadMore`;
                        // false disables paging until a later success enables it again.
                        view.findViewById<ChuManRefreshLayout>(R.id.refresh_layout).setEnableLoadmore(state.hasMore)
                    }
                    is StickerLoadState.LoadSuccess -> {
                        view.findViewById<ChuManRefreshLayout>(R.id.refresh_layout).finishRefreshing()
                        view.findViewById<ChuManRefreshLayout>(R.id.refresh_layout).setEnableLoadmore(state.hasMore)
                        // Clearing the stateful view and leaving first-page mode means later
                        // errors only toast and later `Idle` states show no loading view.
                        view.findViewById<StatefulView>(R.id.stateful_view_content).clear()
                        loadingFirstPage = false
                    }
                    is StickerLoadState.LoadMoreError -> {
                        ToastUtils.show(ExceptionUtils.getDescription(state.error))
                        view.findViewById<ChuManRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                    }
                    else -> {}
                }
            }

        //自动使用包逻辑
        viewModel.streams.buyResourceSuccess()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {

                    // The emitted item is marked bought (`hasBuy = 1`) and the list redraws. The
                    // sticker itself is then built from the stored `clickAtom`, not from the
                    // emitted item.
                    AppLog.errorTagged("dongzhili","---viewModel.output.buyResourceSuccess()")
                    // 自动购买的成功后直接使用
                    //更新打包状态
                    it.hasBuy = 1
                    adapter?.notifyDataSetChanged()

                    AppLog.warnTagged("dongzhili","---------------自动购买的成功后直接使用")
                    var loopFile: String? = null
                    var noLoopFile: String? = null
                    // Only `dynamicType` 2 carries loop and no-loop files, taken from
                    // `dynamicFiles`; any other type leaves both null. The same choice is repeated
                    // in each handler below.
                    if (clickAtom.dynamicType == 2) {
                        loopFile = clickAtom.dynamicFiles?.loopFile
                        noLoopFile = clickAtom.dynamicFiles?.noLoopFile
                    }

                    // Mapping rules: the thumbnail falls back to `fileName`, `isDynamic` is true
                    // when `materialType` is 1, and the atom id fills both `resatomId` and
                    // `mini_id`. The cache is skipped, and index and flags come from the last
                    // pick.
                    presenter?.addSticker(
                            StickerRes(
                                classify = tab.title,
                                packageId = clickAtom.packageId,
                                resourceId = clickAtom.resId,
                                resourceName = clickAtom.name?: "",
                                thumbImageUrl = clickAtom.thumbnail ?: clickAtom.fileName,
                                fileName = clickAtom.fileName,
                                isDynamic = clickAtom.materialType == 1,
                                resatomId = clickAtom.id,
                                fileType = clickAtom.dynamicType,
                                mini_id = clickAtom.id,
                                loopCaf = loopFile,
                                noLoopCaf = noLoopFile),
                            useCache = false,
                            inventIndex = currentIndex,
                            dynamicNoLoop = dynamicNoLoop,
                            dynamicSelected = dynamicSelected)
                }

        // Opens the presenter's choose-resource sheet for the package and the stored `clickAtom`.
        // The lambda handles a resource bought inside that sheet; the callback object handles the
        // package-level buy.
        viewModel.streams.showBuyResrouceView()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { packageInfo ->
                    AppLog.errorTagged("dongzhili","---viewModel.output.showBuyResrouceView()")
                    presenter?.showChooseResourceView(packageInfo, clickAtom, { info, atom, _ ->
                        AppLog.errorTagged("dongzhili", "---更新本地显示的购买状态")
                        // Marks the package bought locally so the list redraws without a reload.
                        packageInfo.hasBuy = 1
                        adapter?.notifyDataSetChanged()

                        // The tracking value joins the package, resource and atom ids with
                        // underscores, for example "12_34_56".
                        BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,element_buy,116", packageInfo.id + "_" + info.id + "_" + atom.id)

                        var loopFile: String? = null
                        var noLoopFile: String? = null
                        if (clickAtom.dynamicType == 2) {
                            loopFile = clickAtom.dynamicFiles?.loopFile
                            noLoopFile = clickAtom.dynamicFiles?.noLoopFile
                        }

                        // Package id, resource id and thumbnail come from the callback's `atom`,
                        // and the name from `info`. File name, atom ids, file type and loop files
                        // come from the stored `clickAtom`.
                        presenter?.addSticker(
                            StickerRes(
                                classify = tab.title,
                                packageId = atom.packageId,
                                resourceId = atom.resId,
                                resourceName = info.name?: "",
                                thumbImageUrl = atom.thumbnail?: atom.fileName,
                                fileName = clickAtom.fileName,
                                isDynamic = atom.materialType == 1,
                                resatomId = clickAtom.id,
                                fileType = clickAtom.dynamicType,
                                mini_id = clickAtom.id,
                                loopCaf = loopFile,
                                noLoopCaf = noLoopFile
                            ),
                            useCache = false,
                            inventIndex = currentIndex,
                            dynamicNoLoop = dynamicNoLoop,
                            dynamicSelected = dynamicSelected
                        )

                        // 包内还有其他资源时继续展示包详情
                        if (packageInfo.count > 1) {
                            // When the package holds more than one resource (`count > 1`), the
                            // detail sheet reopens so the user can pick another; with a count of 1
                            // it stays closed. Picks go through `usePickedResource` again, and
                            // closing notifies the view model.
                            presenter?.showPackageDetail(packageInfo, { info1, atom1, index1 ->
                                usePickedResource(packageInfo, info1, atom1, index1)
                            }, {
                                viewModel.actions.closePackageDetail()
                            })
                        }
                    }, object : ResourcePackageCallback{
                        // Only tracks the buy tap; the purchase result arrives in
                        // `onPackageToggled`.
                        override fun onPackageSelected(packageInfo: ResourcePackageInfo) {
                            AppLog.errorTagged("dongzhili","---onClickBuy")
                            BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material_role,video_processor_material_bigdetail_buy,115", packageInfo.id)
                        }

                        override fun onClose() {
                            AppLog.warnTagged("dongzhili","---onClickBuyConfirm----》:")
                        }

                        override fun onPackageToggled(packageInfo: ResourcePackageInfo, success: Boolean) {
                            AppLog.warnTagged("dongzhili","---onClickBuyResult----》:")
                            // Nothing happens on failure. On success the stored pick is tracked,
                            // marked bought, added and the list reloaded.
                            if (success) {

                                //购买贴图埋点上报
                                BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,element_buy,116", packageInfo.id+"_"+ clickSmallPack.id + "_" + clickAtom.id)

                                //购买完毕直接使用
                                var loopFile: String? = null
                                var noLoopFile: String? = null
                                if (clickAtom.dynamicType == 2) {
                                    loopFile = clickAtom.dynamicFiles?.loopFile
                                    noLoopFile = clickAtom.dynamicFiles?.noLoopFile
                                }

                                // Both the package from the callback and the stored
                                // `clickPackInfo` are marked bought, in case they are different
                                // objects.
                                packageInfo.hasBuy = 1
                                clickPackInfo.hasBuy = 1

                                // Unlike the sheet lambda above, every field here, including the
                                // name from `clickSmallPack`, comes from the stored pick.
                                presenter?.addSticker(
                                    StickerRes(
                                        classify = tab.title,
                                        packageId = clickAtom.packageId,
                                        resourceId = clickAtom.resId,
                                        resourceName = clickSmallPack.name?: "",
                                        thumbImageUrl = clickAtom.thumbnail?: clickAtom.fileName,
                                        fileName = clickAtom.fileName,
                                        isDynamic = clickAtom.materialType == 1,
                                        resatomId = clickAtom.id,
                                        fileType = clickAtom.dynamicType,
                                        mini_id = clickAtom.id,
                                        loopCaf = loopFile,
                                        noLoopCaf = noLoopFile
                                    ),
                                    useCache = false,
                                    inventIndex = currentIndex,
                                    dynamicNoLoop = dynamicNoLoop,
                                    dynamicSelected = dynamicSelected
                                )

                                //更新主页
                                viewModel.actions.refresh()

                                // The scroll applies to the current contents right away; the
                                // refreshed list arrives later through `listStream`.
                                view.findViewById<RecyclerView>(R.id.rv_list).scrollToPosition(0)
                            }
                        }
                    })
                }

        // The view model's approval to use a picked resource; the first component of the emitted
        // value is ignored.
        viewModel.streams.useResourceStream()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (_, info, atom) ->
                    var loopFile: String? = null
                    var noLoopFile: String? = null
                    // Same `dynamicType` 2 rule as above, read from the stored `clickAtom`, not
                    // from the emitted `atom`.
                    if (clickAtom.dynamicType == 2) {
                        loopFile = clickAtom.dynamicFiles?.loopFile
                        noLoopFile = clickAtom.dynamicFiles?.noLoopFile
                    }

                    // Package id, resource id and thumbnail come from the emitted `atom`, and the
                    // name from `info`. The file and dynamic fields come from the stored
                    // `clickAtom`.
                    presenter?.addSticker(
                        StickerRes(
                            classify = tab.title,
                            packageId = atom.packageId,
                            resourceId = atom.resId,
                            resourceName = info.name?: "",
                            thumbImageUrl = atom.thumbnail?: atom.fileName,
                            fileName = clickAtom.fileName,
                            isDynamic = clickAtom.materialType == 1,
                            resatomId = clickAtom.id,
                            fileType = clickAtom.dynamicType,
                            mini_id = clickAtom.id,
                            loopCaf = loopFile,
                            noLoopCaf = noLoopFile
                        ),
                        useCache = false,
                        inventIndex = currentIndex,
                        dynamicNoLoop = dynamicNoLoop,
                        dynamicSelected = dynamicSelected
                    )
                }

        // Each emitted package opens the presenter's detail sheet. A pick records its state and
        // asks the view model to use it; closing the sheet is reported back.
        viewModel.streams.packageDetailStream()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { packageInfo ->
                    presenter?.showPackageDetail(packageInfo, { info, atom, index ->
                        AppLog.errorTagged("dongzhili", "---点击使用角色小包")
                        // The tracking value joins the package and resource ids with an
                        // underscore.
                        BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material_role,video_processor_material_bigdetail_use,115", packageInfo.id + "_" + info.id)
                        usePickedResource(packageInfo, info, atom, index)
                    }, {
                        viewModel.actions.closePackageDetail()
                    })
                }

        // `Dismissed` puts up the base fragment's tip. Every other state first calls
        // `hideLoading`, then shows a toast for a warning or a dialog for an error.
        viewModel.streams.useResourceStateStream()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { state ->
                    when(state) {
                        is ToastState.Dismissed -> {
                            //显示提示
                            showTipWithCancel(null, false, false)

                            AppLog.errorTagged("dongzhili","UseResrouceState.Loading")
                        }
                        is ToastState.Hidden -> {
                            hideLoading()

                            AppLog.errorTagged("dongzhili","UseResrouceState.LoadSuccess")
                        }
                        is ToastState.WarningToast -> {
                            hideLoading()
                            ToastUtils.show(state.message)
                            AppLog.errorTagged("dongzhili","UseResrouceState.LoadFailed")
                        }
                        is ToastState.ErrorToast -> {
                            hideLoading()
                            // `context` may be null here if the fragment is detached; what
                            // `LackErrorHandler` does with a null context is up to that handler.
                            LackErrorHandler.showErrorDialog(context, state.message)
                            AppLog.errorTagged("dongzhili","UseResrouceState.DiamondLack")
                        }
                    }
                }
        // Marks the request as coming from AI character creation, then opens a picker for one JPG
        // or PNG under request code 5003. A cancel goes to `AiAvatarTipsPlugin` with the same
        // info.
        viewModel.streams.createAiStream()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { aiInfo ->
                    AppLog.warnTagged("dongzhili", "---接收跳转到创建AI图片的事件")
                    aiInfo.fromType = CreateFromType.CreateAiCharacter
                    // `setMaxCount` and the later calls are chained with `?.`, so a null at any
                    // step opens no picker.
                    PhotoManager.selector(baseHelper)
                            .setMaxCount(1)
                            ?.setMimeTypes(FileType.JPG, FileType.PNG)
                            ?.setOnCancelListener(AiAvatarTipsPlugin(aiInfo))
                            ?.open(5003)
                }
        // Same split as the use-resource states: `Dismissed` shows the tip, and the other events
        // hide it, with a toast for messages.
        viewModel.streams.createAiStateStream()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    when(event) {
                        is StickerToastEvent.Dismissed -> {
                            showTipWithCancel(null, false, false)
                        }
                        is StickerToastEvent.Shown -> {
                            hideLoading()
                        }
                        is StickerToastEvent.ToastMessage -> {
                            hideLoading()
                            ToastUtils.show(event.toastMessage)
                        }
                    }
                }

        // Set before the first `refresh` so its `Idle` state shows the full loading view and a
        // failure shows the retry view.
        loadingFirstPage = true
        viewModel.actions.refresh()
    }

    /**
     * Public entry for AI creation; the view model replies on `createAiStream`, which opens the
     * photo picker.
     */
    fun openCreateAi() {
        viewModel.actions.createAiPicture()
    }

    /**
     * Both helpers see every result: `handleResult` receives the request code and data, while
     * `parseResult` receives the result code and data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ListAiPictureActivity.handleResult(requestCode, data) {
            if (it) {
                viewModel.actions.refresh()
            }
        }
        AiAvatarManagerActivity.parseResult(resultCode, data) { modelName, qiniuPath, basePath, iconPath ->
            AppLog.warnTagged("dongzhili", "222 qiniuPath:" + qiniuPath)
            // The created AI picture is added with the cache and a model name of "" when it is
            // null. It carries the index and dynamic flags stored by the last package pick,
            // whereas the list tap passes false.
            presenter?.addSticker(
                    StickerRes(
                            tab.title,
                            modelName ?: "",
                            QiniuUrls.toAiImageUrl(qiniuPath)
                    ), useCache = true, inventIndex = currentIndex, dynamicNoLoop = dynamicNoLoop, dynamicSelected = dynamicSelected)
            viewModel.actions.refresh()
        }
    }

    /**
     * A pick in a package-detail sheet, the first one or the one reopened after a purchase.
     */
    private fun usePickedResource(packageInfo: ResourcePackageInfo, info: ResourceInfo<*>, atom: ResourceInfoAtom, index: Int) {
        // 记录本次选中的资源，供购买和使用回调共用
        clickSmallPack = info
        clickAtom = atom
        clickPackInfo = packageInfo
        currentIndex = index
        // Worked values: selecting dynamic with `isLoop` false gives noLoop true and selected
        // true; with `isLoop` true, noLoop is false. When dynamic is not selected, both are false.
        dynamicNoLoop = info.isCruSelectDynamic && !info.isLoop
        dynamicSelected = info.isCruSelectDynamic

        // The fields above are written before this call, so the use and purchase handlers
        // triggered by it read this pick.
        viewModel.actions.useResource(packageInfo, info, atom)
    }

    /**
     * Both flags stay false until the first `usePickedResource`, and then hold the last pick's
     * values for every later `addSticker`.
     */
    private var dynamicSelected: Boolean = false
    private var dynamicNoLoop: Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the view's reference is dropped; the `adapter` field survives so a recreated view
        // reuses it with its binders.
        view?.findViewById<RecyclerView>(R.id.rv_list)?.adapter = null
    }

    override fun onPageStart() {
        super.onPageStart()

        //上报
        val title = tab.title
        // The tab is identified by comparing its title with localized strings from the application
        // resources. A tab whose title matches none of the three sends no page event.
        if (title == AppContext.getApplication().getString(R.string.short_video_editor_tab_name_ai_character)) {
            BiManagerUtils.trackPageEventV2("1,show,video_processor_add_material,video_processor_material_tabai_entrance,115,1003009001003")
        } else if (title == AppContext.getApplication().getString(R.string.short_video_editor_tab_name_charactor_q)) {
            BiManagerUtils.trackPageEventV2("1,show,video_processor_add_material,video_processor_material_tabtype_qnpc,115")
        } else if (title == AppContext.getApplication().getString(R.string.short_video_editor_tab_name_charactor_beauty)) {
            BiManagerUtils.trackPageEventV2("1,show,video_processor_add_material,video_processor_material_tabtype_bnpc,115")
        }
    }
}
