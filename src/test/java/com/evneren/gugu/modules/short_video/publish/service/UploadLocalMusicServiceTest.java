package com.evneren.gugu.modules.short_video.publish.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.evneren.gugu.data.local.db.DB;
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo;
import com.evneren.gugu.modules.short_video.StandInUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Executors;

/** J36: a local voice file is uploaded to the Qiniu stand-in, then its pending record and file go. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UploadLocalMusicServiceTest {

    @Test
    public void voiceFileIsUploadedAndItsRecordCleared() throws Exception {
        StandInUser user = new StandInUser("701", "voice");
        Context context = RuntimeEnvironment.getApplication();
        File voice = new File(context.getCacheDir(), "voice.aac");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write("voice".getBytes("UTF-8"));
        }
        VoiceDataInfo info = new VoiceDataInfo();
        info.set_filePath(voice.getAbsolutePath());
        info.setAudioUrl("app/users/voice/v701.aac");
        ArrayList<VoiceDataInfo> list = new ArrayList<>();
        list.add(info);
        Intent intent = new Intent(context, UploadLocalMusicService.class).putExtra("voice_list", list);
        Robolectric.buildService(UploadLocalMusicService.class, intent).create().startCommand(0, 1);

        StandInUser.await(() -> user.server.state.files.containsKey("app/users/voice/v701.aac"));
        StandInUser.await(() -> !voice.exists());
        // Room refuses the main thread; the pending records are read where the service writes them.
        StandInUser.await(() -> Executors.newSingleThreadExecutor().submit(() -> DB.getDatabase(context).getGroupDao().getAll().isEmpty()).get());
        assertEquals("voice", new String(user.server.state.files.get("app/users/voice/v701.aac"), "UTF-8"));
    }
}
