/*
 * Holds one video's source paths and key, along with mutable playback flags and business data that
 * can be checked and updated as playback moves on. Instances come from the constructor, or from
 * ofEmpty when only an id is known. Equality and hashing cover every field, including the playback
 * flags, the counter and the private reloadFlag. As a result, two instances with the same videoId
 * stop being equal once any flag differs, and an instance's hash changes whenever one of its flags
 * changes.
 */
package com.evneren.gugu.modules.short_video.detail.player

import com.evneren.gugu.data.model.short_video.ShortVideoInfo

class VideoPlayerInfo(
    var videoId: String = "",
    var videoPath: String = "",
    var coverPath: String = "",
    var hlsKey: String = ""
) {
    // player 属性
    var hasStarted = false
    private var reloadFlag = false
    var hasRenderingStarted = false
    var pauseByLifecycle = false
    var isAutoPauseAndPlay = false

    // 业务属性
    var videoInfo: ShortVideoInfo? = null
    /**
     * Starts at 0 and is part of equality and hashing like every other field.
     */
    var fullPlayTimes = 0

    /**
     * Only ofEmpty sets this to true in the code shown here; the constructor leaves it false.
     */
    var isEmpty = false

    companion object VideoPlayerInfoFactory {
        /**
         * Only videoId is set; videoPath, coverPath and hlsKey keep their empty-string defaults.
         */
        fun ofEmpty(videoId: String): VideoPlayerInfo {
            return VideoPlayerInfo(videoId = videoId).apply { isEmpty = true }
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoPlayerInfo) return false
        if (videoId != other.videoId) return false
        if (videoPath != other.videoPath) return false
        if (coverPath != other.coverPath) return false
        if (hlsKey != other.hlsKey) return false
        if (hasStarted != other.hasStarted) return false
        if (reloadFlag != other.reloadFlag) return false
        if (hasRenderingStarted != other.hasRenderingStarted) return false
        if (pauseByLifecycle != other.pauseByLifecycle) return false
        if (isAutoPauseAndPlay != other.isAutoPauseAndPlay) return false
        if (videoInfo != other.videoInfo) return false
        if (fullPlayTimes != other.fullPlayTimes) return false
        if (isEmpty != other.isEmpty) return false
        return true
    }

    /**
     * Folds each field in with the usual multiplier of 31, and each Boolean adds 1 when true or 0
     * when false.
     */
    override fun hashCode(): Int {
        var result = videoId.hashCode()
        result = 31 * result + videoPath.hashCode()
        result = 31 * result + coverPath.hashCode()
        result = 31 * result + hlsKey.hashCode()
        result = 31 * result + (if (hasStarted) 1 else 0)
        result = 31 * result + (if (reloadFlag) 1 else 0)
        result = 31 * result + (if (hasRenderingStarted) 1 else 0)
        result = 31 * result + (if (pauseByLifecycle) 1 else 0)
        result = 31 * result + (if (isAutoPauseAndPlay) 1 else 0)
        // A null videoInfo contributes 0, because Kotlin's nullable hashCode returns 0 for null.
        result = 31 * result + videoInfo.hashCode()
        result = 31 * result + fullPlayTimes
        result = 31 * result + (if (isEmpty) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "VideoPlayerInfo(videoId=$videoId, videoPath=$videoPath, coverPath=$coverPath, hlsKey=$hlsKey, hasStarted=$hasStarted, reloadFlag=$reloadFlag, hasRenderingStarted=$hasRenderingStarted, pauseByLifecycle=$pauseByLifecycle, isAutoPauseAndPlay=$isAutoPauseAndPlay, videoInfo=$videoInfo, fullPlayTimes=$fullPlayTimes, isEmpty=$isEmpty)"
    }


}
