/*
 * Lets the user pick where a voice clip starts by scrolling a horizontal track, whose width is the
 * clip length at a fixed pixels-per-second scale. Setting voiceInfo resets the state and scrolls
 * to the clip's trimIn. Scrolling then turns scrollX into whole seconds, updates the time label
 * and reports each new second to OnEditVoiceStartPointListener. playbackPosition keeps the
 * starting point and confirmedPosition the chosen one, both in milliseconds. Confirm sends both,
 * while detaching unconfirmed sends the starting point.
 */
package com.evneren.gugu.modules.short_video.editor.main.menu.music

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.evneren.gugu.app.R
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.lib.device.ScreenMetrics
import kotlinx.android.synthetic.main.short_video_editor_main_menu_music_view_edit_voice_start_point.view.*

class EditVoiceStartPointMenuView : ConstraintLayout {

    constructor(context: Context, marker: Byte) : this(context)

    private constructor(context: Context) : super(context, null, 0) {
        startMargin = context.resources.getDimensionPixelSize(R.dimen.cm_px_84)
        // If the scroller is as wide as the screen, these margins let scrollX run from 0 to the
        // track width, so 0 is the clip start and the maximum is its end.
        endMargin = ScreenMetrics.getScreenWidth() - startMargin
        pixelsPerSecond = context.resources.getDimensionPixelOffset(R.dimen.cm_px_42)
        View.inflate(context, R.layout.short_video_editor_main_menu_music_view_edit_voice_start_point, this)
        v_music_scroller.setOnScrollChangedListener { scrollX, _, _, _ ->
            voiceInfo?.run {
                // Integer division truncates: at 40 px per second, a scrollX of 130 gives 3 s.
                val voiceStamp = (scrollX / pixelsPerSecond).toLong()
                tv_time.text = context.getString(
                        R.string.short_video_editor_main_menu_music_format_music_start_point,
                        formatTime(voiceStamp),
                        formatTime(duration / 1000)
                )
                // The check compares whole seconds, so the listener hears once per second crossed,
                // and the position is stored in milliseconds rounded down to the second, e.g.
                // 3000.
                if (voiceStamp != confirmedPosition / 1000) {
                    confirmedPosition = voiceStamp * 1000L
                    onEditVoiceStartPointListener?.onStartPointChanged(this, confirmedPosition)
                }
            }
        }
        // Touch completion does not notify the listener
        v_music_scroller.setOnTouchDoneListener {
            onEditVoiceStartPointListener
        }
        iv_music.run {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = startMargin
                rightMargin = endMargin
            }
        }
        iv_cancel.setOnClickListener {
            onEditVoiceStartPointListener?.onCancel()
        }
        iv_confirm.setOnClickListener {
            confirmed = true
            voiceInfo?.let { voiceInfo ->
                onEditVoiceStartPointListener?.onStartPointConfirmed(voiceInfo, playbackPosition, confirmedPosition)
            }
        }
        isClickable = true
    }

    private val startMargin: Int
    private val endMargin: Int
    private val pixelsPerSecond: Int

    private var playbackPosition: Long = 0L
    private var confirmedPosition: Long = 0L
    private var confirmed: Boolean = false

    var voiceInfo: VoiceDataInfo? = null
        set(value) {
            field = value
            // A null value clears the field but leaves the view unchanged.
            value ?: return
            confirmed = false
            playbackPosition = value.trimIn
            confirmedPosition = value.trimIn
            iv_music.layoutParams.also { layoutParams ->
                layoutParams.width = (pixelsPerSecond * value.duration / 1000).toInt()
                iv_music.layoutParams = layoutParams
            }
            // trimIn is truncated to whole seconds before it is converted, so 2500 ms scrolls to
            // the 2 s mark.
            v_music_scroller.scrollTo(((playbackPosition / 1000).toInt()) * pixelsPerSecond, 0)
            tv_time.text = context.getString(
                R.string.short_video_editor_main_menu_music_format_music_start_point,
                formatTime(playbackPosition / 1000),
                formatTime(value.duration / 1000)
            )
        }

    private var scrolledToStart = false
    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // This repeats the initial scroll once after the first layout, when the track has its
        // width, and later layouts leave the user's scroll alone.
        if (!scrolledToStart) {
            v_music_scroller.scrollTo(((playbackPosition / 1000).toInt()) * pixelsPerSecond, 0)
            scrolledToStart = true
        }
    }

    // Splits a count of seconds into minutes and remaining seconds, e.g. 75 gives 1 and 15.
    private fun formatTime(seconds: Long) =
        context.getString(R.string.short_video_format_time_today, seconds / 60, seconds % 60)

    var onEditVoiceStartPointListener: OnEditVoiceStartPointListener? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Without confirmation, report the start point the menu started with
        if (!confirmed) {
            voiceInfo?.let { voiceInfo ->
                onEditVoiceStartPointListener?.onStartPointChanged(voiceInfo, playbackPosition)
            }
        }
    }

    interface OnEditVoiceStartPointListener {

        fun onStartPointChanged(voiceInfo: VoiceDataInfo, position: Long)

        fun onStartPointConfirmed(voiceInfo: VoiceDataInfo, position: Long, confirmedPosition: Long)

        fun onCancel()
    }
}
