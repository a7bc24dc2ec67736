/*
 * Previews a local image file passed as EXTRA_IMAGE and, when the title-bar action is tapped,
 * uploads it and registers it as an emoticon. onCreate checks the file, adds the action and shows
 * the image; the tap calls uploadEmoticon in the companion, which reads imageFile, uploadService
 * and loadingDialog from the activity it receives. The upload result is flat-mapped into an
 * addEmotion call, the loading dialog is shown on subscribe and hidden in doFinally, and on
 * success the screen sets result 1301 with the emotion and cache flag and closes. Failures map to
 * toasts and tracking events, with image-filter rejections handed to showFilterErrors.
 */
package com.evneren.gugu.component.photo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.common.widget.stateful.ProgressDialog
import com.evneren.gugu.component.lifecycle.AppNavigator
import com.evneren.gugu.data.R
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.ImageUploadManager
import com.evneren.gugu.data.component.qiniu.model.ImageFilterException
import com.evneren.gugu.data.component.qiniu.model.ImageFilterResult
import com.evneren.gugu.data.component.qiniu.model.UploadConfig
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.lib.app.widget.StatusBarUtils
import com.evneren.lib.app.widget.titlebar.TitleBar
import com.evneren.lib.app.widget.titlebar.TitleBarText
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.FileUtils
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.exception.ExceptionMessages
import com.evneren.lib.exception.JsonParseException
import com.evneren.lib.exception.ShowableException
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

class SelectEmoticonPreviewActivity : BaseActivity() {
    /**
     * Null when the extra is missing or empty; read by both companion functions.
     */
    private var imageFile: File? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setDarkStatusIcon(this, true)
        setContentView(R.layout.activity_image_selector_preview_emoticon)
        val image = intent.getStringExtra("EXTRA_IMAGE")
        imageFile = if (image == null || TextUtils.isEmpty(image)) null else File(image)
        // If the file check fails, there is nothing to preview or upload, so the screen closes
        // before the views are set up.
        if (!FileUtils.exists(imageFile)) {
            finish()
            return
        }
        val titleBar = findViewById<View>(R.id.title_bar) as TitleBar
        val use = TitleBarText("action_text", this)
        val tv = use.textView
        tv.paint.isFakeBoldText = true
        use.setTextColor(DimenUtils.getColor(R.color.color_333333))
        use.setTextSize(DimenUtils.getDimensionPixelSize(R.dimen.cm_px_28))
        use.setText("使用")
        // The activity is passed in explicitly because the handler lives in the companion object.
        use.setOnClickListener { uploadEmoticon(this@SelectEmoticonPreviewActivity) }
        titleBar.addRightAction(use)
        (findViewById<View>(R.id.siv_emoticon_image) as SimpleImageView).setImageURI(Uri.fromFile(imageFile))
    }

    /**
     * Built on first use, which is the first tap, and reused for later uploads.
     */
    private val uploadService: ImageUploadManager.EmotionPathGenerator by lazy {
        ImageUploadManager.EmotionPathGenerator()
    }
    private val loadingDialog: ProgressDialog by lazy {
        ProgressDialog(this)
    }

    companion object {
        private fun uploadEmoticon(activity: SelectEmoticonPreviewActivity) {
            // Unregistered users are sent to login, and nothing is uploaded.
            if (!UserSettings.isRegistered()) {
                AppNavigator.instance().openLogin(activity.hostContext, false)
                return
            }
            val file = activity.imageFile ?: return
            // Upload and registration form one chain: the uploaded path and the image width and
            // height feed addEmotion, and the first and second values of its result are read in
            // subscribe; Int.MAX_VALUE leaves the inner calls unlimited in concurrency.
            ImageUploadManager.uploadSimple(
                    activity.uploadService.generatePath(file),
                    file,
                    UploadConfig.fromGlobalIMSettings(),
                    true)
                    .flatMap({ imageInfo ->
                        RepositoryFactory.getPushRepository().addEmotion(imageInfo.qiniuPath, imageInfo.image.width, imageInfo.image.height, 1)
                    }, Int.MAX_VALUE)
                    .doOnSubscribe {
                        // Runs when the chain is subscribed from the tap handler, before any
                        // upload work starts.
                        activity.loadingDialog.show()
                    }
                    .compose(activity.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        // Placed after observeOn, so the dialog is dismissed on the main thread
                        // after success, after an error, or when the lifecycle binding disposes
                        // the chain.
                        activity.loadingDialog.dismiss()
                    }
                    .subscribe({
                        // Success requires a non-empty id on the first value; a null or empty id
                        // counts as a failure and keeps the screen open.
                        if (it.first.id?.isNotEmpty() == true) {
                            ToastUtils.show("添加成功")
                            val intent = Intent()
                            intent.putExtra("emotion", it.first)
                            intent.putExtra("insert_cache_success", it.second)
                            activity.setResult(1301, intent)
                            activity.finish()
                            // The tracking event follows finish and setResult, so it is sent only
                            // for a successful addition.
                            BiManagerUtils.trackPageEventV2(
                                    "1,click,IM_emojimanagement,uploademoji,607", "1")
                        } else {
                            ToastUtils.show("添加失败")
                        }
                    }, {
                        AppLog.error(it)
                        // Timeouts get a network hint and tracking code 2_5; the other branches
                        // only toast, except filter rejections, which also report a code.
                        if (it is SocketTimeoutException
                                || it is TimeoutException) {
                            ToastUtils.show("添加失败，请检查网络设置~")
                            BiManagerUtils.trackPageEventV2("1,click,IM_emojimanagement,uploademoji,607",
                                    "2_5")
                        } else if (it is ImageFilterException) {
                            showFilterErrors(activity, it.results)
                        } else if (it is ShowableException || it is JsonParseException) {
                            ToastUtils.show(ExceptionMessages.getErrorMessage(it))
                        } else {
                            ToastUtils.show("添加失败，请检查网络设置~")
                        }
                    })
        }

        private fun showFilterErrors(activity: SelectEmoticonPreviewActivity, resultList: Map<File, List<ImageFilterResult>>?) {
            if (resultList == null) return
            // The map is keyed by File, so only the results for this activity's image are
            // considered.
            val filterResults = resultList[activity.imageFile]
            if (filterResults.isNullOrEmpty()) return
            var isDateToBig = false
            var isDateToSmall = false
            var isSizeToBig = false
            var isTypeError = false
            var toastMsg = ""
            // Valid results and unlisted types are skipped; each invalid listed type sets its flag
            // and overwrites toastMsg, so the toast shows the last one seen.
            for (imageFilterResult in filterResults) {
                if (imageFilterResult.isValidity) continue
                when (imageFilterResult.type) {
                    1, 2, 3 -> {
                        isTypeError = true
                        toastMsg = "添加失败，图片内容不符合要求~"
                    }
                    100 -> {
                        isDateToBig = true
                        toastMsg = "添加失败，图片尺寸过大~"
                    }
                    101 -> {
                        isDateToSmall = true
                        toastMsg = "添加失败，图片尺寸过小~"
                    }
                    102 -> {
                        isSizeToBig = true
                        toastMsg = "添加失败，图片文件过大~"
                    }
                }
            }
            // Nothing is shown or tracked when every result is valid or of an unlisted type.
            if (isDateToBig || isDateToSmall || isSizeToBig || isTypeError) {
                ToastUtils.show(toastMsg)
                var resultNum: String? = null

                // The tracking code uses a fixed priority instead: 100, then 101, then 102, then
                // content types. For example, invalid results of type 102 then 1 toast the content
                // message but send 2_3.
                resultNum = if (isDateToBig) {
                    "1"
                } else if (isDateToSmall) {
                    "2"
                } else if (isSizeToBig) {
                    "3"
                } else {
                    "4"
                }
                BiManagerUtils.trackPageEventV2("1,click,IM_emojimanagement,uploademoji,607", "2_$resultNum")
            }
        }
    }
}
