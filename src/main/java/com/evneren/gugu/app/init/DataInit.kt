package com.evneren.gugu.app.init

import android.app.Application
import com.evneren.gugu.app.startup.InitTask
import com.evneren.gugu.common.api.core.NetClient
import com.evneren.gugu.common.utils.ChannelUtils
import com.evneren.gugu.data.component.cache.CacheInterceptor
import com.evneren.gugu.data.model.config.Config
import com.evneren.gugu.data.remote.interceptor.ApiRequestInterceptor
import com.evneren.lib.data.DataConfig
import com.evneren.lib.data.net.RetrofitClient
import com.evneren.lib.data.net.RetrofitClientFactory
import java.io.File

/**
 * Builds the API store every repository reads (DataConfig.store), against the API server in
 * Config, its validator (which lets server errors through to the global error handling), and the
 * client that ApiRequest uses.
 */
class DataInit : InitTask {
    override fun initialize(application: Application) {
        val builder = RetrofitClient.ClientBuilder()
        builder.baseUrl = Config.getUrlMain()
        builder.cacheDir = File(application.cacheDir, "http")
        builder.addInterceptor(ApiRequestInterceptor(ChannelUtils.getChannel()))
        builder.addInterceptor(CacheInterceptor())
        DataConfig.store = RetrofitClientFactory(builder).store
        DataConfig.validator = DataConfig.Validator { _, _ -> true }
        NetClient.init(ChannelUtils.getChannel())
    }
}
