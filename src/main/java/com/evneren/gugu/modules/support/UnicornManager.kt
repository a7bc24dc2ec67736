/*
 * Sets up the Unicorn customer-service SDK and keeps its user identity in step with the app.
 * initialize builds YSFOptions with a shared UICustomization, image loaders and click handlers,
 * and registers SdkEventFactory only when events are enabled. logout, refreshUserInfo and
 * openService each send a YSFUserInfo to the SDK. That info comes from UserInfoLoader: remote bind
 * info for registered users, or a device-based guest id otherwise. SdkEventFactory sets custom
 * window flags on event type 3, and OpenServiceConsumer clears the same flags before opening the
 * service screen.
 */
package com.evneren.gugu.modules.support

import android.content.Context
import cn.sydelia.chumanlite.R
import com.evneren.gugu.common.utils.AppUtils
import com.evneren.gugu.common.utils.UiUtils
import com.evneren.gugu.common.utils.WindowUtils
import com.evneren.gugu.data.bitmap.OrientationUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.user.UserBindInfo
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.modules.web_h5.GuguWebActivity
import com.evneren.lib.app.ActivityFinder
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.base.codec.Base64Utils
import com.evneren.lib.device.AppContext
import com.evneren.lib.device.AppInfo
import com.evneren.lib.device.DeviceInfo
import com.evneren.lib.exception.ExceptionMessages
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.syberio.feature_home.ShortVideoHomeActivity
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.OnBotEventListener
import com.qiyukf.unicorn.api.OnMessageItemClickListener
import com.qiyukf.unicorn.api.RequestCallback
import com.qiyukf.unicorn.api.StatusBarNotificationConfig
import com.qiyukf.unicorn.api.UICustomization
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFOptions
import com.qiyukf.unicorn.api.YSFUserInfo
import com.qiyukf.unicorn.api.event.EventProcessFactory
import com.qiyukf.unicorn.api.event.SDKEvents
import com.qiyukf.unicorn.api.event.UnicornEventBase
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.json.JSONArray
import org.json.JSONObject

object UnicornManager {
    /**
     * One instance is shared. initialize blanks rightAvatar and hands it to the options, and
     * OpenServiceConsumer later sets rightAvatar on this same object.
     */
    private val customization: UICustomization by lazy {
        UICustomization()
    }

    @JvmStatic
    fun initialize() {
        val context: Context = AppContext.getApplication()
        val isEvent = AppUtils.isEventsEnabled(context)
        val options = YSFOptions()
        customization.rightAvatar = ""
        options.uiCustomization = customization
        val config = StatusBarNotificationConfig()
        config.notificationSmallIconId = R.drawable.push
        config.notificationEntrance = ShortVideoHomeActivity::class.java
        options.statusBarNotificationConfig = config
        options.gifImageLoader = ChatGifImageLoader(context)
        options.onBotEventListener = object : OnBotEventListener {
            override fun onUrlClick(context: Context, url: String): Boolean {
                GuguWebActivity.start(ActivityStarter(context), url)
                return true
            }
        }
        options.onMessageItemClickListener = MessageItemClickHandler
        // Only when events are enabled is SdkEventFactory wired in, so setCustomWindowFlags can
        // run only in that case. clearCustomWindowFlags still runs on every successful open.
        if (isEvent) {
            val sdkEvents = SDKEvents()
            sdkEvents.eventProcessFactory = SdkEventFactory
            options.sdkEvents = sdkEvents
        }
        Unicorn.init(context, "YOUR_UNICORN_APP_KEY", options, ChatImageLoader(context))
    }

    @JvmStatic
    fun logout() {
        // After the SDK logout, user info is rebuilt from the current registration state and sent
        // again. Errors are only logged.
        Unicorn.logout()
        loadUserInfoObservable()
                .subscribe(SetUserInfoConsumer, ErrorLogConsumer)
    }

    private fun loadUserInfoObservable(): Observable<YSFUserInfo> {
        // A single item is emitted, so the Int.MAX_VALUE concurrency limit on flatMap has no
        // practical effect.
        return Observable.just(UserSettings.isRegistered())
                .flatMap(UserInfoLoader, Int.MAX_VALUE)
    }

    @JvmStatic
    fun refreshUserInfo() {
        // Always sends guest info, whatever the registration state, and does so synchronously
        // without the repository.
        Unicorn.logout()
        Unicorn.setUserInfo(buildGuestUserInfo())
    }

    @JvmStatic
    fun openService(starter: ActivityStarter) {
        // Taps inside isFastClick's window are ignored, so a repeated tap starts no second load
        // or dialog.
        if (UiUtils.isFastClick()) {
            return
        }
        // The loading tip shows on subscribe and is hidden in doFinally. Results and errors are
        // delivered on the main thread.
        loadUserInfoObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    ActivityFinder.findDialogManager(starter)?.showTipWithCancel(null, false, false)
                }
                .doFinally {
                    ActivityFinder.findDialogManager(starter)?.hideLoading()
                }
                .subscribe(OpenServiceConsumer(starter), Consumer {
                    AppLog.error(it)
                    // hideLoading can run up to twice per call, here and in doFinally.
                    ActivityFinder.findDialogManager(starter)?.hideLoading()
                    ToastUtils.show(ExceptionMessages.getErrorMessage(it))
                })
    }

    private class OpenServiceConsumer(private val starter: ActivityStarter)
        : Consumer<YSFUserInfo> {
        override fun accept(userInfo: YSFUserInfo) {
            // Loading is hidden before setUserInfo is sent, so no tip shows while the SDK call is
            // pending.
            ActivityFinder.findDialogManager(starter)?.hideLoading()
            Unicorn.setUserInfo(userInfo, object : RequestCallback {
                override fun onSuccess(required: Any?) {
                    // Removes the flags that SdkEventFactory may have set, before the service
                    // screen opens.
                    clearCustomWindowFlags()
                    // Requests the avatar at 100 by 100. A null URI leaves rightAvatar empty, the
                    // same as after initialize.
                    customization.rightAvatar = QiniuUrls.serverImageUri(
                            UserSettings.getUserStore().userProfile?.avatar, 100, 100)?.toString() ?: ""
                    val source = ConsultSource("", "触漫极速版", "")
                    val context = starter.context
                    // With no context, the screen is not opened and no message is shown.
                    if (context != null) {
                        Unicorn.openServiceActivity(context, "触漫极速版", source)
                    }
                }

                override fun onFailed(errorCode: Int) {
                    AppLog.error("onFailed errorCode: $errorCode")
                    ToastUtils.show("打开失败")
                }

                override fun onException(throwable: Throwable?) {
                    AppLog.error("onException")
                    AppLog.error(throwable)
                    ToastUtils.show("打开失败")
                    // Both failure paths show the same toast. Only the exception path also reports
                    // to the crash reporter.
                    CrashReport.postCatchedException(throwable)
                }
            })
        }
    }

    private object SetUserInfoConsumer : Consumer<YSFUserInfo> {
        override fun accept(userInfo: YSFUserInfo) {
            Unicorn.setUserInfo(userInfo)
        }
    }

    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            AppLog.error(t)
        }
    }

    private object UserInfoLoader : Function<Boolean, Observable<YSFUserInfo>> {
        /**
         * For registered users, the cached id is used as the display name, falling back to the
         * user id when it is null. Repository errors reach the subscriber unchanged. The default
         * value is built eagerly here, even when the repository does emit. An empty repository
         * result yields info without bind fields.
         */
        override fun apply(isRegistered: Boolean): Observable<YSFUserInfo> {
            return if (isRegistered) {
                val userId = UserSettings.getUserId()
                val realName = UserSettings.getUserStore().getCachedUserId() ?: userId
                RepositoryFactory.getWalletRepository().getNeteaseUserInfo()
                        .map<YSFUserInfo>(Function { t ->
                            getUserInfo(userId, realName, t)
                        })
                        .defaultIfEmpty(getUserInfo(userId, realName, null))
            } else {
                Observable.just(buildGuestUserInfo())
            }
        }
    }

    private object MessageItemClickHandler : OnMessageItemClickListener {
        override fun onURLClicked(context: Context, url: String) {
            GuguWebActivity.start(ActivityStarter(context), url)
        }
    }

    private object SdkEventFactory : EventProcessFactory {
        override fun eventOf(type: Int): UnicornEventBase? {
            // Only type 3 has a side effect. Returning null means no event processor is supplied
            // for any type.
            if (type == 3) {
                setCustomWindowFlags()
            }
            return null
        }
    }

    private fun buildGuestUserInfo(): YSFUserInfo {
        var userId = DeviceInfo.getExternalDeviceId()
        // Up to two encodings are tried and then the id is cut down. Whatever the encodings
        // return, the last check caps the id at 32 characters. A null first encoding falls back to
        // DeviceInfo.getUniqueId(), and a null second encoding falls back to an empty string.
        if (userId.length > 32) {
            userId = Base64Utils.encode(userId.toByteArray()) ?: DeviceInfo.getUniqueId()
        }
        if (userId.length > 32) {
            // This encodes the already encoded value, or the unique id if the first encoding gave
            // null.
            userId = Base64Utils.encode(userId.toByteArray()) ?: ""
        }
        if (userId.length > 32) {
            userId = userId.substring(0, 32)
        }
        return getUserInfo(userId, "游客", null)
    }

    private fun getUserInfo(userId: String, realName: String, bindInfo: UserBindInfo?): YSFUserInfo {
        val deviceModel = DeviceInfo.getModel()
        val androidLevel = DeviceInfo.getSdkVersion()
        // Level 28 gives "Android 9.0, level 28". Level 31 is not in the map, so it gives "Android
        // level 31".
        val androidVersion = if (ANDROID_VERSION_MAP.containsKey(androidLevel)) {
            "Android ${ANDROID_VERSION_MAP[androidLevel]}, level $androidLevel"
        } else {
            "Android level $androidLevel"
        }
        val appVersionName = AppInfo.getVersionName()
        val userInfo = YSFUserInfo()
        userInfo.userId = userId
        val jsonArray = JSONArray()
        // Index -1 and a null label make createFieldJson omit both the index and label entries for
        // real_name.
        jsonArray.put(createFieldJson("real_name", null, realName, -1))
        jsonArray.put(createFieldJson("device_model", "手机型号", deviceModel, 0))
        jsonArray.put(createFieldJson("os_version", "手机系统版本号", androidVersion, 1))
        jsonArray.put(createFieldJson("app_version", "App版本号", appVersionName, 2))
        // Fixed fields take indexes 0 to 2, and optional fields are numbered from 3 in the order
        // they are present. For example, with chumanId set, level null, a blank createTime and
        // bindDetail set, the indexes are chuman_id 3, then bind_phone, related_phone, qq, wechat
        // and weibo at 4 to 8.
        var index = 3
        bindInfo?.chumanId?.let {
            jsonArray.put(createFieldJson("chuman_id", "触漫号", it, index++))
        }
        bindInfo?.level?.let {
            jsonArray.put(createFieldJson("user_level", "触漫等级", it, index++))
        }
        // A blank registration time is skipped and uses no index.
        bindInfo?.createTime?.takeIf { it.isNotBlank() }?.let {
            jsonArray.put(createFieldJson("user_register_time", "注册时间", it, index++))
        }
        bindInfo?.bindDetail?.let {
            jsonArray.put(createFieldJson("user_bind_phone",  "绑定手机号", it.hasBindPhone.yesNoText, index++))
        }
        bindInfo?.bindDetail?.let {
            jsonArray.put(createFieldJson("user_related_phone",  "关联手机号", it.hasRelatedPhone.yesNoText, index++))
        }
        bindInfo?.bindDetail?.let {
            jsonArray.put(createFieldJson("user_bind_qq",  "QQ", it.hasBindQQ.yesNoText, index++))
        }
        bindInfo?.bindDetail?.let {
            jsonArray.put(createFieldJson("user_bind_wechat",  "微信", it.hasBindWeChat.yesNoText, index++))
        }
        bindInfo?.bindDetail?.let {
            // The last field uses index without incrementing it, because no field follows.
            jsonArray.put(createFieldJson("user_bind_weibo","微博", it.hasBindWeiBo.yesNoText, index))
        }
        userInfo.data = jsonArray.toString()
        return userInfo
    }

    /**
     * Gives "有" when OrientationUtils.isNormalOrientation returns true for the value, and "无"
     * otherwise.
     */
    private val Int.yesNoText: String get() {
        return if (OrientationUtils.isNormalOrientation(this))
            "有"
        else
            "无"
    }

    /**
     * Key and value are always written. Index is written only when it is 0 or more, and label only
     * when it is non-null and non-empty.
     */
    private fun createFieldJson(key: String, label: String?, value: String, index: Int): JSONObject {
        return JSONObject().apply {
            put("key", key)
            put("value", value)
            if (index >= 0) {
                put("index", index)
            }
            if (!label.isNullOrEmpty()) {
                put("label", label)
            }
        }
    }


    /**
     * Covers API levels 16 to 30. Any other level falls back to the plain "Android level N" text.
     */
    private val ANDROID_VERSION_MAP: Map<Int, String> by lazy {
        mapOf(16 to "4.1", 17 to "4.2", 18 to "4.3", 19 to "4.4", 20 to "4.4W",
                21 to "5.0", 22 to "5.1", 23 to "6.0", 24 to "7.0", 25 to "7.1.1",
                26 to "8.0", 27 to "8.1", 28 to "9.0", 29 to "10.0", 30 to "R")
    }

    private fun setCustomWindowFlags() {
        // The same flag value is cleared in clearCustomWindowFlags, so the two calls form a
        // matching pair.
        WindowUtils.setFlags(134316)
    }

    private fun clearCustomWindowFlags() {
        WindowUtils.clearFlags(134316)
    }
}
