/*
 * Contract behind PhotoManager. Launcher methods return a builder bound to the given starter.
 * Result methods take the returned request code and Intent, report files through the callback, and
 * return a Boolean that DefaultPhotoProxy sets to true for the codes it owns.
 */
package com.evneren.gugu.component.photo

import android.content.Intent
import com.evneren.gugu.common.ui.ResultCallback
import com.evneren.lib.app.ActivityStarter
import java.io.File

interface PhotoProxy {
    fun selector(starter: ActivityStarter): SelectorBuilder

    fun onMultiResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ResultCallback<List<File>>?): Boolean

    fun cropper(starter: ActivityStarter): CropBuilder

    fun onSingleResult(requestCode: Int, data: Intent?, callback: ((File) -> Unit)?): Boolean

    fun onSingleResult(requestCode: Int, data: Intent?, callback: ResultCallback<File>?): Boolean

    fun preview(starter: ActivityStarter): PhotoRequest

    fun onPreviewResult(requestCode: Int, data: Intent?, callback: ResultCallback<List<File>>?): Boolean

    fun camera(starter: ActivityStarter): CameraOptions

    fun onCameraResult(requestCode: Int, data: Intent?, callback: ResultCallback<File>?): Boolean

    fun scanMedia(newFile: File?)
}
