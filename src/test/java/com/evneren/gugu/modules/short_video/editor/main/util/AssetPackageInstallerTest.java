/*
 * Exercises AssetPackageInstaller.install on empty package files whose names carry a uuid and a
 * version. A first install of A1B2 at version 1 must report the full asset description. A later
 * file with a higher version must replace it, and a lower one must leave version 3 in place. A
 * file that does not exist must raise AssetPackageException.
 */
package com.evneren.gugu.modules.short_video.editor.main.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.evneren.lib.device.AppContext;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AssetPackageInstallerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        AppContext.init((Application) RuntimeEnvironment.getApplication());
        // This runs before each test, so the streaming context is set up before any install call.
        StreamingContextHolder.init("");
    }

    @Test
    public void installsThenUpgradesOnlyToANewerVersionAndReportsFailures() throws Exception {
        // The name A1B2.1.videofx yields uuid A1B2 and version 1, as the expected string below
        // shows.
        File v1 = folder.newFile("A1B2.1.videofx");
        NvsAssetInfo first = AssetPackageInstaller.install(AssetPackageType.VideoFilter, v1, "A1B2", null);
        assertEquals("NvsAsset(type=VideoFilter, assetFilePath=" + v1.getAbsolutePath()
                + ", uuid=A1B2, version=1, aspectRatio=2147483647, packageId=A1B2)", first.toString());

        // Already installed: a newer package file upgrades, the same version keeps what is installed.
        File v3 = folder.newFile("A1B2.3.videofx");
        assertEquals(true, AssetPackageInstaller.install(AssetPackageType.VideoFilter, v3, "A1B2", null).toString().contains("version=3,"));
        // Reinstalling the version-1 file after version 3 still reports version=3, so this install
        // does not downgrade.
        assertEquals(true, AssetPackageInstaller.install(AssetPackageType.VideoFilter, v1, "A1B2", null).toString().contains("version=3,"));

        try {
            AssetPackageInstaller.install(AssetPackageType.VideoFilter, new File(folder.getRoot(), "missing.videofx"), "X", null);
            fail("a missing package must not install");
        } catch (AssetPackageException expected) {
            // the engine's error code travels in the exception
        }
    }
}
