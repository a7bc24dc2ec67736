package com.evneren.gugu.data.preference

/**
 * One-time flags in the app-wide settings: a flag reads true until it is reset (a guide or badge
 * shown once). Also whether the signed-in user is new ("fresh"), cleared on each start.
 */
object Preferences {
    private const val KEY_FRESH = "KeyFreshUser"

    @JvmStatic
    fun getFlag(key: String): Boolean = UserSettings.getSettings().getBoolean(key, true, key)

    @JvmStatic
    fun resetFlag(key: String) {
        UserSettings.getSettings().put(key, false)
    }

    @JvmStatic
    fun setFresh(fresh: Boolean) {
        UserSettings.getSettings().put(KEY_FRESH, fresh)
    }

    @JvmStatic
    fun isFresh(): Boolean = UserSettings.getSettings().getBoolean(KEY_FRESH, false, KEY_FRESH)

    @JvmStatic
    fun clearHighlight() {
        UserSettings.getSettings().remove(KEY_FRESH)
    }
}
