/*
 * Default PhotoProxy that pairs each launcher with a matching result reader. selector, cropper,
 * preview and camera return the builder classes of this package, and the result methods decode
 * what those screens send back. Only onMultiResult is open to override; every other member is
 * final.
 */
package com.evneren.gugu.component.photo

import android.content.Intent
import android.net.Uri
import com.evneren.gugu.common.ui.ResultCallback
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.device.AppContext
import com.evneren.lib.base.FileUtils
import java.io.File

open class DefaultPhotoProxy : PhotoProxy {
    final override fun selector(starter: ActivityStarter): SelectorBuilder {
        return SelectorBuilderImpl(starter)
    }

    override fun onMultiResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ResultCallback<List<File>>?): Boolean {
        // requestCode is not passed on, so the parsing depends only on resultCode and data.
        return ImageSelectorActivity.parseResult(resultCode, data, callback)
    }

    final override fun cropper(starter: ActivityStarter): CropBuilder {
        return CropBuilderImpl(starter)
    }

    final override fun onSingleResult(requestCode: Int, data: Intent?, callback: ((File) -> Unit)?): Boolean {
        // A lambda is wrapped in FunctionCallback so that both overloads share the ResultCallback
        // path. A null lambda stays null.
        return onSingleResult(requestCode, data, callback?.let { FunctionCallback(it) })
    }

    final override fun onSingleResult(requestCode: Int, data: Intent?, callback: ResultCallback<File>?): Boolean {
        return CropBuilderImpl.handleResult(requestCode, data, callback)
    }

    final override fun preview(starter: ActivityStarter): PhotoRequest {
        return PreviewBuilderImpl(starter)
    }

    final override fun onPreviewResult(requestCode: Int, data: Intent?, callback: ResultCallback<List<File>>?): Boolean {
        // Preview results arrive as Uris. UriToFileCallback turns them into Files before they
        // reach the caller.
        return ImagePreviewActivity.handleResult(requestCode, data, callback?.let { PreviewBuilderImpl.Companion.UriToFileCallback(it) })
    }

    final override fun camera(starter: ActivityStarter): CameraOptions {
        return CameraBuilderImpl(starter)
    }

    final override fun onCameraResult(requestCode: Int, data: Intent?, callback: ResultCallback<File>?): Boolean {
        // Codes 332 and 333 are claimed, and 333 is consumed without calling back. Code 332
        // delivers the file only when the path is non-blank and the file exists with a nonzero
        // length, so an empty capture is dropped.
        if (requestCode != 332 &&
                requestCode != 333) {
            return false
        }
        if (requestCode == 332 && callback != null) {
            val stringExtra = data?.getStringExtra("EXTRA_OUTPUT_FILE")
            if (stringExtra?.isNotBlank() == true) {
                val file = File(stringExtra)
                if (FileUtils.exists(file) && FileUtils.length(file) > 0L) {
                    callback.onResult(file)
                }
            }
        }
        return true
    }

    final override fun scanMedia(newFile: File?) {
        // Missing files are skipped. Existing ones are announced with the media scanner broadcast
        // so that the system media store can index them.
        if (!FileUtils.exists(newFile)) return
        AppContext.getApplication().sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(newFile)))
    }

    private class FunctionCallback(private val function: (File) -> Unit) : ResultCallback<File> {
        override fun onResult(result: File?) {
            // A null result is dropped here, because the lambda takes a non-null File.
            result?.let { function.invoke(it) }
        }
    }
}
