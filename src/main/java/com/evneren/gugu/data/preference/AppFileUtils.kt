package com.evneren.gugu.data.preference

import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.evneren.lib.device.AppContext
import java.io.File

/**
 * Hands a file of the app to another app (camera output) through the app's FileProvider.
 */
object AppFileUtils {
    @JvmStatic
    fun attachFileUri(intent: Intent, file: File) {
        val context = AppContext.getApplication()
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }
}
