@file:JvmName("OrientationUtils")

package com.evneren.gugu.data.bitmap

import android.media.ExifInterface

/**
 * True only for ORIENTATION_NORMAL. ORIENTATION_UNDEFINED returns false even though it needs no
 * transform.
 */
fun isNormalOrientation(orientation: Int): Boolean {
    return orientation == ExifInterface.ORIENTATION_NORMAL
}
