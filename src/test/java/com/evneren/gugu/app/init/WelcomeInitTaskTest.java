/*
 * Runs WelcomeInitTask's initialize, then exercises two hooks it registers. The login handler from
 * WelcomeRouter is invoked with an empty UserProfile and must emit true against the server seeded
 * for user 801. Loading the welcome profile through AccountLoginRepository must then reset the
 * stored free and pay dates to zero.
 */
package com.evneren.gugu.app.init;

import static org.junit.Assert.assertEquals;

import com.evneren.gugu.common.api.core.NetClient;
import com.evneren.gugu.data.model.user.transfer.UserProfile;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.short_video.StandInUser;
import com.evneren.gugu.modules.welcome.WelcomeRouter;
import com.evneren.gugu.modules.welcome.login.AccountLoginRepository;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

/** The hooks WelcomeInitTask registers: the login handler, and the reset on each install result. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeInitTaskTest {

    @Test
    public void loginHandlerRunsThePostLoginSetupAndAnInstallResultResetsTheUserState() throws Exception {
        com.evneren.lib.device.AppContext.init(RuntimeEnvironment.getApplication());
        new DataInit().initialize(RuntimeEnvironment.getApplication());
        StandInUser user = new StandInUser("801", "阿八");
        NetClient.init("test");
        // Seeds a device entry for token801 and a config status of 0 in the server state before
        // the task registers its hooks.
        user.server.state.devices.put("token801", new JsonObject());
        user.server.state.config.addProperty("status", 0);
        WelcomeInitTask.INSTANCE.initialize(RuntimeEnvironment.getApplication());

        // Stays null until the handler emits, which is what the await below polls for.
        AtomicReference<Boolean> loggedIn = new AtomicReference<>();
        ((Observable<Boolean>) WelcomeRouter.INSTANCE.getLoginHandler()
                .invoke(RuntimeEnvironment.getApplication(), new UserProfile(), "tag"))
                .subscribe(loggedIn::set);
        StandInUser.await(() -> loggedIn.get() != null);
        assertEquals(Boolean.TRUE, loggedIn.get());

        // Non-zero values, so a reset to 0 is observable.
        UserSettings.getUserStore().put("KeyFreeDate", 123L);
        UserSettings.getUserStore().put("KeyPayDate", 456L);
        AtomicReference<UserProfile> guest = new AtomicReference<>();
        AccountLoginRepository.loadWelcomeProfile().subscribe(guest::set);
        StandInUser.await(() -> guest.get() != null);
        // The default -1 tells a missing key apart from a value reset to 0.
        assertEquals(0L, UserSettings.getUserStore().getLong("KeyFreeDate", -1L, null));
        assertEquals(0L, UserSettings.getUserStore().getLong("KeyPayDate", -1L, null));
    }
}
