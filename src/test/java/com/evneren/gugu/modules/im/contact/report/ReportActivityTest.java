/*
 * Opens ReportActivity through its startReport intent as a signed-in user and checks the submit
 * action twice against the server's reports table: with no reason picked it only shows a toast and
 * stores nothing, and with a reason, text and one image it stores a single report and closes the
 * screen. The stored row's images field must name an uploaded file whose bytes equal the local
 * image.
 */
package com.evneren.gugu.modules.im.contact.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.app.R;
import com.evneren.gugu.common.api.core.NetClient;
import com.evneren.gugu.common.widget.image.ImagePickerView;
import com.evneren.gugu.common.widget.titlebar.TextActionTitleBar;
import com.evneren.gugu.modules.short_video.StandInUser;
import com.evneren.lib.app.ActivityStarter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A report needs a reason; with reason, text and an image it reaches the server and the screen closes. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReportActivityTest {

    @Test
    public void reportWithoutReasonIsRefusedAndWithReasonReachesTheServer() throws Exception {
        com.evneren.gugu.rts.RtsManager.INSTANCE.init(org.robolectric.RuntimeEnvironment.getApplication()); // as the app's start does
        // Starts the local API server with user 801 and its token and marks the app signed in as
        // that user; user.server is the server whose tables are checked below.
        StandInUser user = new StandInUser("801", "reporter");
        NetClient.init("test");
        // try-with-resources closes each activity controller when the block ends, even after a
        // failed assert.
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            // The asserts below show "v42" stored as obj_id and 3 as the report type.
            ReportActivity.startReport(new ActivityStarter(host.get()), "v42", 3, 1);
            // startReport only records an intent on the host; the report screen is then built from
            // that exact intent.
            Intent intent = Shadows.shadowOf(host.get()).getNextStartedActivity();
            try (ActivityController<ReportActivity> screen = Robolectric.buildActivity(ReportActivity.class, intent).setup()) {
                ReportActivity activity = screen.get();
                RecyclerView reasons = activity.findViewById(R.id.recycler_view);
                // Waits until the reasons have loaded and at least one row is laid out, since the
                // next steps click row 0.
                StandInUser.await(() -> reasons.getAdapter() != null && reasons.getAdapter().getItemCount() > 0
                        && reasons.getChildCount() > 0);
                TextActionTitleBar titleBar = activity.findViewById(R.id.title_bar);

                ((android.view.View) titleBar.getTextActionView().getParent()).performClick();
                ShadowLooper.idleMainLooper();
                assertEquals("请选择举报项", ShadowToast.getTextOfLatestToast());
                List<JsonObject> reports = user.server.state.table("reports");
                assertTrue(reports.isEmpty());
                // A refused submit leaves the button label unchanged.
                assertEquals("提交", titleBar.getTextActionView().getText().toString());

                // Picks the first reason, the condition the first submit lacked.
                reasons.getChildAt(0).performClick();
                ((EditText) activity.findViewById(R.id.input)).setText("刷屏广告");
                // A small file in the activity's cache serves as the screenshot; its bytes are
                // compared with what the server received.
                File shot = new File(activity.getCacheDir(), "shot.jpg");
                Files.write(shot.toPath(), "JPEG screenshot".getBytes(StandardCharsets.UTF_8));
                ((ImagePickerView) activity.findViewById(R.id.image_picker)).setImageFiles(new ArrayList<>(Collections.singletonList(shot)));
                ((android.view.View) titleBar.getTextActionView().getParent()).performClick();
                ShadowLooper.idleMainLooper();
                // The screen closes only after the report succeeds, so waiting for isFinishing
                // also waits for the upload and the post.
                StandInUser.await(activity::isFinishing);
                assertEquals(1, reports.size());
                JsonObject report = reports.get(0);
                assertEquals("v42", report.get("obj_id").getAsString());
                assertEquals("3", report.get("type").getAsString());
                assertEquals("801", report.get("user_id").getAsString());
                assertEquals("刷屏广告", report.get("message").getAsString());
                assertTrue(report.has("report_id") && !report.get("report_id").isJsonNull());
                // images holds a JSON array encoded as a string; the url of its first entry is the
                // key of the uploaded file in the server's files map.
                String image = JsonParser.parseString(report.get("images").getAsString()).getAsJsonArray()
                        .get(0).getAsJsonObject().get("url").getAsString();
                // Equal bytes show the file reached the server unchanged.
                assertArrayEquals(Files.readAllBytes(shot.toPath()), user.server.state.files.get(image));
            }
        }
    }
}
