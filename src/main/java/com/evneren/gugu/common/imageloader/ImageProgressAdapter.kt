/*
 * Implements every ImageProgressListener callback with an empty body, so subclasses override only
 * what they need.
 */
package com.evneren.gugu.common.imageloader

import android.graphics.Bitmap

open class ImageProgressAdapter : ImageProgressListener {
    override fun onProgress(progress: Int) {

    }
    override fun onStart() {

    }
    override fun onCompleted(result: Bitmap?) {

    }
    override fun onFailed() {

    }
}
