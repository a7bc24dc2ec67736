/*
 * Keeps the timeline's animated stickers in step with the StickerInfo records held in EditorState.
 * It rebuilds, creates and removes timeline stickers from those records, and copies transform,
 * time range and z-order changes back to both sides. It can also turn the positions of several
 * collected stickers into evenly spaced keyframes on one sticker. StickerInfo times are 1000 times
 * coarser than the timeline's, so every time passed to the timeline is multiplied by 1000 and SDK
 * durations are divided by 1000. applyStickerAnimation works on info.sticker, so it runs only
 * after the timeline sticker has been built and stored.
 */
package com.evneren.gugu.modules.short_video.editor.main.edit

import android.graphics.PointF
import android.text.TextUtils
import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.store.StickerList
import com.evneren.gugu.modules.short_video.editor.main.util.AssetPackageInstaller
import com.evneren.gugu.modules.short_video.editor.main.util.AssetPackageType
import com.evneren.gugu.modules.short_video.editor.main.util.PointUtils
import com.evneren.gugu.modules.short_video.editor.main.util.StreamingContextHolder
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineWrapper
import com.evneren.lib.base.AppLog
import com.meicam.sdk.NvsLiveWindow
import com.meicam.sdk.NvsTimelineAnimatedSticker
import kotlin.math.ceil

/**
 * The wrapped editor owns the timeline that every add, remove and playhead query goes through.
 */
class StickerTimelineManager(@JvmField val editor: TimelineWrapper) {
    /**
     * Resolved on first use and shared through EditorState, so items created here are visible to
     * the rest of the editor.
     */
    val manager: StickerList by lazy { EditorState.instance.stickerList }
    /**
     * The stickers collected for keyframe building, kept in index order by addSticker and read by
     * buildKeyFrames and restoreKeyFrames.
     */
    @JvmField
    val stickers = EditorState.instance.stickers
    private val streamingContext by lazy { StreamingContextHolder.instance }

    /**
     * Rebuilds every timeline sticker from the non-temporary items, clearing the old ones first so
     * nothing is added twice. Each item's translation must be non-null, because it is dereferenced
     * with !!.
     */
    fun applyAll() {
        editor.clearAnimatedStickers()
        for (item in manager.items.filter { !it._isTempData }) {
            // An item without a uuid falls back to the fixed uuid, whose package prepareAssets
            // installs from assets.
            if (TextUtils.isEmpty(item.uuid)) {
                item.uuid = "D00F5294-C0A8-4F0D-937A-1F458D340792"
            }
            prepareAssets(item)

            val duration = (item.outPoint - item.inPoint) * 1000
            val inPoint = (item.inPoint) * 1000
            val sticker =
                editor.addAnimatedSticker(inPoint, duration, item.uuid, item._filePath?:"")
            // If the timeline refuses the sticker, the item keeps its old sticker reference and
            // gets no animation.
            if (null != sticker) {
                sticker.setZValue(0f + item.zValue)
                sticker.setScale(item.scale)
                sticker.setRotationZ(item.rotation)
                sticker.setTranslation(item.translation)

                // Stores the timeline-space copy of the position, which restoreKeyFrames later
                // reads back.
                val ts =
                    PointUtils.screenToTimeline(item.translation!!.x, item.translation!!.y)
                item.translationX = ts.x
                item.translationY = ts.y

                //镜像
                sticker.horizontalFlip = item.horizontalFlip == 1

                // Must come before applyStickerAnimation, which returns at once when info.sticker
                // is null.
                item.sticker = sticker
                applyStickerAnimation(item)
            }
        }
    }

    /**
     * Does nothing unless both the info and its timeline sticker exist. Otherwise it removes the
     * sticker from the timeline and the list, then renumbers the z values of the remaining items.
     */
    fun removeSticker(customStickerInfo: StickerInfo?) {
        if (null != customStickerInfo && null != customStickerInfo.sticker) {
            editor.removeAnimatedSticker(customStickerInfo.sticker, true)
            manager.remove(customStickerInfo)
            refreshZOrder()
        }
    }

    /**
     * Ignores a sticker that is already present, which contains decides by equals. After adding,
     * it re-sorts by index, so insertion order does not matter.
     */
    fun addSticker(stickerInfo: StickerInfo) {
        if (stickers.contains(stickerInfo)) return
        stickers.add(stickerInfo)
        if (stickers.size > 1) {
            stickers.sortWith(StickerIndexComparator())
        }
    }


    /**
     * Merges the collected stickers into keyframes on currentSticker. It needs at least two
     * collected stickers and a non-null current sticker. Each collected sticker becomes one frame
     * whose translation is its offset from the previous sticker's position. The first frame's
     * offset is measured from currentSticker itself, so it is zero when currentSticker is the
     * first collected item.
     */
    fun buildKeyFrames(currentSticker: StickerInfo?) {
        val size = stickers.size
        if (size < 2) return
        if (currentSticker == null) return
        /* 贴纸时长 */
        var sRange = currentSticker.outPoint - currentSticker.inPoint
        /* 动画时长 */
        val animationDuration: Long =
            if (TextUtils.equals(currentSticker.uuid, "D00F5294-C0A8-4F0D-937A-1F458D340792")
            ) {
                // The fixed uuid and an empty uuid carry no entry animation.
                0
            } else if (TextUtils.isEmpty(currentSticker.uuid)) {
                0
            } else {
                currentSticker.sticker?.defaultDuration?.div(1000) ?: 0
            }
        // Equal lengths would leave no time for keyframes, so the sticker is lengthened. For
        // example, a range of 3000 with an animation of 3000 becomes 4000, which leaves a keyframe
        // span of 1000.
        if (sRange == animationDuration) {
            //不允许贴纸时间和动画时间一样
            currentSticker.outPoint += 1000
            sRange += 1000
        }
        val keyFrames: MutableList<StickerInfo.StickerKeyFrameInfo> = ArrayList()
        //第一帧是默认效果，贴纸位置根据第二个贴纸的位置进行适配
        var previous = currentSticker.translation
        for (i in 0 until size) {
            val cst = stickers[i]
            val keyFrameInfo = cst.toStickerFrameInfo()
            val x = cst.translation!!.x - previous!!.x
            val y = cst.translation!!.y - previous!!.y
            keyFrameInfo.translationX = x
            keyFrameInfo.translationY = y
            keyFrameInfo.scale = 1f
            keyFrameInfo.rotation = 0f
            // Spreads the frames evenly across the span after the animation. For example, 3
            // stickers over a span of 4000 land at positions 0, 2000 and 4000.
            keyFrameInfo.position = i * (sRange - animationDuration) / (size - 1)
            keyFrames.add(keyFrameInfo)
            previous = cst.translation
            // Only the first collected sticker stays on the timeline, because the others now live
            // on as its keyframes.
            if (i > 0) {
                removeSticker(cst)
            }
        }
        currentSticker.keyFramesDuration = sRange - animationDuration
        // keyType 1 makes applyStickerAnimation re-spread the positions evenly, and a loop of 1
        // plays the keyframes once.
        currentSticker.keyType = 1
        currentSticker.keyFramesLoop = 1
        currentSticker.keyFrame = keyFrames
    }

    /**
     * Undoes buildKeyFrames. It removes every collected sticker after the first and strips the
     * first one's keyframes. It then puts the first sticker back at its stored timeline position,
     * mapped into the live window's canonical space.
     */
    fun restoreKeyFrames(layWindow: NvsLiveWindow, viewWidth: Int, needReset: Boolean) {
        for ((i, stickerInfo) in stickers.withIndex()) {
            if (i > 0) {
                removeSticker(stickerInfo)
            } else {
                stickerInfo.sticker?.removeAllKeyframe("Sticker TransX")
                stickerInfo.sticker?.removeAllKeyframe("Sticker TransY")
                stickerInfo.sticker?.removeAllKeyframe("Sticker Scale")
                stickerInfo.sticker?.removeAllKeyframe("Sticker RotZ")
                stickerInfo.sticker?.setCurrentKeyFrameTime(0)
                stickerInfo.sticker?.let{
                    var transX = stickerInfo.translationX
                    var transY = stickerInfo.translationY
                    AppLog.debugTagged("StickerTimeline","transX:"+transX+",transY:"+transY+",width:"+viewWidth)
                    // Scales the stored position by viewWidth/640. For example, an x of 320 with a
                    // view width of 1080 becomes 540.
                    transX = transX * (viewWidth).toFloat() / 640f
                    transY = transY * (viewWidth).toFloat() / 640f
                    it.setTranslation(
                        layWindow.mapViewToCanonical(PointF(transX, transY))
                    )
                }

            }
        }
        // Clearing is optional, so a caller can restore the stickers and still keep the list to
        // rebuild from.
        if (needReset) {
            stickers.clear()
        }
    }


    /**
     * Adds a timeline sticker for the info and places it above all existing items. It registers
     * the info in the shared list and marks it as the last sticker. It returns null without
     * registering anything if the timeline refuses the sticker.
     */
    fun createSticker(customStickerInfo: StickerInfo): NvsTimelineAnimatedSticker? {
        if (TextUtils.isEmpty(customStickerInfo.uuid)) {
            customStickerInfo.uuid = "D00F5294-C0A8-4F0D-937A-1F458D340792"
        }
        prepareAssets(customStickerInfo)

        val sInPoint = customStickerInfo.inPoint
        val sDuration = (customStickerInfo.outPoint - customStickerInfo.inPoint) * 1000
        val sticker =
            editor.addAnimatedSticker(
                sInPoint * 1000,
                sDuration,
                customStickerInfo.uuid,
                customStickerInfo._filePath ?: ""
            ) ?: return null
        // Takes its z value before StickerList.add, so the list size does not yet count this item.
        customStickerInfo.zValue = nextZValue()
        AppLog.warnTagged("StickerTimeline","--->>>>>>>>>>>>>>>>>>>>>>>>>>>>>customStickerInfo.zValue:"+customStickerInfo.zValue.toString())
        sticker.setZValue(customStickerInfo.zValue)
        sticker.scale = customStickerInfo.scale
        sticker.rotationZ = customStickerInfo.rotation
        sticker.setTranslation(customStickerInfo.translation)
        sticker.setHorizontalFlip(customStickerInfo.horizontalFlip == 1)

        findTopStickerAtPlayhead()

        customStickerInfo.sticker = sticker
        StickerList.add(manager, customStickerInfo)
        EditorState.instance.lastSticker = customStickerInfo
        return sticker
    }

    /**
     * Gives one step of 10 more than the current item count. For example, with 2 items numbered 10
     * and 20 this returns 30, so a new sticker lands on top.
     */
    private fun nextZValue(): Float = 10f + (manager.size() * 10f)

    /**
     * Returns the sticker with the largest z value among those under the current playhead. On a
     * tie, the strict comparison keeps the earliest one. It returns null when the timeline returns
     * no list or an empty one.
     */
    fun findTopStickerAtPlayhead(): NvsTimelineAnimatedSticker? {
        val time = streamingContext.getTimelineCurrentPosition(editor.timeline)
        val stickers: MutableList<NvsTimelineAnimatedSticker>? =
            editor.timeline.getAnimatedStickersByTimelinePosition(time)
        if (stickers == null)
            return null

        if (stickers.size > 0) {
            var zValue = stickers[0].zValue
            var index = 0
            val size: Int = stickers.size
            for (i in 0 until size) {
                if (stickers[i].zValue > zValue) {
                    zValue = stickers[i].zValue
                    index = i
                }
            }
            return stickers[index]
        } else {
            return null
        }
    }

    /**
     * Moves a sticker one place up or down in the stored z order. A sticker already at the bottom
     * (10) going down, or at or above the top (size*10) going up, is returned unchanged.
     */
    fun changeZOrder(customStickerInfo: StickerInfo, up: Boolean): StickerInfo {
        if (customStickerInfo.zValue == 10f && !up) {
            AppLog.debugTagged("StickerTimeline","after change,zvalue is "+customStickerInfo.zValue)
            return customStickerInfo
        }
        if (customStickerInfo.zValue >= manager.size() * 10f && up) {
            AppLog.debugTagged("StickerTimeline","after change,zvalue is "+customStickerInfo.zValue)
            return customStickerInfo
        }


        if (up) {
            // Stepping by 11 rather than 10 pushes past the neighbour before refreshZOrder
            // renumbers. For example, with z values 10, 20 and 30, moving the 20 up gives 31.
            // After sorting and renumbering it becomes 30 and the old 30 becomes 20.
            customStickerInfo.zValue = customStickerInfo.zValue + 10f + 1f
        } else {
            customStickerInfo.zValue = customStickerInfo.zValue - 10f - 1f
        }

        AppLog.warnTagged("StickerTimeline","after change,zvalue is "+customStickerInfo.zValue)
        refreshZOrder()
        return customStickerInfo
    }

    /**
     * Sorts items by z value and renumbers them 10, 20, 30 and so on, which closes the gaps left
     * by changes and removals. Only the stored zValue changes; timeline stickers get their z from
     * the stored value where applyAll and createSticker set it.
     */
    private fun refreshZOrder() {
        val stickers = manager.items
        if (stickers.size > 1) {
            stickers.sortWith(StickerZComparator())
        }
        var i = 0
        while (i<stickers.size) {
            stickers[i].zValue=10f * (i+1)
            AppLog.warnTagged("StickerTimeline","after refresh , zValue is "+stickers[i].zValue)
            i++
        }
    }

    companion object {
        /**
         * Sets the flip on the timeline sticker and stores it as 1 or 0. It does nothing without a
         * sticker.
         */
        fun setFlip(customStickerInfo: StickerInfo?, flipY: Boolean) {
            if (null != customStickerInfo && null != customStickerInfo.sticker) {
                customStickerInfo.sticker?.horizontalFlip = flipY
                customStickerInfo.horizontalFlip = if (flipY) 1 else 0
            }
        }

        /**
         * Moves the timeline sticker by the given offset. Only when clip is positive does it copy
         * the resulting position back into the info, keeping the old value if the SDK returns
         * none, and refresh the timeline-space coordinates.
         */
        fun translateSticker(customStickerInfo: StickerInfo, transition: PointF, clip: Int) {
            if (null != customStickerInfo.sticker) {
                customStickerInfo.sticker?.let {
                    it.translateAnimatedSticker(transition)
                    if (clip > 0) {
                        //重置位置
                        customStickerInfo.translation = it.translation ?: customStickerInfo.translation
                        val ts =
                            PointUtils.screenToTimeline(
                                customStickerInfo.translation!!.x,
                                customStickerInfo.translation!!.y
                            )
                        customStickerInfo.translationX = ts.x
                        customStickerInfo.translationY = ts.y
                    }
                }

            }
        }

        /**
         * Scales the timeline sticker around the center and stores the scale the SDK ends up with,
         * not the factor passed in.
         */
        fun scaleSticker(customStickerInfo: StickerInfo, factor: Float, center: PointF) {
            if (null != customStickerInfo.sticker) {
                customStickerInfo.sticker?.let {
                    it.scaleAnimatedSticker(factor, center)
                    customStickerInfo.scale = it.scale
                }

            }
        }

        /**
         * Rotates only when the sticker reports bounding vertices, and then stores the resulting
         * rotation.
         */
        fun rotateSticker(customStickerInfo: StickerInfo, angle: Float) {
            if (null != customStickerInfo.sticker) {
                customStickerInfo.sticker?.let {
                    val boundingRectangleVertices = it.getBoundingRectangleVertices()
                    if (null != boundingRectangleVertices && boundingRectangleVertices.isNotEmpty()) {
                        it.rotateAnimatedSticker(angle)
                        customStickerInfo.rotation = it.rotationZ
                    }
                }

            }
        }

        /**
         * The order of the two changes depends on the direction. When moving later, the out point
         * is changed first, so the in point never passes the old out point on the way. For
         * example, going from 2000–5000 to 6000–8000 sets the out point to 8000 before the in
         * point moves to 6000.
         */
        fun setTimeRange(customStickerInfo: StickerInfo, start: Long, end: Long) {
            if (null != customStickerInfo.sticker) {
                val inPoint = start * 1000
                val outPoint = end * 1000
                customStickerInfo.sticker?.let {
                    if (inPoint <= it.inPoint) {
                        it.changeInPoint(inPoint)
                        it.changeOutPoint(outPoint)
                    } else {
                        it.changeOutPoint(outPoint)
                        it.changeInPoint(inPoint)
                    }
                }

                customStickerInfo.inPoint = start
                customStickerInfo.outPoint = end
            }
        }

        /**
         * Always clears the collected list after restoring.
         */
        fun restoreKeyFramesFor(
            timelineManager: StickerTimelineManager,
            layWindow: NvsLiveWindow,
            viewWidth: Int
        ) {
            timelineManager.restoreKeyFrames(layWindow, viewWidth, true)
        }

        /**
         * Rebuilds the keyframes on the info's timeline sticker from its stored frames. It first
         * lengthens the sticker if its entry animation would fill the whole range. The keyframes
         * are repeated keyFramesLoop times, or as many times as fit when keyFramesLoop is 0.
         */
        fun applyStickerAnimation(customStickerInfo: StickerInfo) {
            val sticker = customStickerInfo.sticker ?: return
            /* 贴纸时长 */
            var sRange = customStickerInfo.outPoint - customStickerInfo.inPoint
            /* 动画时长 */
            val animationDuration: Long =
                if (TextUtils.equals(
                        customStickerInfo.uuid,
                        "D00F5294-C0A8-4F0D-937A-1F458D340792"
                    )
                ) {
                    0
                } else if (TextUtils.isEmpty(customStickerInfo.uuid)) {
                    0
                } else {
                    sticker.defaultDuration / 1000
                }
            customStickerInfo.enterDuration = animationDuration
            // Makes the range longer than the animation by rounding the animation up to whole
            // thousands and adding 1000. For example, inPoint 0 with an animation of 2500 gives an
            // outPoint of 4000.
            if (animationDuration >= sRange) {
                //修改贴纸播放时间
                customStickerInfo.outPoint = customStickerInfo.inPoint + (ceil(animationDuration * 1.0 / 1000) * 1000).toLong() + 1000
                sRange = customStickerInfo.outPoint - customStickerInfo.inPoint
            }
            sticker.changeOutPoint(customStickerInfo.outPoint * 1000)
            // An "in" animation delays the start of the keyframes and an "out" animation ends them
            // early.
            val keyFrameStart: Long = if ("in" == customStickerInfo.animationType) { //入场动画
                customStickerInfo.inPoint + animationDuration
            } else {
                customStickerInfo.inPoint
            }
            val keyFrameRange: Long = if ("out" == customStickerInfo.animationType) {
                customStickerInfo.outPoint - animationDuration
            } else {
                customStickerInfo.outPoint
            }
            // With keyFramesLoop 0, the loop count is how many keyframe durations fit in the free
            // range, plus one. For example, a start of 0, an end of 10000 and a duration of 3000
            // leave 7000, which gives 2 + 1 = 3 loops.
            val loop: Int =
                if (customStickerInfo.keyFramesLoop == 0) {
                    val range = keyFrameRange - keyFrameStart - customStickerInfo.keyFramesDuration
                    if (range > 0 && customStickerInfo.keyFramesDuration > 0) {
                        (range / customStickerInfo.keyFramesDuration).toInt() + 1
                    } else {
                        1
                    }
                } else {
                    customStickerInfo.keyFramesLoop
                }
            customStickerInfo.sticker?.apply {
                removeAllKeyframe("Sticker TransX")
                removeAllKeyframe("Sticker TransY")
                removeAllKeyframe("Sticker Scale")
                removeAllKeyframe("Sticker RotZ")
            }

            // Captured before any keyframe is written, so every anchor is measured from the
            // sticker's base position.
            val rawTranslateVal = PointF(
                sticker.translation!!.x,
                sticker.translation!!.y
            )
            val frames = customStickerInfo.keyFrame
            if (frames!=null){
                if (frames.isNotEmpty()) {
                    customStickerInfo.sticker?.apply {
                        // Sets the base transform at the end of the entry animation before the
                        // frames are added on top of it.
                        setCurrentKeyFrameTime(animationDuration * 1000)
                        scale = customStickerInfo.scale
                        rotationZ = customStickerInfo.rotation
                        translation = customStickerInfo.translation
                    }
                }
                //添加关键帧
                for (n in 0 until loop) {
                    for ((index, keyFrame) in frames.withIndex()) {
                        if (customStickerInfo.keyType == 1 && frames.size > 1) { //平分
                            keyFrame.position = index * (sRange - animationDuration) / (frames.size - 1)
                        }
                        // A frame's time is its position, shifted past the animation and by one
                        // keyframe duration per loop, then multiplied by 1000.
                        customStickerInfo.sticker?.setCurrentKeyFrameTime((keyFrame.position + animationDuration + n * customStickerInfo.keyFramesDuration) * 1000)
                        customStickerInfo.sticker?.apply {
                            //第一帧不可移动，所以偏移量是0，正常情况下偏移量是当前帧移动位置减之前帧移动的位置，这里第一帧特殊处理一下就行了
                            //其它帧旋转，缩放都和锚点有关
                            if (index != 0) {
                                translateAnimatedSticker(PointF(keyFrame.translationX, keyFrame.translationY))
                            }
                            scaleAnimatedSticker(
                                keyFrame.scale,
                                PointF(
                                    keyFrame.anchorX + rawTranslateVal.x,
                                    keyFrame.anchorY + rawTranslateVal.y
                                )
                            )
                            rotateAnimatedSticker(
                                keyFrame.rotation,
                                PointF(
                                    keyFrame.anchorX + rawTranslateVal.x,
                                    keyFrame.anchorY + rawTranslateVal.y
                                )
                            )
                        }

                    }
                }

                // Returns to time 0 and reapplies the stored transform, so the sticker's resting
                // state is the same as before the keyframes.
                if (frames.isNotEmpty()) {
                    customStickerInfo.sticker?.apply {
                        setCurrentKeyFrameTime(0)
                        scale = customStickerInfo.scale
                        rotationZ = customStickerInfo.rotation
                        translation = customStickerInfo.translation
                    }
                }
            }

        }

        /**
         * Installs the animated sticker package and its license from the app assets, but only for
         * the fixed uuid. The uuid is non-null here because it has just matched that string.
         */
        private fun prepareAssets(customStickerInfo: StickerInfo) {
            if (TextUtils.equals(
                    customStickerInfo.uuid,
                    "D00F5294-C0A8-4F0D-937A-1F458D340792"
                )
            ) {
                val name =
                    "assets:/sticker/" + customStickerInfo.uuid + ".1.animatedsticker"
                val license =
                    "assets:/sticker/" + customStickerInfo.uuid + ".lic"
                AssetPackageInstaller.install(AssetPackageType.AnimatedSticker, name, customStickerInfo.uuid!!, license)
            }
        }
    }

}
