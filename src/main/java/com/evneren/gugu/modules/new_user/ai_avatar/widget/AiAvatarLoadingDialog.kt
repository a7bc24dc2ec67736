/*
 * Loading dialog shown while an AI avatar request runs, filled from the request dialog info inside
 * an AiInfo. onCreate sets the layout, wires the close button to a tracking event and the close
 * listener, and gives the marquee its item view factory. showForInfo then shows the dialog and
 * fills in the wait image, wait message and tips. dismissWithTrack logs how long the dialog stayed
 * open and closes it. The close listener is the only way callers learn about close taps.
 */
package com.evneren.gugu.modules.new_user.ai_avatar.widget

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.jakewharton.rxbinding2.view.RxView
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.common.utils.svga.SvgaPlayHelper
import com.evneren.gugu.common.widget.LoadingDialog
import com.evneren.gugu.common.widget.marquee.ItemViewCreator
import com.evneren.gugu.common.widget.marquee.MarqueeLayout
import com.evneren.gugu.data.R
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.ai_avatar.AiInfo
import com.evneren.gugu.data.model.ai_avatar.CreateFromType
import com.evneren.lib.device.DimenUtils
import com.opensource.svgaplayer.SVGAImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.net.URL
import java.util.concurrent.TimeUnit

class AiAvatarLoadingDialog(context: Context) : LoadingDialog(context) {
    /**
     * Gets close-button taps after the tap is tracked; if it is null, the tap is tracked and
     * nothing else happens.
     */
    var listener: CloseListener? = null


    private var createFromType: CreateFromType? = null

    /**
     * The lookup runs on first use, so it has to come after setContentView in onCreate, or the
     * marquee view would not exist yet.
     */
    private val marqueeLayoutLazy = lazy {
        findViewById<MarqueeLayout<String>>(R.id.marqueeLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ai_avatar_loading)
        setCanceledOnTouchOutside(false)
        // throttleFirst keeps the first tap and drops any more taps in the next second, so a
        // double tap cannot send two events.
        RxView.clicks(findViewById<ImageView>(R.id.btnClose))
            .throttleFirst(1, TimeUnit.SECONDS)
            .compose(createStopFilter())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                BiManagerUtils.trackPageEventV2(
                    "1,click,headportrait_transfer,loading_close_click,502"
                )
                listener?.onCloseClick()
            }

        // Each marquee item is a single-line, centred grey TextView that ends with an ellipsis;
        // bindView puts the tip string into it and skips any view that is not a TextView.
        val itemViewCreator = object : ItemViewCreator<String> {
            override fun bindView(view: View, data: String) {
                val textView = view as? TextView
                textView?.text = data
            }

            override fun createView(): View {
                val textView = TextView(context)
                textView.setTextColor(DimenUtils.getColor(R.color.color_999999))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimension(R.dimen.cm_px_24).toFloat())
                textView.maxLines = 1
                textView.gravity = Gravity.CENTER
                textView.ellipsize = TextUtils.TruncateAt.END
                return textView
            }

        }
        refreshDesc().setItemViewCreator(itemViewCreator)
    }

    fun showForInfo(info: AiInfo) {
        createFromType = info.fromType
        // If there is no dialog info, the from-type is still saved but the dialog is not shown.
        val dialogInfo = info.requestDialogInfo ?: return
        // show() must come before the findViewById calls below, because the dialog's onCreate, and
        // with it setContentView, runs on the first show.
        show()
        // A null wait image counts as an empty string, so it uses the thumbnail branch; for
        // example, "wait.svga" plays as an SVGA animation, while "wait.png" loads as a 66x66
        // thumbnail.
        if ((dialogInfo.waitImage ?: "").endsWith(".svga")) {
            findViewById<SimpleImageView>(R.id.sivImage).isVisible = false
            findViewById<SVGAImageView>(R.id.svgaImage).isVisible = true
            SvgaPlayHelper.playUrl(
                findViewById<SVGAImageView>(R.id.svgaImage),
                URL(QiniuUrls.toServerUrl(dialogInfo.waitImage)),
                object : SvgaPlayHelper.PlayListener {
                    override fun onStart() {

                    }

                    override fun onFinish() {

                    }
                })

        } else {
            findViewById<SimpleImageView>(R.id.sivImage).isVisible = true
            findViewById<SVGAImageView>(R.id.svgaImage).isVisible = false
            findViewById<SimpleImageView>(R.id.sivImage)
                .setImageURI(QiniuUrls.serverThumbnailUri(dialogInfo.waitImage, 66, 66))
        }
        findViewById<TextView>(R.id.tvWaitMessage).text = dialogInfo.waitMessage
        // 若wait_tips是多条则显示多个动画文字，若仅有一条则静态文字，若为空则显示空
        dialogInfo.waitTips?.let { it ->
            findViewById<TextView>(R.id.tvMessage).isVisible = false
            // A non-null tip list first hides the static text and shows the marquee; a null list
            // leaves both views as they were from the layout or an earlier call.
            refreshDesc().isVisible = true
            // Two or more tips scroll in the marquee, and exactly one tip shows as static text. An
            // empty list keeps the marquee visible but gives it no new data.
            if (it.size > 1) {
                refreshDesc().setData(it)
            } else if (it.size == 1) {
                findViewById<TextView>(R.id.tvMessage).isVisible = true
                findViewById<TextView>(R.id.tvMessage).text = it[0]
                refreshDesc().isVisible = false
            }
        }
    }

    /**
     * startTimestamp must come from SystemClock.elapsedRealtime, and the duration is whole seconds
     * rounded down; for example, 12,500 ms gives "12". If highlightType is set, the editor event
     * is logged with underscore-joined fields, such as "a_s_1_7_12_3"; if not, the head portrait
     * event is logged without highlightType and randomVersion.
     */
    fun dismissWithTrack(source: String, startTimestamp: Long, autoCreate: String, highlightType: String?, randomVersion: Int) {
        val duration = ((SystemClock.elapsedRealtime() - startTimestamp) / 1000).toString()
        highlightType?.let {
            BiManagerUtils.trackPageEventV2(
                "1,call,easy_editor_tabai_create,style_transfer,3506",
                "${highlightType}_${source}_${autoCreate}_7_${duration}_$randomVersion"
            )
        } ?: run {
            BiManagerUtils.trackPageEventV2(
                "1,call,headportrait_transfer,style_transfer,502",
                "${source}_${autoCreate}_7_$duration"
            )
        }

        this.dismiss()
    }

    /**
     * Reads the lazily found marquee view; this gives the same onCreate ordering rule as the lazy
     * field.
     */
    private fun refreshDesc() = marqueeLayoutLazy.value

    interface CloseListener {
        fun onCloseClick()
    }
}
