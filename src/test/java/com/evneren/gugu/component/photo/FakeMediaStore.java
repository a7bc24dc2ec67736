package com.evneren.gugu.component.photo;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileNotFoundException;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the device's MediaStore (images and videos), an SQLite table the test fills with insert(),
 * and each item's bytes, written and read through the resolver.
 */
public class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    /**
     * Photo picking as the app's start sets it up (PhotoManager's proxy; image loading reads the RTS
     * memory strategy), io work on the test thread, the given permissions granted and this store as
     * the device's.
     */
    public static void install(Application app, String... permissions) {
        com.evneren.lib.device.AppContext.init(app);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        PhotoManager.setProxy(new DefaultPhotoProxy());
        com.evneren.gugu.rts.RtsManager.INSTANCE.init(app);
        shadowOf(app).grantPermissions(permissions);
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    /** Writes a w x h blue JPEG into the app's cache and lists it in this store (bucket Camera, modified at {@code modified}). */
    public static File image(Application app, String name, int w, int h, long modified) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        list(app, file, modified, "Camera", "image/jpeg");
        return file;
    }

    /** Lists an image file in this store, in the given bucket, modified at {@code modified}. */
    public static void list(Application app, File file, long modified, String bucket, String mimeType) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        row.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table images (_id integer primary key, _data text, date_modified integer, bucket_display_name text, mime_type text, duration integer, _size integer, _display_name text, title text, date_added integer, relative_path text)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("images");
        return qb.query(db, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getCacheDir(), "media-" + ContentUris.parseId(uri));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/image";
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
