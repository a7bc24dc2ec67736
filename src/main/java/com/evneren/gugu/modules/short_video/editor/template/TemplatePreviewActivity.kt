/*
 * Previews a short-video template that arrives in the launching intent. It asks the view model for
 * the template's detail, fills in the cover, title, author, description and duration, and then
 * plays the template video on a loop. Three view-model streams drive the screen: the detail stream
 * decides whether to play or close, and the two status streams switch sv_content between loading,
 * failure and cleared states. A fourth stream forwards the chosen template over EventBus as a
 * UseTemplateEvent. A ten-second buffering timer and the player's error callback can both reveal
 * ll_retry, which calls loadVideo again.
 */
package com.evneren.gugu.modules.short_video.editor.template

import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import androidx.activity.viewModels
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.jakewharton.rxbinding2.view.RxView
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.common.widget.stateful.ReloadListener
import com.evneren.gugu.common.widget.stateful.states.LoadFailSimpleState
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.short_video.TemplateInfo
import com.evneren.gugu.shortvideo.R
import com.evneren.lib.app.widget.StatusBarUtils
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.device.AppContext
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.device.ScreenMetrics
import com.evneren.lib.exception.ExceptionMessages
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.short_video_template_dialog_preview_video.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TemplatePreviewActivity: BaseActivity() {
    companion object

    private val viewModel by viewModels<TemplatePreviewViewModel> { TemplatePreviewViewModel.TemplatePreviewViewModelFactory(this) }

    /**
     * Stays null when the intent has no "template_info" extra or the extra is not a TemplateInfo;
     * then loadDetail is never called and the screen waits with no content.
     */
    private var templateInfo: TemplateInfo? = null

    /**
     * Holds the current buffering timeout, so a later BUFFERING or READY state can dispose it
     * before it fires.
     */
    private var timerDisposable: Disposable? = null
    private var templateCategoryId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.short_video_template_dialog_preview_video)
        StatusBarUtils.setDarkStatusIcon(this, false)
        templateInfo = intent?.getSerializableExtra("template_info") as? TemplateInfo
        templateCategoryId = intent?.getStringExtra("template_category_id") ?: ""
        // Registration is paired with the unregister in onDestroy and lets onRecoverSuccess
        // receive events while the activity exists.
        EventBus.getDefault().register(this)
        viewModel.streams.templateJson().observeOn(AndroidSchedulers.mainThread()).doOnNext { entry ->
            entry.templateId = templateInfo?.id ?: ""
            EventBus.getDefault().post(UseTemplateEvent(entry))
        }.compose(bindToLifecycle())
            .subscribe()
        viewModel.streams.useTemplateStatus().compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { status ->
                sv_content.setBackgroundColor(DimenUtils.getColor(R.color.color_transparent_70))
                when (status) {
                    is LoadStatus.Loading -> {
                        sv_content.setContent(LoadingState())
                    }
                    is LoadStatus.Failure ->{
                        sv_content.clear()
                        ToastUtils.show(ExceptionMessages.getErrorMessage(status.error))
                    }
                    else -> Unit
                }
            }
        // Each detail emission is stored on templateInfo and calls bindViews again, which sets up
        // all click and player listeners afresh.
        viewModel.streams.templateDetail().compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { data ->
                if (templateInfo != null) {
                    templateInfo!!.data = data
                }
                bindViews()
                // Only status 1 plays the video. Any other value tells listeners to remove the
                // template from its category, shows a toast and closes the screen.
                if (data.templateStatus == 1) {
                    loadVideo()
                } else {
                    EventBus.getDefault().post(TemplateRemoveEvent(templateInfo, templateCategoryId))
                    ToastUtils.showResId(R.string.short_video_template_remove)
                    finish()
                }
            }
        viewModel.streams.detailStatus().compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { status ->
            when (status) {
                is LoadStatus.Loading -> {
                    sv_content.setContent(LoadingState())
                }
                is LoadStatus.Success ->{
                    sv_content.clear()
                }
                is LoadStatus.Failure ->{
                    // The failure state's reload click issues the same loadDetail request as
                    // onCreate, and the result comes back through these same subscriptions.
                    sv_content.setContent(LoadFailSimpleState(object : ReloadListener {
                        override fun onReloadClick() {
                            templateInfo?.let {
                                viewModel.actions.loadDetail(it)
                            }
                        }
                    }))
                }
                else -> Unit
            }
        }
        // Runs last, after every stream above has been subscribed.
        templateInfo?.let {
            viewModel.actions.loadDetail(it)
        }
    }

    override fun onPageResumed() {
        super.onPageResumed()
        // Tracked on every resume. With a null templateInfo, the string template renders the pair
        // as "null_null".
        BiManagerUtils.trackPageEventV2(
            "1,show,video_template_preview,show_template,115",
            "${templateInfo?.id}_${templateInfo?.title}"
        )
    }

    private fun bindViews() {
        cl_content.outlineProvider = object: ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The radius comes from the cm_px_16 dimension. clipToOutline on the next line
                // makes the children clip to this rounded rectangle.
                outline.setRoundRect(0, 0, view.width, view.height, AppContext.getApplication().resources.getDimension(R.dimen.cm_px_16))
            }
        }
        cl_content.clipToOutline = true
        // Posted so the request runs after layout, when iv_cover has a real width and height;
        // those pixel sizes are converted to dp for the thumbnail request.
        iv_cover.post {
            iv_cover.setImageURI(QiniuUrls.serverThumbnailUri(templateInfo?.imgUrl, ScreenMetrics.pxToDp(iv_cover.width.toFloat()), ScreenMetrics.pxToDp(iv_cover.height.toFloat())))
        }
        try {
            templateInfo?.let {
                // duration is in seconds, shown as mm:ss
                val totalSeconds = Integer.parseInt(it.duration)
                val minutes = totalSeconds / 60
                val seconds = totalSeconds % 60
                tv_time.text = StringBuilder().append(AppContext.getApplication().getString(R.string.short_video_template_duration))
                    .append((if (minutes < 10) "0$minutes" else minutes.toString()) + ":" + (if (seconds < 10) "0$seconds" else seconds.toString()))
                    .toString()
            }
        } catch (e: Exception) {
            AppLog.error(e.message)
        }
        tv_title.text = templateInfo?.title
        // A null userName is appended as the text "null" after the author label.
        tv_user_name.text = StringBuilder().append(AppContext.getApplication().getString(R.string.short_video_template_author_name))
            .append(templateInfo?.userName)
            .toString()
        tv_desc.text = templateInfo?.desc
        cl_bg.setOnClickListener {
           BiManagerUtils.trackPageEventV2(
                "1,click,video_template_preview,closed_preview,115",
                templateInfo?.id + "_" + templateInfo?.title
            )
            finish()
        }
        // throttleFirst ignores repeat taps within 500 ms of the first one. Playback is paused and
        // the pause icon shown before useTemplate is requested.
        RxView.clicks(bt_use_template).throttleFirst(500L, TimeUnit.MILLISECONDS)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                BiManagerUtils.trackPageEventV2(
                    "1,click,video_template_preview,use_template,115",
                    templateInfo?.id + "_" + templateInfo?.title
                )
                if (player_view.isPlaying) {
                    player_view.pause()
                    iv_pause.visibility = View.VISIBLE
                }
                templateInfo?.let {
                    viewModel.actions.useTemplate(it)
                }
            }
        iv_close.setOnClickListener {
            BiManagerUtils.trackPageEventV2(
                "1,click,video_template_preview,closed_preview,115",
                templateInfo?.id + "_" + templateInfo?.title
            )
            finish()
        }
        iv_pause.setOnClickListener {
            // The icon hides itself on every tap, but playback is resumed only when the player is
            // not already playing.
            iv_pause.visibility = View.GONE
            if (!player_view.isPlaying) {
                BiManagerUtils.trackPageEventV2(
                    "1,click,video_template_preview,restart_preview,115",
                    templateInfo?.id + "_" + templateInfo?.title
                )
                player_view.resume()
            }
        }
        // Tapping the video toggles between pause, with the icon shown, and resume, with it
        // hidden, and tracks a stop or restart event to match.
        player_view.setOnClickListener {
            if (player_view.isPlaying) {
                player_view.pause()
                BiManagerUtils.trackPageEventV2(
                    "1,click,video_template_preview,stop_preview,115",
                    templateInfo?.id + "_" + templateInfo?.title
                )
                iv_pause.visibility = View.VISIBLE
            } else {
                iv_pause.visibility = View.GONE
                BiManagerUtils.trackPageEventV2(
                    "1,click,video_template_preview,restart_preview,115",
                    templateInfo?.id + "_" + templateInfo?.title
                )
                player_view.resume()
            }
        }

        ll_retry.setOnClickListener {
            // Hides the retry view and prepares the same video again; the buffering state that
            // follows restarts the timeout.
            ll_retry.visibility = View.GONE
            loadVideo()
        }

        player_view.setLooping(true)
        player_view.setResizeMode(0)
        player_view.setOnPlayStateChanged { last, state ->
            when (state) {
                Player.STATE_IDLE -> AppLog.debugTagged("devuser", "-----------------------state idle")
                Player.STATE_BUFFERING -> {
                    AppLog.debugTagged("devuser", "-----------------------state buffering")

                    // Every entry into buffering restarts the ten-second timeout from zero.
                    startLoadingTimeout()
                }
                Player.STATE_READY -> {
                    AppLog.debugTagged("devuser", "-----------------------state ready")
                    // Reaching READY clears every overlay and cancels any pending timeout, so the
                    // retry view cannot appear afterwards for that buffering spell.
                    iv_pause.visibility = View.GONE
                    iv_cover.visibility = View.GONE
                    iv_loading.visibility = View.GONE
                    ll_retry.visibility = View.GONE
                    cancelLoadingTimer()
                }
                Player.STATE_ENDED -> {
                    AppLog.debugTagged("devuser", "-----------------------state ended")
                }
            }
        }

        player_view.setOnPlayError {
            AppLog.error(it)
            // Only source and renderer errors show a toast and the retry view. Other error types
            // are only logged, and the spinner stays as it was.
            if (it.type == ExoPlaybackException.TYPE_SOURCE || it.type == ExoPlaybackException.TYPE_RENDERER) {
                ToastUtils.showResId(R.string.short_video_template_video_play_error)
                ll_retry.visibility = View.VISIBLE
                iv_loading.visibility = View.GONE
            }

        }
    }

    /**
     * With EventBus's default thread mode, this runs on the poster's thread. It posts a
     * TemplateEditorPlaceholder and closes the preview.
     */
    @Subscribe
    fun onRecoverSuccess(stub: TemplateEditorStub) {
        EventBus.getDefault().post(TemplateEditorPlaceholder())
        finish()
    }

    private fun loadVideo() {
        // A null videoUrl is passed straight to QiniuUrls. A null hlsKey becomes an empty string,
        // which extractHlsKey turns into an empty key.
        player_view.prepareVideo(
            QiniuUrls.toShortVideoUrl(templateInfo?.videoUrl),
            (templateInfo?.hlsKey ?: "").extractHlsKey()
        )
    }

    private fun startLoadingTimeout() {
        // The spinner is shown first and any earlier timer is disposed, so only one timeout is
        // pending at a time.
        iv_loading.visibility = View.VISIBLE
        cancelLoadingTimer()
        timerDisposable = Observable.timer(10L, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // When the timer fires, playback is checked: if the video is still not playing,
                // retry and an error toast appear; otherwise the spinner and retry view are
                // hidden.
                if (!player_view.isPlaying) {
                    ll_retry.visibility = View.VISIBLE
                    ToastUtils.showResId(R.string.short_video_template_video_play_error)
                } else {
                    iv_loading.visibility = View.GONE
                    ll_retry.visibility = View.GONE
                }
            }
    }

    private fun cancelLoadingTimer() {
        // The disposed reference is kept rather than cleared; disposing twice is avoided by the
        // isDisposed check.
        timerDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    override fun finish() {
        // Every finish call in this class, including the back-button and event paths, closes
        // without a transition animation.
        finishWithoutAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops playback after super.onDestroy, which also ends the lifecycle-bound subscriptions
        // and the timer.
        player_view.stop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Takes the sixteen characters from index 5 through 20. A string shorter than 21 characters
     * makes substring throw; the throw is caught, its stack trace printed and an empty key
     * returned.
     */
    private fun String.extractHlsKey() = try {
        val key = this.substring(5, 21)
        if (key.isEmpty()) {
            ToastUtils.show("视频出现了一点小问题～")
        }
        key
    } catch (e: Throwable) {
        e.printStackTrace()
        ""
    }
}
