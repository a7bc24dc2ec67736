/*
 * Collects a description, category and tags for a short video, then hands a publish task to a
 * background service. onCreate builds a LocalVideoInfo from either the editor's extras or a
 * serialized extra. It then wires throttled Rx click streams for cover preview, cover choice,
 * save-to-album, sync, tag picking and submit, all bound to DESTROY. Submit checks tags and the
 * description, then uploadAudioInfo uploads local-music metadata, checks the chosen category and
 * tags, rewrites audio trims in the shared EditorState and, for editor videos, writes that state
 * to a JSON file. It ends by deleting the draft snapshot, starting PublishShortVideoService and
 * returning a success flag that handlePublishResult reads back.
 */
package com.evneren.gugu.modules.short_video.publish

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.common.ui.ResultCallback
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.common.widget.tag.FlowLayout
import com.evneren.gugu.common.widget.text.MaxLengthInputFilter
import com.evneren.gugu.component.ui.CMButton
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.crypto.CryptoUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.common.Category
import com.evneren.gugu.data.model.school.LocalVideoInfo
import com.evneren.gugu.data.model.short_video.LocalMusicInfo
import com.evneren.gugu.data.model.short_video.LocalMusicUploadInfo
import com.evneren.gugu.data.model.short_video.editor.StickerCaf
import com.evneren.gugu.data.model.short_video.editor.UploadLocalMusicInfo
import com.evneren.gugu.data.model.tag.Tag
import com.evneren.gugu.data.local.db.DraftDB
import com.evneren.gugu.data.preference.FileUtils
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.resource.R
import com.evneren.gugu.modules.short_video.editor.cover.SelectVideoCoverActivity
import com.evneren.gugu.modules.short_video.editor.main.ShortVideoSdkInitActivity
import com.evneren.gugu.modules.short_video.editor.main.model.VideoEditorData
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.store.SeekPosition
import com.evneren.gugu.modules.short_video.editor.main.util.GsonHolder
import com.evneren.gugu.modules.short_video.editor.main.util.SerializationException
import com.evneren.gugu.modules.short_video.publish.select_tags.SelectTagsDialog
import com.evneren.gugu.modules.short_video.publish.service.PublishShortVideoService
import com.evneren.gugu.modules.short_video.publish.service.ShortVideoTaskData
import com.evneren.gugu.modules.short_video.publish.videoplayer.LocalVideoPlayerActivity
import com.evneren.gugu.ui.dialog.MessageDialog
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.app.IntentUtils
import com.evneren.lib.app.widget.StatusBarUtils
import com.evneren.lib.device.AppInfo
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.exception.ApiException
import com.evneren.lib.exception.describe
import com.evneren.lib.data.response.ApiService
import com.evneren.lib.json.JsonUtils
import com.tencent.bugly.crashreport.CrashReport
import com.trello.rxlifecycle2.android.ActivityEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

class PublishShortVideoActivity : BaseActivity() {

    companion object Launcher {
        /**
         * A null starter makes this a no-op. The extra keys set here are the ones onCreate and
         * uploadAudioInfo read back, with "EXTRA_IS_FROM_EDITOR" forced to true so onCreate builds
         * videoInfo from the path, cover and duration extras instead of a serialized
         * LocalVideoInfo.
         */
        fun startFromEditor(starter: ActivityStarter?, videoPath: String?, coverPath: String?, duration: Long, isFirstFrame: Boolean, isFromTemplate: Boolean, biUniqueId: String?) {
            if (starter == null) return
            starter.startActivityForResult(IntentUtils.createIntent(starter.getContext()!!, PublishShortVideoActivity::class.java,
                    "EXTRA_IS_FROM_EDITOR" to true, "EXTRA_VIDEO_PATH" to videoPath, "EXTRA_COVER_PATH" to coverPath, "EXTRA_VIDEO_DURATION" to duration,
                    "EXTRA_IS_FIRST_FRAME" to isFirstFrame, "EXTRA_IS_FROM_TEMPLATE" to isFromTemplate, "bi_unique_id" to biUniqueId
            ), REQUEST_CODE)
        }

        /**
         * Returns false for any other request code so a caller can try other handlers in turn. A
         * missing result Intent, for example after a back press that set no result, reports false
         * to the callback, while the code is still claimed with true.
         */
        fun handlePublishResult(requestCode: Int, data: Intent?, callback: ResultCallback<Boolean>): Boolean {
            if (requestCode != REQUEST_CODE) return false
            callback.onResult(data?.getBooleanExtra("EXTRA_IS_PUBLISH_SUCCESS", false) ?: false)
            return true
        }

        /**
         * Shared by startFromEditor and handlePublishResult, so a caller's result is only treated
         * as a publish result when it came from this launch.
         */
        private const val REQUEST_CODE = 49911
    }

    /**
     * Stays null only when the non-editor path finds no usable extra, and in that case onCreate
     * finishes before any view is wired. Later handlers still guard with ?. or let.
     */
    private var videoInfo: LocalVideoInfo? = null

    private var fromEditor = false
    /**
     * firstCategory, secondCategory and tags are only written through setTags, which also redraws
     * the tag row and the submit button state.
     */
    private var firstCategory: Category? = null
    private var secondCategory: Category? = null
    private var tags: List<Tag>? = null
    private var fromTemplate: Boolean = false

    /**
     * Compared against Build.MODEL with a plain list lookup, so the match is exact and
     * case-sensitive; that is why two entries differ only in letter case.
     */
    private val unsupportedModels = arrayListOf<String>(
            "vivo X9",
            "vivo Y66",
            "oppo A57",
            "M1 E",
            "m1 E"
    )

    /**
     * The query part carries the time the activity was built, so each activity instance asks for a
     * distinct address.
     */
    private val protocolUrl = "https://cdn.example/m/protocol/1.html?time=${System.currentTimeMillis()}"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.short_video_activity_publish_shortvideo)
        StatusBarUtils.setDarkStatusIcon(this, false)
        fromEditor = intent.getBooleanExtra("EXTRA_IS_FROM_EDITOR", false)
        fromTemplate = intent.getBooleanExtra("EXTRA_IS_FROM_TEMPLATE", false)
        // The second argument is "2" for editor launches and "1" otherwise, the same split the
        // submit tracking and the publish scene use.
        BiManagerUtils.trackPageEventV2("1,show,short_video_release_page,pv_page,112", (if (fromEditor) "2" else "1"))
        if (fromEditor) {
            val videoPath = intent.getStringExtra("EXTRA_VIDEO_PATH")
            val coverPath = intent.getStringExtra("EXTRA_COVER_PATH")
            // Integer division by 1000 drops the remainder: an extra of 15500 becomes 15, and a
            // missing extra gives 0.
            val duration = intent.getLongExtra("EXTRA_VIDEO_DURATION", 0) / 1000
            val uuid = CryptoUtils.generateUuid()
            videoInfo = LocalVideoInfo().apply {
                this.videoFile = File(videoPath)
                this.coverImageFile = File(coverPath)
                this.width = 720
                this.height = 960
                // The video and cover remote paths both come from the same uuid, so one publish
                // produces a matching pair of file names.
                this.videoQiniuPath = QiniuUrls.videoPath(QiniuUrls.videoFileName(uuid))
                this.coverImageQiniuPath = QiniuUrls.titlePath(QiniuUrls.titleFileName(uuid))
                this.duration = duration.toInt()
            }
        } else {
            // A missing extra or one of another type gives null; the activity finishes and returns
            // before the layout gets any listeners.
            videoInfo = intent.getSerializableExtra("EXTRA_VIDEO_INFO") as? LocalVideoInfo ?: run {
                finish()
                return
            }
        }
        // Template videos skip tagging entirely: the tag row is hidden and submit is enabled at
        // once, and setTags keeps it enabled later because it also checks fromTemplate.
        if (fromTemplate) {
            findViewById<RelativeLayout>(R.id.layout_tag_label).visibility = View.GONE
            findViewById<CMButton>(R.id.btn_submit).setUiState(CMButton.UiState.Normal)
        }
        // The default is true when the extra is absent; onActivityResult can overwrite it after
        // the user picks a cover.
        videoInfo?.isFirstFrame = intent.getBooleanExtra("EXTRA_IS_FIRST_FRAME", true)
        val width = videoInfo?.width ?: 0
        val height = videoInfo?.height ?: 0
        // Sizing only happens for positive dimensions, so a LocalVideoInfo with zero width does
        // not divide by zero.
        if (width > 0 && height > 0) {
            val maxHeight = DimenUtils.getDimensionPixelSize(R.dimen.cm_px_256)
            // Height is scaled to keep the aspect ratio at the view's width, then capped: 720x960
            // in a 300-pixel-wide view gives 400, and the smaller of that and cm_px_256 is used.
            val itemHeight = (height * 1.0f / width * findViewById<SimpleImageView>(R.id.iv_video_cover).layoutParams.width).toInt()
            findViewById<SimpleImageView>(R.id.iv_video_cover).layoutParams.height = minOf(itemHeight, maxHeight)
        }
        // Editor launches show the cover file; other launches pass the video file itself to the
        // image view.
        findViewById<SimpleImageView>(R.id.iv_video_cover).setImageURI(if (fromEditor) videoInfo?.coverImageFile else videoInfo?.videoFile)
        RxView.clicks(findViewById<SimpleImageView>(R.id.iv_video_cover))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent<Any>(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    BiManagerUtils.trackPageEventV2("1,click,short_video_release_page,preview_short_video,112")
                    val starter = hostContext
                    // The preview is skipped if videoInfo is null at click time.
                    val info = videoInfo ?: return@subscribe
                    starter.startActivity(IntentUtils.createIntent(starter.getContext()!!, LocalVideoPlayerActivity::class.java, "extra_data" to info))
                }

        RxView.clicks(findViewById<TextView>(R.id.tv_video_make_cover))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent<Any>(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (fromEditor) {
                        // The chosen cover comes back through onActivityResult, where
                        // SelectVideoCoverActivity.parseResult updates videoInfo.
                        SelectVideoCoverActivity.start(hostContext, 2)
                    } else {
                        videoInfo?.let {
                            // The value read from sdkLicenseFilePath decides whether cover
                            // selection can start directly or must first go through
                            // ShortVideoSdkInitActivity.
                            val videoInfoString = UserSettings.getSettings().sdkLicenseFilePath

                            if (videoInfoString.isNotEmpty()) {
                                // stored as "<app version>,<value>"
                                val split = videoInfoString.split(",")
                                // Only a version prefix equal to the running app's version name
                                // lets the stored second part be reused; any other version, or an
                                // empty setting, goes through SDK init.
                                if (TextUtils.equals(split[0], AppInfo.getVersionName())) {
                                    SelectVideoCoverActivity.startFromLocalVideo(
                                            hostContext, it, split[1])
                                } else {
                                    ShortVideoSdkInitActivity.launch(
                                            hostContext, 2, it)
                                }
                            } else {
                                ShortVideoSdkInitActivity.launch(
                                        hostContext, 2, it)
                            }
                        }
                    }
                    BiManagerUtils.trackPageEventV2("1,click,short_video_release_page,short_video_release_page_click_buildvideo,112")

                }

        RxView.clicks(findViewById<LinearLayout>(R.id.ll_save_album))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent<Any>(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // On listed models the checkbox is never toggled; tracking records "3" instead
                    // of the checked state.
                    if (unsupportedModels.contains(Build.MODEL)) {
                        BiManagerUtils.trackPageEventV2("1,click,short_video_release_page,short_video_release_page_save_to_native,112", "3")
                        ToastUtils.showResId(R.string.short_video_unsupported_phone_save_album_tips)
                        return@subscribe
                    }
                    // The row toggles the checkbox itself; its checked state is read at publish
                    // time as the save-to-album choice.
                    findViewById<CheckBox>(R.id.cb_album_check).isChecked = !findViewById<CheckBox>(R.id.cb_album_check).isChecked
                    // Sends "1" when the box is now checked and "2" when it was just cleared.
                    BiManagerUtils.trackPageEventV2("1,click,short_video_release_page,short_video_release_page_save_to_native,112", if (findViewById<CheckBox>(R.id.cb_album_check).isChecked) "1" else "2")
                }

        RxView.clicks(findViewById<LinearLayout>(R.id.ll_sync_chuying))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent<Any>(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val willCheck = !findViewById<CheckBox>(R.id.cb_sync_chuying).isChecked
                    // Only checking the box can trigger the agreement; unchecking never touches
                    // the settings.
                    if (willCheck && UserSettings.getUserStore().isFirstSyncLemon) {
                        // The first-sync flag is cleared before the dialog shows, so the dialog
                        // appears at most once even if the user never confirms.
                        UserSettings.getUserStore().isFirstSyncLemon = false
                        AgreementDialog(this, protocolUrl).apply {
                            // In this branch the checkbox and the sync setting change only through
                            // onConfirm; the early return below skips the plain toggle.
                            onConfirm = {
                                UserSettings.getSettings().enablePublishShortVideoSyncChuying()
                                this@PublishShortVideoActivity.findViewById<CheckBox>(R.id.cb_sync_chuying).isChecked = true
                            }
                            // hasCountdown is true on the first-enable dialog and false when the
                            // agreement is only opened for reading below.
                            hasCountdown = true
                        }.show()
                        return@subscribe
                    }
                    if (willCheck) {
                        UserSettings.getSettings().enablePublishShortVideoSyncChuying()
                    }
                    findViewById<CheckBox>(R.id.cb_sync_chuying).isChecked = willCheck
                }

        RxView.clicks(findViewById<TextView>(R.id.tv_sync_chuying_agreement))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent<Any>(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    AgreementDialog(this, protocolUrl).apply {
                        hasCountdown = false
                    }.show()
                }

        // A 100 ms throttle keeps repeated taps on the field from each sending a tracking event.
        RxView.clicks(findViewById<EditText>(R.id.et_content))
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent<Any>(ActivityEvent.DESTROY))
                .subscribe(DescriptionTrackConsumer)
        // The filter's overflow listener only shows a toast; the length limit itself comes from
        // MaxLengthInputFilter.
        findViewById<EditText>(R.id.et_content).filters = arrayOf<InputFilter>(MaxLengthInputFilter().apply { overflowListener = MaxLengthToastAction })
        // The counter updates 100 ms after typing stops, and debounce emits on a computation
        // thread, hence the switch to the main thread before touching the view.
        RxTextView.textChanges(findViewById<EditText>(R.id.et_content))
                .debounce(100, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent<CharSequence>(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    findViewById<TextView>(R.id.tv_content_length).text = "${it.length}/150"
                }

        // The intent can seed the description and tag choice; setTags then draws the row and sets
        // the submit state from those values.
        findViewById<EditText>(R.id.et_content).setText(intent.getStringExtra("EXTRA_INPUT_CONTENT") ?: "")
        firstCategory = intent.getParcelableExtra("EXTRA_TAG_FITST_CATEGORY")
        secondCategory = intent.getParcelableExtra("EXTRA_TAG_SECOND_CATEGORY")
        tags = intent.getParcelableArrayListExtra("EXTRA_TAG_LIST")

        setTags(firstCategory, secondCategory, tags)

        RxView.clicks(findViewById<RelativeLayout>(R.id.layout_tag_label))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent<Any>(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    BiManagerUtils.trackPageEventV2("1,click,short_video_release_page,click_selection_tags,112")
                    SelectTagsDialog(this@PublishShortVideoActivity).apply {
                        firstCategory = this@PublishShortVideoActivity.firstCategory
                        // The dialog is seeded with the current choice, and an empty or null tag
                        // list clears its selection instead of adding nothing.
                        firstCategory?.let { viewModel.actions.selectCategory(it) }
                        secondCategory = this@PublishShortVideoActivity.secondCategory
                        secondCategory?.let { viewModel.actions.selectSubCategory(it) }
                        val currentTags = this@PublishShortVideoActivity.tags
                        if (currentTags == null || currentTags.isEmpty()) {
                            selectedTags.clear()
                        } else {
                            selectedTags.addAll(currentTags)
                        }

                        // Submitting the dialog goes through setTags, so the fields, views and
                        // button state change together.
                        onSubmit = { first, second, list ->
                            setTags(first, second, list)
                        }
                        show()
                    }
                }

        RxView.clicks(findViewById<CMButton>(R.id.btn_submit))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent<Any>(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // For non-template videos both categories and at least one tag are required; a
                    // miss shows a toast and reopens the tag dialog through performClick.
                    if (!fromTemplate) {
                        if (firstCategory == null || secondCategory == null) {
                            ToastUtils.show("必须选中标签才可以发布哦～")
                            findViewById<RelativeLayout>(R.id.layout_tag_label).performClick()
                            return@subscribe
                        }
                        // tags?.isEmpty() != false is true for both a null list and an empty one.
                        if (tags?.isEmpty() != false) {
                            ToastUtils.show("必须选中标签才可以发布哦～")
                            findViewById<RelativeLayout>(R.id.layout_tag_label).performClick()
                            return@subscribe
                        }
                    }
                    val contentStr = findViewById<EditText>(R.id.et_content).text.toString()
                    // A blank description skips the remote text check and publishes directly.
                    if (contentStr.isBlank()) {
                        uploadAudioInfo()
                        return@subscribe
                    }

                    // Becomes "1" if any audio item is local music; it is used only in the
                    // tracking string.
                    var localMusic = "0"
                    EditorState.instance.audioList.items.forEach {
                        if (it._isLocalMusic) {
                            localMusic = "1"
                        }
                    }

                    // With no tags this is null, and the tracking template below then prints the
                    // word null.
                    val tagsString = tags?.joinToString(separator = ",", transform = { it.id })

                    // The description is sent to this repository call; an emitted true continues
                    // to publish, false shows a toast asking for edits, and an error is reported.
                    // Each failing branch tracks a different code.
                    RepositoryFactory.getOrderRepository().checkPhoneExists(contentStr)
                            .compose(bindUntilEvent<Boolean>(ActivityEvent.DESTROY))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                if (it) {
                                    uploadAudioInfo()
                                    return@subscribe
                                }
                                ToastUtils.show("描述包含敏感词，请修改")

                                // Tracking format is
                                // scene_code_a_first_second_tags_firstFrame_localMusic, for
                                // example 2_2_a_5_9_3,7_1_0 for an editor video with a rejected
                                // description.
                                BiManagerUtils.trackPageEventV2("1,click,short_video_release_page,release_short_video,112",
                                        "${if (fromEditor) 2 else 1}_2_a_${firstCategory?.id}_${secondCategory?.id}_${tagsString}_${if (videoInfo?.isFirstFrame == true) 1 else 0}_$localMusic"
                                )

                            }, {
                                AppLog.error(it)
                                ToastUtils.show(it.describe())
                                CrashReport.postCatchedException(SerializationException("敏感词接口报错", it))

                                BiManagerUtils.trackPageEventV2("1,click,short_video_release_page,release_short_video,112",
                                        "${if (fromEditor) 2 else 1}_4_a_${firstCategory?.id}_${secondCategory?.id}_${tagsString}_${if (videoInfo?.isFirstFrame == true) 1 else 0}_$localMusic"
                                )
                            })
                }
    }

    /**
     * Every view is reset before it is filled, so calling this with nulls hides both category
     * labels, empties the tag row and disables submit unless fromTemplate.
     */
    private fun setTags(firstCategory: Category?, secondCategory: Category?, tags: List<Tag>?) {
        this.firstCategory = firstCategory
        this.secondCategory = secondCategory
        this.tags = tags
        findViewById<TextView>(R.id.tv_tag_first_category).visibility = View.GONE
        findViewById<TextView>(R.id.tv_tag_second_category).visibility = View.GONE
        // The tag row is cleared first so repeated calls never stack old tag chips.
        findViewById<FlowLayout>(R.id.layout_tags).removeAllViews()
        if (firstCategory != null) {
            findViewById<TextView>(R.id.tv_tag_first_category).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_tag_first_category).text = firstCategory.name
        }
        if (secondCategory != null) {
            findViewById<TextView>(R.id.tv_tag_second_category).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_tag_second_category).text = secondCategory.name
        }
        val inflater = LayoutInflater.from(this)
        if(tags!=null && tags.isNotEmpty()){
            tags.forEach {
                findViewById<FlowLayout>(R.id.layout_tags).addView(inflater.inflate(R.layout.short_video_item_short_video_tag, findViewById<FlowLayout>(R.id.layout_tags), false).apply {
                    findViewById<TextView>(R.id.tv_tag).text = it.name
                    findViewById<TextView>(R.id.tv_tag).isSelected = true
                })
            }
        }
        // Submit is enabled by at least one tag or a template video; categories alone are not
        // enough, and the click handler still checks them.
        if (fromTemplate || this.tags?.isNotEmpty() == true) {
            findViewById<CMButton>(R.id.btn_submit).setUiState(CMButton.UiState.Normal)
        }else {
            findViewById<CMButton>(R.id.btn_submit).setUiState(CMButton.UiState.Disabled)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // isFirstFrame is updated even when no new cover path comes back; the image is only
        // reloaded for a non-null path.
        SelectVideoCoverActivity.parseResult(requestCode, resultCode, data) {path, isFirstFrame ->
            videoInfo?.let {
                it.isFirstFrame = isFirstFrame
                if (path != null) {
                    it.coverImageFile = File(path)
                    findViewById<SimpleImageView>(R.id.iv_video_cover).setImageURI(it.coverImageFile)
                }
            }
        }
    }

    override fun handleBackPressed(canceled: Boolean) {
        val content = findViewById<EditText>(R.id.et_content).text.toString()
        // Whitespace-only text counts as empty and goes straight to the base handler; anything
        // else asks before leaving.
        if (content.trim().isNotEmpty()) {
            MessageDialog.Builder(this)
                    .setMessage("返回上一级将丢失编辑内容，\n是否返回？")
                    .setNegativeButton("是") { dialog, _ ->
                        dialog.dismiss()
                        // The negative button carries the leave answer and finishes without
                        // setting a result, so handlePublishResult reports false.
                        finish()
                    }
                    .setPositiveButton("否", DismissDialogListener)
                    .create().show()
        } else {
            super.handleBackPressed(canceled)
        }
    }

    private fun uploadAudioInfo() {
        // May be null, in which case the tracking value becomes 1_null.
        val biUniId = intent?.getStringExtra("bi_unique_id")
        BiManagerUtils.trackPageEventV2("1,leave,video_processor,video_processor_leave,115", "1_$biUniId")

        // Captured from EditorState before the trim rewrite further down, so the task carries the
        // user's original trim points.
        val uploadList = arrayListOf<UploadLocalMusicInfo>()
        EditorState.instance.audioList.items.filter { it._isLocalMusic }.forEach {
            uploadList.add(UploadLocalMusicInfo(it.trimIn, it.trimOut, it.name, it._isLocalMusic, it._filePath, it.audioUrl))
        }
        // Observable.just(0) defers the list building and requests until subscription; nothing
        // runs if the activity is destroyed first.
        Observable.just(0)
                .flatMap(Function<Int, Observable<VideoInfo>> {
                    val localMusicUploadInfoList: MutableList<LocalMusicUploadInfo> = mutableListOf()
                    EditorState.instance.audioList.items.filter { it._isLocalMusic }.forEach {
                        // Length is sent as whole seconds in a string: trimIn 3000 and trimOut
                        // 12500 give "9".
                        localMusicUploadInfoList.add(LocalMusicUploadInfo(it.name, "${(it.trimOut - it.trimIn) / 1000}", "", it.audioUrl))
                    }
                    // stickers sharing the same .caf file reuse the first one's path
                    val stickerInfoList = EditorState.instance.stickerList.items.filter { it._filePath.orEmpty().endsWith(".caf") }.toMutableList()
                    // Pairwise loop: with three stickers on the same file, i = 0 sets the second
                    // and third to the first's path, and i = 1 then copies that same path again.
                    for (i in 0 until stickerInfoList.size) {
                        for (j in i + 1 until stickerInfoList.size) {
                            if (stickerInfoList[i]._filePath == stickerInfoList[j]._filePath) {
                                stickerInfoList[j].path = stickerInfoList[i].path
                            }
                        }
                    }

                    // The response's upload_list field is parsed as LocalMusicInfo entries before
                    // ApiService.process handles the result.
                    RepositoryFactory.getTaskRepository().api.saveVoice(JsonUtils.toJson(localMusicUploadInfoList))
                            .compose(ApiService.extractField("upload_list", object : TypeToken<List<LocalMusicInfo>>() {}))
                            .compose(ApiService.process())
                            .doOnNext {
                                AppLog.debugTagged("devuser", "songSize:${it.size}")
                                // Each returned song is matched to editor audio by URL, and the
                                // server's voiceId is stored as audioId; unmatched audio keeps its
                                // old id.
                                it.forEach { localMusic ->
                                    EditorState.instance.audioList.items.forEach { voiceData ->
                                        if (localMusic.songUrl == voiceData.audioUrl)
                                            voiceData.audioId = localMusic.voiceId.orEmpty()
                                    }
                                }
                            }
                            .doOnError {
                                CrashReport.postCatchedException(SerializationException("本地音乐json同步接口报错", it))
                            }
                            .flatMap(Function<List<LocalMusicInfo>, Observable<Boolean>> {
                                // Templates skip the category check and emit false, which only the
                                // next map consumes, and it ignores the value.
                                if (fromTemplate) {
                                    return@Function Observable.just(false)
                                }
                                // The !! calls rely on the submit handler, which requires both
                                // categories and a non-empty tag list whenever fromTemplate is
                                // false.
                                RepositoryFactory.getTagRepository().api.checkCategoryAndTagStatus(
                                        firstCategory!!.id.orEmpty(),
                                        secondCategory!!.id.orEmpty(),
                                        tags!!.map { it.id }.joinToString(",")
                                ).compose(ApiService.process())
                                        .map { true }
                                        .doOnError {
                                            CrashReport.postCatchedException(SerializationException("检查所选标签是否已禁用接口报错", it))
                                        }
                            }, Integer.MAX_VALUE)
                            .map {
                                // The trim values are rewritten only after both upload lists above
                                // have captured them, so the server still gets the original trim
                                // lengths. From here on `trimIn` is 0, `trimOut` is `outPoint -
                                // inPoint`, and `duration` is the old trim length. This happens on
                                // the shared `EditorState` once both requests have passed, so a
                                // retry after a failed one still captures the user's trim points.
                                EditorState.instance.audioList.items.filter { it._isLocalMusic }.forEach {
                                    // For example trimIn 3000 and trimOut 12500 with inPoint 0 and
                                    // outPoint 9500 give duration 9500, trimIn 0 and trimOut 9500.
                                    it.duration = it.trimOut - it.trimIn
                                    it.trimIn = 0L
                                    it.trimOut = it.outPoint - it.inPoint
                                }
                                if (fromEditor) {
                                    // These three id lists use joinToString's default ", "
                                    // separator, unlike the plain "," used for tag ids.
                                    val transitionIdList = EditorState.instance.clipList.items.filter { !it.transition?.uuid.isNullOrEmpty() }.joinToString(transform = { it.transition?.uuid.orEmpty() })
                                    val voiceIds = EditorState.instance.voiceList.items.filter { !it.voiceId.isNullOrEmpty() }.joinToString(transform = { it.voiceId.orEmpty() })
                                    val filters = EditorState.instance.videoFilterList.filter { !it.filterId.isNullOrEmpty() }.joinToString(transform = { it.filterId })
                                    val videoDuration = videoInfo?.duration?.toLong() ?: 0L
                                    val titleLink = videoInfo?.coverImageQiniuPath ?: ""
                                    // The whole editor state is serialized with the cover's remote
                                    // path and the video's whole-second duration as endTime.
                                    val jsonStr = GsonHolder.gson.toJson(VideoEditorData().apply {
                                        this.clips = EditorState.instance.clipList.items.toMutableList()
                                        this.audios = EditorState.instance.audioList.items.toMutableList()
                                        this.stickers = EditorState.instance.stickerList.items.toMutableList()
                                        this.videoFxs = EditorState.instance.videoFilterList.toMutableList()
                                        this.voices = EditorState.instance.voiceList.items.toMutableList()
                                        this.startTime = 0L
                                        this.endTime = videoDuration
                                        this.coverUrl = titleLink
                                        this.coverType = 1
                                        this.authorId = UserSettings.getUserId()
                                        this.version = "1.4"
                                        this.lastSupportVersion = "1.0"
                                        this.device = "android"
                                    })
                                    val uuid = CryptoUtils.generateUuid()
                                    // The user id and a fresh uuid make the relative path unique
                                    // per publish; the same relative string is passed on as
                                    // jsonPath in the task.
                                    val videoJsonPath = "app/short/video/json/" + "short_video_json_${UserSettings.getUserId()}_${uuid}.json"
                                    FileUtils.writeText(FileUtils.ensureFile(FileUtils.getServerDir(), videoJsonPath), jsonStr)
                                    VideoInfo(transitionIdList, voiceIds, videoJsonPath, filters)
                                } else {
                                    // Non-editor videos carry an empty VideoInfo, so the task gets
                                    // whatever defaults its four components have.
                                    VideoInfo()
                                }
                            }
                }, Integer.MAX_VALUE)
                .compose(bindUntilEvent<VideoInfo>(ActivityEvent.DESTROY))
                .observeOn(Schedulers.io())
                .subscribe({
                    // Components are destructured by position, so their order must match what the
                    // map above builds.
                    val (transitionIdList, voiceIds, jsonPath, filters) = it
                    val scence = if (fromEditor) 2 else 1
                    var localMusic = "0"
                    EditorState.instance.audioList.items.forEach {
                        if (it._isLocalMusic) {
                            localMusic = "1"
                        }
                    }
                    // The template id is read before the draft snapshot at the same position is
                    // deleted further down.
                    val oldTemplateId = DraftDB.getDatabase(this).getDraftDao().getDraft(SeekPosition.position)?.templateId.orEmpty()
                    val publishData = ShortVideoTaskData(
                            System.currentTimeMillis(),
                            videoInfo,
                            findViewById<EditText>(R.id.et_content).text.toString(),
                            firstCategory,
                            secondCategory,
                            if (fromTemplate) null else tags,
                            scence,
                            findViewById<CheckBox>(R.id.cb_sync_chuying).isChecked,
                            findViewById<CheckBox>(R.id.cb_album_check).isChecked,
                            0.0,
                            jsonPath,
                            voiceIds,
                            filters,
                            transitionIdList,
                            templateId = oldTemplateId,
                            fromTemplate = fromTemplate,
                            uploadList = uploadList,
                            voiceList = EditorState.instance.voiceList.items.toMutableList(),
                            stickerList = EditorState.instance.stickerList.items.filter { it._needUpload }.map {
                                StickerCaf(it._filePath.orEmpty(), it.path ?: "", it.resourceName ?: "")
                            }.toMutableList()
                    ).apply { this.localMusic = localMusic }
                    // The draft is removed and SeekPosition reset only after publishData holds
                    // everything read from them.
                    DraftDB.getDatabase(this).getDraftDao().deleteDraftSnapshot(SeekPosition.position)
                    SeekPosition.reset()
                    PublishShortVideoService.startPublish(this, publishData)
                    // This flag is what handlePublishResult reads in the caller.
                    setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_IS_PUBLISH_SUCCESS", true))
                    finish()
                }, {
                    AppLog.error(it)
                    CrashReport.postCatchedException(SerializationException("进入发布服务前报错", it))
                    val error = it
                    // Errors arrive on an io thread, so the toast and view reset are posted to the
                    // main thread.
                    runOnUiThread {
                        ToastUtils.show(error.describe())
                        if (error is ApiException) {
                            // An ApiException from any request clears the category and tag choice,
                            // which disables submit for non-template videos until the user picks
                            // again.
                            setTags(null, null, null)
                        }
                    }
                })
    }

    /**
     * A stateless singleton that only dismisses, used for the stay answer of the back dialog.
     */
    private object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Ignores the overflow value it receives and always shows the same limit message.
     */
    private object MaxLengthToastAction : Function1<Int?, Unit> {
        override fun invoke(p1: Int?) {
            ToastUtils.show("最多可输入150字")
        }
    }

    /**
     * Ignores the click item and only records the description-field tap.
     */
    private object DescriptionTrackConsumer : Consumer<Any> {
        override fun accept(t: Any) {
            BiManagerUtils.trackPageEventV2("1,click,short_video_release_page,short_video_description,112")
        }
    }

}
