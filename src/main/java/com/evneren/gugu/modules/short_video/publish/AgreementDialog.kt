/*
 * Shows an agreement page loaded from agreementUrl in a WebView inside a dialog, optionally making
 * the user wait three seconds before the confirm button can be pressed. The caller sets
 * hasCountdown and onConfirm, then shows the dialog; onCreate reads hasCountdown once to pick the
 * WebView height, the button visibility and whether to start the countdown. The dialog is its own
 * CoroutineScope backed by one Job, and that Job is cancelled when the window detaches, which
 * stops a running countdown. Confirm runs onConfirm and then dismisses, while cancel, the close
 * icon and taps on the root view only dismiss.
 */
package com.evneren.gugu.modules.short_video.publish

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import com.evneren.gugu.common.widget.LoadingDialog
import com.evneren.gugu.res.R
import com.evneren.lib.device.AppContext
import com.evneren.lib.device.DimenUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class AgreementDialog(context: Context, private val agreementUrl: String) : LoadingDialog(context), CoroutineScope {
    /**
     * Runs before dismiss when confirm is tapped, so the dialog is still showing during the
     * callback; if null, confirm only dismisses.
     */
    var onConfirm: (() -> Unit)? = null
    private var confirmButton: TextView? = null
    private var cancelButton: TextView? = null

    /**
     * Only read in onCreate, so changing it after the dialog has been created has no effect.
     */
    var hasCountdown: Boolean = false
    /**
     * Parent of every coroutine this dialog launches; cancelling it in onDetachedFromWindow ends
     * them all.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Unconfined + job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.short_video_publish_dialog_sync_chuying_agreement)
        applyScreenSize()

        (findViewById(R.id.webview_content) as WebView).apply {
            settings?.apply {
                javaScriptEnabled = true
                databaseEnabled = true
                domStorageEnabled = true
                saveFormData = false
                savePassword = true
                allowContentAccess = true
                allowFileAccess = false
                cacheMode = WebSettings.LOAD_DEFAULT
                setAppCacheEnabled(true)
                displayZoomControls = false
                builtInZoomControls = false

                setSupportZoom(false)
                setSupportMultipleWindows(true)
                javaScriptCanOpenWindowsAutomatically = true
                allowUniversalAccessFromFileURLs = false
                allowFileAccessFromFileURLs = false
                defaultTextEncodingName = "UTF-8"

                loadWithOverviewMode = true
                useWideViewPort = false

            }

        }
        confirmButton = findViewById<TextView>(R.id.tv_confirm)?.apply {
            setOnClickListener {
                onConfirm?.invoke()
                dismiss()
            }
        }
        cancelButton = findViewById<TextView>(R.id.tv_cancel)?.apply {
            setOnClickListener {
                dismiss()
            }
        }
        findViewById<View>(R.id.rl_root_view)?.setOnClickListener { dismiss() }
        findViewById<View>(R.id.iv_close)?.setOnClickListener { dismiss() }


        if (hasCountdown) {
            findViewById<WebView>(R.id.webview_content).apply {
                layoutParams?.apply {
                    height = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_390)
                }
            }
            confirmButton?.visibility = View.VISIBLE
            cancelButton?.visibility = View.VISIBLE
            // Disabled at once so the button cannot be tapped before the countdown coroutine's
            // first pass.
            confirmButton?.isEnabled = false
            // Count down before the confirm button can be pressed
            launch(Dispatchers.Main) {
                // The label shows 3s, 2s and 1s for about a second each, and after roughly three
                // seconds the confirm text comes back.
                var time = 3
                while (time >= 1 && isActive) {
                    confirmButton?.text = "${time}s"
                    confirmButton?.isEnabled = false
                    delay(1000)
                    time--
                }
                // Skips re-enabling the button if the countdown was cancelled mid-wait.
                if (isActive) {
                    confirmButton?.text = AppContext.getApplication().getString(R.string.shortvideo_publish_sync_chuying_agreement_dialog_btn_confirm)
                    confirmButton?.isEnabled = true
                }
            }
        } else {
            findViewById<WebView>(R.id.webview_content).apply {
                layoutParams?.apply {
                    height = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_570)
                }
            }
            confirmButton?.visibility = View.GONE
            cancelButton?.visibility = View.GONE

        }
        // Loaded last, after the settings and the height have been applied.
        findViewById<WebView>(R.id.webview_content).loadUrl(agreementUrl)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the job; the countdown inherits it, so its delay throws and the loop stops.
        coroutineContext.cancel()
    }
}
