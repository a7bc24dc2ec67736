/*
 * Lets Room store a SpecialEffectDownloadStatus as its ordinal Int and read it back.
 */
package com.evneren.gugu.data.model.short_video.editor

import androidx.room.TypeConverter

class SpecialEffectDownloadStatusTypeConverters {
    @TypeConverter
    fun fromDownloadState(downloadStatus: SpecialEffectDownloadStatus): Int {
        return downloadStatus.ordinal
    }

    @TypeConverter
    fun toDownloadState(ordinal: Int): SpecialEffectDownloadStatus {
        // For example, a stored 2 reads back as SUCCESS; any value outside 0..3 throws
        // ArrayIndexOutOfBoundsException.
        return SpecialEffectDownloadStatus.values()[ordinal]
    }

}
