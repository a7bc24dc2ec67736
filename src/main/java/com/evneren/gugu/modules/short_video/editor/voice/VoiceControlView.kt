/*
 * Implements the control strip for a voice recording, with a play button, a speed slider and a
 * playback progress bar, and passes user actions out through the PlaybackCallback set with
 * setCallBack. Moving the speed slider only updates the speed label. The callback is told the new
 * speed when the user lets go of the slider. startPlayProgress runs a 500 ms timer that moves the
 * progress bar, and resetProgress stops it. Both share the percentage field progress, so a paused
 * run can be resumed later.
 */
package com.evneren.gugu.modules.short_video.editor.voice

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evneren.gugu.common.R
import com.evneren.lib.device.DimenUtils
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 录音控制区
 */
class VoiceControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs, 0) {

    /**
     * Null until setCallBack is called, so play clicks and speed changes made before that are
     * dropped.
     */
    private var callback: PlaybackCallback? = null
    private var progressDisposable: Disposable? = null
    /**
     * Playback position as a percentage of the duration (0..100), kept across a pause and cleared
     * only by resetProgress(true).
     */
    private var progress = 0

    interface PlaybackCallback {
        fun onPlayClick()
        fun onSpeedChange(speed: Int)
    }

    init {
        inflate(context, R.layout.short_video_editor_voice_view_control, this)

        findViewById<ImageView>(R.id.iv_play).setOnClickListener { callback?.onPlayClick() }

        findViewById<SeekBar>(R.id.pb_speed_progress).setOnSeekBarChangeListener( object: SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 0..300 maps to a playback speed of 0.5x..2.0x
                val speed = 0.5f + progress * 1.5f / 300
                // For example, progress 100 gives 0.5 + 150 / 300 = 1.0, shown as "1.0X", and 300
                // gives "2.0X".
                findViewById<TextView>(R.id.tv_speed_progress).text = "${String.format("%.1f", speed)}X"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // The callback fires only once the drag ends, not on each step; releasing at 150 sends
            // 50, and releasing at 0 sends -100.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // speed is reported relative to the 1X position (progress 100)
                callback?.onSpeedChange(seekBar.progress - 100)
            }
        })
        findViewById<TextView>(R.id.tv_speed_progress).text = "1X"

    }

    /**
     * duration is read as seconds, since it is shown with formatTime and each 500 ms tick adds 0.5
     * to the elapsed time. With init true the timer resumes from the stored percentage, and with
     * false it counts from zero.
     */
    fun startPlayProgress(duration: Long, init: Boolean) {
        var fProgress = 0f
        if (init) {
            findViewById<ProgressBar>(R.id.pb_play_progress).progress = if (progress >= 100) {
                0
            } else {
                progress
            }
            // Turns the stored percentage back into elapsed seconds, e.g. progress 40 with
            // duration 10 gives 4.0; a finished run (100) starts over at 0.
            fProgress = if (progress >= 100) {
                0f
            } else {
                duration * (progress * 1.0f / 100)
            }
        }
        // Disposing first keeps a single timer, so repeated calls don't advance the bar twice per
        // tick.
        progressDisposable?.dispose()
        // bindView ends the stream when the view is detached, so the timer stops with the view.
        progressDisposable = Observable
                .interval(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Shows the total length rather than the elapsed time.
                    findViewById<TextView>(R.id.tv_progress).text = formatTime(duration)
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe {
                    // each tick advances half a second
                    fProgress += 0.5f
                    // With duration 10, after 4 ticks this gives 2.0 * 100 / 10 = 20. A duration
                    // of 0 makes the ratio infinite, which toInt turns into Int.MAX_VALUE, so the
                    // first tick ends the timer.
                    progress = (fProgress * 100 / duration).toInt()
                    findViewById<ProgressBar>(R.id.pb_play_progress).progress = progress
                    if (progress >= 100) {
                        progressDisposable?.dispose()
                    }
                }
    }

    fun setSpeedProgress(progress: Int) {
        // Assigning progress here fires onProgressChanged when the value changes, so the label
        // follows, but onSpeedChange is not sent because it comes only from onStopTrackingTouch.
        findViewById<SeekBar>(R.id.pb_speed_progress).progress = progress
    }

    fun setSpeedProgressEnable(enable: Boolean) {
        findViewById<SeekBar>(R.id.pb_speed_progress).isEnabled = enable
        val colorId = DimenUtils.getColor(if (enable) {
            R.color.white
        } else {
            R.color.color_425066
        })
        findViewById<TextView>(R.id.tv_speed).setTextColor(colorId)
        findViewById<TextView>(R.id.tv_speed_progress).setTextColor(colorId)
        // A disabled slider gets the dimmer colour on both labels and is faded to 20% alpha.
        findViewById<SeekBar>(R.id.pb_speed_progress).alpha = if (enable) 1f else 0.2f
    }

    fun resetProgress(init: Boolean) {
        progressDisposable?.dispose()
        // Posting defers the reset until messages already queued on the UI thread have run; with
        // init false the timer only stops, and progress is kept for a later resume.
        post {
            if (init) {
                progress = 0
                findViewById<TextView>(R.id.tv_progress).text = "00:00"
                findViewById<ProgressBar>(R.id.pb_play_progress).progress = 0
            }
        }
    }

    fun setCallBack(callback: PlaybackCallback) {
        this.callback = callback
    }

    companion object {
        /**
         * For example, 125 gives "02:05"; minutes never roll into hours, so 3600 gives "60:00".
         */
        private fun formatTime(seconds: Long): String {
            val min:Long = seconds / 60
            val sec:Long = seconds % 60

            return "${if (min < 10) {
                "0${min.toString()}"
            } else {
                min.toString()
            }}:${if (sec < 10) {
                "0${sec.toString()}"
            } else {
                sec.toString()
            }}"
        }
    }
}
