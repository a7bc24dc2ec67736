/*
 * Runs the sticker picker for the video editor. A tab bar switches between a character panel and a
 * my-resources panel, which share one frame container and report back through StickerMenuListener
 * callbacks to this view. Opening a package pushes a StickerMenuNodeView on top of that container,
 * and a menu-state emission with no float or child menu later pops the topmost child. addSticker
 * feeds chosen stickers into StickerMenuViewModel; its stickerLoaded and stickerConverted streams,
 * watched while attached, either resubmit the sticker or add it to the hosting StickerEditActivity
 * and reload it. Save and quit pass control back to that activity.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.crypto.CryptoUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.comic.InitMenuParams
import com.evneren.gugu.data.model.menu.ResourceInfo
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.data.model.menu.ResourcePackageInfo
import com.evneren.gugu.data.preference.FileUtils
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.module.editor.EditMode
import com.evneren.gugu.module.editor.EditorType
import com.evneren.gugu.module.editor.comic.menu.ChildMenuType
import com.evneren.gugu.module.editor.comic.menu.FloatMenuType
import com.evneren.gugu.module.editor.comic.menu.MenuItem
import com.evneren.gugu.module.editor.comic.menu.MenuViewState
import com.evneren.gugu.modules.short_video.ShortVideoConfig
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.evneren.gugu.modules.short_video.editor.resource.ResourceLoader
import com.evneren.gugu.modules.short_video.editor.resource.ResourcePackageCallback
import com.evneren.gugu.res.R
import com.evneren.lib.app.ActivityFinder
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.base.AppLog
import com.meicam.sdk.NvsTimeline
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * viewModel supplies menu state and errors, while the separate StickerMenuViewModel below handles
 * loading and converting single stickers.
 */
class StickerMenuView(context: Context,
                      val viewModel: VideoEditorStickerMenuViewModel) : FrameLayout(context), MenuItem, StickerMenuListener {

    /**
     * Built by its factory on first use, which is onAttachedToWindow or addSticker, and kept for
     * the life of this view.
     */
    private val menuViewModel: StickerMenuViewModel by lazy {
        StickerMenuViewModel.StickerMenuViewModelFactory(context).create(StickerMenuViewModel::class.java)
    }
    private var currentCategory: ChildMenuType? = null
    /**
     * Resolved again on every access by walking up from the context. The cast throws if that
     * activity is not a FragmentActivity, and callers then narrow it with as? StickerEditActivity.
     */
    private val activity: FragmentActivity
        get() = ActivityFinder.findActivityFromContext(context) as FragmentActivity

    private var menuView: MenuItem? = null
    /**
     * Set to this view in init, so the close and select buttons reach this class's own onQuit and
     * onSave unless someone replaces it.
     */
    var onChildViewListener: StickerMenuListener? = null
    var timeline: NvsTimeline? = null
    /**
     * Created from ShortVideoConfig.editorFactory on the first showChooseResourceView call and
     * reused for every later load.
     */
    internal var peekMenuViewModel: ResourceLoader? = null

    /**
     * Holds the node view last pushed by showPackageDetail. dismissSubView resets it, and
     * stickerConverted reports dynamic selections to its view model.
     */
    internal var peekActivity: StickerMenuNodeView? = null

    init {
        onChildViewListener = this
        // Inflates into this view, so every findViewById below searches that layout.
        inflate(context, R.layout.video_editor_menu_sticker, this)

        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        //角色
        val stickerCharacterViewModel = CharacterMenuViewModel(InitMenuParams(
                EditorType.VideoEdit,
                EditMode.Edit,
                0),
                RepositoryFactory.getFileRepository())
        // Its listener is this view, so package and resource requests from the character panel
        // arrive at showPackageDetail and showChooseResourceView here.
        val stickerCharacterView = StickerCharacterView(context, stickerCharacterViewModel)
        stickerCharacterView.onChildViewListener = this

        //我的资源
        val sourceViewModel = SourceMenuViewModel(InitMenuParams(
                EditorType.VideoEdit,
                EditMode.Edit,
                0),
                RepositoryFactory.getShopRepository(),
                RepositoryFactory.getFileRepository())

        val sourceView = StickerSourceView(context, sourceViewModel)
        sourceView.onChildViewListener = this
        // Starts hidden so the character tab shows first, matching the show event tracked below.
        sourceView.visibility = View.GONE


        // Both panels go in first, so any node view added later by showPackageDetail sits above
        // them and is the child the menu-state handler removes.
        findViewById<FrameLayout>(R.id.video_editor_rl_menu).addView(stickerCharacterView, params)
        findViewById<FrameLayout>(R.id.video_editor_rl_menu).addView(sourceView, params)

        BiManagerUtils.trackPageEventV2("1,show,video_processor_add_material,video_processor_menu_show,115", "1")

        // Quits through the listener, then finishes only when the context itself is a
        // StickerEditActivity.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            onChildViewListener?.onQuit()
            if (context is StickerEditActivity) {
                context.finish()
            }
        }
        // Saves through the listener. onSave already finishes the activity it finds, and this line
        // finishes the context if it is one.
        findViewById<ImageView>(R.id.iv_select).setOnClickListener {
            onChildViewListener?.onSave()
            if (context is StickerEditActivity) {
                context.finish()
            }
        }
        // Highlights the tapped tab, dims the other and swaps the two panels' visibility.
        // view.findViewById matches the tapped view's own id, so it returns the view itself.
        findViewById<TextView>(R.id.video_editor_menu_sticker_character).setOnClickListener { view ->
            BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_menu_type_click,115", "1")
            BiManagerUtils.trackPageEventV2("1,show,video_processor_add_material,video_processor_menu_show,115", "1")

            view.findViewById<TextView>(R.id.video_editor_menu_sticker_character).setTextColor(DimenUtils.getColor(R.color.color_ff4058))
            findViewById<TextView>(R.id.video_editor_menu_sticker_source).setTextColor(DimenUtils.getColor(R.color.color_fefefe))

            stickerCharacterView.visibility = View.VISIBLE
            sourceView.visibility = View.GONE
        }

        // Mirrors the character tab. Only the tracked value differs, "4" instead of "1".
        findViewById<TextView>(R.id.video_editor_menu_sticker_source).setOnClickListener { view ->
            BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_menu_type_click,115", "4")
            BiManagerUtils.trackPageEventV2("1,show,video_processor_add_material,video_processor_menu_show,115", "4")

            view.findViewById<TextView>(R.id.video_editor_menu_sticker_source).setTextColor(DimenUtils.getColor(R.color.color_ff4058))
            findViewById<TextView>(R.id.video_editor_menu_sticker_character).setTextColor(DimenUtils.getColor(R.color.color_fefefe))
            sourceView.visibility = View.VISIBLE
            stickerCharacterView.visibility = View.GONE
        }

        // Errors are only logged. bindView ends the subscription when this view detaches.
        viewModel.output.error().compose(RxLifecycleAndroid.bindView<Throwable>(this)).observeOn(AndroidSchedulers.mainThread()).subscribe { throwable -> AppLog.errorTagged("dongzhili", "----getUseResourceError: " + throwable.localizedMessage) }

        // States are delayed 100 ms on the computation scheduler and then handled on the main
        // thread. A state with both FloatMenuNone and ChildMenuNone pops the topmost child of the
        // container. For example, after showPackageDetail the container holds character, source
        // and node views, so such a state removes the node view.
        viewModel.output.menuState().delay(100, TimeUnit.MILLISECONDS).compose(RxLifecycleAndroid.bindView<MenuViewState>(this)).observeOn(AndroidSchedulers.mainThread()).subscribe { menuViewState ->
            if (menuViewState.floatMenuType == FloatMenuType.FloatMenuNone
                    && menuViewState.childMenuType == ChildMenuType.ChildMenuNone) {
                findViewById<FrameLayout>(R.id.video_editor_rl_menu).run {
                    // Guards the pop so an empty container is left unchanged.
                    if (childCount - 1 >= 0 && getChildAt(childCount - 1) != null) {
                        removeViewAt(childCount - 1)
                    }
                }
            }
        }

        timeline = TimelineManager.getTimeline()
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden menu gives up its layout space.
     */
    override fun setVisible(value: Boolean) {
        this@StickerMenuView.visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * Loads a package through the configured resource loader. If no factory is set, it logs the
     * problem, reports the package as not toggled through onPackageToggled(false) and stops.
     */
    override fun showChooseResourceView(resourceInfo: ResourcePackageInfo, resourceItem: ResourceInfoAtom,
                                        clickResource: (resourceInfo: ResourceInfo<*>, resourceAtom: ResourceInfoAtom, index: Int) -> Unit,
                                        resourcePackageCallback: ResourcePackageCallback) {
        AppLog.errorTagged("dongzhili", "---showChooseResourceView---->>>")
        var loaderFactory = ShortVideoConfig.editorFactory
        if (loaderFactory == null) {
            AppLog.errorTagged("VideoEditorStickerMenuView", "请先设置:ShortVideoEditorConfig.resourcePurchaserFactory")
            resourcePackageCallback.onPackageToggled(resourceInfo, false)
            return
        }
        if (peekMenuViewModel == null) {
            peekMenuViewModel = loaderFactory.invoke(context)
        }
        // Adapts the loader's two-argument callback to clickResource by passing index -1, because
        // the loader gives no position.
        peekMenuViewModel?.loadResource(resourceInfo, resourceItem, { pkg: ResourceInfo<*>, resource: ResourceInfoAtom ->
            clickResource.invoke(pkg, resource, -1)
        }, resourcePackageCallback)
    }

    /**
     * Subscribes each time the view is attached. bindView ends both subscriptions on detach, so a
     * re-attach subscribes again without duplicates.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        menuViewModel.output.stickerLoaded().compose(RxLifecycleAndroid.bindView<StickerCompileInfo>(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { stickerCompileInfo: StickerCompileInfo ->
                    if (stickerCompileInfo.sticker.isDynamic) {
                        // Unless conversion is skipped, the sticker is retargeted. url becomes the
                        // loaded file's path, and outputFile becomes
                        // <cache>/caf/<name><repeat|none>.caf. For example, "star.gif" with repeat
                        // set gives "/caf/starrepeat.caf".
                        if (!stickerCompileInfo.skipConversion) {
                            val timeTag = if (stickerCompileInfo.repeat) "repeat" else "none"
                            val path = stickerCompileInfo.outputFile.absolutePath
                            // fileName must contain a dot, and the name is cut at the first one,
                            // so "a.b.gif" becomes "a".
                            val stickerName = stickerCompileInfo.sticker.fileName.substring(
                                0, stickerCompileInfo.sticker.fileName.indexOf("."))
                            val cafOutputFile = FileUtils.ensureParentDir(FileUtils.getInternalCacheDir(),
                                    "/caf/$stickerName$timeTag.caf")
                            stickerCompileInfo.url = path
                            stickerCompileInfo.outputFile = cafOutputFile
                        }
                        // Dynamic stickers are passed back through onStickerRemoved, the same
                        // input addSticker uses for deleted stickers.
                        menuViewModel.input.onStickerRemoved(stickerCompileInfo)
                    } else {
                        // Static stickers are added straight from the file. The activity then
                        // reloads, the package's close callback runs and the node view is reset.
                        val stickerEditActivity = activity as? StickerEditActivity
                        stickerEditActivity?.let { StickerEditActivity.addStickerFromFile(it, stickerCompileInfo.outputFile, stickerCompileInfo.sticker) }
                        stickerEditActivity?.reload()
                        onCategoryClose?.invoke()
                        dismissSubView() //返回
                    }
                }
        // Adds a converted sticker with its repeat flag, reloads the activity and runs the close
        // callback. Dynamic stickers are also reported to the node view's view model as the
        // selected material, with their index and repeat flag.
        menuViewModel.output.stickerConverted()
                .compose(RxLifecycleAndroid.bindView<StickerCompileInfo>(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { stickerCompileInfo: StickerCompileInfo ->
                    val stickerEditActivity = activity as? StickerEditActivity
                    stickerEditActivity?.addSticker(stickerCompileInfo.outputFile,
                            stickerCompileInfo.sticker, stickerCompileInfo.repeat)
                    stickerEditActivity?.reload()
                    onCategoryClose?.invoke()
                    if(stickerCompileInfo.sticker.isDynamic) {
                        peekActivity?.viewModel?.actions?.onMaterialSelected(ClickInfo(stickerCompileInfo.index,
                                stickerCompileInfo.repeat, stickerCompileInfo.sticker))
                    }
                }
    }

    /**
     * Only resets the node view; it stays in the container until the menu-state handler pops it.
     */
    fun dismissSubView() {
        peekActivity?.reset()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the inner view model when the view leaves the window.
        this.menuViewModel.onCleared()
    }

    /**
     * Set by each showPackageDetail call and invoked after a sticker is added from either stream.
     */
    private var onCategoryClose: (() -> Unit)? = null

    /**
     * Shows a package's contents. The category name replaces the two tabs, and a new
     * StickerMenuNodeView filling the whole container covers the panels. Its return and close
     * handlers are cleared, and its resource clicks go to clickResource.
     */
    override fun showPackageDetail(category: ResourcePackageInfo, clickResource: (resourceInfo: ResourceInfo<*>, resourceAtom: ResourceInfoAtom, index: Int) -> Unit, onCategoryClose: () -> Unit) {
        val title = findViewById<TextView>(R.id.video_editor_menu_sticker_categoryname)
        title.text = category.name
        val childView = StickerMenuNodeView(context, category)
        this.onCategoryClose = onCategoryClose
        childView.onClickReturn = null
        childView.onClickClose = null
        childView.onSubViewListener = this
        childView.onClickResource = clickResource
        findViewById<TextView>(R.id.video_editor_menu_sticker_character).visibility = View.GONE
        findViewById<TextView>(R.id.video_editor_menu_sticker_source).visibility = View.GONE
        title.visibility = View.VISIBLE
        menuView?.setVisible(false)
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        this.findViewById<FrameLayout>(R.id.video_editor_rl_menu).addView(childView, params)
        this.peekActivity = childView
    }

    /**
     * Tracks the quit and asks the activity to cancel editing. Finishing is left to the close
     * button.
     */
    override fun onQuit() {
        BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_select_material_quit,115")
        val stickerEditActivity = activity as? StickerEditActivity
        stickerEditActivity?.cancelEditing()
    }

    override fun onSave() {
        // Does nothing unless the host is a StickerEditActivity.
        val stickerActivity = activity as? StickerEditActivity ?: return
        // Only stickers flagged _isTempData are tracked. Each is turned to text by
        // StickerKeyBuilder and joined with ", ", so an empty list gives "".
        val strings = EditorState.instance.stickerList.items
                .filter { it._isTempData }
                .joinToString(transform = StickerKeyBuilder(stickerActivity))
        BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_save_material,115", strings)
        // Returns the selected sticker's id, or "" when none is selected, together with the
        // replace flag.
        stickerActivity.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("extra_selected_sticker_id", stickerActivity.selectedInfo?.id ?: "")
            putExtra("extra_is_replace", stickerActivity.isReplacing)
        })
        stickerActivity.finish()
    }

    /**
     * Asks viewModel for a state with no float menu and the current category, or ChildMenuNone
     * when there is none, then restores the tabs and hides the category title.
     */
    override fun onReturn() {
        BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_select_material_return,115")
        viewModel.input.changeMenuState(MenuViewState(FloatMenuType.FloatMenuNone, currentCategory ?: ChildMenuType.ChildMenuNone))
        findViewById<TextView>(R.id.video_editor_menu_sticker_character).visibility = VISIBLE
        findViewById<TextView>(R.id.video_editor_menu_sticker_source).visibility = View.VISIBLE
        findViewById<TextView>(R.id.video_editor_menu_sticker_categoryname).visibility = View.GONE
    }


    /**
     * Works out three values for a chosen sticker: the source (str), a cache file under /caf
     * (tempFile) and sticker.path (outputPath). It then submits either a removal or an add to the
     * inner view model.
     */
    override fun addSticker(sticker: StickerRes, isActivity: Boolean, position: Int, isReverse: Boolean, isDeleted: Boolean) {
        val fileName = if (sticker.fileType == 2) { //caf素材处理
            // isReverse picks loopCaf, otherwise noLoopCaf.
            if (isReverse) sticker.loopCaf else sticker.noLoopCaf
        } else sticker.fileName

        val file = FileUtils.getInternalCacheDir()
        // str starts as the raw fileName. Activity stickers keep it, and all others replace it
        // with a public URL built from the chosen fileName.
        var str = sticker.fileName
        // Activity stickers keep only the text after the last "/", so "a/b/star.caf" maps to
        // "/caf/star.caf". Others use the whole chosen name after /caf/.
        val tempFile = if (isActivity) {
            var fileName = fileName
            if (!fileName.isNullOrEmpty() && fileName.contains("/")) {
                fileName = fileName.substring(fileName.lastIndexOf("/") + 1)
            }
            FileUtils.ensureParentDir(file, "/caf/$fileName")
        } else {
            str = QiniuUrls.toPublicUrl(fileName)
            FileUtils.ensureParentDir(file, "/caf/$fileName")
        }
        val outputPath = when {
            // Each call makes a new name from the user id and a fresh UUID, so repeated adds never
            // share an output path.
            sticker.isDynamic && sticker.fileType != 2 -> {
                val name = String.format("sticker_%s_%s", UserSettings.userId, CryptoUtils.generateUuid())
                "app/short/video/music/sticker/caf/$name.caf"
            }
            isActivity -> { //本地sticker.path 需处理前缀
                var fileName = sticker.fileName
                // Everything up to and including the first ".com/" is dropped, leaving the path
                // after the host; names without it are kept as they are.
                if (!fileName.isNullOrEmpty() && fileName.contains(".com/")) {
                    fileName = fileName.substring(fileName.indexOf(".com/") + ".com/".length)
                }
                fileName
            }
            else -> {
                sticker.fileName
            }
        }
        // Written onto the sticker itself, so the StickerCompileInfo built below carries the new
        // path.
        sticker.path = outputPath

        // Deletion first removes the selected sticker from the activity. If the cache file exists,
        // is non-empty and is not fileType 2, a removal is submitted and the add is skipped.
        // Otherwise the method falls through to add.
        if (isDeleted) {
            val stickerEditActivity = activity as? StickerEditActivity
            stickerEditActivity?.deleteSelectedSticker(true)
            if (tempFile!!.exists() && tempFile.length() > 0 && sticker.fileType != 2) {
                val timeTag = if (isReverse) "repeat" else "none" //时间标记
                val path = tempFile.absolutePath
                // Built like the name in stickerLoaded: "star.gif" with isReverse false gives
                // "/caf/starnone.caf".
                val stickerName = fileName?.substring(0, fileName.indexOf("."))
                val cafOutputFile = FileUtils.ensureParentDir(FileUtils.getInternalCacheDir(),
                        "/caf/$stickerName$timeTag.caf")
                // The last flag is false here, while the add below passes true only for fileType
                // 2.
                menuViewModel.input.onStickerRemoved(StickerCompileInfo(path, cafOutputFile, sticker, isReverse, position, false))
                return
            }
        }
        AppLog.warnTagged("dongzhili", "---imageFile path is:${tempFile?.absolutePath}")
        // Submits the add with str as source and tempFile as target. Results come back on the
        // streams subscribed in onAttachedToWindow.
        menuViewModel.input.onStickerAdded(StickerCompileInfo(str, tempFile, sticker, isReverse, position, sticker.fileType == 2))
    }
}
