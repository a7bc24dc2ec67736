/*
 * Holds one loaded image: the bitmap, its EXIF rotation in degrees, and the source file.
 */
package com.evneren.gugu.data.bitmap

import android.graphics.Bitmap
import java.io.File

data class BitmapLoadResult(
    val bitmap: Bitmap?,
    val exifDegrees: Int,
    val inputFile: File?
)
