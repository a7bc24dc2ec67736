package com.evneren.gugu.common.player

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import okhttp3.OkHttpClient

/**
 * Builds the media source PlayerView plays: HLS for .m3u8 paths, progressive otherwise, read
 * through RoutingDataSource. A non-empty key travels as the video_hls_key query parameter, which
 * HlsKeyInterceptor on the shared media client turns into the playlist's key.
 */
object MediaSourceFactory {

    val mediaHttpClientHolder: Lazy<OkHttpClient> = lazy {
        OkHttpClient.Builder().addInterceptor(HlsKeyInterceptor()).build()
    }

    @JvmStatic
    fun createMediaSource(uri: Uri, key: String?): MediaSource {
        val keyedUri = if (key.isNullOrEmpty()) uri
        else uri.buildUpon().appendQueryParameter(HlsKeyInterceptor.VIDEO_HLS_KEY, key).build()
        val dataSourceFactory = RoutingDataSourceFactory("gugu")
        val mediaItem = MediaItem.fromUri(keyedUri)
        return if (uri.path?.endsWith(".m3u8") == true) {
            HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        } else {
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        }
    }
}
