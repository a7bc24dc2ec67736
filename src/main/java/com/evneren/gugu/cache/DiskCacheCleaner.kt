/*
 * Deletes configured cache paths under basePath each time an application event arrives. The work
 * is handed to the RtsManager thread pool as a CleanupTask, so it runs off the caller's thread.
 * Each run deletes every expiredFiles entry. It then checks free space on basePath's volume and
 * deletes the lowDiskFiles entries only when that space is at or below cacheLimit. The three path
 * lists and basePath are public mutable fields that the worker reads when it runs, and a null list
 * is skipped.
 */
package com.evneren.gugu.cache

import android.app.Application
import android.os.Environment
import android.os.StatFs
import com.evneren.gugu.rts.RtsManager
import com.evneren.gugu.lifecycle.ApplicationListener
import com.evneren.gugu.lifecycle.TaskList
import com.evneren.lib.base.AppLog
import java.io.File

class DiskCacheCleaner : TaskList(), ApplicationListener {

    companion object {
        private const val SIZE_KB = 1024L
    }

    /**
     * Disk Cache limit on Low Disk Space
     * 当磁盘不足一定大小之后，就会清理磁盘，
     * 默认100MB
     */
    private var cacheLimit = 100 * 1024 * 1024

    /**
     * File path
     * 处于一直缓存状态的cache文件
     */
    var reservedFiles: ArrayList<String>? = null

    /**
     * disk cache file, allow be deleted when necessary
     * you should delete these files on low disk space
     */
    var lowDiskFiles: ArrayList<String>? = null

    /**
     * expired file or folder
     */
    var expiredFiles: ArrayList<String>? = null

    /**
     * Disk cache dir base path
     */
    var basePath: File = Environment.getExternalStorageDirectory()


    override fun onEvent(event: Application) {
        RtsManager.threadPool.execute(CleanupTask())
    }

    /**
     * Returns false for a null or missing path. Otherwise the result reflects only the final
     * delete of dir itself, because the results for its children are ignored.
     */
    private fun deleteDirWithFile(dir: File?): Boolean {
        if (dir == null || !dir.exists())
            return false
        if (dir.isFile) {
            AppLog.infoTagged("RTS-Disk", "delete file:${dir.absolutePath}")
            // The entry is first renamed to its path with the current millisecond count appended
            // with no separator, and the renamed entry is deleted. If the rename fails, the
            // original path is deleted instead.
            val newDir = File(dir.absolutePath + System.currentTimeMillis())
            return if (dir.renameTo(newDir))
                newDir.delete()
            else
                dir.delete()
        }
        if (dir.isDirectory) {
            // A null or empty listing takes the let branch, which deletes dir at once and returns.
            // A non-empty listing returns Unit from forEach, so the elvis branch is skipped and
            // dir is deleted below once its children are handled.
            dir.listFiles()?.takeIf { it.isNotEmpty() }?.forEach {
                deleteDirWithFile(it)
            } ?: let {
                val newDir = File(dir.absolutePath + System.currentTimeMillis())
                return if (dir.renameTo(newDir))
                    newDir.delete()
                else
                    dir.delete()
            }
            val newDir = File(dir.absolutePath + System.currentTimeMillis())
            return if (dir.renameTo(newDir))
                newDir.delete()
            else
                dir.delete()
        }
        // Reached only for a path that exists but is neither a file nor a directory.
        return false
    }

    private fun getAvailableBytes(): Long {
        var availableBlocks: Long = 0
        val path = basePath.path
        // Free bytes are the available blocks times the block size on the filesystem holding
        // basePath. For example, 25,000 blocks of 4096 bytes gives 102,400,000 bytes, which is
        // under the default 104,857,600-byte cacheLimit, so low-disk cleanup runs.
        val stat = StatFs(path)
        val blockSize = stat.blockSize.toLong()
        availableBlocks = stat.availableBlocks.toLong()
        val availaleSize = availableBlocks * blockSize
        AppLog.debugTagged("RTS-Disk", "可用的block数目：:$availableBlocks,磁盘可用大小:" + availaleSize / SIZE_KB + "KB")
        return availaleSize
    }

    /**
     * 清理磁盘空间
     */
    private inner class CleanupTask : Runnable {

        override fun run() {
            // delete expired files
            expiredFiles?.forEach {
                // Entries are relative to basePath and joined with the platform separator, so
                // "img" resolves to basePath/img.
                val suc = deleteDirWithFile(File(basePath.toString() + File.separator + it))
                AppLog.debugTagged("RTS-Disk", "anytime delete: ${File(basePath.toString() + File.separator + it).absolutePath} deleteDirWithFile:$suc")
            }
            // if low disk space
            if (getAvailableBytes() <= cacheLimit) {
                AppLog.warnTagged("RTS-Disk", "磁盘空间不足,需要清理")
                lowDiskFiles?.forEach {
                    val suc = deleteDirWithFile(File(basePath.toString() + File.separator + it))
                    AppLog.debugTagged("RTS-Disk", "low disk delete: ${File(basePath.toString() + File.separator + it).absolutePath} deleteDirWithFile:$suc")
                }
            }
        }
    }

}
