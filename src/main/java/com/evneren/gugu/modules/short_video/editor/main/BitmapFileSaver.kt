/*
 * Works as an RxJava map step. It writes the bitmap as a JPEG at quality 90 into the temp
 * directory, under a name built from a fresh uuid. It then recycles the bitmap and returns the
 * file's absolute path.
 */
package com.evneren.gugu.modules.short_video.editor.main

import android.graphics.Bitmap
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.component.crypto.CryptoUtils
import com.evneren.gugu.data.preference.FileUtils
import io.reactivex.functions.Function
import java.io.File
import java.io.FileOutputStream

/**
 * 将位图保存为jpg文件并返回其路径
 */
internal object BitmapFileSaver : Function<Bitmap, String> {

    override fun apply(bitmap: Bitmap): String {
        val fileName = QiniuUrls.titleFileName(CryptoUtils.generateUuid())
        val imagePath = File(FileUtils.getTempDir(), fileName)
        FileOutputStream(imagePath).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // After recycle() the bitmap can no longer be drawn or compressed, so the caller must not
        // use it again after this mapping.
        bitmap.recycle()
        return imagePath.absolutePath
    }
}
