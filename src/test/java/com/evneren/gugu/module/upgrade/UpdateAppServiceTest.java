package com.evneren.gugu.module.upgrade;

import static org.junit.Assert.assertArrayEquals;

import android.content.Intent;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import apistub.ApiServer;

/** J58: the update service downloads the new version's package into the download folder. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppServiceTest {

    @Test
    public void downloadWritesThePackage() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        ApiServer server = ApiStandIn.start();
        byte[] apk = "PK new version".getBytes(StandardCharsets.UTF_8);
        server.state.files.put("app-9.apk", apk);
        String url = server.url() + "files/app-9.apk";

        Robolectric.buildService(UpdateAppService.class, new Intent().putExtra("KEY_URL", url)).create().startCommand(0, 1);

        File target = new File(FileUtils.getDownloadDir(), Base64Utils.encode(url.getBytes()) + ".apk");
        StandInUser.await(() -> target.length() == apk.length);
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
    }
}
