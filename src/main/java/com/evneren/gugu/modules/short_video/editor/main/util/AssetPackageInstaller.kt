/*
 * Installs an asset package file through the streaming context's package manager and returns its
 * details as an NvsAssetInfo. The File overload converts its arguments to absolute paths and
 * delegates, leaving a null directory null. The path overload needs a context from
 * StreamingContextHolder. On a fresh install it returns version and aspect ratio, and an installed
 * package may be upgraded. Any other result code is thrown as AssetPackageException.
 */
package com.evneren.gugu.modules.short_video.editor.main.util

import com.evneren.lib.base.AppLog
import java.io.File

object AssetPackageInstaller {
    @JvmStatic
    @Throws(AssetPackageException::class)
    fun install(assetPackageType: AssetPackageType, assetFile: File, uuid: String, assetDir: File?): NvsAssetInfo {
        val assetDirPath = assetDir?.absolutePath
        return install(assetPackageType, assetFile.absolutePath, uuid, assetDirPath)
    }

    @JvmStatic
    @Throws(AssetPackageException::class)
    fun install(
        assetPackageType: AssetPackageType, assetFilePath: String, uuid: String, assetDirPath: String?
    ): NvsAssetInfo {
        // A missing context and a missing package manager both yield code -1.
        if (!StreamingContextHolder.isInitialized) {
            throw AssetPackageException(-1)
        }
        val assetPackageManager = StreamingContextHolder.instance.assetPackageManager
            ?: throw AssetPackageException(-1)
        // The SDK calls fill this with the package id, which is read back with toString for the
        // result.
        val packageIdArray = StringBuilder()
        var errorCode = assetPackageManager.installAssetPackage(
            assetFilePath, assetDirPath, assetPackageType.assetPackageType, true, packageIdArray
        )
        AppLog.info("installAssetPackage: $errorCode")
        return when (errorCode) {
            0 -> {
                // Version and aspect ratio are looked up by uuid, so uuid must match the package
                // inside the file.
                val version = assetPackageManager.getAssetPackageVersion(uuid, assetPackageType.assetPackageType)
                val aspectRatio =
                    assetPackageManager.getAssetPackageSupportedAspectRatio(uuid, assetPackageType.assetPackageType)
                val packageId = packageIdArray.toString()
                NvsAssetInfo(assetPackageType, assetFilePath, uuid, version, aspectRatio, packageId)
            }
            // already installed: upgrade when the package file carries a newer version
            2 -> {
                var version = assetPackageManager.getAssetPackageVersion(uuid, assetPackageType.assetPackageType)
                val aspectRatio =
                    assetPackageManager.getAssetPackageSupportedAspectRatio(uuid, assetPackageType.assetPackageType)
                val newVersion = assetPackageManager.getAssetPackageVersionFromAssetPackageFilePath(assetFilePath)

                // Example: installed version 1 and file version 3 trigger an upgrade. On success
                // the result reports 3; on failure it keeps 1 and throws nothing.
                if (newVersion > version) {
                    errorCode = assetPackageManager.upgradeAssetPackage(
                        assetFilePath, assetDirPath, assetPackageType.assetPackageType, false, packageIdArray
                    )
                    version = if (errorCode == 0) {
                        newVersion
                    } else {
                        version
                    }
                }
                NvsAssetInfo(assetPackageType, assetFilePath, uuid, version, aspectRatio, packageIdArray.toString())
            }
            else -> {
                throw AssetPackageException(errorCode)
            }
        }
    }
}
