/*
 * Static entry point that forwards every call to one PhotoProxy. setProxy must run first, because
 * reading the lateinit proxy before that throws UninitializedPropertyAccessException. The Activity
 * and Fragment overloads wrap their argument in an ActivityStarter and reuse the starter overload.
 * Launch methods return builders from the proxy, and each result method hands the request code and
 * Intent back to the current proxy to decode.
 */
package com.evneren.gugu.component.photo

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.evneren.gugu.common.ui.ResultCallback
import com.evneren.lib.app.ActivityStarter
import java.io.File

object PhotoManager {
    private lateinit var proxy: PhotoProxy

    @JvmStatic
    fun setProxy(proxy: PhotoProxy) {
        // Calling this again replaces the proxy for all later calls. Builders already returned
        // keep their own state.
        this.proxy = proxy
    }

    @JvmStatic
    fun selector(starter: ActivityStarter): SelectorBuilder {
        return proxy.selector(starter)
    }

    @JvmStatic
    fun selector(activity: Activity): SelectorBuilder {
        return selector(ActivityStarter(activity))
    }

    @JvmStatic
    fun onMultiResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ResultCallback<List<File>>?): Boolean {
        return proxy.onMultiResult(requestCode, resultCode, data, callback)
    }

    @JvmStatic
    fun cropper(starter: ActivityStarter): CropBuilder {
        return proxy.cropper(starter)
    }

    @JvmStatic
    fun cropper(activity: Activity): CropBuilder {
        return cropper(ActivityStarter(activity))
    }

    @JvmStatic
    fun onSingleResult(requestCode: Int, data: Intent?, callback: ((File) -> Unit)?): Boolean {
        return proxy.onSingleResult(requestCode, data, callback)
    }

    @JvmStatic
    fun onSingleResult(requestCode: Int, data: Intent?, callback: ResultCallback<File>?): Boolean {
        return proxy.onSingleResult(requestCode, data, callback)
    }

    @JvmStatic
    private fun preview(starter: ActivityStarter): PhotoRequest {
        return proxy.preview(starter)
    }

    @JvmStatic
    fun preview(activity: Activity): PhotoRequest {
        return preview(ActivityStarter(activity))
    }

    @JvmStatic
    fun preview(fragment: Fragment): PhotoRequest {
        return preview(ActivityStarter(fragment))
    }

    @JvmStatic
    fun onPreviewResult(requestCode: Int, data: Intent?, callback: ResultCallback<List<File>>?): Boolean {
        return proxy.onPreviewResult(requestCode, data, callback)
    }

    @JvmStatic
    fun camera(starter: ActivityStarter): CameraOptions {
        return proxy.camera(starter)
    }

    @JvmStatic
    fun onCameraResult(requestCode: Int, data: Intent?, callback: ResultCallback<File>?): Boolean {
        return proxy.onCameraResult(requestCode, data, callback)
    }

    @JvmStatic
    fun scanMedia(newFile: File?) {
        proxy.scanMedia(newFile)
    }
}
