/*
 * Tests the DiskCacheCleaner that RtsManager provides. start configures it on a temporary base
 * folder, dispatchAppCreated sets off cleaning on RtsManager's thread pool, and drain waits for
 * that pool before the files are checked. Entries named as expired are deleted whatever the free
 * space. Entries named as low-disk files are deleted only when free space is under the limit. A
 * file named in neither list stays in both tests.
 */
package com.evneren.gugu.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evneren.gugu.rts.RtsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheCleanerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Names in both lists are relative to the base folder, and a name may be a file or a
     * directory.
     */
    private DiskCacheCleaner start(File base) {
        Application app = RuntimeEnvironment.getApplication();
        RtsManager.INSTANCE.init(app);
        DiskCacheCleaner cleaner = RtsManager.getDiskManagerRTStrategy();
        cleaner.setBasePath(base);
        cleaner.setExpiredFiles(new ArrayList<>(Arrays.asList("old.tmp", "expired")));
        cleaner.setLowDiskFiles(new ArrayList<>(Arrays.asList("cache")));
        return cleaner;
    }

    /**
     * Waits up to 5 s until no task is active and the queue is empty, then 50 ms more before the
     * files are checked.
     */
    private static void drain() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end
                && (RtsManager.INSTANCE.getThreadPool().getActiveCount() > 0 || !RtsManager.INSTANCE.getThreadPool().getQueue().isEmpty())) {
            TimeUnit.MILLISECONDS.sleep(20);
        }
        TimeUnit.MILLISECONDS.sleep(50);
    }

    @Test
    public void deletesExpiredFilesAndKeepsFreshOnes() throws Exception {
        File base = tmp.newFolder("base");
        File old = new File(base, "old.tmp");
        // The expired entry is a directory with a nested file, so deleting it must also remove its
        // contents.
        File expiredDir = new File(base, "expired/sub");
        File cache = new File(base, "cache/a.bin");
        File fresh = new File(base, "fresh.bin");
        assertTrue(old.createNewFile());
        assertTrue(expiredDir.mkdirs());
        assertTrue(new File(expiredDir, "x").createNewFile());
        assertTrue(cache.getParentFile().mkdirs() && cache.createNewFile());
        assertTrue(fresh.createNewFile());
        // 1 GB free: more than the 100 MB limit, so the low-disk files stay
        ShadowStatFs.registerStats(base, 262144, 262144, 262144);

        // The stats give 262144 available blocks; at Robolectric's 4096-byte block size that is 1
        // GiB.
        start(base);
        // The cleaning is expected to follow this dispatch, and drain then waits for the pool to
        // finish it.
        RtsManager.INSTANCE.dispatchAppCreated();
        drain();

        assertFalse(old.exists());
        // The whole expired directory is gone, not just the file inside it.
        assertFalse(new File(base, "expired").exists());
        assertTrue(cache.exists());
        assertTrue(fresh.exists());
    }

    @Test
    public void lowDiskSpaceAlsoDeletesLowDiskFiles() throws Exception {
        File base = tmp.newFolder("base2");
        File cache = new File(base, "cache/a.bin");
        File fresh = new File(base, "fresh.bin");
        assertTrue(cache.getParentFile().mkdirs() && cache.createNewFile());
        assertTrue(fresh.createNewFile());
        // 40 MB free, under the limit
        ShadowStatFs.registerStats(base, 262144, 10240, 10240);

        // 10240 available blocks of 4096 bytes make 40 MiB, below the limit.
        start(base);
        RtsManager.INSTANCE.dispatchAppCreated();
        drain();

        // The cache directory itself is removed, not only a.bin, while fresh.bin stays.
        assertFalse(new File(base, "cache").exists());
        assertTrue(fresh.exists());
    }
}
