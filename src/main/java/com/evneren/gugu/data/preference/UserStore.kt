/*
 * Keeps one user's settings in a preference store named "guguapp_settings": the profile as JSON,
 * separate avatar and nickname entries, and many typed flags and values. Writing `userProfile`
 * stores the JSON, caches the string with the object, refreshes the avatar and nickname entries
 * when they changed, and then emits the profile on `profileSubject`. Reading it parses again only
 * when the stored JSON differs from the cached string. The private `preference` delegate maps each
 * Kotlin type to a store call, and it removes the key when given null or a blank string.
 */
package com.evneren.gugu.data.preference

import android.text.TextUtils
import com.evneren.gugu.data.model.user.transfer.UserProfile
import com.evneren.lib.device.AppContext
import com.evneren.lib.json.JsonUtils
import com.evneren.lib.base.PrefsStore
import io.reactivex.subjects.PublishSubject
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class UserStore(identifier: String) : PrefsStore(identifier, "guguapp_settings") {
    companion object {
        private const val KEY_SHOULD_SHOW_CREATE_VIDEO_NEW_TAG = "KEY_SHOULD_SHOW_CREATE_VIDEO_NEW_TAG"
        private const val ISHASPUBLISHCLUBDISCUSS = "ishaspublishclubdiscuss"
        private const val HAS_OPEN_PUBLISH_CLUB_DISCUSS_UI = "hasOpenPublishClubDiscussUI"
        private const val HAS_SHOW_COMIC_UPLOADING_TIPS = "hasShowComicUploadingTips"
        private const val HAVE_SUBSCRIBE_WORK = "HAVE_SUBSCRIBE_WORK"
        private const val SHOULD_SHOW_DRAFT_UNREAD_BY_FAILED = "shouldShowDraftUnreadByFailed"
        private const val IS_FIRST_OPEN_FOLLOW_AND_FANS = "isFirstOpenFollowAndFans"
        private const val IS_FIRST_SHOW_FRIEND_TAB = "isFirstShowFriendTab"
        private const val KEY_SETTINGS_SFX = "KeySettingsSFX"
        private const val KEY_SET_SFX = "keySetSfx"
        private const val KEY_IS_NEW_LOCAL_USER = "KEY_IS_NEW_LOCAL_USER"
        private const val KEY_USER_PROFILE = "KeyUserProfile"
        private const val KEY_USER_FRAGMENT_AVATAR = "KeyUserfragmentAvatar"
        private const val KEY_USER_FRAGMENT_NICKNAME = "KeyUserfragmentNickname"
        private const val PUBLISH_SHORT_VIDEO_TASK_DATA = "publishShortVideoTaskData"
        private const val MIN_SHORT_VIDEO_DURATION = "minShortVideoDuration"
        private const val MAX_SHORT_VIDEO_DURATION = "maxShortVideoDuration"
        private const val MAX_SHORT_VIDEO_FILE_SIZE = "maxShortVideoFileSize"
        private const val SHORT_VIDEO_WHITE_LIST = "shortVideoWhiteList"
        private const val SHORT_VIDEO_WHITE_ACTI_ID = "shortVideoWhiteAciID"
        private const val SHOULD_TOGGLE_RECOMMEND_TAB = "shouldToggleRecommendTab"
        private const val HAD_AGREE_MUSIC_PERMISSION = "hadAgreeMusicPermission"
        private const val FIRST_TIME_USE_LOCAL_MUSIC = "firstTimeUseLocalMusic"
        private const val FIRST_TIME_CLICK_LOCAL_MUSIC = "firstTimeClickLocalMusic"
        private const val HAS_CLICK_VIDEO_COMPOSE_GUIDE = "hasClickGuide"
        private const val SHORT_VIDEO_EDIT_STATUS = "shortVideoEditStatus"
        private const val SHORT_VIDEO_EDIT_ACT_ID = "shortVideoEditActId"
        private const val IS_FIRST_SYNC_LEMON = "isFirstSyncLemon"
    }

    /**
     * Each assignment to `userProfile` pushes a value here, with null sent as an empty
     * `UserProfile()`. A `PublishSubject` does not replay, so a subscriber sees only writes made
     * after it subscribed.
     */
    val profileSubject: PublishSubject<UserProfile> = PublishSubject.create<UserProfile>()

    /** The stored JSON and the profile handed out for it, so every caller changes that one profile. */
    private var handedOut: Pair<String?, UserProfile?>? = null

    var userProfile: UserProfile?
        get() {
            val json = getString(KEY_USER_PROFILE, "", KEY_USER_PROFILE)
            // While the stored JSON still equals the cached string, every read returns that same
            // instance, so changes a caller makes to it are seen by all callers. A write through
            // another path changes the JSON and forces a fresh parse.
            handedOut?.let { if (it.first == json) return it.second }
            return JsonUtils.fromJson(json, UserProfile::class.java).also { handedOut = json to it }
        }
        set(userProfile) {
            // The JSON string cached here is the one just stored, so the next read matches it and
            // returns this instance without parsing.
            val json = JsonUtils.toJson(userProfile)
            put(KEY_USER_PROFILE, json)
            handedOut = json to userProfile
            // `avatar` is read after the profile was cached, so it falls back to the new profile.
            // For example, with no avatar entry and a new avatar "a", the getter returns "a", the
            // values match, and nothing is written. With an entry "old", "a" overwrites it.
            if (!userProfile?.avatar.isNullOrEmpty() && avatar != userProfile?.avatar) {
                put(KEY_USER_FRAGMENT_AVATAR, userProfile?.avatar)
            }
            if (!userProfile?.nickname.isNullOrEmpty() && nickname != userProfile?.nickname) {
                put(KEY_USER_FRAGMENT_NICKNAME, userProfile?.nickname)
            }
            // Runs last, so subscribers read the stored values of this write.
            profileSubject.onNext(userProfile ?: UserProfile())
        }

    /**
     * Goes through the `userProfile` getter, so it may parse the stored JSON.
     */
    fun getCachedUserId(): String? = userProfile?.userId

    val nickname: String?
        get() {
            // The separate nickname entry wins over the profile. Only null or "" falls through, so
            // a blank entry such as " " is still returned.
            val nickname = getString(KEY_USER_FRAGMENT_NICKNAME, null, KEY_USER_FRAGMENT_NICKNAME)
            if (!TextUtils.isEmpty(nickname)) {
                return nickname
            }
            return userProfile?.nickname
        }

    val avatar: String?
        get() {
            // Unlike `nickname`, a blank entry counts as missing here and falls back to the
            // profile avatar.
            val avatar = getString(KEY_USER_FRAGMENT_AVATAR, null, KEY_USER_FRAGMENT_AVATAR)
            if (!avatar.isNullOrBlank()) {
                return avatar
            }
            return userProfile?.avatar
        }

    /**
     * Each delegate returns its default until its key has been stored. For the Boolean flags, that
     * means a first-run value of true or false without any write.
     */
    private var shouldShowCreateVideoNewTag: Boolean by preference(KEY_SHOULD_SHOW_CREATE_VIDEO_NEW_TAG, true)
    private var isHasPublishClubDiscuss: Boolean by preference(ISHASPUBLISHCLUBDISCUSS, false)
    private var hasOpenPublishClubDiscussUI: Boolean by preference(HAS_OPEN_PUBLISH_CLUB_DISCUSS_UI, false)
    private var hasShowComicUploadingTips: Boolean by preference(HAS_SHOW_COMIC_UPLOADING_TIPS, false)
    private var shouldShowDraftUnreadByFailed: Boolean by preference(SHOULD_SHOW_DRAFT_UNREAD_BY_FAILED, false)
    private var isFirstOpenFollowAndFans: Boolean by preference(IS_FIRST_OPEN_FOLLOW_AND_FANS, true)
    private var isFirstShowFriendTab: Boolean by preference(IS_FIRST_SHOW_FRIEND_TAB, true)
    private var isNewLocalUser: Boolean by preference(KEY_IS_NEW_LOCAL_USER, false)
    /**
     * Assigning a blank string removes the key, so reads return "" again.
     */
    var publishShortVideoTaskData: String by preference(PUBLISH_SHORT_VIDEO_TASK_DATA, "")
    /**
     * The numbers 5, 60 and 100 are returned only until a value is stored.
     */
    var minShortVideoDuration: Int by preference(MIN_SHORT_VIDEO_DURATION, 5)
    var maxShortVideoDuration: Int by preference(MAX_SHORT_VIDEO_DURATION, 60)
    var maxShortVideoFileSize: Int by preference(MAX_SHORT_VIDEO_FILE_SIZE, 100)
    var shortVideoWhiteList: Int by preference(SHORT_VIDEO_WHITE_LIST, 0)
    var shortVideoWhiteAciID: String by preference(SHORT_VIDEO_WHITE_ACTI_ID, "")
    var shouldToggleRecommendTab: Boolean by preference(SHOULD_TOGGLE_RECOMMEND_TAB, false)
    /**
     * The setter is private, so `agreeMusicPermission` is its only writer, and no code in this
     * class sets it back to false.
     */
    var hadAgreeMusicPermission: Boolean by preference(HAD_AGREE_MUSIC_PERMISSION, false)
        private set
    var firstTimeUseLocalMusic: Boolean by preference(FIRST_TIME_USE_LOCAL_MUSIC, true)
    var firstTimeClickLocalMusic: Boolean by preference(FIRST_TIME_CLICK_LOCAL_MUSIC, true)
    var hasClickGuide: Boolean by preference(HAS_CLICK_VIDEO_COMPOSE_GUIDE, false)
    var shortVideoEditStatus: Int by preference(SHORT_VIDEO_EDIT_STATUS, 0)
    var shortVideoEditActId: String by preference(SHORT_VIDEO_EDIT_ACT_ID, "")
    var isFirstSyncLemon: Boolean by preference(IS_FIRST_SYNC_LEMON, true)

    fun markSubscribeWork() {
        put(HAVE_SUBSCRIBE_WORK, true)
    }

    /**
     * Only the exact string "1" gives true; any other value, including null, stores false. The
     * sound-effect setting goes under two keys. The profile is assigned last, so `profileSubject`
     * subscribers see it after these values are stored.
     */
    fun saveSettingsFromProfile(userProfile: UserProfile) {
        put(KEY_SETTINGS_SFX, "1" == userProfile.sfx)
        put(NotifyKeys.commentNotifyKey, "1" == userProfile.commentNotify)
        put("keySetNotifySoundEnabled", "1" == userProfile.notifySoundEnabled)
        put(KEY_SET_SFX, "1" == userProfile.sfx)
        this.userProfile = userProfile
    }

    fun agreeMusicPermission() {
        hadAgreeMusicPermission = true
    }

    /**
     * Registers the key in debug builds and returns a delegate that reads and writes
     * a value of type [T] under [key], falling back to [default] when nothing is stored.
     */
    private inline fun <reified T> PrefsStore.preference(key: String, default: T): ReadWriteProperty<Any, T> {
        // The key is recorded with this store's hash code, and only in debuggable builds.
        if (AppContext.isDebuggable()) {
            PrefKeyRegistry.register(hashCode(), key)
        }
        val store = this
        return object : ReadWriteProperty<Any, T> {

            override fun getValue(thisRef: Any, property: KProperty<*>): T {
                // A blank or absent key returns `default` directly. The fallbacks passed below
                // therefore apply only when `default` is null.
                if (key.isNotBlank() && store.contains(key)) {
                    when (T::class) {
                        Boolean::class -> return store.getBoolean(key, default as Boolean? ?: false, key) as T
                        Int::class -> return store.getInt(key, default as Int? ?: -1, key) as T
                        Float::class -> return store.getFloat(key, default as Float? ?: -1.0f, key) as T
                        Long::class -> return store.getLong(key, default as Long? ?: -1L, key) as T
                        String::class -> return store.getString(key, default as String?, key) as T
                        Double::class -> return store.getString(key, null, key)?.toDouble() as T? ?: default
                        // Byte and Char are kept as Int and narrowed on read. For example, a
                        // stored 300 becomes the Byte 44.
                        Byte::class -> return store.getInt(key, (default as Byte?)?.toInt() ?: -1, key).toByte() as T
                        Char::class -> return store.getInt(key, (default as Char?)?.toInt() ?: -1, key).toChar() as T
                        else -> {
                            // Any other type is read as JSON. A missing or unparsable value falls
                            // through to `default`.
                            val json = store.getString(key, null, key)
                            if (json != null) {
                                val parsed = JsonUtils.fromJson(json, T::class.java)
                                if (parsed != null) {
                                    return parsed
                                }
                            }
                        }
                    }
                }
                return default
            }

            override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
                // A blank key is never written, which matches the getter always returning
                // `default` for it.
                if (key.isBlank()) {
                    return
                }

                // Removing the key instead of storing null or a blank string makes the next read
                // return `default`. For example, setting `shortVideoEditActId` to " " reads back
                // as "".
                if (value == null || (value is String && value.isBlank())) {
                    store.remove(key)
                    return
                }

                // The encoding here must match `getValue`: Double as a string, Byte and Char as
                // Int, and other types as JSON.
                when (value) {
                    is Boolean -> store.put(key, value)
                    is Int -> store.put(key, value)
                    is Float -> store.put(key, value)
                    is Long -> store.put(key, value)
                    is String -> store.put(key, value)
                    is Double -> store.put(key, value.toString())
                    is Byte -> store.put(key, value.toInt())
                    is Char -> store.put(key, value.toInt())
                    else -> store.put(key, JsonUtils.toJson(value))
                }
            }
        }
    }
}
