/*
 * Covers the app-log sync, collecting the packets handed to a sink callback. The first test
 * initialises AppLogBootstrap for user u1 and writes a line. It checks that nothing is handed over
 * until the server's app_log table holds a request for today and fetchAppLogInfo runs. The other
 * two tests call AppLogManager.SyncFunction directly with a prepared AppLogInfo: a log folder that
 * does not exist yields one packet with no files, and a token route answering null yields a single
 * null packet. Each sync must finish within 5 s without error.
 */
package com.evneren.gugu.applog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evneren.gugu.applog.core.AppLogFacade;
import com.evneren.gugu.applog.core.AppLogInfo;
import com.evneren.gugu.applog.core.Info;
import com.evneren.gugu.applog2.AppLogManager;
import com.evneren.gugu.applog2.LogPacket;
import com.evneren.lib.data.response.ResponseWrapper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import apistub.ApiServer;
import apistub.StartRoutes;
import com.evneren.gugu.data.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class AppLogBootstrapTest {
    @Test
    public void todaysLogFilesAreHandedOverOnlyWhenTheServerAsksForThem() throws Exception {
        ApiServer server = ApiStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        BlockingQueue<LogPacket> packets = new LinkedBlockingQueue<>();
        // packets::add is the sink that receives each LogPacket; it may be called from another
        // thread, hence the blocking queue.
        AppLogBootstrap.init(app, "u1", server.url(), packets::add);
        AppLogFacade.info("test", "a line for the log file");
        // Waits a full second for a packet that must not come.
        assertNull("no request from the server, no upload", packets.poll(1, TimeUnit.SECONDS));

        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        JsonObject record = new JsonObject();
        record.addProperty("user_id", "u1");
        record.addProperty("act_id", 7);
        record.addProperty("sync_flag", 1);
        record.addProperty("log_date", today);
        // A request for user u1 and today with sync_flag 1; its act_id 7 is checked on the packet.
        server.state.table("app_log").add(record);
        AppLogFacade.fetchAppLogInfo(packets::add);

        // poll returns null after 5 s if nothing arrives, and the next line then throws.
        LogPacket packet = packets.poll(5, TimeUnit.SECONDS);
        // Files are grouped by date string, so today's key holds the file the log line went to.
        List<File> files = packet.getLogFiles().get(today);
        assertEquals(1, files.size());
        assertTrue(files.get(0).getName().endsWith(".xlog"));
        assertEquals(7, packet.getLogInfo().getInfo().getActId());
    }

    @Test
    public void aMissingLogFolderHandsOverAPacketWithoutFiles() {
        ApiStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        ResponseWrapper<AppLogInfo> info = new ResponseWrapper<>();
        info.data = new AppLogInfo(new Info(8, "", 1, 1, new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())));
        List<LogPacket> packets = new ArrayList<>();

        // The folder is never created, so the manager finds no files, yet the sync still completes
        // and hands over one packet.
        new AppLogManager.SyncFunction(new AppLogManager(new File(app.getFilesDir(), "xlog-never-opened")), packets::add)
                .apply(info).test().awaitDone(5, TimeUnit.SECONDS).assertNoErrors().assertComplete();
        assertEquals(1, packets.size());
        assertTrue(packets.get(0).getLogFiles().isEmpty());
    }

    @Test
    public void aTokenAnswerWithoutDataEndsTheSyncAfterOneNullPacket() {
        ApiStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // A handler returning null gives the token call an answer with no data.
        ApiServer.route("App/qiniu_applog_token", call -> null);
        try {
            ResponseWrapper<AppLogInfo> info = new ResponseWrapper<>();
            info.data = new AppLogInfo(new Info(9, "", 1, 1, "20260101"));
            List<LogPacket> packets = new ArrayList<>();

            new AppLogManager.SyncFunction(new AppLogManager(app.getFilesDir()), packets::add)
                    .apply(info).test().awaitDone(5, TimeUnit.SECONDS).assertNoErrors().assertComplete();
            // Exactly one packet is handed over, and it is null.
            assertEquals(Collections.singletonList(null), packets);
        } finally {
            // ApiServer.route is static, so the routes are registered again to drop the null
            // handler before other tests run.
            StartRoutes.register();
        }
    }
}
