/*
 * Routes navigation through one shared instance. Screen-opening methods pass their arguments to
 * the RouterContract set by setRouter; while that router is null, they do nothing. Navigator
 * lifecycle and page callbacks go to the delegate. Many public methods are aliases that reach the
 * same router call. The Boolean navigate overload adds a one-second throttle on opening the
 * welcome screen. closeAll finishes every app task through ActivityManager.
 */
package com.evneren.gugu.component.lifecycle

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.device.AppContext

/**
 * Forwards every call to delegate; until setDelegate runs, calls are dropped, and checkLogin never
 * runs its action. Routing calls go to the router registered with setRouter.
 */
class AppNavigator private constructor() : Navigator {

    /**
     * Target of every Navigator override; it is set only through setDelegate and never cleared
     * here.
     */
    private var delegate: Navigator? = null

    /**
     * Receives every screen-opening call; while null, each open method returns without effect.
     */
    private var router: RouterContract? = null

    /**
     * The elapsedRealtime of the last welcome screen opened by the throttled navigate. A value of
     * 0 means none has been opened yet, so the first call always passes.
     */
    private var lastLoginTime = 0L

    fun open(starter: ActivityStarter?, bundle: Bundle?) {
        router?.openShortVideoHome(starter, bundle)
    }

    /**
     * openHome, navigateHome and the Bundle navigate overload all call open and reach
     * openShortVideoHome.
     */
    fun openHome(starter: ActivityStarter?, bundle: Bundle?) = open(starter, bundle)

    fun navigateHome(starter: ActivityStarter?, bundle: Bundle?) = open(starter, bundle)

    /**
     * Chosen over navigate(starter, finished) by the Bundle? type of the second argument. Passing
     * a Boolean gets the throttled login instead.
     */
    fun navigate(starter: ActivityStarter?, bundle: Bundle?) = open(starter, bundle)

    fun openWelcome(starter: ActivityStarter?, finished: Boolean) {
        router?.openWelcome(starter, finished)
    }

    /**
     * openLogin, startLogin and login all reach openWelcome with no throttle.
     */
    fun openLogin(starter: ActivityStarter?, finished: Boolean) = openWelcome(starter, finished)

    fun startLogin(starter: ActivityStarter?, finished: Boolean) = openWelcome(starter, finished)

    fun login(starter: ActivityStarter?, finished: Boolean) = openWelcome(starter, finished)

    /**
     * Login through logInWithThrottle: a second call within a second opens nothing.
     */
    fun navigate(starter: ActivityStarter?, finished: Boolean) {
        val now = SystemClock.elapsedRealtime()
        // Example: after an opening at 5000 ms, a call at 5600 returns early and one at 6100
        // opens. Dropped calls leave lastLoginTime unchanged, so the window counts from the last
        // opening.
        if (lastLoginTime != 0L && now - lastLoginTime < 1000) return
        lastLoginTime = now
        openWelcome(starter, finished)
    }

    fun openUrl(starter: ActivityStarter?, url: String?) {
        router?.openGuguWeb(starter, url)
    }

    fun openWebPage(starter: ActivityStarter?, title: String?, url: String?) {
        router?.openWebView(starter, title, url)
    }

    fun openUserHome(starter: ActivityStarter?, userId: String?) {
        router?.openUserCenter(starter, userId)
    }

    fun openUserProfile(starter: ActivityStarter?, userId: String?) {
        router?.openUserProfile(starter, userId)
    }

    /**
     * Unlike openUserHome, this takes no user id and routes to openMyActivity.
     */
    fun navigateToUserCenter(starter: ActivityStarter) {
        router?.openMyActivity(starter)
    }

    fun onShortVideoHomeResume(activity: FragmentActivity, callback: (() -> Unit)?) {
        // A null callback becomes an empty lambda, so checkUpgrade always gets a function.
        router?.checkUpgrade(activity, callback ?: {})
    }

    fun openSelectClip(starter: ActivityStarter) {
        router?.publishShortVideo(starter)
    }

    fun openVideoEditor(starter: ActivityStarter) {
        router?.openShortVideoEditor(starter)
    }

    /** Login first (ShortVideoConfig.openEditor for unregistered users); welcome starts data once registered. */
    fun openShortVideoEditor(starter: ActivityStarter, finished: Boolean, data: Intent?) {
        router?.openWelcomeWithIntent(starter, finished, data)
    }

    fun openFeedback(starter: ActivityStarter) {
        router?.openDefaultPage(starter)
    }

    override fun checkLogin(activity: FragmentActivity, action: () -> Unit) {
        delegate?.checkLogin(activity, action)
    }

    override fun onStart(starter: ActivityStarter) {
        delegate?.onStart(starter)
    }

    override fun onCreate(starter: ActivityStarter, savedInstanceState: Bundle?) {
        delegate?.onCreate(starter, savedInstanceState)
    }

    override fun onResume(starter: ActivityStarter) {
        delegate?.onResume(starter)
    }

    override fun onPause(starter: ActivityStarter) {
        delegate?.onPause(starter)
    }

    override fun onDestroy(starter: ActivityStarter) {
        delegate?.onDestroy(starter)
    }

    override fun onPageEnter(starter: ActivityStarter, pageName: String) {
        delegate?.onPageEnter(starter, pageName)
    }

    override fun onPageExit(starter: ActivityStarter, pageName: String) {
        delegate?.onPageExit(starter, pageName)
    }

    override fun onPageResume(starter: ActivityStarter, pageName: String) {
        delegate?.onPageResume(starter, pageName)
    }

    override fun onRoute(starter: ActivityStarter, from: String, to: String) {
        delegate?.onRoute(starter, from, to)
    }

    override fun onResult(starter: ActivityStarter, success: Boolean) {
        delegate?.onResult(starter, success)
    }

    override fun onResult(starter: ActivityStarter, success: Boolean, data: Intent?) {
        delegate?.onResult(starter, success, data)
    }

    companion object {
        /**
         * This is the only instance, since the constructor is private; every accessor below
         * returns it.
         */
        @JvmField val instance = AppNavigator()
        @JvmStatic fun getInstance() = instance
        @JvmStatic fun get() = instance
        @JvmStatic fun instance() = instance
        @JvmStatic fun userProfile() = instance
        /**
         * userProfile and logInWithThrottle also return the same instance; the throttling itself
         * lives in navigate(starter, finished).
         */
        @JvmStatic fun logInWithThrottle() = instance
        /** Closes every open screen: each task of the app is finished and removed. */
        @JvmStatic
        fun closeAll() = (AppContext.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .appTasks.forEach { it.finishAndRemoveTask() }

        @JvmStatic
        fun setRouter(router: RouterContract) {
            // Always sets the router of the shared instance, replacing any earlier router.
            instance.router = router
        }
        fun setDelegate(navigator: AppNavigator, delegate: Navigator) {
            navigator.delegate = delegate
        }
    }
}
