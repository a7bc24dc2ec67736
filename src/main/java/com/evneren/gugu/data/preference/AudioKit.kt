package com.evneren.gugu.data.preference

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import com.evneren.lib.base.AppLog
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer

/**
 * Cuts the audio between trimIn and trimOut (microseconds) out of a media file. MP3 frames are
 * copied as they are; other audio is written into an MP4 container.
 */
object AudioKit {
    @JvmStatic
    fun extractAudio(srcPath: String, dstPath: String, trimIn: Int, trimOut: Int): Boolean {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(srcPath)
            val track = (0 until extractor.trackCount).firstOrNull {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
            } ?: return false
            extractor.selectTrack(track)
            extractor.seekTo(trimIn.toLong(), MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            val format = extractor.getTrackFormat(track)
            val dst = File(dstPath).apply { parentFile?.mkdirs() }
            val buffer = ByteBuffer.allocate(1024 * 1024)
            if (format.getString(MediaFormat.KEY_MIME) == MediaFormat.MIMETYPE_AUDIO_MPEG) {
                FileOutputStream(dst).use { out ->
                    while (true) {
                        val size = extractor.readSampleData(buffer, 0)
                        if (size < 0 || (trimOut > 0 && extractor.sampleTime > trimOut)) break
                        out.write(buffer.array(), 0, size)
                        extractor.advance()
                    }
                }
            } else {
                val muxer = MediaMuxer(dst.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                val outTrack = muxer.addTrack(format)
                muxer.start()
                val info = MediaCodec.BufferInfo()
                while (true) {
                    info.size = extractor.readSampleData(buffer, 0)
                    if (info.size < 0 || (trimOut > 0 && extractor.sampleTime > trimOut)) break
                    info.offset = 0
                    info.presentationTimeUs = extractor.sampleTime - trimIn
                    info.flags = extractor.sampleFlags
                    muxer.writeSampleData(outTrack, buffer, info)
                    extractor.advance()
                }
                muxer.stop()
                muxer.release()
            }
            return dst.length() > 0
        } catch (e: Exception) {
            AppLog.error(e)
            return false
        } finally {
            extractor.release()
        }
    }
}
