/*
 * Hands out one GlideImageLoader, created with the provider, whatever Context, Activity, Fragment
 * or View the caller passes. Every getImageLoader overload returns that same instance, so the
 * argument does not scope or separate loaders.
 */
package com.evneren.gugu.common.imageloader.glide

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evneren.gugu.common.imageloader.ImageLoaderProvider

class GlideImageLoaderProvider : ImageLoaderProvider<GlideImageLoader> {
    /**
     * Built once when the provider is constructed and shared by every caller of every overload.
     */
    private val imageLoader = GlideImageLoader()

    override fun getImageLoader(context: Context): GlideImageLoader {
        return imageLoader
    }

    override fun clearImageLoader(context: Context) {

    }

    override fun getImageLoader(activity: Activity): GlideImageLoader {
        return imageLoader
    }

    override fun clearImageLoader(activity: Activity) {

    }

    override fun getImageLoader(fragmentActivity: FragmentActivity): GlideImageLoader {
        return imageLoader
    }

    override fun clearImageLoader(fragmentActivity: FragmentActivity) {

    }

    override fun getImageLoader(fragment: Fragment): GlideImageLoader {
        return imageLoader
    }

    override fun clearImageLoader(fragment: Fragment) {

    }

    /**
     * This overload takes the platform android.app.Fragment, not the androidx Fragment above, and
     * still returns the same shared loader.
     */
    override fun getImageLoader(fragment: android.app.Fragment): GlideImageLoader {
        return imageLoader
    }

    override fun clearImageLoader(fragment: android.app.Fragment) {

    }

    override fun getImageLoader(view: View): GlideImageLoader {
        return imageLoader
    }

    override fun clearImageLoader(view: View) {

    }
}
