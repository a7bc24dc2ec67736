/*
 * Runs the welcome-profile load that follows a logout against the server state held by
 * StandInUser, then checks the guest session it leaves behind. The test first seeds a signed-in
 * member: user 701, with a stored profile. It then runs the welcome initialisation, subscribes to
 * AccountLoginRepository.loadWelcomeProfile and waits for a profile. It checks the new user id,
 * the server's token table keyed by the device's unique id, the guest nickname and the registered
 * flag. It then swaps the profile route for a null answer and re-registers the default routes in a
 * finally block.
 */
package com.evneren.gugu.modules.welcome.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.evneren.gugu.app.init.DataInit;
import com.evneren.gugu.app.init.WelcomeInitTask;
import com.evneren.gugu.common.api.core.NetClient;
import com.evneren.gugu.data.model.user.transfer.UserProfile;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.short_video.StandInUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Logging out (as the my page does) installs a new guest identity and resets the signed-in state,
 * also when the profile answer carries no data.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestResetTest {

    @Test
    public void logoutGivesANewGuestAndClearsTheSignedInState() throws Exception {
        com.evneren.lib.device.AppContext.init(RuntimeEnvironment.getApplication());
        new DataInit().initialize(RuntimeEnvironment.getApplication());
        StandInUser user = new StandInUser("701", "会员");
        NetClient.init("test");
        user.server.state.config.addProperty("status", 0);
        UserProfile member = new UserProfile();
        member.nickname = "会员";
        // A stored member profile gives the logout a signed-in state to clear.
        UserSettings.getUserStore().setUserProfile(member);
        WelcomeInitTask.INSTANCE.initialize(RuntimeEnvironment.getApplication());

        AtomicReference<UserProfile> guest = new AtomicReference<>();
        // Only values are captured here, so the wait below ends on the first emitted profile.
        AccountLoginRepository.loadWelcomeProfile().subscribe(guest::set);
        StandInUser.await(() -> guest.get() != null);

        String guestId = UserSettings.getUserId();
        assertNotEquals("701", guestId);
        // The server's token map, keyed by this device's unique id, must hold the same new id, so
        // device and server agree on the guest.
        assertEquals(guestId, user.server.state.tokens.get(UserSettings.getUniqueId()));
        // The guest name is the prefix plus the id; for example, an id of 1234 gives 游客1234.
        assertEquals("游客" + guestId, guest.get().nickname);
        assertFalse(UserSettings.isRegistered());

        // A profile answer that carries no data still ends the logout, with an empty profile.
        apistub.ApiServer.route("User/user_profile_lite", call -> com.google.gson.JsonNull.INSTANCE);
        try {
            AtomicReference<Object> result = new AtomicReference<>();
            // Both the value and the error callback write into result, so the wait ends either
            // way, and the class check below tells a profile apart from a Throwable.
            AccountLoginRepository.loadWelcomeProfile().subscribe(result::set, result::set);
            StandInUser.await(() -> result.get() != null);
            assertEquals(UserProfile.class, result.get().getClass());
        } finally {
            // Restoring the default routes in finally keeps the null answer from reaching later
            // tests, even when an assertion above fails.
            apistub.WelcomeHomeRoutes.register();
        }
    }
}
