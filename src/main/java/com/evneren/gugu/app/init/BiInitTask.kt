/*
 * Sets up the BiReporter event reporter at startup and then initializes Analytics with the same
 * channel. The calls run in this order: debug flag, start, batch size and time window from Config,
 * then the identity (the "shortvideo" name, "Android_" plus the version name, channel, user and
 * device ids), then the user's id, unique id, sex and age. Last comes a handler that BiReporter
 * calls to upload JSON report payloads and to sync server time, both through the BI repository.
 */
package com.evneren.gugu.app.init

import android.app.Application
import android.text.TextUtils
import com.evneren.gugu.app.startup.InitTask
import com.evneren.gugu.common.utils.ChannelUtils
import com.evneren.gugu.data.model.config.Config
import com.evneren.gugu.data.preference.Analytics
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.data.remote.api.UploadService
import com.evneren.gugu.data.repository.RepositoryProvider
import com.evneren.lib.device.AppContext
import com.evneren.lib.device.AppInfo
import com.evneren.lib.device.DeviceInfo
import com.evneren.lib.base.ParseUtils
import com.evneren.lib.event.BiReporter
import com.evneren.lib.event.ClickInfo as BiRequestHandler
import com.evneren.lib.event.StickerGuidePopup as BiReportResult
import com.evneren.lib.event.ServerTime
import okhttp3.MediaType
import okhttp3.RequestBody

class BiInitTask : InitTask {
    override fun initialize(application: Application) {
        BiReporter.setDebug(AppContext.isDebuggable())
        BiReporter.start()
        BiReporter.setBatchConfig(Config.getBiReportEventSize(), Config.getBiReportTimeWindow())
        BiReporter.init("shortvideo", "Android_" + AppInfo.getVersionName(),
                ChannelUtils.getChannel(), UserSettings.getDeviceId(),
                DeviceInfo.getAppLocalDeviceId(), DeviceInfo.getExternalDeviceId())
        val profile = UserSettings.getUserStore().userProfile
        // Both stay 0 when no user profile is stored.
        var sex = 0
        var age = 0
        if (profile != null) {
            sex = ParseUtils.parseInt(profile.sex, 0)
            age = ParseUtils.parseInt(profile.age, 0)
        }
        BiReporter.setUser(UserSettings.getUserId(), UserSettings.getUniqueId(), sex, age)
        BiReporter.setClickInfo(object : BiRequestHandler {
            override fun report(version: Int, headers: MutableMap<String, String>?, jsonBody: String): BiReportResult {
                val service = RepositoryProvider.provideBiRepository().api as UploadService
                val request = RequestBody.create(MediaType.parse("application/json"), jsonBody)
                // A non-null map from the caller is used as is, so the "roomid" entry below is
                // written into the caller's own map; only a null gets a fresh empty map.
                val headers2 = headers ?: HashMap<String, String>()
                // Debug builds route reports to the configured room
                if (AppContext.isDebuggable()
                        && !TextUtils.isEmpty(UserSettings.getSettings().getString("bi_room_id", "", "bi_room_id"))) {
                    headers2["roomid"] = UserSettings.getSettings().getString("bi_room_id", "", "bi_room_id")
                }
                // Version 2 posts to Config.getBiApiV2(); any other version, e.g. 1, posts to
                // Config.getBiServer() followed by "apm/v1". execute() makes report wait on the
                // calling thread until the response arrives.
                val response = service.uploadWithHeaders(
                        if (version == 2) Config.getBiApiV2() else Config.getBiServer() + "apm/v1",
                        headers2, request).execute()
                return response.body() as BiReportResult
            }

            // Passes the local elapsed time straight to the repository, which produces the
            // ServerTime.
            override fun getServerTime(localElapsedTime: Long): ServerTime {
                return RepositoryProvider.provideBiRepository()
                        .syncServerTime(localElapsedTime)
            }
        })
        Analytics.init(application, ChannelUtils.getChannel())
    }
}
