/*
 * Checks that LogInitTask uploads today's log file when the server's app_log table holds a request
 * for this user and day. The test writes a log file named with today's date and adds the matching
 * request record. It then runs the task and polls the server's stored files until the upload
 * appears.
 */
package com.evneren.gugu.app.init;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evneren.gugu.data.ApiStandIn;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.lib.device.AppContext;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LogInitTaskTest {
    @Test
    public void theDaysLogsAreUploadedWhenTheServerAsksForThem() throws Exception {
        ApiServer server = ApiStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // Points the log task at the test server and sets the user id that the record below
        // matches.
        UserSettings.getSettings().put("log_server", server.url());
        UserSettings.getSettings().put("KeyUserId", "77");
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // The file name uses the same yyyyMMdd date as the record's log_date.
        File log = new File(app.getFilesDir(), "xlog/DA_" + today + ".xlog");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "an earlier line\n".getBytes(StandardCharsets.UTF_8));
        JsonObject record = new JsonObject();
        record.addProperty("user_id", "77");
        record.addProperty("act_id", 9);
        record.addProperty("sync_flag", 1);
        record.addProperty("log_date", today);
        server.state.table("app_log").add(record);

        // The expected storage key is built from the record's act_id 9, the date, user 77, the
        // platform and the file name.
        String key = "app/log/9/" + today + "/77/android/DA_" + today + ".xlog";
        new LogInitTask().initialize(app);
        // The upload runs in the background; this waits at most 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && !server.state.files.containsKey(key); i++) {
            Thread.sleep(50);
        }

        // If nothing was uploaded, get returns null and the String constructor throws.
        assertEquals("an earlier line\n", new String(server.state.files.get(key), StandardCharsets.UTF_8));
    }
}
