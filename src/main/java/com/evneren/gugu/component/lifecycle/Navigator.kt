/*
 * Declares the login check and the activity and page lifecycle callbacks that AppNavigator
 * forwards one for one to its delegate. An implementation decides what each call does.
 */
package com.evneren.gugu.component.lifecycle

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.evneren.lib.app.ActivityStarter

interface Navigator {

    /**
     * AppNavigator never runs action itself; whether and when it runs is up to the implementation.
     */
    fun checkLogin(activity: FragmentActivity, action: () -> Unit)

    fun onStart(starter: ActivityStarter)

    fun onCreate(starter: ActivityStarter, savedInstanceState: Bundle?)

    fun onResume(starter: ActivityStarter)

    fun onPause(starter: ActivityStarter)

    fun onDestroy(starter: ActivityStarter)

    fun onPageEnter(starter: ActivityStarter, pageName: String)

    fun onPageExit(starter: ActivityStarter, pageName: String)

    fun onPageResume(starter: ActivityStarter, pageName: String)

    fun onRoute(starter: ActivityStarter, from: String, to: String)

    fun onResult(starter: ActivityStarter, success: Boolean)

    /**
     * This overload carries an optional result Intent; AppNavigator forwards each overload to its
     * matching counterpart.
     */
    fun onResult(starter: ActivityStarter, success: Boolean, data: Intent?)
}
