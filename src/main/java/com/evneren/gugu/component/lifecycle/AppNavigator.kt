package com.evneren.gugu.component.lifecycle

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.evneren.lib.app.ActivityStarter

/**
 * Forwards every call to delegate; until setDelegate runs, calls are dropped, and checkLogin never
 * runs its action.
 */
class AppNavigator private constructor() : Navigator {

    private var delegate: Navigator? = null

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
        private val instance = AppNavigator()
        @JvmStatic fun getInstance() = instance
        /**
         * Replaces any earlier delegate; getInstance returns the only instance this class creates.
         */
        fun setDelegate(navigator: AppNavigator, delegate: Navigator) {
            navigator.delegate = delegate
        }
    }
}
