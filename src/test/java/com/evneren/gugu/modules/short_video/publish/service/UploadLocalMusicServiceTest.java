/*
 * Drives UploadLocalMusicService through Robolectric with a started intent, then checks what it
 * leaves behind in the ApiServer's file table and in the Room database. Each test first creates a
 * StandInUser, whose server keeps uploaded bytes by key. It then writes a small cache file and
 * starts the service with a list extra. The looper runs paused, so every check waits with
 * StandInUser.await instead of idling once. The retry test depends on its order: a failing upload
 * route, the first start, waiting for the service to stop itself, DataRemoteRoutes.register(), and
 * only then the start carrying from_retry.
 */
package com.evneren.gugu.modules.short_video.publish.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;

import com.evneren.gugu.data.local.db.DB;
import com.evneren.gugu.data.model.short_video.editor.UploadLocalMusicInfo;
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo;
import com.evneren.gugu.modules.short_video.StandInUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import apistub.ApiServer;
import apistub.DataRemoteRoutes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.Executors;

/** A local voice file is uploaded to the Qiniu stand-in, then its pending record and file go. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UploadLocalMusicServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes the text as UTF-8 bytes into the app's cache directory, overwriting any earlier file
     * of that name, so a test can later compare the uploaded bytes with the same string; "voice"
     * gives a five-byte file.
     */
    private File cacheFile(String name, String text) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    /**
     * Puts one extra on the intent, then runs create and a single start command with flags 0 and
     * start id 1. The controller is returned so a caller can inspect that same service instance,
     * as the retry test does with isStoppedBySelf.
     */
    private ServiceController<UploadLocalMusicService> start(String extra, Serializable value) {
        Intent intent = new Intent(context, UploadLocalMusicService.class).putExtra(extra, value);
        return Robolectric.buildService(UploadLocalMusicService.class, intent).create().startCommand(0, 1);
    }

    /** Room refuses the main thread; the pending records are read where the service writes them. */
    private void awaitNoRecords() throws Exception {
        // The query runs on a new single-thread executor and get() blocks until it answers; await
        // repeats the whole query until the group table comes back empty.
        StandInUser.await(() -> Executors.newSingleThreadExecutor().submit(() -> DB.getDatabase(context).getGroupDao().getAll().isEmpty()).get());
    }

    @Test
    public void voiceFileIsUploadedAndItsRecordCleared() throws Exception {
        StandInUser user = new StandInUser("701", "voice");
        File voice = cacheFile("voice.aac", "voice");
        VoiceDataInfo info = new VoiceDataInfo();
        info.set_filePath(voice.getAbsolutePath());
        info.setAudioUrl("app/users/voice/v701.aac");
        ArrayList<VoiceDataInfo> list = new ArrayList<>();
        list.add(info);
        // The voice list goes under the voice_list extra, and the info's audio URL becomes the key
        // the server stores the bytes under.
        start("voice_list", list);

        // The upload, the deletion of the local file and the clearing of the records are each
        // awaited separately, because the service does its work off the paused main looper.
        StandInUser.await(() -> user.server.state.files.containsKey("app/users/voice/v701.aac"));
        StandInUser.await(() -> !voice.exists());
        awaitNoRecords();
        assertEquals("voice", new String(user.server.state.files.get("app/users/voice/v701.aac"), "UTF-8"));
    }

    @Test
    public void retryUploadsTheTrimmedClipAndKeepsTheSong() throws Exception {
        StandInUser user = new StandInUser("702", "music");
        File song = cacheFile("song.mp3", "whole song");
        // The extractor is given one audio track for the song's path whose sample data is "clip".
        // What the service extracts therefore differs from the file's own bytes, "whole song", and
        // the final assertion tells the two apart.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(song.getAbsolutePath()),
                MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), "clip".getBytes("UTF-8"));
        ArrayList<UploadLocalMusicInfo> list = new ArrayList<>();
        list.add(new UploadLocalMusicInfo(0, 1000, "song", true, song.getAbsolutePath(), "app/users/music/m702.mp3"));
        // The first upload fails, as with the upload host out of reach; the service stops after it.
        ApiServer.route("POST /", call -> new ApiServer.Raw(400, "text/plain", new byte[0]));
        // The first run gets a 400 for every POST to the root path; the test holds on to this
        // controller so it can wait for this very instance to stop.
        ServiceController<UploadLocalMusicService> first = start("upload_list", list);
        StandInUser.await(() -> shadowOf(first.get()).isStoppedBySelf());

        DataRemoteRoutes.register();
        // This intent holds no list, only from_retry, so the upload on this run has to come from
        // what the first run left behind, including the pending record that awaitNoRecords then
        // sees cleared.
        start("from_retry", true);
        awaitNoRecords();
        assertEquals("clip", new String(user.server.state.files.get("app/users/music/m702.mp3"), "UTF-8"));
        // Unlike the voice case, the source song file must still exist after its clip is uploaded.
        assertTrue(song.exists());
    }
}
