/*
 * Runs OaidInitializer through AppInitializer twice. With no OAID available, UserSettings.getOaid
 * gives an empty string; with MdidSdkHelper.deviceOaid set, it gives that value.
 */
package com.evneren.gugu.app.init;

import static org.junit.Assert.assertEquals;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.evneren.gugu.app.startup.AppInitializer;
import com.evneren.gugu.data.preference.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The OAID init task stores the device's OAID; a device without the id service stores none. */
@RunWith(RobolectricTestRunner.class)
public class OaidInitializerTest {
    @Test
    public void theDevicesOaidIsStoredAndAnUnsupportedDeviceStoresNone() {
        new AppInitializer().execute(new OaidInitializer());
        assertEquals("", UserSettings.getOaid());

        MdidSdkHelper.deviceOaid = "oaid-42";
        try {
            new AppInitializer().execute(new OaidInitializer());
        } finally {
            // Cleared in finally so the static id cannot leak into other tests.
            MdidSdkHelper.deviceOaid = null;
        }
        assertEquals("oaid-42", UserSettings.getOaid());
    }
}
