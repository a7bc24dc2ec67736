package com.evneren.gugu.data.preference

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipException
import java.util.zip.ZipFile

object ZipExtractor {
    @JvmStatic
    @Throws(ZipException::class, IOException::class)
    fun extractZipEntries(file: File, destDir: String, filter: String): ArrayList<File> {
        val files = ArrayList<File>()
        val destFile = File(destDir)
        if (!destFile.exists()) {
            // mkdir creates only the last path level.
            destFile.mkdir()
        }
        val zipFile = ZipFile(file)
        val entryEnumeration = zipFile.entries()
        while (entryEnumeration.hasMoreElements()) {
            val entry = entryEnumeration.nextElement()
            if (entry.name.contains(filter)) {
                val inputStream = zipFile.getInputStream(entry)
                val entryPath = destDir + File.separator + entry.name
                val entryFile = File(entryPath)
                // skip entries that would be written outside the destination directory
                if (!entryFile.canonicalPath.startsWith(destFile.canonicalPath + File.separator)) {
                    inputStream.close()
                    continue
                }
                if (!entryFile.exists()) {
                    val parent = entryFile.parentFile
                    if (!parent.exists()) {
                        parent.mkdirs()
                    }
                    entryFile.createNewFile()
                }
                val fileOutputStream = FileOutputStream(entryFile)
                val buffer = ByteArray(1024 * 1024)
                while (true) {
                    // read returns -1 at end of entry, which ends the copy.
                    val len = inputStream.read(buffer)
                    if (len > 0) {
                        fileOutputStream.write(buffer, 0, len)
                    } else {
                        break
                    }
                }
                inputStream.close()
                fileOutputStream.close()
                files.add(entryFile)
            }
        }
        return files
    }
}
