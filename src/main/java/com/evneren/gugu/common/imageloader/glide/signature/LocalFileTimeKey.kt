/*
 * A Glide signature key built from a file's last-modified time, so cached results stop matching
 * once the file changes.
 */
package com.evneren.gugu.common.imageloader.glide.signature

import com.bumptech.glide.load.Key
import java.io.File
import java.nio.ByteBuffer
import java.security.MessageDigest

class LocalFileTimeKey(file: File) : Key {
    /**
     * Read once, at construction; lastModified gives 0 for a missing file, so all missing files
     * share one key.
     */
    private val updateTime: Long = file.lastModified()
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The time goes into the digest as 8 big-endian bytes.
        messageDigest.update(ByteBuffer.allocate(Long.SIZE_BYTES).putLong(updateTime).array())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // Equality uses only the time, which is consistent with hashCode.
        return updateTime == (other as LocalFileTimeKey).updateTime
    }

    override fun hashCode(): Int {
        return updateTime.hashCode()
    }
}
