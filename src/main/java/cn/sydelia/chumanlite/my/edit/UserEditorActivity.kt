/*
 * Lets the user view and change their avatar and nickname. onCreate wires throttled clicks for
 * back, nickname editing and the avatar camera icon. The camera icon opens a single-image picker
 * whose result returns through onActivityResult, where the picked image is sent to the cropper and
 * any file result is passed to uploadAvatar. uploadAvatar moves the file into the server
 * directory, uploads it and posts the new path to the status API, then on the main thread stores
 * the returned avatar and refreshes the image. The companion's helper classes each hold the
 * activity given to them, and the chain is disposed when the activity is destroyed.
 */
package cn.sydelia.chumanlite.my.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import cn.sydelia.chumanlite.R
import com.jakewharton.rxbinding2.view.RxView
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.common.ui.ResultCallback
import com.evneren.gugu.component.photo.PhotoManager
import com.evneren.gugu.data.component.qiniu.ImageUploadManager
import com.evneren.gugu.data.component.qiniu.ImageUploadInfo
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.component.qiniu.model.ImageFilterException
import com.evneren.gugu.data.component.qiniu.model.UploadConfig
import com.evneren.gugu.data.preference.FileUtils
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.data.repository.RepositoryProvider
import com.evneren.gugu.data.repository.StatusTypeToken
import com.evneren.gugu.modules.welcome.setting.nickname.ModifyNicknameActivity
import com.evneren.gugu.module.post.publish.dialog.ImageFilterDialog
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.app.IntentUtils
import com.evneren.lib.app.widget.StatusBarUtils
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.exception.ExceptionMessages
import com.evneren.lib.filetype.FileType
import com.evneren.lib.data.response.ApiService
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

class UserEditorActivity : BaseActivity() {

    companion object {
        /**
         * Starts this screen for a result with request code 10; the starter's context must be
         * non-null, since !! throws otherwise.
         */
        fun launch(starter: ActivityStarter) {
            val context = starter.context!!
            starter.startActivityForResult(IntentUtils.createIntent(context, UserEditorActivity::class.java), 10)
        }

        /**
         * The save path comes from a freshly created avatar file name, so each upload gets its own
         * key and local copy. ensureParentDir prepares the local copy's directory under the server
         * dir before the chain runs.
         */
        private fun uploadAvatar(activity: UserEditorActivity, file: File) {
            val savePath = QiniuUrls.avatarPath(QiniuUrls.createAvatarFileName())
            val saveFile = FileUtils.ensureParentDir(FileUtils.getServerDir(), savePath)
            // observeOn(io) before the flatMaps puts the file move, upload and API call off the
            // main thread; the second observeOn brings the result back so views can be touched.
            // doOnSubscribe and doFinally wrap the whole run, so hideLoading runs on success, on
            // error or on disposal at DESTROY.
            Observable.just(savePath)
                    .observeOn(Schedulers.io())
                    .flatMap (CopyAndUploadFunction (file, saveFile))
                    .flatMap (AvatarUpdateMapper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindUntilEvent<String>(ActivityEvent.DESTROY))
                    .doOnSubscribe (ShowProgressConsumer (activity))
                    .doFinally (HideProgressAction (activity))
                    .subscribe (UploadSuccessConsumer (activity), UploadErrorConsumer (activity))
        }

        /**
         * Calls moveFile from the picked file to saveFile first, so the upload reads saveFile
         * under the key it receives (the save path), with settings read from global config at the
         * moment of the call.
         */
        private class CopyAndUploadFunction(private val file: File, private val saveFile: File) : Function<String, Observable<ImageUploadInfo>> {
            @Throws(Exception::class)
            override fun apply(s: String): Observable<ImageUploadInfo> {
                FileUtils.moveFile(file, saveFile)
                return ImageUploadManager.upload(s, saveFile, UploadConfig.fromGlobalSettings())
            }
        }

        /**
         * Sends the uploaded path to editAvatar and narrows the response to its avatar field, so
         * downstream receives the avatar string the server returned rather than the local path.
         */
        private object AvatarUpdateMapper : Function<ImageUploadInfo, Observable<String>> {
            @Throws(Exception::class)
            override fun apply(info: ImageUploadInfo): Observable<String> {
                val statusRepository = RepositoryProvider.getStatusRepository()
                val qiniuPath = info.qiniuPath
                return statusRepository.api.editAvatar(qiniuPath, 1)
                        .compose(ApiService.extractField("avatar", StatusTypeToken(statusRepository)))
                        .compose(ApiService.process())
            }
        }

        private class ShowProgressConsumer(private val activity: UserEditorActivity) : Consumer<Any> {
            @Throws(Exception::class)
            override fun accept(o: Any) {
                activity.showTipWithCancel(null, false, false)
            }
        }

        private class HideProgressAction(private val activity: UserEditorActivity) : Action {
            @Throws(Exception::class)
            override fun run() {
                activity.hideLoading()
            }
        }

        private class UploadSuccessConsumer(private val activity: UserEditorActivity) : Consumer<Any> {
            @Throws(Exception::class)
            override fun accept(o: Any) {
                val s = o as String
                AppLog.error("uploadUserAvatar Success $s")
                // The avatar is stored in two places: under the plain key and, when a profile
                // exists, in the profile, which is written back so the change persists; with no
                // profile only the key changes.
                val userStore = UserSettings.getUserStore()
                userStore.put("KeyUserfragmentAvatar", s)
                val profile = userStore.userProfile
                if (profile != null) {
                    profile.avatar = s
                    userStore.userProfile = profile
                }
                // findViewById may return null, in which case only the stored values change; the
                // image is requested at 70 by 70, the same size releaseOrientationLock uses.
                val avatarView = activity.findViewById<SimpleImageView>(R.id.siv_user_avatar)
                avatarView?.setImageURI(QiniuUrls.serverImageUri(s, 70, 70))
            }
        }

        private class UploadErrorConsumer(private val activity: UserEditorActivity) : Consumer<Any> {
            @Throws(Exception::class)
            override fun accept(o: Any) {
                val e = o as Throwable
                AppLog.error(e)
                // A filter rejection shows the first filter result in a dialog; any other error
                // becomes a toast message.
                if (e is ImageFilterException) {
                    ImageFilterDialog.showFilterDialog(activity, e.getFirstResult())
                } else {
                    ToastUtils.show(ExceptionMessages.getErrorMessage(e))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_edit_activity_user_editor)
        StatusBarUtils.setDarkStatusIcon(this, false)

        // Each click stream takes the first tap, ignores further taps for one second, and is
        // disposed on DESTROY.
        RxView.clicks(findViewById<ImageView>(R.id.iv_back)).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent<Any>(ActivityEvent.DESTROY))
                .subscribe(object : Consumer<Any>{
                    override fun accept(o: Any) {
                        finish()
                    }
                })

        RxView.clicks(findViewById<TextView>(R.id.tv_nickname_label)).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent<Any>(ActivityEvent.DESTROY))
                .subscribe(object : Consumer<Any>{
                    override fun accept(o: Any) {
                        ModifyNicknameActivity.start(hostContext)
                    }
                })

        RxView.clicks(findViewById<ImageView>(R.id.iv_user_avatar_takephoto)).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent<Any>(ActivityEvent.DESTROY))
                .subscribe(object : Consumer<Any>{
                    override fun accept(o: Any) {
                        openImagePicker()
                    }
                })
        // Fills the views once the layout is set; onResume calls it again.
        releaseOrientationLock()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the store on every resume, so an avatar or nickname changed while another
        // screen was on top shows on return.
        releaseOrientationLock()
    }

    // Shows the stored avatar and nickname.
    private fun releaseOrientationLock() {
        val uri = QiniuUrls.serverImageUri(UserSettings.getUserStore().avatar, 70, 70)
        findViewById<SimpleImageView>(R.id.siv_user_avatar)?.setImageURI(uri)

        findViewById<TextView>(R.id.tv_nickname)?.setText(UserSettings.getUserStore().nickname)
    }

    private fun openImagePicker() {
        // Safe calls: if a setter returns null, the rest of the chain, including open, is skipped
        // and no picker appears. Crop is off here; onActivityResult starts the cropper on the
        // picked file instead.
        PhotoManager.selector(hostContext)
                .setMaxCount(1)
                ?.setMimeTypes(FileType.JPG, FileType.PNG)
                ?.setEnableCamera(true)
                ?.setEnableCrop(false)
                ?.open(10)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 10 carries the picker result; only the first file is cropped, to a
        // timestamped file in the temp dir sized to the screen.
        if (requestCode == 10) {
            PhotoManager.onMultiResult(requestCode, resultCode, data, object : ResultCallback<List<File>> {
                override fun onResult(o: List<File>) {
                    val results = o as List<File>
                    if (results.isNotEmpty()) {
                        val tmpFileName = "tem_${System.currentTimeMillis()}.jpg"
                        PhotoManager.cropper(this@UserEditorActivity)
                                .setSourceFile(results.first())
                                .setOutputFile(File(FileUtils.getTempDir(), tmpFileName))
                                .useScreenSize()
                                .start()
                    }
                }
            })
        }
        // A cancelled result for request code 69 reopens the picker so the user can choose another
        // image.
        if (requestCode == 69 && resultCode == Activity.RESULT_CANCELED) {
            openImagePicker()
        }

        // Runs for every result regardless of request code; whenever its callback gives a non-null
        // file, that file goes to uploadAvatar.
        PhotoManager.onSingleResult(resultCode, data) { o ->
                val file  = o as File?
                if (file != null) uploadAvatar(this@UserEditorActivity, file)
        }
    }
}
