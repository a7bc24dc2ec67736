/*
 * Each method opens one destination. Most accept a null starter and null ids or urls, but
 * openDefaultPage, openMyActivity, publishShortVideo and openShortVideoEditor need a starter.
 */
package com.evneren.gugu.component.lifecycle

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.evneren.lib.app.ActivityStarter

/**
 * The screens AppNavigator routes to; the app registers its router with AppNavigator.setRouter.
 */
interface RouterContract {
    fun openUserCenter(activityStarter: ActivityStarter?, userId: String?)

    fun openUserProfile(activityStarter: ActivityStarter?, userId: String?)

    fun openWelcome(activityStarter: ActivityStarter?, finished: Boolean)

    fun openGuguWeb(activityStarter: ActivityStarter?, url: String?)

    fun openWebView(activityStarter: ActivityStarter?, title: String?, url: String?)

    fun openShortVideoHome(activityStarter: ActivityStarter?, bundle: Bundle?)

    fun openDefaultPage(activityStarter: ActivityStarter)

    fun openWelcomeWithIntent(activityStarter: ActivityStarter?, finished: Boolean, intent: Intent?)

    /**
     * Takes an activity rather than a starter, with a callback that receives no arguments.
     */
    fun checkUpgrade(activity: FragmentActivity, callback: () -> Unit)

    fun openMyActivity(activityStarter: ActivityStarter)

    fun publishShortVideo(starter: ActivityStarter)

    fun openShortVideoEditor(starter: ActivityStarter)
}
