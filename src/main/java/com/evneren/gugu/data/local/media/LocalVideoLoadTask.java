/*
 * Lists every video in the external media store, newest modified first, acting as an RxJava
 * Function whose input value is ignored. queryVideos reads the id, path, duration, MIME type, size
 * and name of each row. It then opens each existing file with MediaMetadataRetriever to read
 * width, height and rotation, and to fill in a missing MIME type or duration. The result is not
 * paginated. Rows with an empty path, a missing file or a metadata failure are left out.
 */
package com.evneren.gugu.data.local.media;

import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;

import com.evneren.gugu.data.local.query.QueryBuilder;
import com.evneren.gugu.data.model.school.LocalVideoInfo;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.base.FileUtils;
import com.evneren.lib.base.ParseUtils;

import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LocalVideoLoadTask implements Function<Object, List<LocalVideoInfo>> {
    final LocalMediaLoader loader;

    public LocalVideoLoadTask(LocalMediaLoader loader) {
        this.loader = loader;
    }

    @Override
    public List<LocalVideoInfo> apply(Object o) throws Exception {
        return queryVideos();
    }
    private static List<LocalVideoInfo> queryVideos() {
        final QueryBuilder qb = QueryBuilder.of(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
                .projection(BaseColumns._ID, MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION, MediaColumns.MIME_TYPE, MediaColumns.SIZE, MediaColumns.DISPLAY_NAME);
        qb.orderBy = MediaStore.Images.Media.DATE_MODIFIED;
        qb.orderDirection = " DESC";
        // No paginate call is made, so the whole video table is read in one query.
        List<Map<String, String>> data = qb.build().query();
        List<LocalVideoInfo> videos = new ArrayList<>();
        if (!CollectionUtils.isEmpty(data)) {
            for (Map<String, String> datum : data) {
                int id = ParseUtils.parseInt(datum.get(BaseColumns._ID), 0);
                String filePath = datum.get(MediaColumns.DATA);
                int duration = ParseUtils.parseInt(datum.get(MediaStore.Video.VideoColumns.DURATION), 0);
                String mimeType = datum.get(MediaColumns.MIME_TYPE);
                long size = ParseUtils.parseLong(datum.get(MediaColumns.SIZE), 0);
                String name = datum.get(MediaColumns.DISPLAY_NAME);
                if (!TextUtils.isEmpty(filePath) && FileUtils.exists(new File(filePath))) {
                    MediaMetadataRetriever retriever = null;
                    try {
                        retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(filePath);
                        // 更新mimeType
                        if (TextUtils.isEmpty(mimeType)) {
                            mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                        }
                        // Starts at "0", so platforms without the rotation key report no rotation.
                        String videoRotation = "0";// 视频的播放旋转角度
                        String videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        String videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        // METADATA_KEY_VIDEO_ROTATION is available from API level 17.
                        if (Build.VERSION.SDK_INT >= 17) {
                            videoRotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                        }
                        // 更新duration
                        if (duration <= 0) {
                            String mediaDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            duration = ParseUtils.parseInt(mediaDuration, 0);
                        }
                        // Released here on the success path; the catch block releases it when an
                        // earlier step throws.
                        retriever.release();
                        int rotation = ParseUtils.parseInt(videoRotation, 0);
                        // -1 marks an unknown width or height, while rotation falls back to 0.
                        int width = ParseUtils.parseInt(videoWidth, -1);
                        int height = ParseUtils.parseInt(videoHeight, -1);
                        // 记录
                        LocalVideoInfo info = new LocalVideoInfo();
                        info.localVideoId = id;
                        info.videoFile = new File(filePath);
                        info.mimeType = mimeType;
                        // Converts milliseconds to whole seconds, rounding down: 90500 ms gives
                        // 90.
                        info.duration = (int)Math.floor(duration * 0.001);
                        info.size = size;
                        info.rotation = rotation;
                        info.width = width;
                        info.height = height;
                        info.name = name;
                        videos.add(info);
                    } catch (Exception e) {
                        // Any failure while reading metadata drops only this video; the retriever
                        // is released, the error logged and the loop continues.
                        if (retriever != null) {
                            try {
                                retriever.release();
                            } catch (Exception ignored) {
                            }
                        }
                        AppLog.error(e);
                    }
                }
            }
        }
        return videos;
    }
}
