/*
 * Checks for a newer app version and prompts the user to install it. checkUpgrade first shows a
 * forced-upgrade dialog when the config asks for one, then always requests version info. When the
 * calling activity is a SafelyActivity, the request is disposed on its DESTROY. The result reaches
 * UpgradeDialogConsumer on the main thread, whose buttons either start UpdateAppService with the
 * download URL or dismiss, finishing the activity when the update is forced; errors are only
 * logged.
 */
package cn.sydelia.chumanlite.upgrade

import android.content.DialogInterface
import android.content.Intent
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import cn.sydelia.chumanlite.R
import com.evneren.gugu.common.utils.NetworkUtils
import com.evneren.gugu.component.ui.fragment.SafelyActivity
import com.evneren.gugu.data.model.config.Config
import com.evneren.gugu.data.model.home.AppUpgradeData
import com.evneren.gugu.data.repository.RepositoryProvider
import com.evneren.gugu.module.upgrade.UpdateAppService
import com.evneren.gugu.ui.dialog.AlertParams
import com.evneren.gugu.ui.dialog.MessageDialog
import com.evneren.lib.app.ActivityFinder
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.device.AppContext
import com.evneren.lib.data.response.ApiService
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

object UpgradeChecker {

    @JvmStatic
    fun checkUpgrade(activity: FragmentActivity) {
        // The config asked for the update alert (a download is offered): the forced-upgrade dialog.
        if (Config.isShowUpdateDialog() && Config.getUpdateUrl().isNotEmpty()) {
            AppForceUpgradeDialog().show(activity.supportFragmentManager, "upgrade")
        }
        // Requested whether or not the config dialog above was shown, so both dialogs can appear.
        var upgradeInfo = RepositoryProvider.getHomeRepository().api.getVersionInfo("1")
                .compose(ApiService.extractData<AppUpgradeData>())
                .compose(ApiService.process())
        // Without a SafelyActivity the request is not tied to any lifecycle and runs to
        // completion.
        val safelyActivity = ActivityFinder.findActivityFromContext(activity) as? SafelyActivity
        if (null != safelyActivity) {
            upgradeInfo = upgradeInfo.compose(safelyActivity.bindUntilEvent(ActivityEvent.DESTROY))
        }
        upgradeInfo.observeOn(AndroidSchedulers.mainThread()).subscribe(UpgradeDialogConsumer(activity), LogErrorConsumer)
    }

    private object LogErrorConsumer : Consumer<Any> {
        @Throws(Exception::class)
        override fun accept(o: Any) {
            AppLog.error(o as Throwable)
        }
    }

    private class UpgradeDialogConsumer(private val activity: FragmentActivity) : Consumer<Any> {

        @Throws(Exception::class)
        override fun accept(o: Any) {
            val data = o as AppUpgradeData
            // A null versionCode counts as 0, so it never passes the check below; for example,
            // status 1 with versionCode 9 shows the dialog, while versionCode 8 does not.
            val versionCode = (data.versionCode)?.toInt() ?: 0
            if (data.status == 1 && versionCode > 8) {
                val forceUpdate = data.isForce == 1
                MessageDialog(activity).apply(AlertParams().apply {
                    title = data.desc
                    message = data.title
                    // For a forced update negativeText is empty instead of the later label.
                    negativeText = if (forceUpdate) ""  else AppContext.getApplication().getString(R.string.dialog_update_later)
                    positiveText = AppContext.getApplication().getString(R.string.dialog_update_now)
                    messageGravity = Gravity.CENTER
                    // Not cancelable by back or outside touch, so only the two buttons close the
                    // dialog.
                    cancelable = false
                    canceledOnTouchOutside = false
                    positiveListener = UpdateClickListener(this@UpgradeDialogConsumer, data, forceUpdate)
                    negativeListener = LaterClickListener(this@UpgradeDialogConsumer, forceUpdate)
                }).show()
            }
        }

        private class UpdateClickListener(private val consumer: UpgradeDialogConsumer,
                                          private val data: AppUpgradeData, private val forceUpdate: Boolean) : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                val s = data.downloadUrl
                // A missing or empty URL only shows the failure toast. Without Wi-Fi the toast
                // warns, but the download service is still started.
                if (s != null && s.isNotEmpty()) {
                    if (!NetworkUtils.isWifiConnected()) {
                        ToastUtils.showResId(R.string.upgrade_force_without_wifi_toast)
                    }
                    val intent = Intent(consumer.activity, UpdateAppService::class.java)
                    intent.putExtra("KEY_URL", s)
                    consumer.activity.startService(intent)
                    ToastUtils.showResId(R.string.dialog_update_toast)
                } else {
                    ToastUtils.showResId(R.string.upgrade_force_fail)
                }
                // A forced dialog stays open after tapping update, so the user cannot go on past
                // it.
                if (!forceUpdate) {
                    di.dismiss()
                }
            }
        }

        private class LaterClickListener(private val consumer: UpgradeDialogConsumer, private val forceUpdate: Boolean) : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                di.dismiss()
                // Choosing later on a forced update closes the activity that showed the dialog.
                if (forceUpdate) {
                    consumer.activity.finish()
                }
            }
        }
    }
}
