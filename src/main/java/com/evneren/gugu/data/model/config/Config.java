/*
 * Resolves the app's server addresses, update details, tuning numbers and feature flags from
 * persisted UserSettings, and fills those settings from a downloaded ConfigInfo. Most getters read
 * one key and return a built-in address when isEmptyOrTmp rejects the stored value, so a store
 * that has never received a config still yields endpoints. In debuggable builds a few getters
 * first honour manual override keys. parseConfigInfo is the main writer: after a version check it
 * copies each present field into the store. Nothing is cached, so each later getter call sees the
 * new value. clearConfig blanks most of those keys so the getters drop back to their defaults,
 * while the two public static flags live only in memory.
 */
package com.evneren.gugu.data.model.config;

import android.text.TextUtils;

import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.device.AppInfo;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.ParseUtils;
import com.evneren.lib.base.StringUtils;
import com.evneren.lib.data.DataConfig;

public class Config {
    /**
     * Set by parseConfigInfo, true only when the config's force_update value is exactly 1. It is
     * not persisted, so it reads false after a process restart until a config is parsed again.
     */
    public static boolean IS_FORCE_UPDATE = false;
    /**
     * Follows the same pattern as IS_FORCE_UPDATE, taken from the config's beta value.
     */
    public static boolean IS_BETA = false;

    /**
     * A debuggable build with a usable config_url setting returns that setting. Release builds
     * never read the key and always get the built-in address.
     */
    public static String getConfig() {
        if (AppContext.isDebuggable()) {
            if (!StringUtils.isEmptyOrTmp(UserSettings.getSettings().getString(
                    "config_url", "", "config_url"))) {
                return UserSettings.getSettings().getString("config_url", "",
                        "config_url");
            }
        }
        return "https://config.lite-service.example/config.php";

    }
    /**
     * Debuggable builds may override the mode through server_mode; every other case returns
     * "official".
     */
    public static String getServerModel() {
        if (AppContext.isDebuggable()) {
            if (!StringUtils.isEmptyOrTmp(UserSettings.getSettings().getString(
                    "server_mode", "", "server_mode"))) {
                return UserSettings.getSettings().getString("server_mode", "",
                        "server_mode");
            }
        }
        return "official";
    }
    /**
     * Picks the main API base in three tiers: the debug override in api_custom_url, then the
     * api_url written by parseConfigInfo, then the built-in address. For example, a debug build
     * with api_custom_url set returns it even after a new api_url is stored, and a release build
     * with an empty api_url gets the default.
     */
    public static String getUrlMain() {
        if (AppContext.isDebuggable()) {

            if (!StringUtils.isEmptyOrTmp(UserSettings.getSettings().getString(
                    "api_custom_url", "", "api_custom_url"))) {
                return UserSettings.getSettings().getString("api_custom_url", "",
                        "api_custom_url");
            }
        }
        // The api_url key is reached only when the debug branch did not return, so in release
        // builds it is the first source consulted.
        if (StringUtils.isEmptyOrTmp(UserSettings.getSettings().getString("api_url", "",
                "api_url"))) {
            return "http://api.app-service.example/secure/";
        }
        return UserSettings.getSettings().getString("api_url", "", "api_url");
    }

    // 七牛服务器的接口
    public static String getQiniuServerUrl() {
        // The stored value comes from the config's qiniu_server field. Until one arrives, or after
        // clearConfig blanks it, the built-in address is returned.
        if (StringUtils.isEmptyOrTmp(UserSettings.getSettings().getString(
                "qiniu_server_url", "", "qiniu_server_url"))) {
            return "http://qnc-lb.app-service.example/";
        }
        return UserSettings.getSettings().getString("qiniu_server_url", "",
                "qiniu_server_url");
    }

    // 七牛服务下载地址
    public static String getQiniuPublicUrl() {
        if (StringUtils.isEmptyOrTmp(UserSettings.getSettings().getString(
                "qiniu_public_url", "", "qiniu_public_url"))) {
            return "http://qnp-lb.app-service.example/resources/";
        }
        return UserSettings.getSettings().getString("qiniu_public_url", "",
                "qiniu_public_url");
    }

    /**
     * This getter has no built-in fallback, so it returns empty when the last applied config had
     * no download URL or after clearConfig. Callers must treat empty as "no update".
     */
    public static String getUpdateUrl() {
        return UserSettings.getSettings().getString("UPDATE_URL", "",
                "UPDATE_URL");
    }

    /**
     * Written together with UPDATE_URL by parseConfigInfo and blanked with it when no download URL
     * is present. clearConfig does not touch this key.
     */
    public static String getUpdateVersion() {
        return UserSettings.getSettings().getString("UPDATE_VERSION", "",
                "UPDATE_VERSION");
    }

    /**
     * Reads false when the key was never written. parseConfigInfo and clearConfig both store true
     * through setShowUpdateDialog, so only a call to setShowUpdateDialog(false) clears it.
     */
    public static boolean isShowUpdateDialog() {
        return UserSettings.getSettings().getBoolean("KEY_UPDATE_DIALOG_ON_OFF", false,
                "KEY_UPDATE_DIALOG_ON_OFF");
    }

    public static void setShowUpdateDialog(boolean isShow) {
        UserSettings.getSettings().put("KEY_UPDATE_DIALOG_ON_OFF", isShow);
    }

    /**
     * Base for share links that getSydeliaServer builds on. A replacement value therefore needs a
     * trailing slash to keep the appended path segment separate.
     */
    public static String getShareExternal() {
        if (StringUtils.isEmptyOrTmp(UserSettings.getSettings().getString(
                "share_external", "", "share_external"))) {
            return "https://qnp-lb.app-service.example/m/";
        }
        return UserSettings.getSettings().getString("share_external", "",
                "share_external");
    }

    /**
     * No fallback: this is empty until parseConfigInfo stores the config's Android suffix or
     * clearConfig stores its fixed suffix. parseConfigInfo writes the suffix unconditionally, even
     * when it is empty.
     */
    public static String getWebpSuffix() {
        return UserSettings.getSettings().getString("android_suffix", "",
                "android_suffix");
    }

    /**
     * 梦想岛分享地址
     */
    public static String getSydeliaServer() {
        // Plain concatenation with no slash handling: a base ending in "/m/" yields
        // ".../m/SydeliaIsland/".
        return getShareExternal() + "SydeliaIsland/";
    }

    public static String getOrderServer() {
        if (StringUtils.isEmptyOrTmp(UserSettings.getSettings().getString(
                "order_server", "", "order_server"))) {
            return "http://ac.app-service.example/";
        }
        return UserSettings.getSettings().getString("order_server", "",
                "order_server");
    }

    /**
     * Overridden only by a non-empty official page value from the config; clearConfig does not
     * reset this key.
     */
    public static String getOfficialPage() {
        if (StringUtils.isEmptyOrTmp(UserSettings.getSettings().getString(
                "official_url", "", "official_url"))) {
            return "http://qn-web.lite-service.example/";
        }
        return UserSettings.getSettings().getString("official_url", "",
                "official_url");
    }

    /**
     * 动画导出对应的后台地址
     */
    public static String getExportServer() {
        // Overridden only by a non-empty export value from the config; clearConfig does not reset
        // this key.
        if (StringUtils.isEmptyOrTmp(UserSettings.getSettings().getString(
                "export_server", "", "export_server"))) {
            return "http://export.app-service.example/export/";
        }
        return UserSettings.getSettings().getString("export_server", "",
                "export_server");
    }

    public static String getShopUrl() {
        if (StringUtils.isEmptyOrTmp(UserSettings.getSettings().getString("key_shop_url", "",
                "key_shop_url"))) {
            return "http://qnp.app-service.example/m/appShop/index.html";
        }
        return UserSettings.getSettings().getString("key_shop_url", "",
                "key_shop_url");
    }

    /**
     * The default goes straight to getString rather than through an isEmptyOrTmp check like the
     * URL getters. parseConfigInfo only ever stores a non-empty value here, and clearConfig leaves
     * it alone.
     */
    public static String getFeedBackQQ() {
        return UserSettings.getSettings().getString("feedback_qq", "123456789",
                "feedback_qq");
    }

    /**
     * Fed by the config's normal video field when that field is non-empty. The secret and post
     * video getters below follow the same check-then-default pattern with their own keys.
     */
    public static String getNormalVideoUrl() {
        if (StringUtils.isEmptyOrTmp(UserSettings.getSettings().getString(
                "qiniu_normal_video_url", "", "qiniu_normal_video_url"))) {
            return "http://qnv.app-service.example/";
        }

        return UserSettings.getSettings().getString("qiniu_normal_video_url", "",
                "qiniu_normal_video_url");
    }

    public static String getSecretVideoUrl() {
        if (StringUtils.isEmptyOrTmp(UserSettings.getSettings().getString(
                "qiniu_secret_video_url", "", "qiniu_secret_video_url"))) {
            return "http://qnvp.app-service.example/";
        }

        return UserSettings.getSettings().getString("qiniu_secret_video_url", "",
                "qiniu_secret_video_url");
    }

    public static String getPostVideoUrl() {
        if (StringUtils.isEmptyOrTmp(UserSettings.getSettings().getString(
                "qiniu_post_video_url", "", "qiniu_post_video_url"))) {
            return "http://dwbv.app-service.example/";
        }

        return UserSettings.getSettings().getString("qiniu_post_video_url", "",
                "qiniu_post_video_url");
    }

    /**
     * Reads through a dedicated UserSettings accessor rather than a key string. parseConfigInfo
     * writes it with setQiniuShortVideoUrl, and clearConfig blanks it, which brings back the
     * built-in default.
     */
    public static String getShortVideoUrl() {

        if (StringUtils.isEmptyOrTmp(UserSettings.getSettings().getQiniuShortVideoUrl())) {
            return "https://qnsv.app-service.example/";
        }

        return UserSettings.getSettings().getQiniuShortVideoUrl();
    }

    /**
     * Uses the same accessor pairing as getShortVideoUrl, with setAiImageUrl as its writer.
     */
    public static String getAiImageUrl() {
        if (StringUtils.isEmptyOrTmp(UserSettings.getSettings().getAiImageUrl())) {
            return "http://qnc.app-service.example/";
        }

        return UserSettings.getSettings().getAiImageUrl();
    }

    /**
     * Overridden by the config's yyb download field when that field is non-empty; otherwise the
     * built-in link is returned.
     */
    public static String getSharedAppDownloadUrl() {
        if (StringUtils.isEmptyOrTmp(UserSettings.getSettings().getString(
                "qiniu_yyb_download_url", "", "qiniu_yyb_download_url"))) {
            return "http://a.app.qq.com/o/simple.jsp?pkgname=com.evneren.gugu.app";
        }
        return UserSettings.getSettings().getString("qiniu_yyb_download_url", "",
                "qiniu_yyb_download_url");
    }

    /**
     * False until a config arrives. parseConfigInfo then always writes it, storing true only when
     * the config value is exactly 1.
     */
    public static boolean getIsMovieEditor() {
        return UserSettings.getSettings().getBoolean("is_movie_editor", false,
                "is_movie_editor");
    }

    public static String getBiServer() {
        if (StringUtils.isEmptyOrTmp(UserSettings.getSettings().getString("bi_server", "",
                "bi_server"))) {
            return "https://userapm.app-service.example/";
        }
        return UserSettings.getSettings().getString("bi_server", "", "bi_server");
    }

    /**
     * Debuggable builds always get the dev check endpoint, regardless of any stored bi_server_v2.
     * Only release builds consult the setting and its default.
     */
    public static String getBiApiV2() {
        if (AppContext.isDebuggable()) {
            return "http://report-data-check-dev.app-service.example/check";
        }
        if (StringUtils.isEmptyOrTmp(UserSettings.getSettings().getString("bi_server_v2", "",
                "bi_server_v2"))) {
            return "https://userapm.app-service.example/apm/v2";
        }
        return UserSettings.getSettings()
                .getString("bi_server_v2", "", "bi_server_v2");
    }

    public static String getBiTimeServer() {
        if (StringUtils.isEmptyOrTmp(UserSettings.getSettings().getString("bi_server_time", "",
                "bi_server_time"))) {
            return "https://userapm.app-service.example/timestamp";
        }
        return UserSettings.getSettings()
                .getString("bi_server_time", "", "bi_server_time");
    }

    /**
     * parseConfigInfo overwrites this only with positive values, so a zero or negative config
     * value keeps the previous size or the default of 30.
     */
    public static int getBiReportEventSize() {
        return UserSettings.getSettings().getInt("bi_report_event_size", 30,
                "bi_report_event_size");
    }

    /**
     * The default is 10 * 1000L = 10000, which the heartbeat and retry-interval getters share.
     * Like the event size, it is replaced only by positive config values.
     */
    public static long getBiReportTimeWindow() {
        return UserSettings.getSettings().getLong("bi_report_time_window", 10 * 1000L,
                "bi_report_time_window");
    }

    public static long getBiHeartbeat() {
        return UserSettings.getSettings().getLong("bi_report_heartbeat", 10 * 1000L,
                "bi_report_heartbeat");
    }

    /**
     * The default is 10 retries, and parseConfigInfo ignores non-positive counts.
     */
    public static int getBiServerTimeMaxRetryCount() {
        return UserSettings.getSettings().getInt("bi_max_server_time_retry_count", 10,
                "bi_max_server_time_retry_count");
    }

    public static long getBiServerTimeRetryInterval() {
        return UserSettings.getSettings().getLong("bi_server_time_sync_interval",
                10 * 1000L, "bi_server_time_sync_interval");
    }

    // 过滤色情信息
    public static boolean isFilterSexy() {
        // Reads true when the key was never written. parseConfigInfo always writes this flag,
        // though, storing false for any config value other than 1; isFilterPolitician behaves the
        // same way.
        return UserSettings.getSettings().getBoolean("is_filter_sexy", true,
                "is_filter_sexy");
    }

    // 过滤政治信息
    public static boolean isFilterPolitician() {
        return UserSettings.getSettings().getBoolean("is_filter_politician", true,
                "is_filter_politician");
    }

    /**
     * 是否过滤客户端色情内容
     */
    public static boolean isFilterIMSexy() {
        // Defaults to false, and parseConfigInfo always overwrites it with whether the config
        // value equals 1.
        return UserSettings.getSettings().getBoolean("is_filter_im_sexy", false,
                "is_filter_im_sexy");
    }

    /**
     * 是否过滤客户端政治内容
     */
    public static boolean isFilterIMPolitician() {
        return UserSettings.getSettings().getBoolean("is_filter_im_politician", false,
                "is_filter_im_politician");
    }

    // 是否使用新的推荐系统
    public static boolean isUseNewRecommend() {
        // Reads true until the first applied config, which always stores whether its
        // open-recommend value equals 1 via setUseNewRecommend.
        return UserSettings.getSettings().getBoolean("key_use_new_recommend", true,
                "key_use_new_recommend");
    }

    /**
     * 设置是否使用新的推荐系统
     */
    public static void setUseNewRecommend(boolean isUseNewRecommend) {
        UserSettings.getSettings().put("key_use_new_recommend", isUseNewRecommend);
    }

    // 是否安装之后注册
    public static boolean isRegisterAfterInstall() {
        // parseConfigInfo stores whether the config value equals 1, while clearConfig sets it to
        // true. After a clear it therefore reads true until the next config is applied.
        return UserSettings.getSettings().getBoolean("is_register_after_install",
                false, "is_register_after_install");
    }

    // 是否事注册之后创建人物
    public static boolean isCreateCharacterCardAfterRegister() {
        return UserSettings.getSettings().getBoolean(
                "is_create_character_after_register", false,
                "is_create_character_after_register");
    }

    /**
     * True only when the config's agree-protocol string was exactly "1"; a null or any other
     * string stores false.
     */
    public static boolean isAutoAcceptProtocol() {
        return UserSettings.getSettings().getBoolean("auto_accept_protocol", false,
                "auto_accept_protocol");
    }

    public static String contentServer() {
        return UserSettings.getSettings().getString("content_server", "",
                "content_server");
    }

    /**
     * Filled from the config's content field when that field is non-empty; clearConfig leaves it
     * as is.
     */
    public static String contentServerOld() {
        return UserSettings.getSettings().getString("content_server_old", "",
                "content_server_old");
    }

    /**
     * Returned as the raw stored int with a default of 1, unlike isRealNameAuth, which reduces its
     * int to a boolean.
     */
    public static int userPhoneBind() {
        return UserSettings.getSettings().getInt("user_phone_bind", 1,
                "user_phone_bind");
    }

    /**
     * Only the stored int 1 counts as true; the default of 0 and any other value mean false.
     */
    public static boolean isRealNameAuth() {
        return UserSettings.getSettings().getInt("user_real_name_auth", 0,
                "user_real_name_auth") == 1;
    }

    /**
     * Stored from the config whenever its kf type is zero or more; clearConfig resets it to 0.
     */
    public static int getKfType(){
        return UserSettings.getSettings().getInt("CONFIG_KF_TYPE", 0, "CONFIG_KF_TYPE");
    }

    /**
     * Set by parseConfigInfo when the parsed wait time is non-negative; clearConfig resets it to
     * 2L.
     */
    public static long getPublishWaitTime() {
        return UserSettings.getSettings().getPublishWaitTime();
    }

    public static String getRouteUrl(){
        return UserSettings.getSettings().getString("config_router_url", "", "config_router_url");
    }

    /**
     * Backed by a boolean that parseConfigInfo sets from whether the config value parses to 1;
     * clearConfig sets it to true.
     */
    public static boolean getDownloadCheckfile() {
        return UserSettings.getSettings().getDownloadCheckfile();
    }

    /**
     * This getter has no built-in fallback, so clearConfig stores a fixed log address rather than
     * an empty string.
     */
    public static String getLogServer() {
        return UserSettings.getSettings().getLogServer();
    }

    /**
     * Copies a downloaded config into UserSettings so the getters above return its values. Most
     * string fields overwrite only when non-empty, so a missing field keeps the earlier value or
     * the getter's default. The numeric tuning fields need a positive value, while kf type and
     * wait time also accept zero. The feature flags and a few other fields are written on every
     * call.
     */
    public static void parseConfigInfo(ConfigInfo info) {
        // A null config leaves every stored setting and both static flags unchanged.
        if (info == null) {
            return;
        }

        // Only apply a config published for this app's version code or version name
        if (
                AppInfo.getVersionCode() != info.getVerison_code() &&
                        !TextUtils.equals(AppInfo.getVersionName(), info.getVersion())
        ) {
            // Reached only when both the code and the name differ. For example, an app with
            // version code 120 named "3.2.0" applies a config for code 119 with version "3.2.0"
            // because the names match, but a config for code 119 with version "3.1.0" returns
            // here.
            return;
        }
        if (!TextUtils.isEmpty(info.getApi())) {
            UserSettings.getSettings().put("api_url", info.getApi());
            // The value is read back through getUrlMain rather than taken from info.getApi(). A
            // debuggable build with api_custom_url set therefore passes that override to
            // DataConfig.store.remove instead of the new api value.
            String apiUrl = getUrlMain();
            DataConfig.store.remove(apiUrl);
        }

        AppLog.info("parseConfig() found version " + info.getVerison_code()
                + ", updated api url: " + getUrlMain());

        if (!TextUtils.isEmpty(info.getQiniu_server())) {
            UserSettings.getSettings().put("qiniu_server_url",
                    info.getQiniu_server());
        }

        AppLog.info("parseConfig() found version " + info.getVerison_code()
                + ", updated qiniu server url: " + getQiniuServerUrl());

        if (!TextUtils.isEmpty(info.getQiniu_public())) {
            UserSettings.getSettings().put("qiniu_public_url",
                    info.getQiniu_public());
        }
        AppLog.info("parseConfig() found version " + info.getVerison_code()
                + ", updated qiniu public url: " + getQiniuPublicUrl());

        // A usable download URL is stored along with its version; otherwise both keys are blanked
        // so getUpdateUrl reports no update. Both branches set the dialog flag to true.
        if (!StringUtils.isEmptyOrTmp(info.getDownurl())) {
            AppLog.info("parseConfig() found downurl " + info.getDownurl());
            UserSettings.getSettings().put("UPDATE_URL", info.getDownurl());
            UserSettings.getSettings().put("UPDATE_VERSION", info.getDownload_version());
            setShowUpdateDialog(true);
        } else {
            UserSettings.getSettings().put("UPDATE_URL", "");
            UserSettings.getSettings().put("UPDATE_VERSION", "");
            setShowUpdateDialog(true);
        }
        // Only the exact value 1 sets either flag. These two fields are the only results of this
        // method kept in memory rather than in UserSettings.
        IS_FORCE_UPDATE = info.getForce_update() == 1;
        IS_BETA = info.getBeta() == 1;

        if (!StringUtils.isEmptyOrTmp(info.getShare_external())) {
            UserSettings.getSettings().put("share_external", info.getShare_external());
        }

        AppLog.info("parseConfig() Constants.SHARE_EXTERNAL === "
                + getShareExternal());
        // Written even when empty, which makes getWebpSuffix return empty and replaces any suffix
        // clearConfig had stored.
        UserSettings.getSettings().put("android_suffix", info.getAndroidSuffix());

        if (!TextUtils.isEmpty(info.getShop_url())) {
            UserSettings.getSettings().put("key_shop_url", info.getShop_url());
            AppLog.info("parseConfig() found shop url " + info.getShop_url());
        }
        if (!TextUtils.isEmpty(info.getQnc_url())) {
            UserSettings.getSettings().put("key_qnc_url", info.getQnc_url());
            AppLog.info("parseConfig() found qnc url " + info.getQnc_url());
        }
        if (!TextUtils.isEmpty(info.getVr_url())) {
            UserSettings.getSettings().put("key_vr_url", info.getVr_url());
            AppLog.info("parseConfig() found vr url " + info.getVr_url());
        }
        if (!TextUtils.isEmpty(info.getOrder_server())) {
            UserSettings.getSettings().put("order_server", info.getOrder_server());
        }
        AppLog.info("parseConfig() found version " + info.getVerison_code()
                + ", order_server: " + getOrderServer());

        if (!TextUtils.isEmpty(info.getOfficial_page())) {
            UserSettings.getSettings().put("official_url", info.getOfficial_page());
        }
        AppLog.info("parseConfig() found version " + info.getVerison_code()
                + ", official_page: " + getOfficialPage());

        if (!TextUtils.isEmpty(info.getExport())) {
            UserSettings.getSettings().put("export_server", info.getExport());
        }
        AppLog.info("parseConfig() found version " + info.getVerison_code() + ", export: "
                + getExportServer());

        if (!TextUtils.isEmpty(info.getActiveUrl())) {
            UserSettings.getSettings().put("key_flash_url", info.getActiveUrl());
        }

        AppLog.info("parseConfig() found version " + info.getActiveUrl());

        if (!TextUtils.isEmpty(info.getActive_url_https())) {
            UserSettings.getSettings().put("key_flash_https_url",
                    info.getActive_url_https());
        }
        AppLog.info("parseConfig() found version " + info.getActive_url_https());

        if (!TextUtils.isEmpty(info.getFeedback_qq())) {
            UserSettings.getSettings().put("feedback_qq", info.getFeedback_qq());
        }

        // The comic reader version is stored as given, with no emptiness check.
        UserSettings.getSettings().put("local_comic_read",
                info.getComic_reader_version());

        AppLog.info("parseConfig() found read " + info.getComic_reader_version());

        if (!TextUtils.isEmpty(info.getAvgUrl())) {
            UserSettings.getSettings().put("key_avg_share_url", info.getAvgUrl());
        }

        AppLog.info("parseConfig() found avg share url:" + info.getAvgUrl());

        if (!TextUtils.isEmpty(info.getNormalVideoUrl())) {
            UserSettings.getSettings().put("qiniu_normal_video_url",
                    info.getNormalVideoUrl());
        }

        AppLog.info("parseConfig() found normal video url:" + info.getNormalVideoUrl());

        if (!TextUtils.isEmpty(info.getSecretVideoUrl())) {
            UserSettings.getSettings().put("qiniu_secret_video_url",
                    info.getSecretVideoUrl());
        }

        AppLog.info("parseConfig() found secret video url:" + info.getSecretVideoUrl());

        if (!TextUtils.isEmpty(info.getYybDownload())) {
            UserSettings.getSettings().put("qiniu_yyb_download_url",
                    info.getYybDownload());
        }

        AppLog.info("parseConfig() found yyb url:" + info.getYybDownload());

        // im_type and im_server_port are stored as given, with no emptiness or range check.
        UserSettings.getSettings().put("im_type", info.getIm());

        AppLog.info("parseConfig() found im type:" + info.getIm());


        if (!TextUtils.isEmpty(info.getIm_host())) {
            UserSettings.getSettings().put("im_server", info.getIm_host());
        }

        AppLog.info("parseConfig() found im host:" + info.getIm_host());

        UserSettings.getSettings().put("im_server_port", info.getImHostPort());

        AppLog.info("parseConfig() found im host port:" + info.getImHostPort());

        // Each flag below stores whether its value equals 1, unconditionally. Any other value,
        // zero included, turns the feature off, even for keys whose getter default is true.
        boolean isFilterSexy = info.getIsFilterSexy() == 1;
        UserSettings.getSettings().put("is_filter_sexy", isFilterSexy);

        AppLog.info("parseConfig() found is_filter_sexy:" + isFilterSexy);

        boolean isFilterPolitician = info.getIsFilterPolitician() == 1;
        UserSettings.getSettings().put("is_filter_politician", isFilterPolitician);

        AppLog.info("parseConfig() found is_filter_politician:" + isFilterPolitician);

        boolean isMovieEditor = info.getIsMovieEditor() == 1;
        UserSettings.getSettings().put("is_movie_editor", isMovieEditor);

        AppLog.info("parseConfig() found is_movie_editor:" + isMovieEditor);

        boolean isFilterImSexy = info.getIsFilterIMSexy() == 1;
        UserSettings.getSettings().put("is_filter_im_sexy", isFilterImSexy);

        AppLog.info("parseConfig() found is_filter_im_sexy:" + isFilterImSexy);

        boolean isFilterImPolitician = info.getIsFilterIMPolitician() == 1;
        UserSettings.getSettings().put("is_filter_im_politician", isFilterImPolitician);

        AppLog.info("parseConfig() found is_filter_im_politician:" + isFilterImPolitician);

        boolean isOpenRecommend = info.getIsOpenRecommend() == 1;
        setUseNewRecommend(isOpenRecommend);

        AppLog.info("parseConfig() found key_use_new_recommend:" + isOpenRecommend);

        if (!TextUtils.isEmpty(info.getPostVideoUrl())) {
            UserSettings.getSettings().put("qiniu_post_video_url",
                    info.getPostVideoUrl());
        }

        AppLog.info("parseConfig() found post video url:" + info.getPostVideoUrl());

        UserSettings.getSettings().put("is_register_after_install",
                info.getIsRegisterAfterInstall() == 1);
        AppLog.info("parseConfig() found is_register_after_install:"
                + info.getIsRegisterAfterInstall());

        UserSettings.getSettings().put("is_create_character_after_register",
                info.getIsCreateCharacterCardAfterRegister() == 1);
        AppLog.info("parseConfig() found is_create_character_after_register:"
                + info.getIsCreateCharacterCardAfterRegister());

        // Null-checked first because this value is a string, unlike the int flags above, and only
        // the exact string "1" yields true.
        UserSettings.getSettings().put("auto_accept_protocol",
                info.getIsDefaultAgreeUserProtocol() != null
                        && info.getIsDefaultAgreeUserProtocol().equals("1"));
        AppLog.info("parseConfig() found auto_accept_protocol:"
                + info.getIsDefaultAgreeUserProtocol());

        if (!TextUtils.isEmpty(info.getBiServer())) {
            UserSettings.getSettings().put("bi_server", info.getBiServer());
        }
        AppLog.info("parseConfig() found bi server:" + info.getBiServer());

        if (!TextUtils.isEmpty(info.getBiServerV2())) {
            UserSettings.getSettings().put("bi_server_v2", info.getBiServerV2());
        }
        AppLog.info("parseConfig() found bi server v2:" + info.getBiServerV2());

        // Zero or negative tuning values are skipped, leaving the stored value or the getter
        // default: 30 events, a 10000 window, 10 retries and a 10000 interval or heartbeat.
        if (info.getBiReportEventSize() > 0) {
            UserSettings.getSettings()
                    .put("bi_report_event_size", info.getBiReportEventSize());
        }
        AppLog.info("parseConfig() found bi report size:" + info.getBiReportEventSize());

        if (info.getBiReportTimeWindow() > 0) {
            UserSettings.getSettings()
                    .put("bi_report_time_window", info.getBiReportTimeWindow());
        }
        AppLog.info("parseConfig() found bi report window:" + info.getBiReportTimeWindow());

        if (!TextUtils.isEmpty(info.getBiServerTime())) {
            UserSettings.getSettings().put("bi_server_time", info.getBiServerTime());
        }
        AppLog.info("parseConfig() found bi server time:" + info.getBiServerTime());

        if (info.getBiMaxServerTimeRetryCount() > 0) {
            UserSettings.getSettings().put("bi_max_server_time_retry_count",
                    info.getBiMaxServerTimeRetryCount());
        }
        AppLog.info(
                "parseConfig() found bi max server time retry count:" + info.getBiMaxServerTimeRetryCount());

        if (info.getBiServerTimeRetryInterval() > 0) {
            UserSettings.getSettings().put("bi_server_time_sync_interval",
                    info.getBiServerTimeRetryInterval());
        }
        AppLog.info(
                "parseConfig() found bi server time retry interval:" + info.getBiServerTimeRetryInterval());

        if (info.getBiHeartbeat() > 0) {
            UserSettings.getSettings()
                    .put("bi_report_heartbeat", info.getBiHeartbeat());
        }
        if (!TextUtils.isEmpty(info.getContent())) {
            UserSettings.getSettings().put("content_server_old", info.getContent());
        }

        // Zero is accepted here, unlike the BI numbers, so a config can bring the kf type back to
        // 0.
        if (info.getKfType() >= 0) {
            UserSettings.getSettings().put("CONFIG_KF_TYPE", info.getKfType());
        }

        AppLog.info("parseConfig() found kf_type:" + info.getKfType());

        // The config string is parsed with 2 as the second argument, the same value clearConfig
        // restores. Only a non-negative result is stored.
        long waitTime = ParseUtils.parseLong(info.getPublishWaitTime(), 2);
        if (waitTime >= 0) {
            UserSettings.getSettings().setPublishWaitTime(waitTime);
        }

        AppLog.info("parseConfig() found publishWaitTime:" + waitTime);

        if (!TextUtils.isEmpty(info.getRouterUrl())) {
            UserSettings.getSettings().put("config_router_url", info.getRouterUrl());
            AppLog.info("parseConfig() found routeUrl:" + info.getRouterUrl());
        }

        // Only a parsed 1 enables the check; any other number stores false.
        int downloadCheckfile = ParseUtils.parseInt(info.getDownloadCheckfile(), 1);
        UserSettings.getSettings().setDownloadCheckfile(downloadCheckfile == 1);

        AppLog.info("parseConfig() found downloadCheckfile:" + downloadCheckfile);

        // These three fields go through dedicated UserSettings setters, pairing with the matching
        // dedicated getters above.
        if (!TextUtils.isEmpty(info.getShortVideoUrl())) {
            UserSettings.getSettings().setQiniuShortVideoUrl(info.getShortVideoUrl());
        }
        AppLog.info("parseConfig() found short video url:" + info.getShortVideoUrl());

        if (!TextUtils.isEmpty(info.getAiImageUrl())) {
            UserSettings.getSettings().setAiImageUrl(info.getAiImageUrl());
        }
        AppLog.info("parseConfig() found ai image url:" + info.getAiImageUrl());

        if (!TextUtils.isEmpty(info.getLogServer())){
            UserSettings.getSettings().setLogServer(info.getLogServer());
        }

        AppLog.info("parseConfig() found log server url:" + info.getLogServer());

    }

    /**
     * Resets what parseConfigInfo stores so the getters fall back to their built-in defaults. Most
     * keys become empty strings, which getters with a fallback then reject through isEmptyOrTmp.
     * Some keys get fixed non-empty values instead. The filter, recommend, movie editor and
     * protocol flags, UPDATE_VERSION and feedback_qq keep their values, and the static IS_ flags
     * are not reset.
     */
    public static void clearConfig() {
        UserSettings.getSettings().put("api_url", "");
        UserSettings.getSettings().put("qiniu_server_url", "");
        UserSettings.getSettings().put("qiniu_public_url", "");
        UserSettings.getSettings().put("share_external", "");
        UserSettings.getSettings().put("drama_server", "");
        UserSettings.getSettings().put("order_server", "");
        UserSettings.getSettings().put("UPDATE_URL", "");
        setShowUpdateDialog(true);
        // A fixed non-empty suffix is stored instead of an empty one, so getWebpSuffix still
        // returns a suffix after a clear.
        UserSettings.getSettings().put("android_suffix", "?imageView2/1/format/webp");
        UserSettings.getSettings().put("key_shop_url", "");
        UserSettings.getSettings().put("key_qnc_url", "http://qnc.app-service.example/");
        UserSettings.getSettings().put("key_vr_url", "");
        UserSettings.getSettings().put("key_flash_url", "");
        UserSettings.getSettings().put("qiniu_secret_video_url", "");
        UserSettings.getSettings().put("qiniu_normal_video_url", "");
        // Numeric resets: im_type becomes 4, the kf type 0 and the wait time 2L.
        UserSettings.getSettings().put("im_type", 4);
        UserSettings.getSettings().put("qiniu_post_video_url", "");
        UserSettings.getSettings().put("bi_server", "");
        UserSettings.getSettings().put("bi_server_v2", "");
        UserSettings.getSettings().put("bi_server_time", "");
        UserSettings.getSettings().put("CONFIG_KF_TYPE", 0);
        UserSettings.getSettings().setPublishWaitTime(2L);
        UserSettings.getSettings().put("config_router_url", "");
        UserSettings.getSettings().setDownloadCheckfile(true);
        UserSettings.getSettings().setQiniuShortVideoUrl("");
        UserSettings.getSettings().put("is_register_after_install", true);
        UserSettings.getSettings().setAiImageUrl("");
        UserSettings.getSettings().setLogServer("https://qn-applog.app-service.example");
    }
}
