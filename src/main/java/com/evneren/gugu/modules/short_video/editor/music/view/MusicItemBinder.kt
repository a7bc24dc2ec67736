/*
 * Binds one row of a music picker list: the cover, the download and play icons, the title, the
 * author, and a time label that reads start point over total length. The row also holds a
 * scrollable strip used to choose where in the song to start. Mutable fields on the binder track
 * the single playing song across all rows. A click either begins a download or toggles playback.
 * Moving the strip seeks the shared player, and the "use" button reports the song with the chosen
 * start second.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evneren.gugu.common.imageloader.ImageLoaderManager
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.short_video.MusicDownloadState
import com.evneren.gugu.data.model.short_video.ShortMusic
import com.evneren.gugu.data.preference.FileUtils
import com.evneren.gugu.res.R
import com.evneren.lib.base.AppLog
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.ViewHolderHelper
import kotlin.math.roundToInt

/**
 * One instance serves every row, so the state below is shared by all rows it binds. The callbacks
 * let the host handle downloads, play start, strip movement and choosing a song.
 */
class MusicItemBinder(
    private val onMusicClick: (ShortMusic) -> Unit,
    private val onMusicDownload: (ShortMusic) -> Unit,
    private val onUseMusic: (ShortMusic, Int) -> Unit,
    private val player: MusicPlayer,
    private val onPlayStarted: () -> Unit,
    private val onProgress: (ShortMusic) -> Unit
) : ItemBinder<ShortMusic>() {

    /**
     * Id of the song whose play bar is open; "-1" means none is open, and pausing resets it to
     * that.
     */
    var playingMusicId: String? = "-1"
    var downloadingMusicId = "-1"

    /**
     * Start point in whole seconds for the playing song. It is shown in the time label and passed
     * to onUseMusic.
     */
    var playPosition = 0
    /**
     * Adapter position of the playing row, or -1 when no row is playing; the payload check below
     * compares against it.
     */
    var playingPosition = -1

    /**
     * Does nothing, because all binding happens in the payload-aware bind below.
     */
    override fun convert(helper: ViewHolderHelper, data: ShortMusic, position: Int) = Unit

    /**
     * Resets every view and listener on each call, so a recycled row never keeps the icons or
     * handlers of an earlier song.
     */
    override fun bind(helper: ViewHolderHelper, item: ShortMusic, position: Int, payloads: MutableList<Any>?) {
        var lastPosition = -1
        // An Int payload is the adapter position of the row that was playing before. If it still
        // equals playingPosition, the strip is not scrolled again, so the user's place on it is
        // kept.
        if (payloads != null && payloads.isNotEmpty() && payloads[0] is Int) {
            lastPosition = payloads[0] as Int
        }
        // Stores the song on the row view so that code holding only the view can read it back.
        helper.itemView.tag = item

        // Shows exactly one of the download, loading and play icons and hides the other two. The
        // loading mask follows the loading icon; any other view hides all three.
        fun changeSelect(view: View) {
            val downloadView = helper.itemView
                .findViewById<ImageView>(R.id.iv_download)
            if (downloadView === view) {
                downloadView.visibility = View.VISIBLE
            } else {
                downloadView.visibility = View.GONE
            }

            val loadingView = helper.itemView
                .findViewById<ImageView>(R.id.iv_loading)
            if (loadingView === view) {
                loadingView.visibility = View.VISIBLE

            } else {
                loadingView.visibility = View.GONE
            }

            helper.itemView.findViewById<View>(R.id.v_loading_mask)
                .visibility = if (loadingView === view) View.VISIBLE else View.GONE

            val playingView = helper.itemView
                .findViewById<ImageView>(R.id.iv_play)
            if (playingView === view) {
                playingView.visibility = View.VISIBLE
            } else {
                playingView.visibility = View.GONE
            }
        }

        // Type 2 covers are made into short-video URLs and fitted to 50 by 50. Every other type
        // asks the server thumbnail helper for the same size.
        val url = if (item.type == 2) {
            QiniuUrls.fitImageUrl(QiniuUrls.toShortVideoUrl(item.cover), 50, 50, 70)
        } else {
            QiniuUrls.serverThumbnailUri(item.cover, 50, 50)?.toString()
        }
        helper.itemView.findViewById<SimpleImageView>(R.id.iv_bg)
            .let {
                ImageLoaderManager.with(helper.itemView.context)
                    .load(url)
                    .placeHolder(R.drawable.short_video_music_local_music_icon_default)
                    .error(R.drawable.short_video_music_local_music_icon_default)
                    .into(it)
            }
        // INIT and FAIL both show the download icon, DOWNLOADING shows the loader, and SUCCESS
        // shows the play icon; any other state leaves the icons as they were.
        val downloadState = item.downloadState
        when (downloadState) {
            MusicDownloadState.INIT -> {
                changeSelect(helper.itemView.findViewById<ImageView>(R.id.iv_download))
            }
            MusicDownloadState.DOWNLOADING -> {
                changeSelect(helper.itemView.findViewById<ImageView>(R.id.iv_loading))
            }
            MusicDownloadState.SUCCESS -> {
                changeSelect(helper.itemView.findViewById<ImageView>(R.id.iv_play))
            }
            MusicDownloadState.FAIL -> {
                changeSelect(helper.itemView.findViewById<ImageView>(R.id.iv_download))
            }
            else -> {
            }
        }

        helper.itemView.findViewById<TextView>(R.id.tv_song_name)
            .text = item.songName

        helper.itemView.findViewById<TextView>(R.id.tv_user)
            .text = item.nickName

        val totalTime = formatTime(item.songTime)
        // Only the playing song shows its saved start point; every other row shows 00:00.
        val playingTime = formatTime(if (item.id == playingMusicId) playPosition else 0)
        helper.itemView.findViewById<TextView>(R.id.tv_time)
            .text = "音乐始点：" + playingTime + "/" + totalTime

        // swallows clicks so they don't reach the item view
        helper.itemView.findViewById<View>(R.id.v_eat_focuse)
            .setOnClickListener {

            }

        helper.itemView.findViewById<ConstraintLayout>(R.id.cl_play_bar)
            .visibility = if (playingMusicId == item.id) View.VISIBLE else View.GONE

        if (playingMusicId == item.id) {
            playingPosition = position
        }

        // Builds the local file path from the song URL so it can be matched against the file the
        // player has open.
        val audio = FileUtils.ensureParentDir(FileUtils.getMusicDir(), QiniuUrls.toRelativePath(item.songUrl))
        // When the player already has this file open, the animated playing view replaces the play
        // icon and the bar is forced open.
        if (player.isPlaying(audio.absolutePath)) {
            helper.itemView.findViewById<PlayingImageView>(R.id.sv_playing)
                .apply {
                    visibility = View.VISIBLE
                }

            val barMusic = helper.itemView.findViewById<ConstraintLayout>(R.id.cl_play_bar)
            barMusic.visibility = View.VISIBLE

            helper.itemView.findViewById<ImageView>(R.id.iv_play)
                .apply {
                    visibility = View.GONE
                }
            helper.itemView.findViewById<PlayingImageView>(R.id.sv_playing)
                .setAnimating(true)
        } else {

            val iv_play = helper.itemView.findViewById<ImageView>(R.id.iv_play)
            // The play icon comes back only for downloaded songs, so a row that is still loading
            // keeps its loader.
            if (item.downloadState == MusicDownloadState.SUCCESS) {
                iv_play.visibility = View.VISIBLE
            }
            helper.itemView.findViewById<PlayingImageView>(R.id.sv_playing)
                .apply {
                    setAnimating(false)
                    visibility = View.GONE
                }
        }

        helper.itemView.setOnClickListener {
            onMusicClick.invoke(item)
            // A song that was never fetched, or whose fetch failed, starts downloading on click.
            // The row is switched to the loading look right away, without waiting for a rebind.
            if (item.downloadState == MusicDownloadState.INIT || item.downloadState == MusicDownloadState.FAIL) {
                onMusicDownload.invoke(item)
                downloadingMusicId = item.id ?: "-1"
                item.downloadState = MusicDownloadState.DOWNLOADING
                helper.itemView.findViewById<ImageView>(R.id.iv_loading)
                    .visibility = View.VISIBLE

                helper.itemView.findViewById<View>(R.id.v_loading_mask)
                    .visibility = View.VISIBLE

                helper.itemView.findViewById<ImageView>(R.id.iv_download)
                    .visibility = View.GONE

            } else if (item.downloadState == MusicDownloadState.SUCCESS) {
                val playBar = helper.itemView.findViewById<ConstraintLayout>(R.id.cl_play_bar)
                // An open bar means this song is playing, so the click pauses it and clears the
                // playing id and position.
                if (playBar.visibility == View.VISIBLE) {
                    player.pause()
                    playingMusicId = "-1"
                    playingPosition = -1

                    playBar.visibility = View.GONE
                    helper.itemView.findViewById<PlayingImageView>(R.id.sv_playing)
                        .setAnimating(false)
                    helper.itemView.findViewById<PlayingImageView>(R.id.sv_playing)
                        .visibility = View.GONE
                    helper.itemView.findViewById<ImageView>(R.id.iv_play)
                        .visibility = View.VISIBLE
                } else {
                    playBar.visibility = View.VISIBLE

                    // Every new play starts from second 0, and playPosition is reset to match the
                    // strip's starting point.
                    player.seekTo(0)
                    val music = FileUtils.ensureParentDir(FileUtils.getMusicDir(), QiniuUrls.toRelativePath(item.songUrl))

                    player.play(music.absolutePath)
                    playingMusicId = item.id ?: "-1"
                    playingPosition = position

                    playPosition = 0

                    helper.itemView.findViewById<PlayingImageView>(R.id.sv_playing)
                        .visibility = View.VISIBLE

                    helper.itemView.findViewById<ImageView>(R.id.iv_play)
                        .visibility = View.GONE

                    helper.itemView.findViewById<PlayingImageView>(R.id.sv_playing)
                        .setAnimating(true)

                    // Runs only after the player and the views have been switched over.
                    onPlayStarted.invoke()
                }
            }
        }

        // one scroll item per 18 seconds of song, at least one for a non-empty song
        val maxItems = (item.songTime / 18f).roundToInt().let {
            // Example: a 60 s song gives 3 items and a 100 s song gives 6. A 5 s song rounds to 0
            // and is raised to 1, and a 0 s song keeps 0.
            if (it <= 0) {
                if (item.songTime > 0) {
                    1
                } else {
                    0
                }
            } else {
                it
            }
        }

        // Only the playing row restores its strip to playPosition over songTime, and only when
        // songTime is positive so there is no division by zero. Other rows are put back at the
        // start.
        if (lastPosition != playingPosition) {
            if (playingMusicId == item.id) {
                if (item.songTime > 0) {
                    helper.itemView.findViewById<TouchScrollImageView>(R.id.tsv_music)
                        .scrollToProgress(maxItems, playPosition / item.songTime.toFloat())
                }
            } else {
                helper.itemView.findViewById<TouchScrollImageView>(R.id.tsv_music)
                    .scrollToProgress(maxItems, 0f)
            }
        }

        // Live strip movement only updates the label. The progress fraction times songTime gives
        // seconds, so 0.25 of a 120 s song shows 00:30.
        helper.itemView.findViewById<TouchScrollImageView>(R.id.tsv_music)
            .setOnProgressListener(
                TouchScrollImageView.ProgressListener {
                    onProgress.invoke(item)

                    AppLog.infoTagged("jdoe", "progress:" + it)

                    val playingTime = formatTime((it * item.songTime).roundToInt())
                    helper.itemView.findViewById<TextView>(R.id.tv_time)
                        .text = "音乐始点：" + playingTime + "/" + totalTime
                }
            )

        // Runs when the strip settles on a point: it saves the point as the new start and seeks
        // the shared player there.
        helper.itemView.findViewById<TouchScrollImageView>(R.id.tsv_music)
            .setOnSeedToPositionListener {

                onProgress.invoke(item)

                AppLog.infoTagged("jdoe", "progress:" + it)

                val position = (item.songTime * it).roundToInt()
                val playingTime = formatTime(position)
                helper.itemView.findViewById<TextView>(R.id.tv_time)
                    .text = "音乐始点：" + playingTime + "/" + totalTime

                playPosition = position
                // The player takes milliseconds here: a fraction of 0.5 on a 60 s song seeks to
                // 30000, and play then resumes.
                player.seekTo((it * item.songTime * 1000f).roundToInt())
                player.resume()
            }

        // Reports the song and the start second saved last, taken from playPosition when clicked
        // rather than when bound.
        helper.itemView.findViewById<Button>(R.id.bt_use_music)
            .setOnClickListener {
                onUseMusic.invoke(item, playPosition)
            }

    }

    /**
     * Every song uses the same row layout, so there is only one view type.
     */
    override fun getViewType(data: ShortMusic): Int {
        return R.layout.short_video_music_item_select_music_list_layout
    }

    companion object {
        @JvmStatic
        fun formatTime(secondPosition: Int): String {
            // Splits whole seconds into minutes and seconds and pads each to two digits: 125 gives
            // "02:05". Minutes of 100 or more are not cut, so 6000 gives "100:00".
            val minute = secondPosition / 60
            val second = secondPosition % 60
            val minuteStr = minute.toString()
            val secondStr = second.toString()
            return "${if (minute < 10) "0$minuteStr" else minuteStr}:" +
            (if (second < 10) "0$secondStr" else secondStr)
        }
    }
}
