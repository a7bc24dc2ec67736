/*
 * Runs an APK download from start to finish. A GuguWebActivity's bridge asks for the download, the
 * service intent the app started is replayed through buildService, and the test waits for the
 * final notification channel, the service's stop and the written file. The ApiServer from
 * ApiStandIn serves whatever is put in its files table at server.url() plus files/ plus the key.
 * AppContext is initialised before anything else runs.
 */
package com.evneren.gugu.modules.web_h5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evneren.gugu.data.ApiStandIn;
import com.evneren.gugu.data.preference.FileUtils;
import com.evneren.gugu.modules.short_video.StandInUser;
import com.evneren.gugu.modules.web_h5.jsbridge.WebH5Bridge;
import com.evneren.lib.app.ActivityStarter;
import com.evneren.lib.base.codec.Base64Utils;
import com.evneren.lib.device.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import apistub.ApiServer;

/** An H5 page's download request runs the APK download with its notification and writes the file. */
@RunWith(RobolectricTestRunner.class)
public class WebDownApkServiceTest {

    @Test
    public void h5DownloadWritesTheApkAndShowsProgress() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        ApiServer server = ApiStandIn.start();
        byte[] apk = "PK game package".getBytes(StandardCharsets.UTF_8);
        // These bytes are what the server returns for the URL below, and the downloaded file must
        // equal them.
        server.state.files.put("game.apk", apk);
        String url = server.url() + "files/game.apk";
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            GuguWebActivity.start(new ActivityStarter(host.get()), "http://127.0.0.1/h5/game.html");
            Intent page = Shadows.shadowOf(host.get()).getNextStartedActivity();
            try (ActivityController<GuguWebActivity> web = Robolectric.buildActivity(GuguWebActivity.class, page).setup()) {
                // The bridge is the object the web view exposes to page scripts under the name
                // Android; calling it directly plays the page's part.
                WebH5Bridge bridge = (WebH5Bridge) Shadows.shadowOf(web.get().getWebView()).getJavascriptInterface("Android");
                // The request only starts the service. Nothing downloads until the test builds
                // that service below, after both activities are closed.
                bridge.downLoadAPK(url, "游戏");
            }
        }
        // Robolectric records service starts instead of running them, so the intent is taken from
        // the application and handed to buildService.
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WebDownApkService.class.getName(), start.getComponent().getClassName());
        WebDownApkService service = Robolectric.buildService(WebDownApkService.class, start).create().startCommand(0, 1).get();

        // The expected file is named with the Base64 of the URL's bytes plus .apk and lies in the
        // download directory, so each URL maps to its own file.
        File target = new File(FileUtils.getDownloadDir(), Base64Utils.encode(url.getBytes()) + ".apk");
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // the last progress (100%) is shown and cleared after the finished download stops the service
        StandInUser.await(() -> notifications.getNotificationChannel("chuman_web_down_apk_100") != null);
        // The service's stop shows up as the next stopped service recorded by the application.
        assertEquals(WebDownApkService.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
    }
}
