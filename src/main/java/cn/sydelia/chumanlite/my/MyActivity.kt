/*
 * Personal-centre screen that wires its buttons to navigation, dialogs and view-model actions,
 * then renders what the view model's streams emit: phone number, profile, draft state, toasts and
 * loading. Every subscription is tied to the DESTROY event, and every one but the draft stream
 * applies observeOn(main thread) before that binding, so UI updates stop with the activity. The
 * draftState field keeps the latest draft emission for the draft button's click. onCreate loads
 * content and refreshes, and onResume asks for the draft again and refreshes, so data changed on
 * other screens appears on return.
 */
package cn.sydelia.chumanlite.my

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import cn.sydelia.chumanlite.R
import cn.sydelia.chumanlite.my.edit.UserEditorActivity
import com.evneren.gugu.common.api.ProtocolUrls
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.common.ui.Task
import com.evneren.gugu.common.utils.LogoutConfirmCallback
import com.evneren.gugu.component.lifecycle.AppNavigator
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.user.transfer.UserProfile
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.data.repository.RepositoryProvider
import com.evneren.gugu.modules.short_video.editor.main.ShortVideoEditorActivity
import com.evneren.gugu.modules.support.UnicornManager
import com.evneren.gugu.modules.web_h5.GuguWebActivity
import com.evneren.gugu.modules.web_h5.WebViewActivity
import com.evneren.gugu.ui.dialog.AlertParams
import com.evneren.gugu.ui.dialog.MessageDialog
import com.evneren.lib.app.widget.StatusBarUtils
import com.evneren.lib.base.ToastUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.my_activity.*

class MyActivity : BaseActivity() {

    companion object

    // Created lazily on first access by the delegate, through the factory, which gets the
    // application context rather than the activity.
    private val viewModel: MyViewModel by viewModels { MyViewModel.Factory(applicationContext, RepositoryProvider.providerUser()) }
    // Null until getDraftData first emits; the draft click then falls back to draft id -1L.
    private var draftState: MyViewModel.DraftData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_activity)
        StatusBarUtils.setDarkStatusIcon(this, true)

        iv_back.setOnClickListener {
            finish()
        }

        user_avatar.setOnClickListener {
            UserEditorActivity.launch(hostContext)
        }

        layout_user_nickname.setOnClickListener {
            UserEditorActivity.launch(hostContext)
        }

        tv_local_draft.setOnClickListener {
            // Read once so the launch and the tracking event below use the same draft.
            val currentDraft = draftState
            // With no draft received yet, currentDraft is null and draftId becomes -1L.
            ShortVideoEditorActivity.launch(hostContext, draftId = currentDraft?.draftId ?: -1L, fromUserCenter = true)
            // Hidden at once instead of waiting for the next getDraftData emission.
            iv_local_draft_red_point.visibility = View.GONE
            // Second argument is "2" only when draftStatus is 0; a null draft or any other status
            // sends "1".
            BiManagerUtils.trackPageEventV2("1,click,person_centre,person_centrer_recovery_draft,119", (if (currentDraft?.draftStatus == 0) "2" else "1"))
        }

        tv_my_movie.setOnClickListener {
            // Opens the profile of the logged-in user, whose id is read from UserSettings.
            AppNavigator.get().openUserProfile(hostContext, UserSettings.getUserId())
            BiManagerUtils.trackPageEventV2("1,click,person_centre_my_video,person_centre,119,300")
        }

        tv_feedback.setOnClickListener {
            UnicornManager.openService(hostContext)
        }

        tv_clear_cache.setOnClickListener {
            MessageDialog.Builder(this)
                    .setTitleRes(R.string.my_dialog_clear_cache_warning)
                    .setMessageRes(R.string.my_dialog_clear_cache_confirm_msg)
                    .setNegativeButtonRes(R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                        // Runs only from this dialog button, and only after the dialog has been
                        // dismissed.
                        viewModel.actions.clearCache()
                    }
                    .setPositiveButtonRes(R.string.cancel, null)
                    .create()
                    .show()
        }

        tv_user_protocol.setOnClickListener {
            // The current-time query parameter gives every open a distinct URL, so a cached copy
            // of the page is not reused.
            WebViewActivity.start(this, "用户协议", "${ProtocolUrls.privacyUrl}?time=${System.currentTimeMillis()}")
        }

        tv_privacy.setOnClickListener {
            WebViewActivity.start(this, "隐私政策", "${ProtocolUrls.userAgreementUrl}?time=${System.currentTimeMillis()}")
        }

        tv_about.setOnClickListener {
          GuguWebActivity.start(hostContext, "${ProtocolUrls.aboutUrl}?time=${System.currentTimeMillis()}")
        }

        btn_logout.setOnClickListener {
            // Ask for confirmation before logging out
            val context: Context = this
            @Suppress("ObjectLiteralToLambda")
            val task = object : Task {
                override fun execute() {
                    viewModel.actions.logout()
                }
            }
            val title = context.resources.getString(R.string.gugu_customdialog_prompt)
            val message = context.resources.getString(R.string.gugu_customdialog_message_exitlogin)
            val confirm = context.resources.getString(com.evneren.gugu.data.R.string.confirm)
            val cancel = context.resources.getString(com.evneren.gugu.data.R.string.cancel)
            val dialog = MessageDialog(context)
            val params = AlertParams()
            params.positiveText = confirm
            params.negativeText = cancel
            params.title = message
            params.message = title
            dialog.apply(params)
            // The dialog's callback holds the task, so logout runs only if that callback executes
            // it.
            dialog.callback = LogoutConfirmCallback(task)
            dialog.show()
        }

        // A null phone number is shown as an empty label.
        viewModel.streams.getBindPhoneInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe { info ->
                    tv_account_label.text = info.phoneNumber ?: ""
                }

        viewModel.streams.getToast()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe { ToastUtils.show(it) }

        viewModel.streams.getLoading()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe { isShow ->
                    if (isShow) {
                        showContent()
                    } else {
                        hideLoading()
                    }
                }

        // Any emission closes the screen, whatever profile it carries.
        viewModel.streams.getUserProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe { finish() }

        // Cached profile values fill the header; see updateProfile for which fields come from the
        // emission.
        viewModel.streams.getCachedUserProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe { profile ->
                    updateProfile(profile)
                }

        viewModel.streams.getDraftData()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { draft ->
                    draftState = draft
                    tv_local_draft.visibility = if (draft.hasDraft) View.VISIBLE else View.GONE
                    iv_local_draft_red_point.visibility = if (draft.showRedPoint) View.VISIBLE else View.GONE
                    // Tracked on every emission that leaves the draft button visible, so it fires
                    // again each time the stream re-emits with a draft.
                    if (tv_local_draft.visibility == View.VISIBLE) {
                        BiManagerUtils.trackPageEventV2("1,show,person_centre,person_centre_draft,119")
                    }
                }

        // On first start refresh is called twice, here and again in onResume, which always follows
        // onCreate.
        viewModel.actions.loadContent()
        viewModel.actions.refresh()
    }

    override fun onResume() {
        super.onResume()
        // Draft info is re-requested on every resume, so the button and red point can reflect
        // changes made while this screen was hidden.
        viewModel.actions.requestDraft()
        viewModel.actions.refresh()
    }

    override fun onPageResumed() {
        super.onPageResumed()
        BiManagerUtils.trackPageEventV2("1,show,person_centre,person_centre,119,300")
    }

    private fun updateProfile(profile: UserProfile) {
        // Avatar URL is built from the stored preferences at a 60 by 60 size, not from the emitted
        // profile.
        user_avatar?.loadAvatarUri(QiniuUrls.serverImageUri(UserSettings.getUserPreferences().avatar, 60, 60))

        // Only identity level and frame come from the emitted profile; nickname and id below come
        // from stored preferences.
        user_avatar?.setIdentityLevel(profile.identityLevel)
        user_avatar?.setFrame(profile)
        tv_nickname?.text = UserSettings.getUserPreferences().nickname
        // Falls back to an empty string when "chuman_id" is not stored, leaving the label blank.
        tv_uid?.text = UserSettings.getUserPreferences().getString("chuman_id", "", "chuman_id")
    }
}
