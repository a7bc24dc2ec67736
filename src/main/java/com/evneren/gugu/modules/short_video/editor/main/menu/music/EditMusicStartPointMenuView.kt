/*
 * A panel for choosing where a music track starts, by scrolling a strip of audio imagery sideways.
 * Setting `audioInfo` resets the panel. It sizes the strip at `pixelsPerSecond` per second of the
 * track's duration, scrolls to the current `trimIn`, and shows the start time and the total time.
 * Scrolling turns `scrollX` into whole seconds, updates the label, and reports a new start point
 * only when the second changes. Confirm reports both the old and the new value. If the view is
 * detached without a confirm, the listener is sent the original start point again. Times are held
 * in milliseconds and shown as minutes and seconds.
 */
package com.evneren.gugu.modules.short_video.editor.main.menu.music

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.AudioImageView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.HScrollView
import com.evneren.gugu.shortvideo.R
import com.evneren.lib.device.ScreenMetrics

/**
 * 编辑音乐起点菜单
 */
class EditMusicStartPointMenuView(context: Context) : ConstraintLayout(context, null, 0) {

    /**
     * Left margin of the strip, so at `scrollX` 0 the start of the track sits this far from the
     * left edge.
     */
    private val leftMarginPx = context.resources.getDimensionPixelSize(R.dimen.cm_px_84)
    /**
     * Makes the total content width equal to the strip width plus the screen width.
     */
    private val rightMarginPx = ScreenMetrics.getScreenWidth() - leftMarginPx

    /**
     * Horizontal scale: the number of pixels that stand for one second of audio.
     */
    private val pixelsPerSecond = context.resources.getDimensionPixelOffset(R.dimen.cm_px_42)

    /**
     * The `trimIn` value, in milliseconds, captured when `audioInfo` was set. It is restored on
     * detach unless the user confirmed.
     */
    private var initialStartPoint = 0L

    var onEditMusicStartPointListener: OnEditMusicStartPointListener? = null

    /**
     * Example: with a duration of 30000 ms and a `pixelsPerSecond` of 42, the strip is 1260 px
     * wide. A `trimIn` of 12500 scrolls to 12 × 42 = 504 px, because the fraction of a second is
     * dropped.
     */
    var audioInfo: AudioInfo? = null
        set(value) {
            field = value
            if (value != null) {
                confirmed = false
                initialStartPoint = value.trimIn
                startPoint = initialStartPoint
                findViewById<AudioImageView>(R.id.iv_music).apply {
                    layoutParams = layoutParams.apply {
                        width = (value.duration * pixelsPerSecond / 1000).toInt()
                    }
                }
                // onLayout repeats this scroll on the first layout, in case it runs before the
                // children have been measured.
                findViewById<HScrollView>(R.id.v_music_scroller).scrollTo(
                    (initialStartPoint / 1000).toInt() * pixelsPerSecond,
                    0
                )
                findViewById<TextView>(R.id.tv_time).text = context.getString(
                    R.string.short_video_editor_main_menu_music_format_music_start_point,
                    formatTime(initialStartPoint / 1000),
                    formatTime(value.duration / 1000)
                )
            }
        }

    /**
     * The current start point in milliseconds; after any scroll it is a whole number of seconds.
     */
    private var startPoint: Long = 0L

    /**
     * Set by the confirm button and checked in onDetachedFromWindow to decide whether to revert.
     */
    private var confirmed = false

    init {
        View.inflate(
            context,
            R.layout.short_video_editor_main_menu_music_view_edit_music_start_point,
            this
        )
        // Integer division floors the value: a `scrollX` of 100 with 42 px per second gives 2 s.
        // The label updates on every scroll event.
        findViewById<HScrollView>(R.id.v_music_scroller).setOnScrollChangedListener { scrollX, _, _, _ ->
            audioInfo?.let { audioInfo ->
                val startPointInSeconds = (scrollX / pixelsPerSecond).toLong()
                findViewById<TextView>(R.id.tv_time).text = context.getString(
                    R.string.short_video_editor_main_menu_music_format_music_start_point,
                    formatTime(startPointInSeconds),
                    formatTime(audioInfo.duration / 1000)
                )

                // The check is done in whole seconds, so many scroll events inside one second
                // produce one callback. If `startPoint` came from a `trimIn` of 12500, scrolling
                // to 12 s does not fire.
                if (startPointInSeconds != startPoint / 1000) {
                    startPoint = startPointInSeconds * 1000

                    onEditMusicStartPointListener?.onStartPointChanged(audioInfo, startPoint)
                }
            }
        }
        // Passes the scroller's touch-done flag through to the listener unchanged.
        findViewById<HScrollView>(R.id.v_music_scroller).setOnTouchDoneListener {
            onEditMusicStartPointListener?.onScrollTouchDone(it)
        }
        findViewById<AudioImageView>(R.id.iv_music).apply {
            // The cast needs the parent layout to supply MarginLayoutParams.
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = leftMarginPx
                rightMargin = rightMarginPx
            }
        }
        findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            onEditMusicStartPointListener?.onCancel()
        }
        findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
            // Set before the callback, so a detach caused by that callback does not revert the
            // start point.
            confirmed = true
            audioInfo?.let { audioInfo ->
                onEditMusicStartPointListener?.onStartPointConfirmed(
                    audioInfo,
                    initialStartPoint,
                    startPoint
                )
            }

        }
        // Makes the panel consume touches on its empty areas instead of passing them to views
        // behind it.
        isClickable = true
    }

    /**
     * Makes the initial scroll in onLayout happen only on the first layout pass.
     */
    private var initialScrollDone = false

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!initialScrollDone) {
            findViewById<HScrollView>(R.id.v_music_scroller).scrollTo(
                (initialStartPoint / 1000).toInt() * pixelsPerSecond,
                0
            )
            initialScrollDone = true
        }
    }

    /**
     * Example: 75 seconds passes 1 and 15 to the format string.
     */
    private fun formatTime(seconds: Long) =
        context.getString(
            R.string.short_video_format_time_today,
            seconds / 60,
            seconds % 60
        )

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Without a confirm, this sends `initialStartPoint` back so the listener can undo the
        // changes it was sent while scrolling.
        audioInfo?.let { audioInfo ->
            if (!confirmed) {
                onEditMusicStartPointListener?.onStartPointChanged(audioInfo, initialStartPoint)
            }
        }
    }

    interface OnEditMusicStartPointListener {
        /**
         * `timelineStart` is in milliseconds and is sent both while scrolling and on revert.
         */
        fun onStartPointChanged(audioInfo: AudioInfo, timelineStart: Long)
        fun onStartPointConfirmed(audioInfo: AudioInfo, oldValue: Long, newValue: Long)
        fun onCancel()
        fun onScrollTouchDone(touchDone: Boolean)
    }
}
