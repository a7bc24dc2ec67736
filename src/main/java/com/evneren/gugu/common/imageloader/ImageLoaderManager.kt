/*
 * Keeps one shared provider for the whole process and routes all image loading through it. Callers
 * start with a with overload, which only wraps the host (context, activity, fragment or view) in a
 * new ImageParams.Builder. The internal get operators hand back the ImageLoader the provider gives
 * for that host, and the clear overloads pass the same host kinds to the provider to release. The
 * disk cache folder is separate state that stays null until init is called.
 */
package com.evneren.gugu.common.imageloader

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evneren.gugu.common.imageloader.glide.GlideImageLoaderProvider
import java.io.File
import kotlin.jvm.JvmStatic

object ImageLoaderManager {

    /**
     * Only init can assign this because the setter is private; nothing in this object reads it, so
     * it is meant for other code.
     */
    var diskCacheFolder:File? = null
        private set

    fun init(diskCacheFolder:File){
        this.diskCacheFolder = diskCacheFolder
    }

    /**
     * Created together with the object and used by every get and clear call below, so all loaders
     * come from this single instance.
     */
    private val sImageLoaderProvider = GlideImageLoaderProvider()

    /**
     * Each with overload does no loading and fetches no loader; it only builds a fresh
     * ImageParams.Builder around its host.
     */
    @JvmStatic
    fun with(context: Context): ImageParams.Builder {
        return ImageParams.Builder(context)
    }

    @JvmStatic
    fun with(activity: Activity): ImageParams.Builder {
        return ImageParams.Builder(activity)
    }

    /**
     * A FragmentActivity argument resolves here rather than to the Activity overload, because
     * Kotlin picks the most specific parameter type.
     */
    @JvmStatic
    fun with(activity: FragmentActivity): ImageParams.Builder {
        return ImageParams.Builder(activity)
    }

    @JvmStatic
    fun with(fragment: Fragment): ImageParams.Builder {
        return ImageParams.Builder(fragment)
    }

    @JvmStatic
    fun with(fragment: android.app.Fragment): ImageParams.Builder {
        return ImageParams.Builder(fragment)
    }

    @JvmStatic
    fun with(view: View): ImageParams.Builder {
        return ImageParams.Builder(view)
    }

    /**
     * Internal, so only this module can fetch a loader, written as ImageLoaderManager[host]; the
     * host's static type picks the overload.
     */
    internal operator fun get(context: Context): ImageLoader {
        return sImageLoaderProvider.getImageLoader(context)
    }

    internal operator fun get(activity: Activity): ImageLoader {
        return sImageLoaderProvider.getImageLoader(activity)
    }

    internal operator fun get(fragment: Fragment): ImageLoader {
        return sImageLoaderProvider.getImageLoader(fragment)
    }

    internal operator fun get(fragment: android.app.Fragment): ImageLoader {
        return sImageLoaderProvider.getImageLoader(fragment)
    }

    internal operator fun get(fragmentActivity: FragmentActivity): ImageLoader {
        return sImageLoaderProvider.getImageLoader(fragmentActivity)
    }

    internal operator fun get(view: View): ImageLoader {
        return sImageLoaderProvider.getImageLoader(view)
    }


    /**
     * The clear overloads pass the host straight to the provider; what is released for that host
     * is left to the provider.
     */
    @JvmStatic
    fun clear(context: Context) {
        sImageLoaderProvider.clearImageLoader(context)
    }

    @JvmStatic
    fun clear(activity: Activity) {
        sImageLoaderProvider.clearImageLoader(activity)
    }

    @JvmStatic
    fun clear(activity: FragmentActivity) {
        sImageLoaderProvider.clearImageLoader(activity)
    }

    @JvmStatic
    fun clear(fragment: Fragment) {
        sImageLoaderProvider.clearImageLoader(fragment)
    }

    @JvmStatic
    fun clear(fragment: android.app.Fragment) {
        sImageLoaderProvider.clearImageLoader(fragment)
    }

    @JvmStatic
    fun clear(view: View) {
        sImageLoaderProvider.clearImageLoader(view)
    }
}
