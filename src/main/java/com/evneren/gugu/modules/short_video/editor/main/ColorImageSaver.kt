/*
 * Turns a solid-colour clip into an image file. On the io scheduler it fills a 640x853 RGB_565
 * bitmap with the clip's colour and writes it as a quality-90 JPEG to the clip's own file. It then
 * re-emits the same ColorImageData object.
 */
package com.evneren.gugu.modules.short_video.editor.main

import android.graphics.Bitmap
import android.graphics.Canvas
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipImageData
import com.evneren.lib.base.FileUtils
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

/**
 * 保存[ClipImageData.ColorImageData]的颜色为640x853的jpg
 */
internal object ColorImageSaver : Function<ClipImageData.ColorImageData, Observable<ClipImageData.ColorImageData>> {
    override fun apply(colorImageData: ClipImageData.ColorImageData): Observable<ClipImageData.ColorImageData> {
        // observeOn moves the drawing, compression and file writing onto an io thread, although
        // just() itself emits on the subscribing thread.
        return Observable.just(colorImageData.file)
                .observeOn(Schedulers.io())
                .map { thumbnail: File ->
                    val bitmap = Bitmap.createBitmap(640, 853, Bitmap.Config.RGB_565)
                    val canvas = Canvas(bitmap)
                    canvas.drawColor(colorImageData.color)
                    FileUtils.prepareFile(thumbnail)
                    FileOutputStream(thumbnail).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                    bitmap.recycle()
                    // A file that is still absent or zero-length after writing becomes a
                    // FileNotFoundException, which the returned Observable delivers as an error
                    // instead of the item.
                    if (!FileUtils.exists(thumbnail) || FileUtils.length(thumbnail) <= 0) {
                        throw FileNotFoundException()
                    }
                    colorImageData
                }

    }
}
