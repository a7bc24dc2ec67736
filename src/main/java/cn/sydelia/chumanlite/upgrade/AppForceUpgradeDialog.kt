/*
 * Shows a non-cancellable upgrade dialog that fetches upgrade info for the configured version and
 * starts a download service when the user agrees. onViewCreated builds a horizontally paged
 * carousel with a page indicator and shows a loading state; onActivityCreated then requests the
 * data, spins a loading icon, and on success fills the shared contents list, optionally puts a
 * reward on the OK button and starts three-second auto-scrolling. The adapter, the auto-scroll
 * tick and the indicator all read the same contents list and layoutManager, so these must be set
 * up in onViewCreated before the response arrives. The upgradeMust flag written by the response
 * decides in onClick whether the dialog may close.
 */
package cn.sydelia.chumanlite.upgrade

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import cn.sydelia.chumanlite.R
import com.evneren.gugu.common.base.BaseDialogFragment
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.common.utils.NetworkUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.config.Config
import com.evneren.gugu.data.model.upgrade.UpgradeContent
import com.evneren.gugu.data.model.upgrade.UpgradeInfo
import com.evneren.gugu.data.remote.api.UpdateAlertApi
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.module.upgrade.UpdateAppService
import com.evneren.lib.app.widget.banner.BannerIndicatorView
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.HtmlBuilder
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.data.response.ApiService
import com.evneren.lib.device.AppContext
import com.evneren.lib.device.ScreenMetrics
import com.evneren.lib.exception.ExceptionMessages
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.extensions.LayoutContainer
import java.util.concurrent.TimeUnit

class AppForceUpgradeDialog : BaseDialogFragment(), View.OnClickListener {
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: ContentAdapter? = null
    /**
     * Copied from the response's upGradeMust; while true, OK starts the download but leaves the
     * dialog open, and the cancel button stays hidden.
     */
    private var upgradeMust = false

    /**
     * Backing list for ContentAdapter and the auto-scroll wrap; it is cleared and refilled in
     * place on each response so the adapter keeps the same reference.
     */
    private val contents by lazy { mutableListOf<UpgradeContent>() }

    /**
     * Lazily created once and reused, so its html buffer has to be emptied before each rebuild of
     * the OK button text.
     */
    private val messageBuilder by lazy { HtmlBuilder() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 返回按钮失效
        dialog?.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
        }
        isCancelable = false
        // The flag is cleared as soon as the fragment is created, before any network result, so it
        // is reset even if the request later fails.
        Config.setShowUpdateDialog(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.upgrade_dialog_force, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_ok).setOnClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.rv_upgrade).visibility = View.GONE
        // A custom manager is kept in a field because syncIndicatorToScroll and the auto-scroll
        // tick both ask it for the first visible position.
        layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
                val linearSmoothScroller = object : LinearSmoothScroller(recyclerView!!.context) {
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        // Milliseconds per pixel. At 480 dpi this is about 0.21 ms per pixel, so a
                        // 1080 px page takes about 225 ms; the library default uses 25 rather than
                        // 100, so paging here is four times slower.
                        return 100f / displayMetrics.densityDpi
                    }
                }
                linearSmoothScroller.targetPosition = position
                startSmoothScroll(linearSmoothScroller)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_upgrade).layoutManager = layoutManager
        adapter = ContentAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_upgrade).adapter = adapter
        // Snapping makes each fling settle on one whole page, which keeps
        // findFirstVisibleItemPosition equal to the page actually shown.
        PagerSnapHelper().attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv_upgrade))

        requireView().findViewById<RecyclerView>(R.id.rv_upgrade).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Only the idle state is used, so the indicator updates once per settled page and
                // not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    syncIndicatorToScroll()
                }
            }
        })

        // 默认不可交互
        requireView().findViewById<RecyclerView>(R.id.rv_upgrade).visibility = View.INVISIBLE
        requireView().findViewById<BannerIndicatorView>(R.id.sdv_pointer).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.iv_empty).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_loading).visibility = View.VISIBLE
    }

    private fun syncIndicatorToScroll() {
        // NO_POSITION covers both a missing layout manager and an empty carousel.
        val index = layoutManager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        if (index == RecyclerView.NO_POSITION) return
        setIndicatorIndex(index)
    }

    private fun setIndicatorIndex(index: Int) {
        // Out-of-range indexes are ignored, including every index while the list is empty and
        // itemCount is 0.
        if (index < 0 || index >= (adapter?.itemCount ?: 0)) return
        val indicator = requireView().findViewById<BannerIndicatorView>(R.id.sdv_pointer)
        indicator.setIndex(index)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (RepositoryFactory.getUserRepository().api as UpdateAlertApi).getUpdateAlertInfo(Config.getUpdateVersion())
                .compose(ApiService.extractData<UpgradeInfo>())
                .compose(ApiService.process())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent<UpgradeInfo>(FragmentEvent.DESTROY_VIEW))
                .doOnSubscribe {
                    // The loading state is re-applied here, and the icon turns a full circle about
                    // its centre every 1000 ms; a repeatCount of -1 repeats it indefinitely.
                    if (!it.isDisposed) {
                        requireView().findViewById<RecyclerView>(R.id.rv_upgrade).visibility = View.INVISIBLE
                        requireView().findViewById<BannerIndicatorView>(R.id.sdv_pointer).visibility = View.INVISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_empty).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_loading).visibility = View.VISIBLE
                        val rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                        rotateAnimation.duration = 1000
                        rotateAnimation.repeatCount = -1
                        requireView().findViewById<ImageView>(R.id.iv_loading).startAnimation(rotateAnimation)
                    }
                }
                .doFinally {
                    // doFinally runs after success, error or disposal, so the spinner is stopped
                    // and hidden in every case.
                    requireView().findViewById<ImageView>(R.id.iv_loading).clearAnimation()
                    requireView().findViewById<ImageView>(R.id.iv_loading).visibility = View.GONE
                }
                .subscribe({ info ->
                    if (info.resourceValue > 0) {
                        val ok = requireView().findViewById<TextView>(R.id.tv_ok)
                        val builder = messageBuilder
                        // Without this delete a second response would append a new reward message
                        // after the old one.
                        builder.html.delete(0, builder.html.length)
                        builder.html.append(AppContext.getApplication().getString(R.string.upgrade_force_get_award))
                        val spaced = builder.appendSpace()
                        // A resourceType of 1 shows the diamond icon; any other type falls back to
                        // the coin icon.
                        if (info.resourceType == 1) {
                            spaced.appendImage(R.drawable.diamond_normal_24)
                        } else {
                            spaced.appendImage(R.drawable.coin_normal_24)
                        }
                        ok.text = spaced.appendSpace()
                                .appendNumber(info.resourceValue)
                                .build()
                    }
                    // A null contentList leaves the list empty, and an empty list keeps the
                    // placeholder image showing with no indicator or auto-scroll.
                    contents.clear()
                    if (info.contentList != null) {
                        contents.addAll(info.contentList)
                    }
                    if (contents.isNotEmpty()) {
                        requireView().findViewById<RecyclerView>(R.id.rv_upgrade).visibility = View.VISIBLE
                        requireView().findViewById<BannerIndicatorView>(R.id.sdv_pointer).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_empty).visibility = View.GONE
                        // The indicator count must be set before setIndicatorIndex(0), which the
                        // indicator is then asked to show.
                        requireView().findViewById<BannerIndicatorView>(R.id.sdv_pointer).setCount(contents.size)
                        adapter?.notifyDataSetChanged()
                        setIndicatorIndex(0)
                        startAutoScroll()
                    }
                    upgradeMust = info.upGradeMust
                    requireView().findViewById<TextView>(R.id.tv_cancel).visibility = if (info.upGradeMust) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                }, {
                    AppLog.error(it)
                    // On failure the cancel button is shown so the user still has a way out, since
                    // back presses are blocked.
                    requireView().findViewById<TextView>(R.id.tv_cancel).visibility = View.VISIBLE
                    ToastUtils.show(ExceptionMessages.getErrorMessage(it))
                })


    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_ok -> {
                // The download URL comes from Config, not from the fetched upgrade info.
                val url = Config.getUpdateUrl()
                val activity = activity

                if (!TextUtils.isEmpty(url) && activity != null) {
                    // A non-Wi-Fi connection only produces a warning toast; the download still
                    // starts.
                    if (!NetworkUtils.isWifi()) {
                        ToastUtils.showResId(R.string.upgrade_force_without_wifi_toast)
                    }

                    // 开启服务
                    val intent = Intent(activity, UpdateAppService::class.java)
                    intent.putExtra("KEY_URL", url)
                    activity.startService(intent)
                    ToastUtils.showResId(R.string.dialog_update_toast)
                } else {
                    ToastUtils.showResId(R.string.upgrade_force_fail)
                }
                // When the upgrade is mandatory the dialog stays open after OK, even if starting
                // the download failed.
                if (!upgradeMust) {
                    safeDismiss()
                }
            }
            R.id.tv_cancel -> {
                safeDismiss()
                // When Config.IS_FORCE_UPDATE is set, cancelling also finishes the host activity.
                if (Config.IS_FORCE_UPDATE) {
                    (activity as? Activity)?.finish()
                }
            }
        }
    }

    /**
     * Auto-scrolling starts only with two or more pages, and the ticks stop when the view is
     * destroyed.
     */
    private fun startAutoScroll() {
        if (contents.size > 1) {
            Observable.interval(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent<Long>(FragmentEvent.DESTROY_VIEW))
                    .doOnNext {
                        val index = layoutManager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
                        if (index == RecyclerView.NO_POSITION) return@doOnNext
                        // A tick is skipped while the user drags or the list is still settling.
                        // Otherwise the index advances by one and wraps: with 3 pages, index 2
                        // goes to 0.
                        val newIndex = if (requireView().findViewById<RecyclerView>(R.id.rv_upgrade).scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (index + 1 == contents.size) 0 else index + 1
                        } else {
                            return@doOnNext
                        }
                        requireView().findViewById<RecyclerView>(R.id.rv_upgrade).smoothScrollToPosition(newIndex)
                        // The indicator moves to the target at once; the idle scroll listener sets
                        // it again when the scroll settles.
                        setIndicatorIndex(newIndex)
                    }
                    .subscribe()
        }
    }

    private inner class ContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ContentViewHolder).apply {
                contents[position]?.apply {
                    // The image is requested as a server-side thumbnail sized 180 dp square,
                    // converted to pixels for the current screen.
                    containerView.findViewById<SimpleImageView>(R.id.siv_image).setImageURI(QiniuUrls.serverThumbnailUri(imageUrl, ScreenMetrics.dpToPx(180F), ScreenMetrics.dpToPx(180F)))
                    containerView.findViewById<TextView>(R.id.tv_upgrade_content_title).text = title
                    containerView.findViewById<TextView>(R.id.tv_upgrade_content).text = desc
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ContentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.upgrade_item_force, parent, false))
        }

        override fun getItemCount(): Int = contents.size
    }

    /**
     * LayoutContainer supplies the containerView that onBindViewHolder looks up its views in.
     */
    private class ContentViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
}
