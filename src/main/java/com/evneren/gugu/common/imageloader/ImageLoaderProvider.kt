/*
 * Contract for a source of ImageLoader subtype T, with one get and one clear per Android host
 * kind; ImageLoaderManager calls get to load and clear to release.
 */
package com.evneren.gugu.common.imageloader

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity

interface ImageLoaderProvider<T : ImageLoader> {

    fun getImageLoader(context: Context): T

    fun getImageLoader(activity: Activity): T

    fun getImageLoader(fragment: androidx.fragment.app.Fragment): T

    /**
     * This Fragment is the framework one imported above, while the support Fragment is written out
     * in full.
     */
    fun getImageLoader(fragment: Fragment): T

    fun getImageLoader(fragmentActivity: FragmentActivity): T

    fun getImageLoader(view: View): T

    fun clearImageLoader(context: Context)

    fun clearImageLoader(activity: Activity)


    fun clearImageLoader(fragmentActivity: FragmentActivity)

    fun clearImageLoader(fragment: androidx.fragment.app.Fragment)

    fun clearImageLoader(fragment: Fragment)

    fun clearImageLoader(view: View)
}
