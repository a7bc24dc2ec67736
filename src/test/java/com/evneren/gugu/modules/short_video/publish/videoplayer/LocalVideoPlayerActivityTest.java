/*
 * Starts LocalVideoPlayerActivity twice in one test: first with a LocalVideoInfo under extra_data,
 * then with no extra at all. It checks the video view's path, the requested orientation, the back
 * button and the failure toast. RtsManager is initialised before either screen is built. Each
 * controller sits in its own try-with-resources, so the first screen is closed before the empty
 * one is set up, and the latest toast then belongs to the second screen.
 */
package com.evneren.gugu.modules.short_video.publish.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.evneren.gugu.data.model.school.LocalVideoInfo;
import com.evneren.gugu.module.post.player.PostVideoView;
import com.evneren.gugu.res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The local preview plays the chosen file (landscape when wide) and closes on back. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoPlayerActivityTest {

    @Test
    public void previewPlaysTheLocalFileAndRefusesAMissingVideo() {
        com.evneren.gugu.rts.RtsManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        LocalVideoInfo info = new LocalVideoInfo();
        // The files are only named and never written; the test checks the path that reaches the
        // player, not playback.
        info.videoFile = new File(dir, "clip.mp4");
        info.coverImageFile = new File(dir, "clip.jpg");
        // 1280 wide by 720 high is wider than it is tall, which is the case where landscape is
        // expected.
        info.width = 1280;
        info.height = 720;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalVideoPlayerActivity.class)
                .putExtra("extra_data", (java.io.Serializable) info);
        try (ActivityController<LocalVideoPlayerActivity> screen = Robolectric.buildActivity(LocalVideoPlayerActivity.class, intent).setup()) {
            PostVideoView video = screen.get().findViewById(R.id.v_video);
            assertEquals(info.videoFile.getAbsolutePath(), video.videoPath);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.get().getRequestedOrientation());
            screen.get().findViewById(R.id.btnBack).performClick();
            // Idling runs whatever the back click posted to the main looper before isFinishing is
            // read.
            ShadowLooper.idleMainLooper();
            assertTrue(screen.get().isFinishing());
        }

        try (ActivityController<LocalVideoPlayerActivity> empty = Robolectric.buildActivity(LocalVideoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocalVideoPlayerActivity.class)).setup()) {
            // Without the extra the screen has no video; idling first lets a toast that was posted
            // rather than shown directly reach ShadowToast.
            ShadowLooper.idleMainLooper();
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.post_video_play_fail),
                    ShadowToast.getTextOfLatestToast());
        }
    }
}
