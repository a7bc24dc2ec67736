package com.evneren.gugu.rts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evneren.gugu.cache.DiskCacheCleaner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RtsManagerTest {
    @Test
    public void expiredCacheIsDeletedOnceTheAppIsCreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File base = app.getDir("rts", 0);
        File expired = new File(base, "cache/im/a/1.dat");
        File kept = new File(base, "files/server/app.dat");
        expired.getParentFile().mkdirs();
        kept.getParentFile().mkdirs();
        assertTrue(expired.createNewFile());
        assertTrue(kept.createNewFile());

        RtsManager.INSTANCE.init(app);
        DiskCacheCleaner disk = RtsManager.getDiskManagerRTStrategy();
        disk.setBasePath(base);
        disk.setExpiredFiles(new ArrayList<>(Arrays.asList("/cache/im")));
        disk.setReservedFiles(new ArrayList<>(Arrays.asList("/files/server")));
        RtsManager.INSTANCE.dispatchAppCreated();
        for (int i = 0; i < 50 && new File(base, "cache/im").exists(); i++) {
            TimeUnit.MILLISECONDS.sleep(100);
        }

        assertFalse(new File(base, "cache/im").exists());
        assertTrue(kept.exists());
    }
}
