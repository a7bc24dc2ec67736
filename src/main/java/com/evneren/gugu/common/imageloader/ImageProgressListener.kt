/*
 * Callbacks for a load's start, progress, result bitmap (possibly null) and failure.
 */
package com.evneren.gugu.common.imageloader

import android.graphics.Bitmap

interface ImageProgressListener {
    fun onProgress(progress:Int)
    fun onStart()
    fun onCompleted(result:Bitmap?)
    fun onFailed()
}
