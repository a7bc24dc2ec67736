/*
 * Static string get and put over one PrefsStore named app_settings, which DeviceInfo uses to keep
 * its identifiers between runs.
 */
package com.evneren.lib.device;

import com.evneren.lib.base.PrefsStore;

public final class AppSettings {
  private static final PrefsStore prefs = new PrefsStore("app_settings");

    public static String getString(String key) {
        return prefs.getString(key, "", key);
    }

    public static boolean putString(String key, String value) {
        return prefs.put(key, value);
    }
}
