/*
 * Checks WelcomeLauncher.startWelcome, the step after a login, with a StandInUser and its server.
 * The test seeds a device record and the short-video config on that server, subscribes to the call
 * and waits for its Boolean. It then checks that the server's device record got the app-local
 * device id and that the config's status and act_id reached the user store.
 */
package com.evneren.gugu.modules.welcome;

import static org.junit.Assert.assertEquals;

import com.evneren.gugu.app.init.DataInit;
import com.evneren.gugu.data.model.user.transfer.UserProfile;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.short_video.StandInUser;
import com.evneren.lib.device.DeviceInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The post-login setup binds the device ids and stores the short-video settings of the server. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeLauncherTest {

    @Test
    public void startWelcomeBindsTheDeviceAndStoresTheShortVideoSettings() throws Exception {
        com.evneren.lib.device.AppContext.init(RuntimeEnvironment.getApplication());
        new DataInit().initialize(RuntimeEnvironment.getApplication());
        // The StandInUser brings its own server, whose state the next lines seed.
        StandInUser user = new StandInUser("501", "阿咕");
        JsonObject device = new JsonObject();
        // The same JsonObject is read afterwards, so the test sees whatever the launcher wrote
        // into the record under "token501".
        user.server.state.devices.put("token501", device);
        user.server.state.config.addProperty("status", 1);
        user.server.state.config.addProperty("act_id", "act9");

        AtomicReference<Boolean> result = new AtomicReference<>();
        // The subscription only records the value; result stays null until the chain emits, which
        // the await below waits for.
        WelcomeLauncher.startWelcome(RuntimeEnvironment.getApplication(), new UserProfile())
                .subscribe(result::set);
        StandInUser.await(() -> result.get() != null);

        assertEquals(Boolean.TRUE, result.get());
        // The device id the app keeps locally must be the one the server stored as app_device_id.
        assertEquals(DeviceInfo.getAppLocalDeviceId(), device.get("app_device_id").getAsString());
        // The config's status 1 and act_id "act9" must come back unchanged from the user store.
        assertEquals(1, UserSettings.getUserStore().getShortVideoEditStatus());
        assertEquals("act9", UserSettings.getUserStore().getShortVideoEditActId());
    }
}
