/*
 * Inserts one video row into a FakeMediaStore registered under the "media" authority, opens
 * ChooseShortVideoActivity, and checks that its list shows the clip's length and that tapping it
 * starts PublishShortVideoActivity for result with that file and the duration in whole seconds.
 * The RxJava io scheduler runs work on the calling thread during the test, and tearDown resets the
 * RxJava hooks afterwards.
 */
package com.evneren.gugu.modules.short_video.choose;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.app.R;
import com.evneren.gugu.component.photo.FakeMediaStore;
import com.evneren.gugu.data.model.school.LocalVideoInfo;
import com.evneren.gugu.modules.short_video.StandInUser;
import com.evneren.gugu.modules.short_video.publish.PublishShortVideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The device's videos are listed; picking one opens the publish page with it. */
@RunWith(RobolectricTestRunner.class)
public class ChooseShortVideoActivityTest {

    /**
     * Resets every RxJava hook, so the io-scheduler override set in the test does not carry into
     * other test classes.
     */
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void deviceVideoIsListedAndPickingItOpensThePublishPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both inits run before the activity is built, which reads them during its start.
        com.evneren.lib.device.AppContext.init(app);
        com.evneren.gugu.rts.RtsManager.INSTANCE.init(app);
        // Trampoline runs io work at once on the calling thread, so the media query finishes
        // inside the main looper runs that await drives.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers FakeMediaStore for the "media" authority, so the content resolver's MediaStore
        // inserts and queries go to it.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // A 64-byte file of zeros, matching the SIZE column below.
        File file = new File(app.getCacheDir(), "trip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        // 12500 ms is 12.5 s; the list shows "00:12" and the picked info holds duration 12, so the
        // half second is dropped in both.
        row.put(MediaStore.Video.VideoColumns.DURATION, 12500);
        row.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        row.put(MediaStore.MediaColumns.SIZE, 64);
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "trip.mp4");
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, 1);
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);

        try (ActivityController<ChooseShortVideoActivity> screen = Robolectric.buildActivity(ChooseShortVideoActivity.class).setup()) {
            ChooseShortVideoActivity page = screen.get();
            RecyclerView list = page.findViewById(R.id.recyclerView);
            StandInUser.await(() -> list.getAdapter().getItemCount() > 0);
            // Measuring and laying out the list at a phone-sized 1080 x 1920 creates the view
            // holder for position 0, which findViewHolderForAdapterPosition needs.
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder item = list.findViewHolderForAdapterPosition(0);
            assertEquals("00:12", ((TextView) item.itemView.findViewById(R.id.tv_title)).getText().toString());
            item.itemView.performClick();
            ShadowLooper.idleMainLooper();
            ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
            assertEquals(PublishShortVideoActivity.class.getName(), started.intent.getComponent().getClassName());
            // Request code 49911 is the one asserted for the publish page.
            assertEquals(49911, started.requestCode);
            LocalVideoInfo picked = (LocalVideoInfo) started.intent.getSerializableExtra("EXTRA_VIDEO_INFO");
            assertEquals(file, picked.videoFile);
            assertEquals(12, picked.duration);
        }
    }
}
