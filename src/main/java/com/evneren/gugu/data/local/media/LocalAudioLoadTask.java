/*
 * Queries the external audio media store for one page of audio entries, acting as an RxJava
 * Function whose input value is ignored. apply hands off to queryAudios, which builds an OR-joined
 * MIME type filter, sorts by modification time newest first, takes a page of 20 rows from the
 * given offset, and maps each row to a LocalAudioInfo. When album art loading is on, it reads the
 * album's art path and falls back to LocalMediaLoader.getThumbnailPath. Rows whose path is empty
 * or whose file has zero length are left out.
 */
package com.evneren.gugu.data.local.media;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;

import com.evneren.gugu.data.local.query.QueryBuilder;
import com.evneren.gugu.data.model.movie.LocalAudioInfo;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.ArrayUtils;
import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.base.ParseUtils;

import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LocalAudioLoadTask implements Function<Object, List<LocalAudioInfo>> {
    final LocalMediaLoader loader;
    final String[] mimeTypes;
    final int offset;
    final int limit;
    final boolean loadAlbumArt;

    public LocalAudioLoadTask(LocalMediaLoader loader, String[] mimeTypes, int offset) {
        this.loader = loader;
        this.mimeTypes = mimeTypes;
        this.offset = offset;
        // Fixed page size that is passed to paginate together with offset; callers cannot change
        // it.
        this.limit = 20;
        // Set to false, so the album art lookup below is skipped and each info's album stays an
        // empty string.
        this.loadAlbumArt = false;
    }

    @Override
    public List<LocalAudioInfo> apply(Object o) throws Exception {
        return queryAudios();
    }
    private List<LocalAudioInfo> queryAudios() {
        // 构造查询条件
        String selection = null;
        String[] selectionArgs = null;
        if (!ArrayUtils.isEmpty(mimeTypes)) {
            StringBuilder selectionBuilder = new StringBuilder();
            for (int i = 0, mimeTypesLength = mimeTypes.length; i < mimeTypesLength; i++) {
                // Each MIME type adds one "mime_type=? or " clause, so two types produce
                // "mime_type=? or mime_type=? or " before trimming.
                selectionBuilder.append(MediaStore.Audio.Media.MIME_TYPE + "=?").append(" or ");
            }
            // Removes the last 4 characters, the trailing " or ", so two types leave "mime_type=?
            // or mime_type=?". This needs at least one type, which the isEmpty check guarantees.
            selectionBuilder.delete(selectionBuilder.length() - 4, selectionBuilder.length());
            selection = selectionBuilder.toString();
            // The array is bound by position, one value per "?", so its order matches the clauses.
            selectionArgs = mimeTypes;
        }
        final QueryBuilder qb = QueryBuilder.of(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
                .projection(BaseColumns._ID, MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION, MediaColumns.MIME_TYPE, MediaColumns.SIZE, MediaColumns.DISPLAY_NAME, MediaStore.Audio.Media.ALBUM_ID);
        qb.selection = selection;
        // Arguments are bound only when a filter exists. With no MIME types, both selection and
        // args are null and every audio row matches.
        if (!TextUtils.isEmpty(selection)) {
            qb.selectionArgs = selectionArgs;
        } else {
            qb.selectionArgs = null;
        }
        // Images.Media.DATE_MODIFIED is the shared date_modified column, so audio rows sort newest
        // first.
        qb.orderBy = MediaStore.Images.Media.DATE_MODIFIED;
        qb.orderDirection = " DESC";
        List<Map<String, String>> data = qb.paginate(offset, limit).build().query();
        List<LocalAudioInfo> audios = new ArrayList<>();
        if (!CollectionUtils.isEmpty(data)) {
            for (Map<String, String> datum : data) {
                // Missing or unparseable numeric columns fall back to 0 instead of failing the
                // whole page.
                int id = ParseUtils.parseInt(datum.get(BaseColumns._ID), 0);
                String filePath = datum.get(MediaColumns.DATA);
                int duration = ParseUtils.parseInt(datum.get(MediaStore.Video.VideoColumns.DURATION), 0);
                String mimeType = datum.get(MediaColumns.MIME_TYPE);
                long size = ParseUtils.parseLong(datum.get(MediaColumns.SIZE), 0);
                String name = datum.get(MediaColumns.DISPLAY_NAME);
                int albumId = ParseUtils.parseInt(datum.get(MediaStore.Audio.Media.ALBUM_ID), 0);
                String albumArt = "";
                if (loadAlbumArt) { // 获取专辑封面
                    String[] projection = {MediaStore.Audio.Albums.ALBUM_ART};
                    Cursor cur = AppContext.getApplication().getContentResolver().query(Uri.parse(
                            "content://media" + "/external/audio/albums/" + albumId), projection, null, null, null);
                    // A missing album row sets albumArt to null, so the empty check below falls
                    // through to the embedded picture cache.
                    if (cur.getCount() > 0 && cur.getColumnCount() > 0) {
                        cur.moveToNext();
                        albumArt = cur.getString(0);
                    } else {
                        albumArt = null;
                    }
                    cur.close();
                    if (TextUtils.isEmpty(albumArt)) {
                        // Falls back to the picture embedded in the audio file, cached under the
                        // audio id. The result is an empty string when there is none.
                        albumArt = LocalMediaLoader.getThumbnailPath(filePath, id);
                    }
                }
                // 记录
                if (!TextUtils.isEmpty(filePath) && new File(filePath).length() > 0) {
                    try {
                        LocalAudioInfo info = new LocalAudioInfo();
                        info.localAudioId = id;
                        info.audioFile = new File(filePath);
                        info.mimeType = mimeType;
                        // Duration is stored in milliseconds and converted to whole seconds,
                        // rounding down: 12999 ms gives 12.
                        info.duration = (int) Math.floor(duration * 0.001);
                        info.size = size;
                        info.album = albumArt;
                        info.albumId = albumId;
                        info.name = name;
                        audios.add(info);
                    } catch (Exception e) {
                        // A failure while building one entry is logged and skips only that row.
                        AppLog.error(e);
                    }
                }
            }
        }
        return audios;
    }
}
