/*
 * Static helpers over the user and settings preference stores: a purchase cooldown check, a stored
 * version code read with fallbacks, and a download tag write.
 */
package com.evneren.gugu.common.utils;

import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.lib.device.AppInfo;
import com.evneren.lib.base.ParseUtils;

@Deprecated
public final class AppPrefsUtils {

    public static boolean isCloudShopBuyCooldownOver() {
        // True once more than 120000 ms (two minutes) have passed since the stored time. If no
        // time was ever stored, the default of 0 makes it true.
        return System.currentTimeMillis() - UserSettings.getUserStore().getLong("last_buy_all_cloud_shop_time", 0L, "last_buy_all_cloud_shop_time") > 120000;
	}

    public static int getVersionCode() {
        try {
            return UserSettings.getSettings().getInt("VERSION_CODE_KEY", 0, "VERSION_CODE_KEY");
        } catch (ClassCastException e) {
            // 旧版本可能以字符串形式保存了版本号
            if (UserSettings.getSettings().contains("VERSION_CODE_KEY")) {
                // A version code stored as text is parsed here. The installed app's version code
                // is passed as the parse default, which is the same value returned when the key is
                // absent.
                return ParseUtils.parseInt(UserSettings.getSettings().getString("VERSION_CODE_KEY", "", "VERSION_CODE_KEY"), AppInfo.getVersionCode());
            } else {
                return AppInfo.getVersionCode();
            }
        }
    }

    public static void setDownloadTag(String tag) {
        UserSettings.getSettings().put("download", tag);
    }
}
