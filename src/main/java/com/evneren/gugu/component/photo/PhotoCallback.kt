/*
 * Hooks for a photo screen: add views to its layout, react to a ready image and its shouldChoose
 * flag, and report whether an activity result was handled.
 */
package com.evneren.gugu.component.photo

import android.content.Intent
import android.widget.RelativeLayout
import java.io.File

interface PhotoCallback {
    fun attachLayout(container: RelativeLayout)

    fun onImageReady(host: PhotoHost, output: File, shouldChoose: Boolean)

    fun onActivityResult(host: PhotoHost, requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
