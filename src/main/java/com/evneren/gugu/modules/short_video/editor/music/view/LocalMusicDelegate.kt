/*
 * Binds each row of a local music list in which one track at a time can be played, trimmed to a
 * start point, renamed or used. All rows share one MusicPlayer and the binder's playingIndex,
 * playingId and playPosition, so a tap on one row changes what later binds draw for the others.
 * Taps on a row start or stop playback. The seek strip moves the player and records the start
 * point, and the use button hands that point to onUse. Missing files and renames are reported
 * through their callbacks, along with the row's current adapter position.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.common.imageloader.ImageLoaderManager
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.movie.LocalAudioInfo
import com.evneren.gugu.resource.R
import com.evneren.lib.device.AppContext
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.ViewHolderHelper
import kotlin.math.roundToInt

class LocalMusicDelegate(
    private val onSelect: (LocalAudioInfo) -> Unit,
    private val onUse: (LocalAudioInfo, Int) -> Unit,
    private val player: MusicPlayer,
    private val onPlayStarted: () -> Unit,
    private val onSeekStart: (LocalAudioInfo) -> Unit,
    private val onMissingFile: (LocalAudioInfo, Int) -> Unit,
    private val onRename: (LocalAudioInfo, String, Int) -> Unit
) : ItemBinder<LocalAudioInfo>() {

    /**
     * Adapter position of the playing row, or -1 when none is playing. The field is public, so
     * code outside this binder can read or change it.
     */
    var playingIndex = -1
    /**
     * The playing track's localAudioId as a string, or "-1". Rows compare against it to decide
     * whether to show the play bar and a saved start time.
     */
    private var playingId = "-1"
    /**
     * Start point in seconds chosen on the playing track. It is reset to 0 when playback starts,
     * is stopped by rename, or is set by a seek.
     */
    private var playPosition = 0

    /**
     * Left empty because all binding happens in the payload-aware bind below.
     */
    override fun convert(helper: ViewHolderHelper, item: LocalAudioInfo, position: Int) {}
    override fun getViewType(item: LocalAudioInfo): Int {
        return R.layout.short_video_music_item_upload_local_music
    }

    override fun bind(
        helper: ViewHolderHelper,
        item: LocalAudioInfo,
        position: Int,
        payloads: List<*>?
    ) {
        // An Int payload marks a partial rebind for that position. A full bind uses -1.
        val selectPosition = if (!payloads.isNullOrEmpty() && payloads[0] is Int) {
            payloads[0] as Int
        } else {
            -1
        }
        helper.itemView.tag = item
        val imgUrl = item.album
        val imageView = helper.itemView.findViewById<SimpleImageView>(R.id.iv_bg)
        ImageLoaderManager.with(helper.itemView.context).load(imgUrl).placeHolder(R.drawable.short_video_music_local_music_icon_default).error(R.drawable.short_video_music_local_music_icon_default).into(imageView)
        val tvSongName = helper.itemView.findViewById<TextView>(R.id.tv_song_name)
        tvSongName.text = item.name
        val duration = formatTime(item.duration)
        // Only the row matching playingId shows its saved start point. Every other row shows
        // 00:00.
        val startTime = formatTime(if (item.localAudioId.toString() == playingId) {
            playPosition
        } else {
            0
        })
        val tvTime = helper.itemView.findViewById<TextView>(R.id.tv_song_time)
        tvTime.text =
            AppContext.getApplication().getString(R.string.short_video_music_upload_music_song_duration) + duration
        val tvStartTime = helper.itemView.findViewById<TextView>(R.id.tv_time)
        tvStartTime.text =
            AppContext.getApplication().getString(R.string.short_video_music_recommend_music_song_start_time) + startTime + "/" + duration
        val clPlayBar = helper.itemView.findViewById<ConstraintLayout>(R.id.cl_play_bar)
        clPlayBar.visibility = if (playingId == item.localAudioId.toString()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // A row with no file uses an empty path, so the isPlaying check below reports it as not
        // playing.
        val path = item.audioFile?.absolutePath ?: ""

        if (player.isPlaying(path)) {
            helper.itemView.findViewById<PlayingImageView>(R.id.sv_playing).visibility =
                View.VISIBLE
            helper.itemView.findViewById<ConstraintLayout>(R.id.cl_play_bar).visibility =
                View.VISIBLE
            helper.itemView.findViewById<PlayingImageView>(R.id.sv_playing).setAnimating(true)
        } else {
            helper.itemView.findViewById<PlayingImageView>(R.id.sv_playing).setAnimating(false)
            helper.itemView.findViewById<PlayingImageView>(R.id.sv_playing).visibility =
                View.GONE
        }
        helper.itemView.findViewById<FixTextAndViewLinearLayout>(R.id.ll_song_name)
            .setOnClickListener {
                if (player.isPlaying(item.audioFile?.absolutePath ?: "")) {
                    player.pause()
                    playingIndex = -1
                    playingId = "-1"
                    playPosition = 0
                }
                RenameDialog({
                    item.name = it
                    // Read when the name is confirmed, since rows above may have been dropped
                    // since the bind.
                    val current = helper.bindingAdapterPosition
                    if (current != RecyclerView.NO_POSITION) {
                        onRename(item, it, current)
                    }
                }, helper.itemView.context).show()
                BiManagerUtils.trackPageEventV2("1,show,video_processor_music_list,musiclist_renamepopup_show,115")
            }
        helper.itemView.findViewById<FixTextAndViewLinearLayout>(R.id.ll_song_name).post {
            helper.itemView.findViewById<FixTextAndViewLinearLayout>(R.id.ll_song_name)
                .requestLayout()
        }
        helper.itemView.setOnClickListener {
            // Read at the tap, as the adapter's own click does: a row dropped above moves this one
            // up without a rebind, and a row on its way out has no position, so its tap is dropped.
            val position = helper.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            onSelect(item)
            // The play bar's visibility, not playingId, decides whether this tap stops or starts
            // playback.
            val bPlayBar = clPlayBar.visibility == View.VISIBLE
            if (bPlayBar) {
                player.pause()
                playingId = "-1"
                playingIndex = -1
                helper.itemView.findViewById<ConstraintLayout>(R.id.cl_play_bar).visibility =
                    View.GONE
                helper.itemView.findViewById<PlayingImageView>(R.id.sv_playing).setAnimating(false)
                helper.itemView.findViewById<PlayingImageView>(R.id.sv_playing).visibility =
                    View.GONE
            } else {
                // Evaluates to false when audioFile is null as well as when the file is gone.
                if (item.audioFile?.exists() ?: false) {
                    helper.itemView.findViewById<ConstraintLayout>(R.id.cl_play_bar).visibility =
                        View.VISIBLE
                    // Rewinding before play makes the track start from zero. playPosition is reset
                    // to match, so an immediate use passes 0.
                    player.seekTo(0)
                    player.play(item.audioFile!!.absolutePath)
                    playingId = item.localAudioId.toString()
                    playingIndex = position
                    playPosition = 0
                    helper.itemView.findViewById<PlayingImageView>(R.id.sv_playing).visibility =
                        View.VISIBLE
                    helper.itemView.findViewById<PlayingImageView>(R.id.sv_playing).setAnimating(
                        true)
                    onPlayStarted()
                } else {
                    ToastUtils.showResId(R.string.short_video_music_upload_no_local_file)
                    onMissingFile(item, position)
                    // When the missing row sits above the playing one, playingIndex moves up by
                    // one. For example, playing at 5 and missing at 2 gives 4.
                    if (position < playingIndex && playingIndex != -1) {
                        playingIndex--
                    }
                }
            }
        }
        // The count passed to scrollToProgress is the duration divided by 18, then rounded. A
        // duration of 40 gives 2. A duration of 5 rounds to 0 and is raised to 1. A duration of 0
        // or less stays 0.
        var num = (item.duration / 18.0f).roundToInt()
        if (num <= 0) {
            num = if (item.duration <= 0) 0 else 1
        }
        // The strip is repositioned only when the payload position differs from playingIndex, so a
        // partial rebind of the playing row keeps its scroll. A full bind while nothing is playing
        // compares -1 with -1 and skips the reset as well.
        if (selectPosition != playingIndex) {
            if (playingId == item.localAudioId.toString()) {
                // The duration check guards the division that turns playPosition into a 0..1
                // fraction.
                if (item.duration > 0) {
                    helper.itemView.findViewById<TouchScrollImageView>(R.id.tsv_music)
                        .scrollToProgress(num, playPosition.toFloat() / item.duration)
                }
            } else {
                helper.itemView.findViewById<TouchScrollImageView>(R.id.tsv_music)
                    .scrollToProgress(num, 0.0f)
            }
        }
        helper.itemView.findViewById<TouchScrollImageView>(R.id.tsv_music)
            .setOnProgressListener(object : TouchScrollImageView.ProgressListener {
                // During a drag, only the label is updated. Neither the player nor playPosition
                // changes until the seek listener fires.
                override fun onProgressChanged(progress: Float) {
                    onSeekStart(item)
                    AppLog.infoTagged("jsmith", "progress:$progress")
                    val position = (progress * item.duration).roundToInt()
                    val textTime = formatTime(position)
                    helper.itemView.findViewById<TextView>(R.id.tv_time).text =
                        "音乐始点：$textTime/$duration"
                }
            })
        helper.itemView.findViewById<TouchScrollImageView>(R.id.tsv_music)
            .setOnSeedToPositionListener({
                onSeekStart(item)
                AppLog.infoTagged("jsmith", "progress:$it")
                val position = (it * item.duration).roundToInt()
                val textTime = formatTime(position)
                helper.itemView.findViewById<TextView>(R.id.tv_time).text =
                    "音乐始点：$textTime/$duration"
                playPosition = position
                player.seekTo(((it * item.duration) * 1000).roundToInt())
                player.resume()
            })
        // Passes the shared playPosition in seconds, as last set by a seek or reset by play or
        // rename.
        helper.itemView.findViewById<Button>(R.id.bt_use_music).setOnClickListener {
            onUse(item, playPosition)
        }
    }

    companion object {
        @JvmStatic
        fun formatTime(duration: Int): String {
            val minutes = duration / 60
            val seconds = duration % 60
            val sMinutes = if (minutes < 10) {
                "0$minutes"
            } else {
                "$minutes"
            }
            val sSeconds = if (seconds < 10) {
                "0$seconds"
            } else {
                "$seconds"
            }
            return "$sMinutes:$sSeconds"
        }
    }
}
