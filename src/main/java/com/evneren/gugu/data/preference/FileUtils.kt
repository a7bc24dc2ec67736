package com.evneren.gugu.data.preference

import android.os.Environment
import com.evneren.lib.device.AppContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's directories (downloaded resources, server files, temp, caches, pictures, camera,
 * music...) and small helpers to place files in them. Directories are created when asked for.
 */
object FileUtils {

    private fun dir(parent: File, name: String): File = File(parent, name).apply { mkdirs() }

    /** Private files root (app data dir / files). */
    @JvmStatic
    val filesDir2: File
        get() = AppContext.getApplication().filesDir

    @JvmStatic
    fun getAppDir(): File = AppContext.getApplication().getExternalFilesDir(null) ?: filesDir2

    @JvmStatic
    fun getResourcesDir(): File = dir(getAppDir(), "resources")

    @JvmStatic
    fun getServerDir(): File = dir(getAppDir(), "server")

    @JvmStatic
    fun getAiServerDir(): File = dir(getServerDir(), "ai")

    @JvmStatic
    fun getTempDir(): File = dir(getCacheDir(), "temp")

    @JvmStatic
    fun getCacheDir(): File = AppContext.getApplication().externalCacheDir ?: AppContext.getApplication().cacheDir

    /** Internal cache, which the system may clear but other apps can't read. */
    @JvmStatic
    fun getInternalCacheDir(): File = AppContext.getApplication().cacheDir

    @JvmStatic
    fun getPreviewDir(): File = dir(getCacheDir(), "preview")

    @JvmStatic
    fun getMusicDir(): File = dir(getAppDir(), "music")

    @JvmStatic
    fun getMusicCacheDir(): File = dir(getCacheDir(), "music")

    @JvmStatic
    fun getVideoDir(): File = dir(getAppDir(), "video")

    @JvmStatic
    fun getDownloadDir(): File = dir(getAppDir(), Environment.DIRECTORY_DOWNLOADS)

    @JvmStatic
    fun getPicturesDir(): File = dir(getAppDir(), Environment.DIRECTORY_PICTURES)

    @JvmStatic
    fun getCameraDir(): File = dir(getAppDir(), Environment.DIRECTORY_DCIM)

    /** The file [name] (a relative path) under [dir], with its parent directories created. */
    @JvmStatic
    fun ensureParentDir(dir: File, name: String): File = File(dir, name).apply { parentFile?.mkdirs() }

    /** Like [ensureParentDir], and the file itself created empty when missing. */
    @JvmStatic
    fun ensureFile(dir: File, name: String): File = ensureParentDir(dir, name).apply { if (!exists()) createNewFile() }

    @JvmStatic
    fun getFile(dir: File, name: String): File = File(dir, name)

    @JvmStatic
    fun getFile(path: String): File = File(path)

    @JvmStatic
    fun fileAt(path: String?): File = File(path ?: "")

    @JvmStatic
    fun createDir(parent: File, name: String): File = dir(parent, name)

    @JvmStatic
    fun getOrCreateDir(parent: File, name: String): File = dir(parent, name)

    /** Where the file downloaded from [url] is cached in [dir]: under the url's last path segment. */
    @JvmStatic
    fun getCacheFilePath(dir: File, url: String): String = ensureParentDir(dir, url.substringAfterLast('/')).absolutePath

    /** A name from the current time, e.g. IMG_20240101_120000.jpg. */
    @JvmStatic
    fun timestampName(prefix: String, suffix: String): String =
        prefix + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + suffix

    @JvmStatic
    fun readText(path: String): String = File(path).readText()

    @JvmStatic
    fun writeText(file: File, text: String) {
        file.parentFile?.mkdirs()
        file.writeText(text)
    }

    /** Moves [src] to [dst] (rename, else copy and delete). */
    @JvmStatic
    fun moveFile(src: File, dst: File): Boolean {
        dst.parentFile?.mkdirs()
        if (src.renameTo(dst)) return true
        src.copyTo(dst, overwrite = true)
        return src.delete()
    }

    /** Empties the temp and preview directories. */
    @JvmStatic
    fun clearCache(): Boolean = getTempDir().deleteContents() and getPreviewDir().deleteContents()

    /** Empties both cache directories. */
    @JvmStatic
    fun clearAllCaches(): Boolean = getCacheDir().deleteContents() and getInternalCacheDir().deleteContents()

    private fun File.deleteContents(): Boolean = listFiles()?.all { it.deleteRecursively() } ?: true
}
