package com.evneren.gugu.data.preference

import com.evneren.lib.device.DeviceInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Entry point to the stored settings: the app-wide store (getSettings), the signed-in user's own
 * store (getUserStore, one preferences file per user id), and the ids the app runs under: user id,
 * server unique id (install token), device id and OAID.
 */
object UserSettings {
    private const val KEY_USER_ID = "KeyUserId"
    private const val KEY_UNIQUE_ID = "KeyUniqueId"
    private const val KEY_OAID = "KeyOaid"
    private const val KEY_REGISTERED = "KeyRegistered"
    private const val KEY_FIRST_TIME = "KeyFirstTime"
    private const val KEY_APP_OPEN_DATE = "APP_OPEN_DATE"
    private const val KEY_APP_OPEN_TIMES_IN_DATE = "APP_OPEN_TIMES_IN_DATE"

    private val appSettings: AppSettings by lazy { AppSettings() }

    private var currentUserStore: UserStore? = null

    @JvmStatic
    fun getInstance(): UserSettings = this

    @JvmStatic
    fun getSettings(): AppSettings = appSettings

    val settings: AppSettings
        @JvmName("settings") get() = appSettings

    @JvmStatic
    fun getPreferences(): AppSettings = appSettings

    /**
     * The store of the current user. A new user id gets its own store, so one user's values never
     * show for another.
     */
    @JvmStatic
    @Synchronized
    fun getUserStore(): UserStore {
        val name = "chuman_user_" + getUserId()
        return currentUserStore?.takeIf { it.name == name } ?: UserStore(name).also { currentUserStore = it }
    }

    val userStore: UserStore
        @JvmName("userStore") get() = getUserStore()

    @JvmStatic
    fun getUserPreferences(): UserStore = getUserStore()

    @JvmStatic
    fun getUserId(): String = appSettings.getString(KEY_USER_ID, "", KEY_USER_ID) ?: ""

    val userId: String
        @JvmName("userId") get() = getUserId()

    /**
     * Stores the id the user now runs under (from login or the install result).
     */
    @JvmStatic
    fun hasUserId(userId: String?) {
        appSettings.put(KEY_USER_ID, userId ?: "")
    }

    @JvmStatic
    fun isRegistered(): Boolean = appSettings.getBoolean(KEY_REGISTERED, false, KEY_REGISTERED)

    val isRegistered: Boolean
        @JvmName("registered") get() = isRegistered()

    @JvmStatic
    fun isLoggedIn(): Boolean = isRegistered() && getUserId().isNotEmpty()

    /**
     * The unique id the server gave this install; requests are signed with it.
     */
    @JvmStatic
    fun getUniqueId(): String = appSettings.getString(KEY_UNIQUE_ID, "", KEY_UNIQUE_ID) ?: ""

    @JvmStatic
    fun hasUniqueId(uniqueId: String?) {
        appSettings.put(KEY_UNIQUE_ID, uniqueId ?: "")
    }

    @JvmStatic
    fun getDeviceId(): String = DeviceInfo.getUniqueId() ?: ""

    @JvmStatic
    fun getOaid(): String = appSettings.getString(KEY_OAID, "", KEY_OAID) ?: ""

    @JvmStatic
    fun hasOaid(oaid: String?) {
        appSettings.put(KEY_OAID, oaid ?: "")
    }

    /**
     * Counts the earlier opens of today: 0 on the first open of a day, then 1, 2...
     */
    @JvmStatic
    fun recordAppOpen() {
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        if (today != appSettings.getString(KEY_APP_OPEN_DATE, "", KEY_APP_OPEN_DATE)) {
            appSettings.put(KEY_APP_OPEN_DATE, today)
            appSettings.put(KEY_APP_OPEN_TIMES_IN_DATE, 0)
        } else {
            appSettings.put(KEY_APP_OPEN_TIMES_IN_DATE,
                appSettings.getInt(KEY_APP_OPEN_TIMES_IN_DATE, 0, KEY_APP_OPEN_TIMES_IN_DATE) + 1)
        }
    }

    /**
     * Writes the defaults of the keys other code reads before anything sets them: not registered,
     * no user id, first start still ahead. Values already stored are kept.
     */
    @JvmStatic
    fun initDefaults() {
        if (!appSettings.contains(KEY_REGISTERED)) {
            appSettings.put(KEY_REGISTERED, false)
        }
        if (!appSettings.contains(KEY_USER_ID)) {
            appSettings.put(KEY_USER_ID, "")
        }
        if (!appSettings.contains(KEY_FIRST_TIME)) {
            appSettings.put(KEY_FIRST_TIME, true)
        }
    }

    /**
     * True on the first start after install only.
     */
    @JvmStatic
    fun consumeFirstTimeFlag(): Boolean {
        val first = appSettings.getBoolean(KEY_FIRST_TIME, true, KEY_FIRST_TIME)
        if (first) {
            appSettings.put(KEY_FIRST_TIME, false)
        }
        return first
    }
}
