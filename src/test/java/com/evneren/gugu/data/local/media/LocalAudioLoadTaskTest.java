/*
 * Checks that LocalAudioLoadTask turns the rows the media store returns into LocalAudioInfo
 * entries, keeping only the rows whose file exists. A stub ContentProvider, registered under the
 * media store's authority, answers every query with a prepared MatrixCursor. The test writes one
 * real file and lists two rows, one of which points at a missing file.
 */
package com.evneren.gugu.data.local.media;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import com.evneren.gugu.data.model.movie.LocalAudioInfo;
import com.evneren.lib.device.AppContext;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalAudioLoadTaskTest {
    /** The device's media store, holding what the test puts in. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so the test can fill it before Robolectric creates the provider; every query
         * returns this same cursor instance.
         */
        static MatrixCursor audio;

        @Override public boolean onCreate() { return true; }
        /**
         * The uri, projection, selection and sort order are ignored, so the cursor's columns must
         * already include everything the task reads.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return audio; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Test
    public void listsTheAudioFilesTheMediaStoreHolds() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        File song = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.mp3");
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The column order here fixes the order of the values in each addRow call below.
        MediaProvider.audio = new MatrixCursor(new String[]{BaseColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.Video.VideoColumns.DURATION, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Audio.Media.ALBUM_ID});
        // A DURATION of 61500 is expected to come out as 61, so 61500 / 1000 = 61 with the
        // remaining 500 dropped. A SIZE of 3 matches the three bytes written.
        MediaProvider.audio.addRow(new Object[]{7, song.getPath(), 61500, "audio/mpeg", 3, "song", 4});
        // a row whose file is gone is not listed
        MediaProvider.audio.addRow(new Object[]{8, song.getPath() + ".gone", 1000, "audio/mpeg", 3, "gone", 4});
        // Registered after the cursor is filled, so media store queries made through the resolver
        // reach MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);

        // Only audio/mpeg is asked for, and both rows have that type, so the row with the missing
        // file is the one left out.
        List<LocalAudioInfo> audios = new LocalAudioLoadTask(new LocalMediaLoader(), new String[]{"audio/mpeg"}, 0).apply(null);

        assertEquals(1, audios.size());
        // _ID 7 becomes localAudioId, DATA becomes audioFile and DISPLAY_NAME becomes name.
        assertEquals(7, audios.get(0).localAudioId);
        assertEquals(song, audios.get(0).audioFile);
        assertEquals(61, audios.get(0).duration);
        assertEquals("song", audios.get(0).name);
    }
}
