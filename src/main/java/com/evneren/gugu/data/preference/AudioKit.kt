/*
 * Reads the first audio track of the source with MediaExtractor and writes its samples with
 * MediaMuxer into an MPEG-4 file, so the cut keeps the original encoding. Any exception is logged
 * and turns into false. The extractor and muxer are released either way.
 */
package com.evneren.gugu.data.preference

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import com.evneren.lib.base.AppLog
import java.io.File
import java.nio.ByteBuffer

/**
 * Cuts the part of a local audio file that a video uses, so only that part is uploaded.
 */
object AudioKit {

    /**
     * Copies the audio samples of [src] between [trimInMs] and [trimOutMs] (milliseconds) into
     * [dst], without re-encoding. False when the file has no audio track or cannot be read.
     */
    @JvmStatic
    fun extractAudio(src: String, dst: String, trimInMs: Int, trimOutMs: Int): Boolean {
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        return try {
            extractor.setDataSource(src)
            val track = (0 until extractor.trackCount).firstOrNull {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
            } ?: return false
            extractor.selectTrack(track)
            val format = extractor.getTrackFormat(track)
            File(dst).parentFile?.mkdirs()
            muxer = MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            val outTrack = muxer.addTrack(format)
            muxer.start()
            // Milliseconds become microseconds for the extractor; for example, trimInMs 1500 gives
            // startUs 1500000.
            val startUs = trimInMs * 1000L
            val endUs = trimOutMs * 1000L
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
            // The buffer must hold the largest sample; when the format gives no
            // KEY_MAX_INPUT_SIZE, 256 KiB is used.
            val size = if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) else 256 * 1024
            val buffer = ByteBuffer.allocate(size)
            val info = MediaCodec.BufferInfo()
            var written = 0
            while (true) {
                info.size = extractor.readSampleData(buffer, 0)
                // Stops at end of stream (negative size) or at the first sample later than endUs,
                // so a sample exactly at endUs is still written.
                if (info.size < 0 || extractor.sampleTime > endUs) break
                info.offset = 0
                // Shifts timestamps so the output starts near zero: a sample at 2000000 us with
                // startUs 1500000 is written at 500000.
                info.presentationTimeUs = extractor.sampleTime - startUs
                info.flags = extractor.sampleFlags
                muxer.writeSampleData(outTrack, buffer, info)
                written++
                extractor.advance()
            }
            muxer.stop()
            // True only when at least one sample was copied, so a range lying past the end of the
            // audio yields false.
            written > 0
        } catch (e: Exception) {
            AppLog.error(e)
            false
        } finally {
            extractor.release()
            try {
                muxer?.release()
            } catch (e: Exception) {
                AppLog.error(e)
            }
        }
    }
}
