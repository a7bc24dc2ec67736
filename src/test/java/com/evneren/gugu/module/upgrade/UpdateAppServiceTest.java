package com.evneren.gugu.module.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import cn.sydelia.chumanlite.R;
import com.evneren.gugu.app.init.UpdateInit;
import com.evneren.gugu.data.ApiStandIn;
import com.evneren.gugu.data.preference.FileUtils;
import com.evneren.gugu.modules.short_video.StandInUser;
import com.evneren.lib.base.codec.Base64Utils;
import com.evneren.lib.device.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import apistub.ApiServer;

/** The update service shows its notification with the app's icon and downloads the new version's package into the download folder, on a device that checks what an app targeting 34 registers and hands out. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppServiceTest {

    @Test
    public void downloadWritesThePackage() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        ApiServer server = ApiStandIn.start();
        byte[] apk = "PK new version".getBytes(StandardCharsets.UTF_8);
        server.state.files.put("app-9.apk", apk);
        String url = server.url() + "files/app-9.apk";

        new UpdateInit().initialize(RuntimeEnvironment.getApplication()); // as the app's start does
        // Android 14 refuses a receiver registered without RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        Robolectric.buildService(UpdateAppService.class, new Intent().putExtra("KEY_URL", url)).create().startCommand(0, 1);
        System.clearProperty("robolectric.validateReceiverExportFlags");
        // the download notification carries the app's icon (a device refuses one without)
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        StandInUser.await(() -> Shadows.shadowOf(notifications).size() > 0);
        Notification shown = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(R.drawable.ic_launcher, shown.getSmallIcon().getResId());
        // Android 12 on refuses a PendingIntent that is neither FLAG_IMMUTABLE nor FLAG_MUTABLE
        assertTrue(Shadows.shadowOf(shown.contentIntent).isImmutable());
        assertNotNull("the stop button's intent is immutable", PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), 1,
                new Intent("com.evneren.gugu..notifications.intent.action.ButtonClick"), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));

        File target = new File(FileUtils.getDownloadDir(), Base64Utils.encode(url.getBytes()) + ".apk");
        StandInUser.await(() -> target.length() == apk.length);
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
    }
}
