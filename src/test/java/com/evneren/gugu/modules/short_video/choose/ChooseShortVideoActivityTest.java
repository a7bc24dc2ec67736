package com.evneren.gugu.modules.short_video.choose;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.app.R;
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

/** J44: the device's videos are listed; picking one opens the publish page with it. */
@RunWith(RobolectricTestRunner.class)
public class ChooseShortVideoActivityTest {

    /** Test helper: the device's video MediaStore, an SQLite table the test fills with insert(). */
    public static class VideoStore extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table videos (_id integer primary key, _data text, duration integer, mime_type text, _size integer, _display_name text, date_modified integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("videos");
            return qb.query(db, projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("videos", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return "vnd.android.cursor.dir/video";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void deviceVideoIsListedAndPickingItOpensThePublishPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.evneren.lib.device.AppContext.init(app);
        com.evneren.gugu.rts.RtsManager.INSTANCE.init(app);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(VideoStore.class, "media");
        File file = new File(app.getCacheDir(), "trip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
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
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder item = list.findViewHolderForAdapterPosition(0);
            assertEquals("00:12", ((TextView) item.itemView.findViewById(R.id.tv_title)).getText().toString());
            item.itemView.performClick();
            ShadowLooper.idleMainLooper();
            ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
            assertEquals(PublishShortVideoActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(49911, started.requestCode);
            LocalVideoInfo picked = (LocalVideoInfo) started.intent.getSerializableExtra("EXTRA_VIDEO_INFO");
            assertEquals(file, picked.videoFile);
            assertEquals(12, picked.duration);
        }
    }
}
