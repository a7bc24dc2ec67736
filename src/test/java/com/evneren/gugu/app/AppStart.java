package com.evneren.gugu.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evneren.gugu.component.photo.FakeMediaStore;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.StartActivity;
import com.evneren.gugu.modules.choose_server.ChooseServerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import apistub.ApiServer;
import cn.sydelia.chumanlite.R;

/**
 * The start command of the README (not a test: it asserts nothing, it shows). Runs the app from its
 * start inside Robolectric against the API server stand-in on 127.0.0.1: the Application
 * (GuguApplication, from the manifest), then StartActivity (a debug build on a fresh install: it
 * asks for the server, and the run types in the stand-in's address), then each screen the app opens
 * in turn. Prints each screen reached and saves a screenshot of each under target/start/.
 * Runs only when asked (the pom leaves it out of the test run): mvn -B -ntp -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ApiServer server = ApiServer.start();
        System.out.println("API server stand-in: " + server.url());
        // The user grants the storage and phone permissions the start page asks for.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        // The device's media store (保存到相册 writes the published video there).
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");

        Activity screen = show(Robolectric.buildActivity(StartActivity.class), 0);
        for (int step = 1; step < 6; step++) {
            Intent next = waitForNext(screen, app);
            if (next == null) break;
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity opened = show(Robolectric.buildActivity(type, next), step);
            if (opened instanceof ChooseServerActivity) {
                // The tester's pick on the debug server chooser: the stand-in's config and API address,
                // and this machine as the Qiniu upload host.
                UserSettings.getSettings().put("config_url", server.url() + "config.php");
                UserSettings.getSettings().put("qiniu_upload_url", server.host());
                ((EditText) opened.findViewById(R.id.et_server)).setText(server.url());
                opened.findViewById(R.id.btn_ok).performClick();
                shadowOf(screen).receiveResult(next, shadowOf(opened).getResultCode(), null);
                continue;
            }
            screen = opened;
        }
        server.stop();
    }

    private static Activity show(ActivityController<? extends Activity> controller, int step) throws Exception {
        Activity activity = controller.setup().get();
        idle(500);
        System.out.println("screen " + step + ": " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/start");
            dir.mkdirs();
            File file = new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot: " + file);
        }
        return activity;
    }

    /** The next screen the app starts from this screen (or from the application), within 30 s. */
    private static Intent waitForNext(Activity screen, Application app) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            idle(100);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
        }
        return null;
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
