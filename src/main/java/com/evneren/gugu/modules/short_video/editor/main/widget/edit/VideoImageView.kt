package com.evneren.gugu.modules.short_video.editor.main.widget.edit

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The picture of a clip on the frame strip, cropped to fill the clip's width.
 */
class VideoImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun setBitmap(bitmap: Bitmap) {
        setImageBitmap(bitmap)
    }
}
