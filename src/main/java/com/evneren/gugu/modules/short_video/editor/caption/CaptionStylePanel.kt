/*
 * Shows caption styles in a five-column grid, loaded page by page from the short video repository,
 * and lets the user download and apply them. The first page loads when the window gains focus.
 * Later pages load through the adapter's load-more callback. A download fetches a style's file and
 * its license together, then installs both as an asset package. Download state, progress and
 * package id are written onto the CaptionStyle items themselves, and the cell at the bound
 * position is redrawn. Selection is tracked by asset package id, and applying a style forwards it
 * to the outer listener.
 */
package com.evneren.gugu.modules.short_video.editor.caption

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.common.widget.stateful.StateContent
import com.evneren.gugu.common.widget.stateful.StatefulContainer
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.download.DownloadProgress
import com.evneren.gugu.data.model.short_video.editor.CaptionStyle
import com.evneren.gugu.data.model.short_video.editor.CaptionStyleData
import com.evneren.gugu.data.preference.FileUtils
import com.evneren.gugu.data.repository.RepositoryProvider
import com.evneren.gugu.res.R
import com.evneren.gugu.modules.short_video.editor.main.util.AssetPackageInstaller
import com.evneren.gugu.modules.short_video.editor.main.util.AssetPackageType
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.exception.ExceptionUtils
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.FileUtils as FileHelper
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.evneren.lib.recyclerview.OnLoadMoreListener
import com.evneren.lib.recyclerview.ViewHolderHelper
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class CaptionStylePanel(context: Context, data: CaptionStyleData, private val listener: OnStyleSelectedListener) : StatefulContainer(context) {

    /**
     * Created lazily, but the init block registers the binder and load-more listener on it, so it
     * exists before any page is fetched.
     */
    private val myAdapter by lazy {
        MultipleTypeRecyclerAdapter.create(context)
    }

    /**
     * Cleared only in the first-page completion callback, so a first-page request that errors runs
     * again on the next window focus gain.
     */
    private var shouldLoadOnFocus = true
    /**
     * Stays true until a first page arrives. While true, the loading and error states replace the
     * grid. After that, a refresh or failure leaves the current list visible.
     */
    private var firstLoadPending = true

    /**
     * Number of the last page appended. It is reset to 1 by a first-page success and advanced only
     * after a later page succeeds, so a failed load-more asks for the same page again.
     */
    private var page : Int = 1

    private val recyclerView = RecyclerView(context)

    /**
     * Holds an asset package id, not a uuid, and is compared with each style's assetPackageId when
     * a cell is bound.
     */
    private var selectedStyleId: String? = null

    init{
        recyclerView.also {
            addView(it)
            val padding = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_14)
            val paddingV = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_15)
            it.setPadding(padding, paddingV, padding, paddingV)
            it.clipToPadding = false
            it.setHasFixedSize(true)
            it.layoutManager = GridLayoutManager(context, 5)
            myAdapter.register(StyleAdapter(object : OnStyleActionListener{
                override fun onStyleDownload(position: Int, style: CaptionStyle) {
                    // Same path derivation as in fetchPage, so files downloaded here are found
                    // there on the next listing and marked as downloaded.
                    val destVideoFile =
                        FileUtils.ensureParentDir(FileUtils.getResourcesDir(), QiniuUrls.toRelativePath(style.fileUrl))

                    // The license location is built from the uuid: a uuid of abc gives
                    // video/abc.lic, which is then mapped under the resources dir like the style
                    // file.
                    val licenseUrl = "video/${style.uuid}.lic"

                    val destLicFile =
                        FileUtils.ensureParentDir(FileUtils.getResourcesDir(), QiniuUrls.toRelativePath(licenseUrl))

                    // Each download writes its latest snapshot here. Every merged emission then
                    // reads both, so the reported progress always combines the two downloads.
                    var licFileDownloadProgress: DownloadProgress? = null
                    val downloadLic = RepositoryProvider.getFriendRepository()
                        .downloadWithProgress(QiniuUrls.toPublicUrl(licenseUrl), destLicFile)
                        .doOnNext(Consumer<DownloadProgress> {
                            licFileDownloadProgress = it
                        })

                    var videoFileDownloadProgress: DownloadProgress? = null
                    val downloadVideo = RepositoryProvider.getFriendRepository()
                        .downloadWithProgress(QiniuUrls.toPublicUrl(style.fileUrl), destVideoFile)
                        .doOnNext(Consumer<DownloadProgress> {
                            videoFileDownloadProgress = it
                        })

                    // Both downloads run at once, and the merged stream emits whenever either one
                    // reports progress. It is bound to this view, so detaching stops both
                    // downloads.
                    Observable.merge(downloadLic, downloadVideo)
                        .subscribeOn(Schedulers.io())
                        .compose(RxLifecycleAndroid.bindView<DownloadProgress>(this@CaptionStylePanel))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(Consumer<Any> {
                            // Marks the cell as downloading at zero before any progress arrives,
                            // so the progress frame replaces the download icon straight away.
                            style.hasDownload = true
                            style.downloadProgress = 0.0
                            myAdapter.notifyItemChanged(position)
                        })
                        .map(Function<DownloadProgress, Pair<DownloadProgress?, DownloadProgress?>> {
                            // The emitted item is ignored. The pair of latest snapshots is passed
                            // on instead, so whichever download reported, both values are current.
                            licFileDownloadProgress to videoFileDownloadProgress
                        })
                        .subscribe(Consumer<Pair<DownloadProgress?, DownloadProgress?>> { (licProgress, videoProgress) ->
                            // overall progress is the mean of both downloads
                            val totalProgress = (licProgress?.percent ?: 0.0) + (videoProgress?.percent ?: 0.0)

                            // Example: a finished license (1.0) and a video at 0.4 give 1.4, and
                            // 1.4 / 2 = 0.7. A download that has not reported yet counts as 0, so
                            // the mean stays at or below 0.5 until both have reported.
                            val progress = totalProgress / 2.0
                            style.hasDownload = true
                            style.downloadProgress = progress
                            myAdapter.notifyItemChanged(position)
                            // The mean can equal exactly 1.0 only if both snapshots are non-null
                            // and at 1.0. That is why the output reads below can use !!.
                            if (progress == 1.0) {
                                val licFile = licProgress?.output!!
                                val videoFile = videoProgress?.output!!
                                // The package id stored here is what the selected-cell check and
                                // onStyleApplied compare against.
                                style.assetPackageId = AssetPackageInstaller.install(
                                    AssetPackageType.CaptionStyle,
                                    videoFile,
                                    style.uuid,
                                    licFile
                                ).packageId
                            }
                        }, Consumer<Throwable> {
                            AppLog.error(it)
                            ToastUtils.showResId(R.string.short_video_editor_caption_edit_toast_download_captionstyle_fail)
                            // Undoes the flags set at subscription and redraws the cell, so a
                            // later tap starts the download again.
                            style.hasDownload = false
                            style.downloadProgress = 0.0
                            myAdapter.notifyItemChanged(position)
                        })
                }

                override fun onStyleApplied(style: CaptionStyle){
                    // The event carries the style uuid, while the selection below uses the package
                    // id.
                    BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_signature_select_signature,115", style.uuid)
                    selectedStyleId = style.assetPackageId
                    // A full refresh is needed because the previously highlighted cell can be
                    // anywhere in the list.
                    myAdapter.notifyDataSetChanged()
                    listener.onStyleSelected(style)
                }
            }))
            myAdapter.setLoadMoreListener(object : OnLoadMoreListener{
                override fun onLoadMore() {
                    loadNextPage()
                }
            })
            // Load-more stays off until a first page returns at least one style.
            myAdapter.setLoadMoreEnabled(false)
            it.adapter = myAdapter
        }

        // A caption without a style has an empty styleId, which is also the id of every style not
        // yet installed: it selects no cell.
        selectedStyleId = data.styleId.ifEmpty { null }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the adapter on detach releases the cells and the binder's reference to this
        // panel.
        recyclerView.adapter = null
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Loading starts on focus, not on construction, and repeats on each focus gain until a
        // first-page request completes.
        if (hasWindowFocus && shouldLoadOnFocus) {
            requestFirstPage()
        }
    }

    private fun requestFirstPage() {
        fetchPage(1)
            .compose(RxLifecycleAndroid.bindView<List<CaptionStyle>>(this))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer<Any> {
                if (firstLoadPending) {
                    setContent(LoadingState())
                }
            })
            .subscribe(Consumer<List<CaptionStyle>> { loadResult ->
                page = 1
                // A first-page success replaces the whole list rather than appending, so a retry
                // from the empty state does not duplicate items.
                myAdapter.items.contents.clear()
                myAdapter.items.contents.addAll(loadResult)
                myAdapter.notifyDataSetChanged()
                myAdapter.setLoadMoreEnabled(loadResult.isNotEmpty())
                statefulView.clear()
                firstLoadPending = false
                // An empty first page shows a state whose refresh button runs the whole first-page
                // request again.
                if (loadResult.isEmpty()) {
                    setContent(object : StateContent {
                        override fun createView(inflater: LayoutInflater, parent: ViewGroup) {
                            inflater.inflate(R.layout.short_video_editor_caption_include_style_empty, parent, true)
                                .findViewById<View>(R.id.tv_caption_style_list_refresh)
                                .setOnClickListener {
                                    requestFirstPage()
                                }
                        }
                    })
                }
            }, Consumer<Throwable> { throwable ->
                AppLog.error(throwable)
                ToastUtils.show(ExceptionUtils.describe(throwable))
                // Once a first page has loaded, a failure only shows a toast and keeps the current
                // grid.
                if (firstLoadPending) {
                    setContent(object : StateContent {
                        override fun createView(inflater: LayoutInflater, parent: ViewGroup) {
                            inflater.inflate(R.layout.short_video_editor_caption_include_style_empty, parent, true)
                                .findViewById<View>(R.id.tv_caption_style_list_refresh)
                                .setOnClickListener {
                                    requestFirstPage()
                                }
                        }
                    })
                }
            }, Action {
                shouldLoadOnFocus = false
            })
    }

    private fun loadNextPage() {
        fetchPage(page + 1)
            .compose(RxLifecycleAndroid.bindView<List<CaptionStyle>>(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<List<CaptionStyle>> {
                // The page number advances only after the response arrives, so concurrent failures
                // do not skip a page.
                page++
                myAdapter.items.contents.addAll(it)
                myAdapter.notifyDataSetChanged()
                myAdapter.finishLoadMore()
                // An empty page turns load-more off for good, until a first-page success turns it
                // back on.
                myAdapter.setLoadMoreEnabled(it.isNotEmpty())
            }, Consumer<Throwable> {
                AppLog.error(it)
                ToastUtils.show(ExceptionUtils.describe(it))
                // Load-more stays enabled after an error, so the next scroll to the end retries
                // the same page number.
                myAdapter.finishLoadMore()
            })
    }

    private fun fetchPage(page: Int): Observable<List<CaptionStyle>> {
        // Each listed style is checked against the resources dir before it reaches the adapter, so
        // cells bind with the right download state.
        return RepositoryProvider.provideShortVideoRepository().listCaptionStyle(page)
            .map(Function<List<CaptionStyle>, List<CaptionStyle>> {
                // styles whose files are already on disk count as downloaded
                it.forEach { style ->
                    val destVideoFile =
                        FileUtils.ensureParentDir(FileUtils.getResourcesDir(), QiniuUrls.toRelativePath(style.fileUrl))

                    val licenseUrl = "video/${style.uuid}.lic"

                    val destLicFile =
                        FileUtils.ensureParentDir(FileUtils.getResourcesDir(), QiniuUrls.toRelativePath(licenseUrl))

                    // Both files must exist. A style with only one of them stays undownloaded, and
                    // a tap downloads both again.
                    if (
                        FileHelper.exists(destVideoFile) &&
                        FileHelper.exists(destLicFile)
                    ) {
                        style.hasDownload = true
                        style.downloadProgress = 1.0
                        // An already downloaded style is installed again on every listing to get
                        // its package id, which selection depends on.
                        style.assetPackageId = AssetPackageInstaller.install(
                            AssetPackageType.CaptionStyle,
                            destVideoFile,
                            style.uuid,
                            destLicFile
                        ).packageId
                    }
                }
                it
            })
    }

    private inner class StyleAdapter(private val listener: OnStyleActionListener) : ItemBinder<CaptionStyle>() {

        override fun convert(helper: ViewHolderHelper, style: CaptionStyle, position: Int) {
            val itemView = helper.itemView

            val imageView: SimpleImageView = itemView.findViewById(R.id.siv_cover)
            imageView.setImageURI(QiniuUrls.toPublicUrl(style.coverImageUrl))

            val selectedView = itemView.findViewById<View>(R.id.view_select)
            // Only the cell whose package id equals the current selection is highlighted. With no
            // selection, selectedStyleId is null and every cell is shown unselected.
            selectedView.isSelected = style.assetPackageId == selectedStyleId

            // Three looks: the download icon when not downloaded, the progress frame while
            // downloading, and neither once the download is done.
            when {
                style.isNotDownload() -> {
                    helper.itemView.findViewById<ImageView>(R.id.iv_download)
                        .visibility = View.VISIBLE

                    helper.itemView.findViewById<FrameLayout>(R.id.fl_progress)
                        .visibility = View.GONE
                }
                style.isDownloading() -> {
                    helper.itemView.findViewById<ImageView>(R.id.iv_download).visibility =
                        View.GONE

                    helper.itemView.findViewById<FrameLayout>(R.id.fl_progress)
                        .visibility = View.VISIBLE
                }
                else -> {
                    helper.itemView.findViewById<ImageView>(R.id.iv_download).visibility =
                        View.GONE

                    helper.itemView.findViewById<FrameLayout>(R.id.fl_progress)
                        .visibility = View.GONE
                }
            }

            helper.itemView.setOnClickListener {
                // An installed style is applied on tap. A tap on a style that is not downloading
                // goes to the download path, using the position captured at bind time for later
                // item updates.
                if (style.isDownloadSuccess()) {
                    listener.onStyleApplied(style)
                } else if (!style.isDownloading()) {
                    listener.onStyleDownload(position, style)
                }
            }
        }

        /**
         * Every item uses the same layout, whose resource id also serves as the view type.
         */
        override fun getViewType(item: CaptionStyle): Int {
            return R.layout.short_video_editor_caption_item_style
        }
    }

    /**
     * Links the binder's tap handling back to the panel, which owns the download streams and the
     * selection.
     */
    interface OnStyleActionListener {
        fun onStyleDownload(position: Int, style: CaptionStyle)
        fun onStyleApplied(style: CaptionStyle)
    }

    /**
     * Receives the style the user applied. It is called only after the selection has been updated
     * and the grid refreshed.
     */
    interface OnStyleSelectedListener {
        fun onStyleSelected(style: CaptionStyle)
    }
}
