/*
 * Adds a tips panel to the photo-picking layout. Once a photo is chosen, it uploads the photo,
 * requests AI processing and polls for the result, then opens AiAvatarManagerActivity with that
 * result. attachLayout builds the panel, and onImageReady runs the Rx chain while
 * AiAvatarLoadingDialog is on screen, recording a BI event on success or on failure.
 * onActivityResult handles what the manager screen returns for request code 1011. The dialog and
 * the request subscription are shared, so closing the dialog cancels the request and ending the
 * request closes the dialog.
 */
package com.evneren.gugu.module.editor.comic.menu.ai

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.evneren.gugu.app.R
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.component.photo.PhotoCallback
import com.evneren.gugu.component.photo.PhotoHost
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.crypto.CryptoUtils
import com.evneren.gugu.data.component.qiniu.ImageUploadManager
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.component.qiniu.model.ImageFilterException
import com.evneren.gugu.data.component.qiniu.model.UploadConfig
import com.evneren.gugu.data.model.ai_avatar.AiAvatarDealResult
import com.evneren.gugu.data.model.ai_avatar.AiInfo
import com.evneren.gugu.data.model.ai_avatar.CreateFromType
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.modules.new_user.ai_avatar.AiAvatarManagerActivity
import com.evneren.gugu.modules.new_user.ai_avatar.errors.AiAvatarTypeException
import com.evneren.gugu.modules.new_user.ai_avatar.errors.AiAvatarMessageException
import com.evneren.gugu.modules.new_user.ai_avatar.widget.AiAvatarLoadingDialog
import com.evneren.gugu.modules.new_user.ai_avatar.widget.AiTipsView
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.exception.ExceptionMessages
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Works through the PhotoCallback hooks; aiInfo supplies the image tips, default style, request
 * timeout and whether a manager page follows.
 */
class AiAvatarTipsPlugin(private val aiInfo: AiInfo) : PhotoCallback {
    private var tipsView: AiTipsView? = null
    /**
     * Created on the first request from an Activity host and reused by later requests.
     */
    private var loadingDialog: AiAvatarLoadingDialog? =null
    /**
     * Kept so that dismissing the loading dialog can cancel the running upload and polling.
     */
    private var requestDisposable: Disposable?=null

    override fun attachLayout(layout: RelativeLayout) {
        val context = layout.context
        tipsView = AiTipsView(context)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Pins the panel to the bottom of the host layout, with side and bottom margins taken from
        // dimension resources.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.setMargins(
            DimenUtils.getDimensionPixelSize(R.dimen.cm_px_13),
            0,
            DimenUtils.getDimensionPixelSize(R.dimen.cm_px_13),
            DimenUtils.getDimensionPixelSize(R.dimen.cm_px_107)
        )
        layout.addView(tipsView, layoutParams)
        tipsView?.apply {
            val imageInfo = aiInfo.imageListPageInfo
            // A missing fromType counts as CreateAiAvatar for the tips and for the settings key.
            val fromType = aiInfo.fromType ?: CreateFromType.CreateAiAvatar
            // Without imageListPageInfo the sample images and titles stay as the view provides
            // them, and createFromType is left unset.
            if (imageInfo != null) {
                createFromType = fromType
                val ivFace:SimpleImageView = findViewById(R.id.siv_face)
                val ivHalf:SimpleImageView = findViewById(R.id.siv_half)
                // Loads 64x64 sample thumbnails from the server image URIs.
                ivFace.setImageURI(
                    QiniuUrls.serverImageUri(
                        imageInfo.faceImage, 64, 64
                    )
                )
                ivHalf.setImageURI(
                    QiniuUrls.serverImageUri(
                        imageInfo.halfImage, 64, 64
                    )
                )
                val tvFaceTitle:TextView = findViewById(R.id.tv_face_title)
                // Falls back to fixed titles when the server gives none.
                tvFaceTitle.text = imageInfo.faceTips ?: "\u6b63\u8138\u81ea\u62cd\u7167\u7247"
                val tvHalfTitle:TextView = findViewById(R.id.tv_half_title)
                tvHalfTitle.text = imageInfo.halfTips ?: "\u534a\u8eab\u65e0\u906e\u6321\u7167\u7247"
            }
            // The visibility flag is stored per fromType, so type 2 reads "key_is_show_ai_tips2".
            // It defaults to true, so the panel shows until that setting is stored as false.
            val tipsKey = "key_is_show_ai_tips" + fromType.type
            val isShowAiTips =
                UserSettings.getSettings().getBoolean(tipsKey, true, tipsKey)
            if (isShowAiTips) {
                this.visibility = View.VISIBLE
            } else {
                this.visibility = View.GONE
            }
        }


    }

    @SuppressLint("CheckResult")
    override fun onImageReady(
        host: PhotoHost,
        imageFile: File,
        isFromCamera: Boolean
    ) {
        // Start of the whole request, used for the elapsed seconds in tracking.
        val startTime = SystemClock.elapsedRealtime()
        requestDisposable =
            Observable.just(imageFile).flatMap {
                // A null fromType takes the second branch here, while attachLayout treats null as
                // CreateAiAvatar. The second key is unique per user and per call through the UUID.
                val imageKey = if (aiInfo.fromType == CreateFromType.CreateAiAvatar) {
                    QiniuUrls.avatarPath(QiniuUrls.createAvatarFileName())
                } else {
                    //其他使用场景图片key
                    "app/comics/ai/" + ("ai_" + UserSettings.getUserId() + "_" + CryptoUtils.generateUuid() + ".jpg")
                }
                val uploadConfig = UploadConfig.fromGlobalSettings()
                // Uploads the file under imageKey. The next step sends the same imageKey to
                // dealImage with the default style's method, index and model name, and the
                // fromType code; "", 0, "" and 1 stand in when these are missing.
                ImageUploadManager.uploadSimple(imageKey, imageFile, uploadConfig, true)
                    .map {
                        it.qiniuPath
                    }.flatMap {
                        RepositoryFactory.getLogRepository().dealImage(
                            imageKey, aiInfo.getDefaultStyle()?.method ?: "",
                            aiInfo.fromType?.type ?: 1, aiInfo.getDefaultStyle()?.index ?: 0,
                            aiInfo.getDefaultStyle()?.modelName ?: ""
                        ).map {result->
                            Pair.create(imageKey,result)
                        }
                    }
            }.flatMap {pair->
                RepositoryFactory.getLogRepository().getAiResult(pair.second).map {
                    // The dealImage result serves as the task id for polling and is copied onto
                    // each polled result.
                    it.taskId = pair.second
                    val msg = it.message ?: ""
                    // Code 0 throws AiAvatarMessageException, which retryWhen below turns into a
                    // new getAiResult call one second later. Polling therefore goes on until
                    // another code arrives or the timeout fires.
                    if (it.code == 0) {
                        throw AiAvatarMessageException(msg)
                    }else if(it.isShowMsg==1 && !TextUtils.isEmpty(msg) &&it.errorType!=3){
                        // A message to show, non-empty and with errorType other than 3, fails the
                        // chain with AiAvatarTypeException, which the error callback handles.
                        throw  AiAvatarTypeException(it.errorType, msg)
                    }else if(it.errorType==3){
                        // errorType 3 only shows the message; the result still reaches the success
                        // callback, where it is tracked with "3".
                        ToastUtils.show(it.message)
                    }
                    Pair.create(
                        it,pair.first
                    )
                }.retryWhen { m ->
                    m.flatMap {
                        // Any other error stops retrying and passes straight to the subscriber.
                        if (it is AiAvatarMessageException) {
                            Observable.timer(1, TimeUnit.SECONDS)
                        } else {
                            Observable.error<Long>(it)
                        }
                    }
                }

            }.timeout(aiInfo.aiRequestTimeout.toLong(), TimeUnit.SECONDS)
                .doOnSubscribe {
                // The timeout above covers upload, dealImage and polling together: if no result
                // arrives within aiRequestTimeout seconds of subscribing, a TimeoutException
                // reaches the error callback. The dialog is built only for an Activity host.
                if(loadingDialog ==null&& host is Activity) {
                    loadingDialog = AiAvatarLoadingDialog(host as Context)
                    // Dismissing the dialog, by its close button or any other way, disposes the
                    // request.
                    loadingDialog?.setOnDismissListener {
                        if (requestDisposable?.isDisposed == false || requestDisposable?.isDisposed == null)
                            requestDisposable?.dispose()
                    }
                }
                    // The close listener is replaced on every request so it reports this request's
                    // camera flag and start time.
                    loadingDialog?.listener = object : AiAvatarLoadingDialog.CloseListener {

                        override fun onCloseClick() {
                            loadingDialog?.dismissWithTrack(
                                if (isFromCamera) "2" else "1", startTime,
                                aiInfo.getDefaultStyle()?.styleName ?: "", getTypeCode(this@AiAvatarTipsPlugin),
                                aiInfo.aiRequestTimeout
                            )
                        }
                    }
                loadingDialog?.showForInfo(aiInfo)
            }.doFinally {
                // Completion, failure and disposal, including through the DESTROY lifecycle
                // binding, also close the dialog.
                loadingDialog?.dismiss()
            }.compose(host.bindUntilEvent<Pair<AiAvatarDealResult, String>>(ActivityEvent.DESTROY))
                .subscribe({
                    // Tracking fields are the source (camera "2", otherwise "1"), the style name,
                    // a result code ("3" when errorType is 3, else "0") and whole elapsed seconds;
                    // 12,345 ms gives "12".
                    val step2 = if (isFromCamera) "2" else "1"
                    val step3 = aiInfo.getDefaultStyle()?.styleName ?: ""
                    val step4 = if (it.first.errorType == 3) "3" else "0"
                    val step5 = "${(SystemClock.elapsedRealtime() - startTime) / 1000}"
                    // A non-empty type code picks the editor event and appends the timeout. For
                    // example, CreateAiScene from the camera with style "S", errorType 0, 12 s and
                    // timeout 30 gives "2_2_S_0_12_30". An empty code uses the other event without
                    // the type code or timeout.
                    if(!TextUtils.isEmpty(getTypeCode(this@AiAvatarTipsPlugin))){
                        BiManagerUtils.trackPageEventV2("1,call,easy_editor_tabai_create,style_transfer,3506",
                            getTypeCode(this@AiAvatarTipsPlugin) + "_$step2" + "_$step3" + "_$step4"+
                                    "_$step5"+"_${aiInfo.aiRequestTimeout}")
                    }else{
                        BiManagerUtils.trackPageEventV2("1,call,headportrait_transfer,style_transfer,502",
                            "$step2" + "_$step3" + "_$step4"+
                                    "_$step5")
                    }
                    // The manager screen opens only when aiManagerPageInfo is present; otherwise
                    // success ends after tracking.
                    if(aiInfo.aiManagerPageInfo!=null){
                        val starter = host.hostContext
                        val intent = Intent(starter.context, AiAvatarManagerActivity::class.java)
                        intent.putExtra("EXTRA_AI_INFO", aiInfo)
                        intent.putExtra("EXTRA_DEAL_RESULT", it.first)
                        intent.putExtra("EXTRA_IMAGE_URL", it.second)
                        intent.putExtra("ORIGIN_FILE_PATH", imageFile.absolutePath)
                        intent.putExtra("EXTRA_IS_FROM_CAMERA", isFromCamera)
                        // Request code 1011 links this launch to onActivityResult below.
                        starter.startActivityForResult(intent, 1011)
                    }
                }, {
                    val step2 = if (isFromCamera) "2" else "1"
                    val step3 = aiInfo.getDefaultStyle()?.styleName ?: ""
                    // Same fields as on success, with the result code taken from the error:
                    // TimeoutException gives "5" and ImageFilterException "1".
                    // AiAvatarTypeException gives "2" or "3" by its type, else "6", and any other
                    // error gives "6".
                    var step4 = "2"
                    val step5 = "${(SystemClock.elapsedRealtime() - startTime) / 1000}"
                    if (it is TimeoutException) {
                        step4 = "5"
                        ToastUtils.show("\u53d8\u8eab\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
                    } else if (it is AiAvatarTypeException) {
                        ToastUtils.show(it.message)
                        step4 = when(it.type.toInt()){
                            2->"2"
                            3->"3"
                            else->"6"
                        }
                    } else if (it is ImageFilterException) {
                        step4 = "1"
                        ToastUtils.show(ExceptionMessages.getErrorMessage(it))
                    } else {
                        step4="6"
                        ToastUtils.show("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u914d\u7f6e")
                    }
                    if(!TextUtils.isEmpty(getTypeCode(this@AiAvatarTipsPlugin))){
                        BiManagerUtils.trackPageEventV2("1,call,easy_editor_tabai_create,style_transfer,3506",
                            getTypeCode(this@AiAvatarTipsPlugin) + "_$step2" + "_$step3" + "_$step4"+
                                    "_$step5"+"_${aiInfo.aiRequestTimeout}")
                    }else{
                        BiManagerUtils.trackPageEventV2("1,call,headportrait_transfer,style_transfer,502",
                            "$step2" + "_$step3" + "_$step4"+
                                    "_$step5")
                    }
                    AppLog.error(it)
                })
    }

    override fun onActivityResult(
        host: PhotoHost,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        // Only result 5007 for request 1011 is consumed: it is passed on through host.setResult,
        // the host finishes and true is returned. Every other result returns false.
        if (requestCode ==1011) {
            if (resultCode == 5007) {
                host.setResult(resultCode,data)
                host.finish()
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * Returns "1", "2" or "3" for character, scene and sticker creation, and "" otherwise,
         * which switches tracking to the other event.
         */
        fun getTypeCode(plugin: AiAvatarTipsPlugin): String {
            return  when (plugin.aiInfo.fromType) {
                CreateFromType.CreateAiCharacter -> "1"
                CreateFromType.CreateAiScene -> "2"
                CreateFromType.CreateAiSticker -> "3"
                else -> ""
            }
        }
    }
}
