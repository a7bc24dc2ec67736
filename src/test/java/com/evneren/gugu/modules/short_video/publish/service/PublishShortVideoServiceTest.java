package com.evneren.gugu.modules.short_video.publish.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import com.evneren.gugu.data.model.common.Category;
import com.evneren.gugu.data.model.school.LocalVideoInfo;
import com.evneren.gugu.data.model.tag.Tag;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.short_video.StandInUser;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** J43: the background publish uploads cover and video to the Qiniu stand-in, then publishes. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PublishShortVideoServiceTest {
    private StandInUser user;
    private Context context;

    @Before
    public void setUp() {
        user = new StandInUser("601", "publisher");
        context = RuntimeEnvironment.getApplication();
    }

    private ShortVideoTaskData task(String key, File video, File cover) {
        LocalVideoInfo info = new LocalVideoInfo();
        info.videoFile = video;
        info.coverImageFile = cover;
        info.videoQiniuPath = "app/short/video/" + key + ".mp4";
        info.coverImageQiniuPath = "app/short/title/" + key + ".jpg";
        info.width = 720;
        info.height = 960;
        info.duration = 15;
        Tag tag = new Tag();
        tag.id = "1101";
        tag.name = "二次元1";
        return new ShortVideoTaskData(1L, info, "视频" + key, new Category("1", "动漫", 0),
                new Category("11", "二次元", 0), Collections.singletonList(tag), 1, false, false, 0.0,
                null, null, null, null, "", "0", "", false, new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>(), 0, null, 1.0);
    }

    private File file(String name, String text) throws Exception {
        File f = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes("UTF-8"));
        }
        return f;
    }

    private JsonObject published(String describe) {
        List<JsonObject> videos = user.server.state.table("short_videos");
        synchronized (videos) {
            for (JsonObject v : videos) {
                if (describe.equals(v.get("describe").getAsString())) return v;
            }
        }
        return null;
    }

    private static void runService() {
        Robolectric.buildService(PublishShortVideoService.class).create().startCommand(0, 1);
    }

    @Test
    public void publishRunsToAPublishedVideo() throws Exception {
        PublishShortVideoService.startPublish(context, task("ok", file("ok.mp4", "video"), file("ok.jpg", "cover")));
        runService();
        StandInUser.await(() -> published("视频ok") != null);
        assertEquals("601", published("视频ok").get("user_id").getAsString());
        assertEquals("video", new String(user.server.state.files.get("app/short/video/ok.mp4"), "UTF-8"));
        StandInUser.await(() -> VideoTaskDataProperty.getVideoTaskData(UserSettings.getUserStore()) == null);
    }

    @Test
    public void failedUploadIsRecordedThenRetriedToSuccess() throws Exception {
        File video = new File(context.getCacheDir(), "late.mp4");
        video.delete();
        PublishShortVideoService.startPublish(context, task("late", video, file("late.jpg", "cover")));
        runService();
        StandInUser.await(() -> {
            ShortVideoTaskData stored = VideoTaskDataProperty.getVideoTaskData(UserSettings.getUserStore());
            return stored != null && stored.getStatus() == -1;
        });
        assertEquals("上传失败", VideoTaskDataProperty.getVideoTaskData(UserSettings.getUserStore()).getReason());

        file("late.mp4", "video");
        PublishShortVideoService.retryFailedTask(context);
        runService();
        StandInUser.await(() -> published("视频late") != null);
    }
}
