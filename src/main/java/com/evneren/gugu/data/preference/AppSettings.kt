/*
 * Exposes app settings as Kotlin properties, each delegated to pref, which reads and writes one
 * key in the PrefsStore this class extends. A read goes through the delegate's getValue: a missing
 * key yields the declared default, and a present key is read with the getter that matches the
 * property's type. A write goes through setValue. It removes the key for null or blank strings and
 * otherwise stores the value in a form that its getter reads back. Each delegate is built once,
 * while the class initializes, and keeps its key and default.
 */
package com.evneren.gugu.data.preference

import com.evneren.lib.device.AppContext
import com.evneren.lib.json.JsonUtils
import com.evneren.lib.base.PrefsStore
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The unchecked casts in pref turn each type-specific read result back into T.
 */
@Suppress("UNCHECKED_CAST")
class AppSettings : PrefsStore("chuman_settings", "guguapp_settings") {
    /**
     * publish 等待时间
     */
    var publishWaitTime: Long by pref("config_publish_wait_time", 2L)

    /**
     * Until this key is written, getValue returns true straight from the default, without storing
     * anything.
     */
    var downloadCheckfile: Boolean by pref("config_download_checkfile", true)

    var isYoungMode: Boolean by pref("KEY_IS_YOUNG_MODE", false)

    /**
     * Assigning a blank string removes the key instead of storing it, so the next read returns the
     * default again.
     */
    var youngModePassword: String by pref(KEY_YOUNG_MODE_PASSWORD, "")

    var registerStrategy: String by pref(KEY_REGISTER_STRATEGY, "")

    var registerStrategyActId: String by pref(KEY_REGISTER_STRATEGY_ACT_ID, "")

    var shortVideoWifiTip: Long by pref(KEY_SHORT_VIDEO_WIFI_TIP, -1L)

    var qiniuShortVideoUrl: String by pref(KEY_QINIU_SHORT_VIDEO_URL, "")

    var isShowAiAvatarTips: Boolean by pref(KEY_SHOW_AI_AVATAR_TIPS, true)

    var isShowAiAvatarNewFlag: Boolean by pref(KEY_SHOW_AI_AVATAR_NEW_FLAG, true)

    /**
     * Declared as String? so that null can be assigned; T::class still resolves to String, so
     * reads use getString.
     */
    var versionName: String? by pref<String?>(VERSION_NAME_KEY, "")

    var aiImageUrl: String? by pref<String?>(KEY_AI_IMAGE_URL, "") // ai 形象照.

    /**
     * The type String is inferred from the default.
     */
    var sdkLicenseFilePath by pref(KEY_SDK_LICENSE, "") // sdk license文件路径.

    var squareRecommendUpdateTime: Long by pref(KEY_SQUARE_RECOMMEND_UPDATE_TIME, 0L)

    var aliVoiceSdkAccessToken by pref(KEY_ALI_VOICE_SDK_ACCESS_TOKEN, "")

    var aliVoiceSdkAccessTokeExpireTime by pref(
        KEY_ALI_VOICE_SDK_ACCESS_TOKE_EXPIRE_TIME,
        0L
    )
    var publishShortVideoSyncChuying: Boolean by pref(
        PUBLISH_SHORT_VIDEO_SYNC_CHUYING,
        false
    )

    private var schoolVideoWifiTip: Long by pref(
        KEY_SCHOOL_VIDEO_WIFI_TIP,
        -1L
    )

    /**
     * With a null default, a missing key reads as null, and getString gets null as its fallback.
     */
    var logServer: String? by pref<String?>(KEY_LOG_SERVER, null)

    /**
     * The write goes through the delegate; false is not null, so it is stored rather than removed.
     */
    fun clearYoungMode() {
        isYoungMode = false
    }

    fun enablePublishShortVideoSyncChuying() {
        publishShortVideoSyncChuying = true
    }

    /**
     * Delegate backed by this store: primitives and strings are stored directly,
     * doubles as strings, bytes and chars as ints, anything else as JSON.
     * A blank string or null removes the key.
     */
    private inline fun <reified T> pref(key: String, default: T): ReadWriteProperty<Any?, T> {
        // Only debuggable builds pass the key, with this instance's hashCode, to PrefKeyRegistry.
        if (AppContext.isDebuggable()) {
            PrefKeyRegistry.register(hashCode(), key)
        }
        return object : ReadWriteProperty<Any?, T> {
            override fun getValue(thisRef: Any?, property: KProperty<*>): T {
                // A blank or absent key returns the default without calling any typed getter.
                if (key.isBlank() || !contains(key)) {
                    return default
                }
                // Null defaults get fixed fallbacks: false for Boolean, -1 for Int, Long and Byte,
                // and -1.0f for Float. Types that are not listed are decoded from JSON text with
                // JsonUtils.fromJson and T's class.
                return when (T::class) {
                    Boolean::class -> getBoolean(key, (default as Boolean?) ?: false, key) as T
                    Int::class -> getInt(key, (default as Int?) ?: -1, key) as T
                    Float::class -> getFloat(key, (default as Float?) ?: -1.0f, key) as T
                    Long::class -> getLong(key, (default as Long?) ?: -1L, key) as T
                    String::class -> getString(key, default as String?, key) as T
                    Double::class -> getString(key, null, key)?.toDouble() as T? ?: default
                    Byte::class -> getInt(key, (default as Byte?)?.toInt() ?: -1, key).toByte() as T
                    // Chars round-trip through their code, so 'A' is stored as 65 and read back
                    // with toChar.
                    Char::class -> getInt(key, (default as Char?)?.code ?: -1, key).toChar() as T
                    else -> getString(key, null, key)?.let { JsonUtils.fromJson(it, T::class.java) } ?: default
                }
            }

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                // A blank key makes every write do nothing, which matches getValue always
                // returning the default for it.
                if (key.isBlank()) {
                    return
                }
                // For example, setting logServer to null deletes its key, so it reads as null
                // again.
                if (value == null || (value is String && value.isBlank())) {
                    remove(key)
                    return
                }
                // Each branch picks the stored form that the matching getValue branch reads back;
                // any other type becomes JSON text.
                when (value) {
                    is Boolean -> put(key, value)
                    is Int -> put(key, value)
                    is Float -> put(key, value)
                    is Long -> put(key, value)
                    is String -> put(key, value)
                    is Double -> put(key, value.toString())
                    is Byte -> put(key, value.toInt())
                    is Char -> put(key, value.code)
                    else -> put(key, JsonUtils.toJson(value))
                }
            }
        }
    }

    /**
     * Values are looked up only by these key names, so renaming one leaves values written under
     * the old name unread.
     */
    companion object {
        @Suppress("SpellCheckingInspection")
        private const val KEY_LOG_SERVER = "log_server"
        private const val KEY_YOUNG_MODE_PASSWORD = "KEY_YOUNG_MODE_PASSWORD"

        private const val KEY_REGISTER_STRATEGY = "key_register_strategy"

        private const val KEY_REGISTER_STRATEGY_ACT_ID = "key_register_strategy_act_id"

        // 短视频的提醒tips
        private const val KEY_SHORT_VIDEO_WIFI_TIP = "KEY_SHORT_VIDEO_WIFI_TIP"

        private const val KEY_SCHOOL_VIDEO_WIFI_TIP = "KEY_SCHOOL_VIDEO_WIFI_TIP"

        private const val KEY_QINIU_SHORT_VIDEO_URL = "qiniu_short_video_url"

        private const val KEY_SHOW_AI_AVATAR_TIPS = "has_show_ai_avatar_tips"

        private const val KEY_SHOW_AI_AVATAR_NEW_FLAG = "is_show_ai_avatar_new_flag"

        private const val VERSION_NAME_KEY = "VERSION_NAME_KEY"

        private const val KEY_AI_IMAGE_URL = "ai_image_url"

        private const val KEY_SDK_LICENSE = "sdk_license"

        private const val KEY_SQUARE_RECOMMEND_UPDATE_TIME = "key_recommend_time"

        private const val KEY_ALI_VOICE_SDK_ACCESS_TOKEN = "ali_voice_sdk_token"
        private const val KEY_ALI_VOICE_SDK_ACCESS_TOKE_EXPIRE_TIME = "ali_voice_sdk_token_expire_time"

        // 发布短视频是否同步到出演
        private const val PUBLISH_SHORT_VIDEO_SYNC_CHUYING = "publish_short_video_sync_chuying"
    }
}
