/*
 * Implements RouterContract by turning each navigation request into an activity launch, a dialog
 * or a toast. Most methods pass the ActivityStarter straight to the target activity's static
 * starter. A few check state first: openMyActivity sends unregistered users to the welcome screen
 * through AppNavigator, and publishShortVideo reads the stored video task to choose between a
 * toast, a retry dialog and clip selection. Several methods dereference a nullable ActivityStarter
 * with !!, so callers must pass one.
 */
package com.evneren.gugu.app.init

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import cn.sydelia.chumanlite.R
import cn.sydelia.chumanlite.my.MyActivity
import cn.sydelia.chumanlite.upgrade.UpgradeChecker
import cn.sydelia.chumanlite.user.UserCenterActivity
import com.evneren.gugu.component.lifecycle.AppNavigator
import com.evneren.gugu.component.lifecycle.RouterContract
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.modules.short_video.editor.clip.select.PublishPageClickListener
import com.evneren.gugu.modules.short_video.editor.clip.select.PublishServiceClickListener
import com.evneren.gugu.modules.short_video.editor.clip.select.SelectClipActivity
import com.evneren.gugu.modules.short_video.editor.main.ShortVideoEditorActivity
import com.evneren.gugu.modules.short_video.publish.service.VideoTaskDataProperty
import com.evneren.gugu.modules.support.UnicornManager
import com.evneren.gugu.modules.web_h5.GuguWebActivity
import com.evneren.gugu.modules.web_h5.WebViewActivity
import com.evneren.gugu.modules.welcome.WelcomeActivity
import com.evneren.gugu.ui.dialog.MessageDialog
import com.evneren.lib.app.ActivityFinder
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.app.IntentUtils
import com.evneren.lib.base.ToastUtils
import com.syberio.feature_home.ShortVideoHomeActivity

@Deprecated("this router will be removed")
internal class AppRouter : RouterContract {
    override fun openUserCenter(activityStarter: ActivityStarter?, userId: String?) {
        // A null userId shows a toast instead; a non-null userId requires a non-null
        // activityStarter.
        userId?.run {
            UserCenterActivity.start(activityStarter!!, userId)
        } ?: ToastUtils.showResId(R.string.router_toast_error_no_found_user)
    }

    /**
     * Opens the same UserCenterActivity as openUserCenter, with the same null handling.
     */
    override fun openUserProfile(activityStarter: ActivityStarter?, userId: String?) {
        userId?.run {
            UserCenterActivity.start(activityStarter!!, userId)
        } ?: ToastUtils.showResId(R.string.router_toast_error_no_found_user)
    }

    override fun openWelcome(activityStarter: ActivityStarter?, finished: Boolean) {
        WelcomeActivity.start(activityStarter, finished)
    }

    override fun openGuguWeb(activityStarter: ActivityStarter?, url: String?) {
        GuguWebActivity.start(activityStarter, url)
    }

    override fun openWebView(
        activityStarter: ActivityStarter?,
        title: String?,
        url: String?
    ) {
        // Only the starter's context is used, so the activity is launched from that context rather
        // than through the starter.
        WebViewActivity.start(
            activityStarter!!.context,
            title,
            url
        )
    }

    override fun openShortVideoHome(activityStarter: ActivityStarter?, bundle: Bundle?) {
        val context = activityStarter!!.context
        val intent = Intent(context, ShortVideoHomeActivity::class.java)
        // Extras are copied only when a bundle is given; otherwise the activity starts with a bare
        // intent.
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        activityStarter.startActivity(intent)
    }

    /**
     * Opens the support service through UnicornManager instead of an activity.
     */
    override fun openDefaultPage(activityStarter: ActivityStarter) {
        UnicornManager.openService(activityStarter)
    }

    override fun openWelcomeWithIntent(
        activityStarter: ActivityStarter?,
        finished: Boolean,
        intent: Intent?
    ) {
        WelcomeActivity.start(
            activityStarter,
            finished,
            intent
        )
    }

    override fun checkUpgrade(activity: FragmentActivity, callback: () -> Unit) {
        UpgradeChecker.checkUpgrade(activity)
    }

    /**
     * Unregistered users get the welcome screen with finished set to false and never reach
     * MyActivity.
     */
    override fun openMyActivity(activityStarter: ActivityStarter) {
        if (!UserSettings.isRegistered()) {
            AppNavigator.instance().openWelcome(activityStarter, false)
            return
        }

        // The starter's context must be non-null here.
        activityStarter.startActivity(IntentUtils.createIntent(activityStarter.context!!, MyActivity::class.java))
    }

    /**
     * Reads the stored video task from the user store and picks one of three paths by its status.
     */
    override fun publishShortVideo(starter: ActivityStarter) {
        val userStore = UserSettings.getUserStore()
        val videoTaskData = VideoTaskDataProperty.getVideoTaskData(userStore)
        // status 0 or 1: a video is still uploading; -1: the last publish failed
        if ((videoTaskData != null) && ((videoTaskData.status == 0) || (videoTaskData.status == 1))) {
            ToastUtils.show("短视频正在上传中，请稍等")
        } else if (videoTaskData != null && videoTaskData.status == -1) {
            val activity = ActivityFinder.findActivity(starter)
            // If no activity can be found for the starter, no dialog is shown and nothing else
            // happens.
            activity?.run {
                // Each button gets its own listener, and both receive the same starter, "2" and
                // the failed task.
                val builder = MessageDialog.Builder(activity)
                        .setMessage("您有漫影内容发布失败，是否重新发布？")
                        .setPositiveButton("继续新建", PublishServiceClickListener(starter, "2", videoTaskData))
                        .setNegativeButton("重新发布", PublishPageClickListener(starter, "2", videoTaskData))
                builder.create().show()
            }
        } else {
            // Reached when no task is stored or its status is not 0, 1 or -1.
            SelectClipActivity.startSelectClip(starter, 1, 0, "2")
        }
    }

    /**
     * Delegates straight to ShortVideoEditorActivity.launch.
     */
    override fun openShortVideoEditor(starter: ActivityStarter) {
        ShortVideoEditorActivity.launch(starter)
    }
}
