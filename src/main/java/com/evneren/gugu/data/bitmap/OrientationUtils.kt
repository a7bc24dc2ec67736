/*
 * Reports whether an orientation tag equals NORMAL; UNDEFINED counts as not normal.
 */
package com.evneren.gugu.data.bitmap

import android.media.ExifInterface

object OrientationUtils {
@JvmStatic
fun isNormalOrientation(orientation: Int): Boolean {
    return orientation == ExifInterface.ORIENTATION_NORMAL
}
}
