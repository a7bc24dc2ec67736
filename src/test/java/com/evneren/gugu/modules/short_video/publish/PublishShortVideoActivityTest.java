/*
 * Tests the publish page for a compiled video against the ApiServer routes. publishPage writes
 * one-byte video and cover files to the cache and builds the launch Intent with a 15 s duration,
 * two categories and one tag. Each test creates its own StandInUser, starts the activity through
 * an ActivityController closed by try-with-resources, and waits with StandInUser.await. The tests
 * cover three cases: a successful publish that starts PublishShortVideoService and returns
 * RESULT_OK; a tag the server refuses, which clears the category and tags from the page; and a
 * retry after a 503 on save_voice, which must keep the local music's trim points in the stored
 * task data.
 */
package com.evneren.gugu.modules.short_video.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.data.model.common.Category;
import com.evneren.gugu.data.model.short_video.editor.AudioInfo;
import com.evneren.gugu.data.model.short_video.editor.UploadLocalMusicInfo;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.data.model.tag.Tag;
import com.evneren.gugu.modules.short_video.StandInUser;
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState;
import com.evneren.gugu.modules.short_video.publish.service.PublishShortVideoService;
import com.evneren.gugu.modules.short_video.publish.service.VideoTaskDataProperty;
import com.evneren.gugu.resource.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import apistub.ApiServer;

/** The publish page, given a compiled video and chosen tags, hands the task to the service. */
@RunWith(RobolectricTestRunner.class)
public class PublishShortVideoActivityTest {

    /** The publish page for a compiled video with the tag {@code tagId} chosen. */
    private static Intent publishPage(String tagId) throws Exception {
        com.evneren.gugu.rts.RtsManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        Application app = RuntimeEnvironment.getApplication();
        // The files only need to exist and be non-empty, so one byte is written to each.
        File video = new File(app.getCacheDir(), "out.mp4");
        File cover = new File(app.getCacheDir(), "out.jpg");
        try (FileOutputStream a = new FileOutputStream(video); FileOutputStream b = new FileOutputStream(cover)) {
            a.write(1);
            b.write(2);
        }
        // The tag id is what the server checks: "1101" leads to a publish, and "9999" is refused
        // in the second test.
        Tag tag = new Tag();
        tag.id = tagId;
        tag.name = "二次元1";
        ArrayList<Tag> tags = new ArrayList<>();
        tags.add(tag);
        // The duration is 15000 ms, matching the 15000 ms out point of the music in the retry
        // test. The two Category extras fill the first and second category labels on the page.
        return new Intent(app, PublishShortVideoActivity.class)
                .putExtra("EXTRA_IS_FROM_EDITOR", true)
                .putExtra("EXTRA_VIDEO_PATH", video.getPath())
                .putExtra("EXTRA_COVER_PATH", cover.getPath())
                .putExtra("EXTRA_VIDEO_DURATION", 15000L)
                .putExtra("EXTRA_TAG_FITST_CATEGORY", new Category("1", "动漫", 0))
                .putExtra("EXTRA_TAG_SECOND_CATEGORY", new Category("11", "二次元", 0))
                .putParcelableArrayListExtra("EXTRA_TAG_LIST", tags);
    }

    @Test
    public void publishHandsTheCompiledVideoToTheService() throws Exception {
        new StandInUser("602", "poster");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = publishPage("1101");
        try (ActivityController<PublishShortVideoActivity> screen = Robolectric.buildActivity(PublishShortVideoActivity.class, intent).setup()) {
            PublishShortVideoActivity page = screen.get();
            // The second category's name comes from the EXTRA_TAG_SECOND_CATEGORY extra.
            assertEquals("二次元", ((TextView) page.findViewById(R.id.tv_tag_second_category)).getText().toString());
            // The tag dialog, reopened on its tag tab, shows the page's tag as chosen.
            page.findViewById(R.id.layout_tag_label).performClick();
            ShadowLooper.idleMainLooper();
            Dialog tagsDialog = ShadowDialog.getLatestDialog();
            // Switches the dialog to its tag tab. The rows there load asynchronously, so the next
            // step waits for them.
            tagsDialog.findViewById(R.id.ll_tags).performClick();
            RecyclerView tagList = tagsDialog.findViewById(R.id.rv_tags);
            StandInUser.await(() -> tagList.getChildCount() > 0);
            // Row 0 is expected to be the tag passed in the Intent, shown as selected.
            assertTrue(tagList.getChildAt(0).findViewById(R.id.tv_tag).isSelected());
            tagsDialog.dismiss();
            // The sync agreement's buttons lie inside its window.
            page.findViewById(R.id.ll_sync_chuying).performClick();
            ShadowLooper.idleMainLooper();
            // Positions are measured in the dialog's decor view, so the check covers the dialog
            // window, not the page.
            View agreement = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            int[] at = new int[2];
            agreement.findViewById(R.id.tv_confirm).getLocationInWindow(at);
            // The confirm button's bottom edge (its y in the window plus its height) must not go
            // past the decor view's height.
            assertTrue(at[1] + agreement.findViewById(R.id.tv_confirm).getHeight() <= agreement.getHeight());
            ShadowDialog.getLatestDialog().dismiss();
            page.findViewById(R.id.btn_submit).performClick();
            StandInUser.await(page::isFinishing);
            // The page starts the publish service itself. The next started service is expected to
            // be PublishShortVideoService.
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(PublishShortVideoService.class.getName(), started.getComponent().getClassName());
            assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
            // The result Intent must carry EXTRA_IS_PUBLISH_SUCCESS set to true, not only the OK
            // result code.
            assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("EXTRA_IS_PUBLISH_SUCCESS", false));
        }
    }

    @Test
    public void aTagTheServerRefusesIsClearedFromThePage() throws Exception {
        new StandInUser("603", "poster");
        try (ActivityController<PublishShortVideoActivity> screen = Robolectric.buildActivity(PublishShortVideoActivity.class, publishPage("9999")).setup()) {
            PublishShortVideoActivity page = screen.get();
            page.findViewById(R.id.btn_submit).performClick();
            // The check answers an API error on a background thread; the page drops the category and tags.
            StandInUser.await(() -> page.findViewById(R.id.tv_tag_second_category).getVisibility() == View.GONE);
            // After the refusal the page stays open, so the user can choose again.
            assertFalse(page.isFinishing());
        }
    }

    /** A publish retried after a failed request still cuts the local music at the user's trim points. */
    @Test
    public void aRetryKeepsTheLocalMusicTrim() throws Exception {
        new StandInUser("604", "poster");
        // The trim points, 3000 ms to 18000 ms, span 15 s, which is the same length as the 0 to
        // 15000 ms placement and the video's duration.
        AudioInfo music = new AudioInfo();
        music.set_isLocalMusic(true);
        music.set_filePath("/sdcard/song.mp3");
        music.setAudioUrl("/sdcard/song.mp3");
        music.setTrimIn(3000L);
        music.setTrimOut(18000L);
        music.setInPoint(0L);
        music.setOutPoint(15000L);
        // The music goes into the shared EditorState singleton. The finally block clears it so
        // later tests start with no audio.
        EditorState.Companion.getInstance().getAudioList().getItems().add(music);
        // Every save_voice call gets a 503 with an empty body, so the first submit fails and shows
        // a toast.
        ApiServer.route("ShortVideoEditor/save_voice", call -> new ApiServer.Raw(503, "text/plain", new byte[0]));
        try (ActivityController<PublishShortVideoActivity> screen = Robolectric.buildActivity(PublishShortVideoActivity.class, publishPage("1101")).setup()) {
            PublishShortVideoActivity page = screen.get();
            page.findViewById(R.id.btn_submit).performClick();
            StandInUser.await(() -> ShadowToast.getLatestToast() != null);
            // The retry runs after WebDetailPublishRoutes.register(), the same call the finally
            // block makes.
            apistub.WebDetailPublishRoutes.register();
            Thread.sleep(600); // past the submit button's throttle
            page.findViewById(R.id.btn_submit).performClick();
            StandInUser.await(page::isFinishing);
            // The saved task data is read back from the user store. Its first upload entry must
            // still hold 3000 and 18000.
            UploadLocalMusicInfo upload = VideoTaskDataProperty.getVideoTaskData(UserSettings.getUserStore()).getUploadList().get(0);
            assertEquals(3000L, upload.getTrimIn());
            assertEquals(18000L, upload.getTrimOut());
        } finally {
            apistub.WebDetailPublishRoutes.register();
            EditorState.Companion.getInstance().getAudioList().getItems().clear();
        }
    }
}
