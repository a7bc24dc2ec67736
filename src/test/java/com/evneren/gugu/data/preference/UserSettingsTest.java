/*
 * Checks UserSettings in four areas. The stores are kept per user id, initDefaults keeps a value
 * that is already stored, the first-time flag reads true once, and app opens are counted within
 * the day. Each test first initialises AppContext with the Robolectric application.
 */
package com.evneren.gugu.data.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evneren.lib.device.AppContext;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest {
    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void eachUserIdHasItsOwnStore() {
        UserSettings.hasUserId("1001");
        UserSettings.getUserStore().setShortVideoWhiteAciID("act-of-1001");

        UserSettings.hasUserId("2002");
        // A user id that has not been used yet reads an empty string for the unset value.
        assertEquals("", UserSettings.getUserStore().getShortVideoWhiteAciID());
        UserSettings.getUserStore().setShortVideoWhiteAciID("act-of-2002");

        UserSettings.hasUserId("1001");
        assertEquals("1001", UserSettings.getUserId());
        // Switching back to 1001 finds the value set earlier, so switching user ids does not clear
        // a store.
        assertEquals("act-of-1001", UserSettings.getUserStore().getShortVideoWhiteAciID());
    }

    @Test
    public void initDefaultsKeepsStoredValuesAndFirstTimeFlagIsConsumedOnce() {
        UserSettings.getSettings().put("KeyRegistered", true);
        UserSettings.initDefaults();
        // KeyRegistered was put before initDefaults and is still true afterwards.
        assertTrue(UserSettings.isRegistered());

        assertTrue(UserSettings.consumeFirstTimeFlag());
        assertFalse(UserSettings.consumeFirstTimeFlag());
        UserSettings.initDefaults();
        // Calling initDefaults again does not set the consumed flag again.
        assertFalse(UserSettings.consumeFirstTimeFlag());
    }

    @Test
    public void appOpensAreCountedWithinTheDay() {
        UserSettings.recordAppOpen();
        // -1 is returned when the key is missing. One open reads 0 and three opens read 2, so the
        // stored count is the number of opens minus one.
        assertEquals(0, UserSettings.getPreferences().getInt("APP_OPEN_TIMES_IN_DATE", -1, "APP_OPEN_TIMES_IN_DATE"));
        UserSettings.recordAppOpen();
        UserSettings.recordAppOpen();
        assertEquals(2, UserSettings.getPreferences().getInt("APP_OPEN_TIMES_IN_DATE", -1, "APP_OPEN_TIMES_IN_DATE"));
    }
}
