/*
 * Implements PrefStore over the user store from UserSettings, which is fetched anew on every call.
 * Missing ints read as 0 and missing booleans as false, and the key is also passed as the third
 * argument.
 */
package com.evneren.gugu.data.component.currency;

import com.evneren.gugu.data.preference.UserSettings;

final class AppPrefStore implements PrefStore {
    @Override
    public final boolean setBoolean(String key, boolean value) {
        return UserSettings.getUserStore().put(key, value);
    }

    @Override
    public final boolean setInt(String key, int value) {
        return UserSettings.getUserStore().put(key, value);
    }

    @Override
    public final int getInt(String key) {
        return UserSettings.getUserStore().getInt(key, 0, key);
    }

    @Override
    public final boolean getBoolean(String key) {
        return UserSettings.getUserStore().getBoolean(key, false, key);
    }
}
