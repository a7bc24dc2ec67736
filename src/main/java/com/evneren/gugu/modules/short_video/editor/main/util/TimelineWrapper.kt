/*
 * Wraps an NvsTimeline and records each caption, animated sticker and timeline video effect it
 * adds, so the clear methods can later remove them from the timeline. Items the SDK fails to
 * create come back as null and are not recorded. Items added straight on the timeline are not
 * tracked.
 */
package com.evneren.gugu.modules.short_video.editor.main.util

import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineAnimatedSticker
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsTimelineVideoFx

class TimelineWrapper(val timeline: NvsTimeline) {
    private val animatedStickers = arrayListOf<NvsTimelineAnimatedSticker>()
    private val captions = arrayListOf<NvsTimelineCaption>()
    private val videoFxs = arrayListOf<NvsTimelineVideoFx>()

    fun addCaption(text: String?, inPoint: Long, duration: Long, captionStylePackageId: String?): NvsTimelineCaption? {
        val caption = timeline.addCaption(text, inPoint, duration, captionStylePackageId)
        if (caption != null) {
            captions.add(caption)
        }
        return caption
    }

    /**
     * Pass removeFromList as false while iterating the list, as the clear methods do, so the list
     * does not change mid-iteration; the caller then clears it.
     */
    fun removeCaption(caption: NvsTimelineCaption?, removeFromList: Boolean): NvsTimelineCaption? {
        if (removeFromList && caption != null) {
            captions.remove(caption)
        }
        return timeline.removeCaption(caption)
    }

    /**
     * Uses the custom-sticker call, so customImagePath is passed along with the package id.
     */
    fun addAnimatedSticker(inPoint: Long, duration: Long, stickerPackageId: String?, customImagePath: String?): NvsTimelineAnimatedSticker? {
        val sticker = timeline.addCustomAnimatedSticker(inPoint, duration, stickerPackageId, customImagePath)
        if (sticker != null) {
            animatedStickers.add(sticker)
        }
        return sticker
    }

    fun removeAnimatedSticker(sticker: NvsTimelineAnimatedSticker?, removeFromList: Boolean): NvsTimelineAnimatedSticker? {
        if (removeFromList && sticker != null) {
            animatedStickers.remove(sticker)
        }
        return timeline.removeAnimatedSticker(sticker)
    }

    fun addVideoFx(startTime: Long, duration: Long, videoFxPackageId: String?): NvsTimelineVideoFx? {
        val videoFx = timeline.addPackagedTimelineVideoFx(startTime, duration, videoFxPackageId)
        if (videoFx != null) {
            videoFxs.add(videoFx)
        }
        return videoFx
    }

    /**
     * Private, so within this class only clearVideoFxs removes effects.
     */
    private fun removeVideoFx(videoFx: NvsTimelineVideoFx): NvsTimelineVideoFx? {
        videoFxs.remove(videoFx)
        return timeline.removeTimelineVideoFx(videoFx)
    }

    fun clearCaptions() {
        // Removing from the list inside forEach would throw ConcurrentModificationException, so
        // the entries are cleared afterwards instead.
        captions.forEach {
            removeCaption(it, false)
        }
        captions.clear()
    }

    fun clearAnimatedStickers() {
        animatedStickers.forEach {
            removeAnimatedSticker(it, false)
        }
        animatedStickers.clear()
    }

    fun clearVideoFxs() {
        // walk backwards since removeVideoFx also drops the entry from the list
        for (index in videoFxs.size-1 downTo 0) {
            removeVideoFx(videoFxs[index])
        }
    }
}
