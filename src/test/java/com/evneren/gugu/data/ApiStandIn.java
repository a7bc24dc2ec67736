package com.evneren.gugu.data;

import com.evneren.gugu.app.init.DownloadInit;
import com.evneren.gugu.data.component.cache.CacheInterceptor;
import com.evneren.gugu.data.model.config.Config;
import com.evneren.gugu.data.preference.AppSettings;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.data.remote.interceptor.ApiRequestInterceptor;
import com.evneren.lib.data.DataConfig;
import com.evneren.lib.data.net.RetrofitClient;
import com.evneren.lib.data.net.RetrofitClientFactory;

import org.robolectric.RuntimeEnvironment;

import apistub.ApiServer;

/**
 * One API server stand-in for the whole test run (the repositories RepositoryFactory hands out
 * live as long as the run), with the app pointed at it through its settings and the store built
 * the way DataInit builds it. DownloadInit runs too, as at the app's start: without it the
 * downloader keeps its resumable caches in /download, shared by every test run on the machine.
 */
public final class ApiStandIn {
    private static ApiServer server;

    public static synchronized ApiServer start() {
        if (server == null) {
            server = ApiServer.start();
        }
        AppSettings settings = UserSettings.getSettings();
        settings.put("api_url", server.url());
        settings.put("qiniu_server_url", server.url() + "files/");
        settings.put("qiniu_public_url", server.url() + "files/");
        settings.put("qiniu_upload_url", server.host());
        RetrofitClient.ClientBuilder builder = new RetrofitClient.ClientBuilder();
        builder.baseUrl = Config.getUrlMain();
        builder.addInterceptor(new ApiRequestInterceptor("test"));
        builder.addInterceptor(new CacheInterceptor());
        DataConfig.store = new RetrofitClientFactory(builder).getStore();
        new DownloadInit().initialize(RuntimeEnvironment.getApplication());
        return server;
    }

    private ApiStandIn() {
    }
}
