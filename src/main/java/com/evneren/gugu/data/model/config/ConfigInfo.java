/*
 * Holds the app's remote configuration as one mutable Serializable bean that Gson fills from JSON.
 * Each field takes the value of the JSON key named in its SerializedName annotation, or, under
 * Gson's default naming, of the key spelled like the field itself. Because the class has an
 * implicit no-argument constructor, Gson runs the field initializers first, so keys absent from
 * the JSON keep those starting values. Every getter returns its field unchanged except
 * getAndroidSuffix. Every setter stores its argument with no check, so range and format rules rest
 * with callers.
 */
package com.evneren.gugu.data.model.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go through Java object streams as well as Gson, and
 * both paths key on field names. Renaming a field without a SerializedName annotation therefore
 * changes its JSON key and breaks reading of older streams.
 */
public class ConfigInfo implements Serializable{
    /**
     * Fixed stream version id: changing it makes instances written by earlier builds fail to read
     * back with InvalidClassException, so keep it when adding or removing fields.
     */
    private static final long serialVersionUID = -3133810312499911115L;
    /**
     * No annotation here, so the JSON key is "environment". The same holds for every unannotated
     * field below, including camelCase ones such as activeUrl and androidSuffix, whose keys keep
     * that camelCase spelling.
     */
    private String environment;
    private String api; // 接口地址
    private String qiniu_public; // 七牛的图片地址
    private String qiniu_server; // 七牛的视频地址
    private String share_external; // 分享扩展网址
    private String downurl; // APP新版本下载地址
    private String miphone; // 紧急联系电话
    /**
     * Starts at 4 rather than 0. If the JSON has no "im" key, getIm returns 4, while "im": 0 in
     * the JSON overrides it to 0.
     */
    private int im = 4; // 是否开启IM
    private String im_host; // IM的主机地址 用于社区功能
    /**
     * An absent "im_host_port" key leaves the Java default 0, and nothing here checks the value
     * against the 0 to 65535 port range.
     */
    @SerializedName("im_host_port")
    private int imHostPort; // IM的主机端口
    private String file_host; // 漫画制作里面图片地址
    /**
     * The explicit 0 equals Java's default for int, so it changes no behaviour. The same holds for
     * force_update below.
     */
    private int beta = 0; // 是否开启Beta测试
    private int force_update = 0; // 强制更新版本
    private String order_server;
    private String official_page;
    private String active_url_https;
    private String activeUrl;
    private String qnc_url;
    private String vr_url;
    private String shop_url;
    private String drama_url;
    private String export;
    private String feedback_qq;
    @SerializedName("avg_url")
    private String avgUrl;
    @SerializedName("short_video_url")
    private String shortVideoUrl; // 短视频分享链接
    @SerializedName("normal_video_url")
    private String normalVideoUrl; // 视频广场分享链接
    @SerializedName("secret_video_url")
    private String secretVideoUrl; // 秘密花园分享链接
    @SerializedName("post_video_url")
    private String postVideoUrl; // 邮局分享链接
    @SerializedName("yyb_download")
    private String yybDownload; // 应用宝下载链接
    /**
     * The int switches from here on default to 0 when their key is absent, and this class does not
     * limit them to 0 and 1.
     */
    @SerializedName("is_filter_sexy")
    private int isFilterSexy; // 鉴黄
    @SerializedName("is_filter_politician")
    private int isFilterPolitician; // 涉政
    @SerializedName("is_movie_editor")
    private int isMovieEditor; // 是否可见漫剧编辑器
    @SerializedName("is_filter_im_sexy")
    private int isFilterIMSexy; // 聊天鉴黄
    @SerializedName("is_filter_im_politician")
    private int isFilterIMPolitician; // 聊天涉政
    @SerializedName("is_open_recommend")
    private int isOpenRecommend; // 漫剧推荐功能是否打开
    /**
     * Starts at 1, unlike the other int switches, so a response without
     * "is_register_after_install" behaves as if the server had sent 1.
     */
    @SerializedName("is_register_after_install")
    private int isRegisterAfterInstall = 1; // 安装后是否启动登陆注册页（控制是否显示登陆页面）
    @SerializedName("is_create_character_card_after_register")
    private int isCreateCharacterCardAfterRegister; // 注册成功后是否显示创建个人模块
    /**
     * Typed String although the name reads as a flag, so the value arrives as text and callers
     * must compare or parse it themselves. It is null when the key is absent.
     */
    @SerializedName("default_agree_user_protocol")
    private String isDefaultAgreeUserProtocol; // 默认选中用户协议
    /**
     * Two separate addresses read from "bi_server" and "bi_server_v2". This class never falls back
     * from one to the other when one is null.
     */
    @SerializedName("bi_server")
    private String biServer;
    @SerializedName("bi_server_v2")
    private String biServerV2;
    @SerializedName("content")
    private String content;
    /**
     * The bi_* numbers below are stored as sent and default to 0 when their keys are absent. This
     * class applies no minimum and no unit to them.
     */
    @SerializedName("bi_report_event_size")
    private int biReportEventSize;
    @SerializedName("bi_report_time_window")
    private long biReportTimeWindow;
    /**
     * A String, not a number, read from "bi_server_time", and null when absent.
     */
    @SerializedName("bi_server_time")
    private String biServerTime;
    @SerializedName("bi_max_server_time_retry_count")
    private int biMaxServerTimeRetryCount;
    @SerializedName("bi_server_time_retry_interval")
    private long biServerTimeRetryInterval;
    @SerializedName("bi_heartbeat")
    private long biHeartbeat; // 心跳事件触发最小时间间隔
    @SerializedName("kf_type")
    private int kfType;
    /**
     * Kept as a String, so a value such as "60" must be parsed by the caller. It is null when
     * "config_publish_wait_time" is absent.
     */
    @SerializedName("config_publish_wait_time")
    private String publishWaitTime; // 登陆注册发送验证码间隔
    @SerializedName("config_download_checkfile")
    private String downloadCheckfile; // 替换AndroidManifest.xml的时的key，如果此文件存在则认为已经更换了新的AndroidManfest.xml
    /**
     * No annotation, so Gson reads the nested object under the key "imageFilterConfig" into
     * ConfigContentInfo. When the field is non-null, Java serialization writes it along with this
     * object, which then requires ConfigContentInfo to be Serializable too.
     */
    private ConfigContentInfo imageFilterConfig; // 图片过滤相关配置
    @SerializedName("log_server")
    private String logServer;
    @SerializedName("ai_img_server")
    private String aiImageUrl; // ai生图分享地址
    @SerializedName("play_old_home")
    private int playOldHome; // 是否播放返回旧版首页动画

    /**
     * Int selector read from the key "comic_reader_version"; an absent key gives 0.
     */
    private int comic_reader_version; // 漫剧播放器选择

    @SerializedName("router_url")
    private String routerUrl; // IM跳转地址
    /**
     * The key is "verison_code" as spelled. This int sits beside the String fields version and
     * download_version, and this class never compares any of the three with another.
     */
    private int verison_code;
    private String version;
    private String download_version;
    /**
     * May be null after parsing, so read it through getAndroidSuffix, which turns null into an
     * empty string.
     */
    private String androidSuffix;

    public String getRouterUrl() {
        return routerUrl;
    }

    /**
     * Setters such as this store the value as given, with no null or format check. The change is
     * seen by every holder of this same instance.
     */
    public void setRouterUrl(String routerUrl) {
        this.routerUrl = routerUrl;
    }

    public int getPlayOldHome() {
        return playOldHome;
    }

    public void setPlayOldHome(int playOldHome) {
        this.playOldHome = playOldHome;
    }

    public int getComic_reader_version() {
        return comic_reader_version;
    }

    public void setComic_reader_version(int comic_reader_version) {
        this.comic_reader_version = comic_reader_version;
    }

    public String getActive_url_https() {
        return active_url_https;
    }

    public void setActive_url_https(String active_url_https) {
        this.active_url_https = active_url_https;
    }

    public String getActiveUrl() {
        return activeUrl;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }

    public String getQnc_url() {
        return qnc_url;
    }

    public void setQnc_url(String qnc_url) {
        this.qnc_url = qnc_url;
    }

    public String getVr_url() {
        return vr_url;
    }

    public void setVr_url(String vr_url) {
        this.vr_url = vr_url;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    public String getDrama_url() {
        return drama_url;
    }

    public void setDrama_url(String drama_url) {
        this.drama_url = drama_url;
    }

    /**
     * This is the only null-safe getter: null becomes "", so callers can append the result
     * directly. For example, "base" + getAndroidSuffix() yields "base" rather than "basenull".
     */
    public String getAndroidSuffix() {
        return androidSuffix == null ? "" : androidSuffix;
    }

    public void setAndroidSuffix(String androidSuffix) {
        this.androidSuffix = androidSuffix;
    }

    /**
     * Returns 0 when "verison_code" was absent, which compares below any positive version code.
     */
    public int getVerison_code() {
        return verison_code;
    }

    public void setVerison_code(int verison_code) {
        this.verison_code = verison_code;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getQiniu_public() {
        return qiniu_public;
    }

    public void setQiniu_public(String qiniu_public) {
        this.qiniu_public = qiniu_public;
    }

    public String getQiniu_server() {
        return qiniu_server;
    }

    public void setQiniu_server(String qiniu_server) {
        this.qiniu_server = qiniu_server;
    }

    public String getShare_external() {
        return share_external;
    }

    public void setShare_external(String share_external) {
        this.share_external = share_external;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getDownload_version() {
        return download_version;
    }

    public void setDownload_version(String download_version) {
        this.download_version = download_version;
    }

    public String getMiphone() {
        return miphone;
    }

    public void setMiphone(String miphone) {
        this.miphone = miphone;
    }

    /**
     * Returns 4 unless the JSON or setIm supplied another value.
     */
    public int getIm() {
        return im;
    }

    public void setIm(int im) {
        this.im = im;
    }

    public String getIm_host() {
        return im_host;
    }

    public void setIm_host(String im_host) {
        this.im_host = im_host;
    }

    public int getImHostPort() {
        return imHostPort;
    }

    public void setImHostPort(int imHostPort) {
        this.imHostPort = imHostPort;
    }

    public String getFile_host() {
        return file_host;
    }

    public void setFile_host(String file_host) {
        this.file_host = file_host;
    }

    public int getBeta() {
        return beta;
    }

    public void setBeta(int beta) {
        this.beta = beta;
    }

    public int getForce_update() {
        return force_update;
    }

    public void setForce_update(int force_update) {
        this.force_update = force_update;
    }

    public String getOrder_server() {
        return order_server;
    }

    public void setOrder_server(String order_server) {
        this.order_server = order_server;
    }

    public String getOfficial_page() {
        return official_page;
    }

    public void setOfficial_page(String official_page) {
        this.official_page = official_page;
    }

    public String getExport() {
        return export;
    }

    public void setExport(String export) {
        this.export = export;
    }

    public String getFeedback_qq() {
        return feedback_qq;
    }

    public void setFeedback_qq(String feedback_qq) {
        this.feedback_qq = feedback_qq;
    }

    public String getAvgUrl() {
        return avgUrl;
    }

    public void setAvgUrl(String avgUrl) {
        this.avgUrl = avgUrl;
    }

    public String getNormalVideoUrl() {
        return normalVideoUrl;
    }

    public void setNormalVideoUrl(String normalVideoUrl) {
        this.normalVideoUrl = normalVideoUrl;
    }

    public String getSecretVideoUrl() {
        return secretVideoUrl;
    }

    public void setSecretVideoUrl(String secretVideoUrl) {
        this.secretVideoUrl = secretVideoUrl;
    }

    public String getYybDownload() {
        return yybDownload;
    }

    public void setYybDownload(String yybDownload) {
        this.yybDownload = yybDownload;
    }

    public int getIsFilterSexy() {
        return isFilterSexy;
    }

    public void setIsFilterSexy(int isFilterSexy) {
        this.isFilterSexy = isFilterSexy;
    }

    public int getIsFilterPolitician() {
        return isFilterPolitician;
    }

    public void setIsFilterPolitician(int isFilterPolitician) {
        this.isFilterPolitician = isFilterPolitician;
    }

    public int getIsMovieEditor() {
        return isMovieEditor;
    }

    public void setIsMovieEditor(int isMovieEditor) {
        this.isMovieEditor = isMovieEditor;
    }

    public int getIsFilterIMSexy() {
        return isFilterIMSexy;
    }

    public void setIsFilterIMSexy(int isFilterIMSexy) {
        this.isFilterIMSexy = isFilterIMSexy;
    }

    public int getIsFilterIMPolitician() {
        return isFilterIMPolitician;
    }

    public void setIsFilterIMPolitician(int isFilterIMPolitician) {
        this.isFilterIMPolitician = isFilterIMPolitician;
    }

    public int getIsOpenRecommend() {
        return isOpenRecommend;
    }

    public void setIsOpenRecommend(int isOpenRecommend) {
        this.isOpenRecommend = isOpenRecommend;
    }

    public String getPostVideoUrl() {
        return postVideoUrl;
    }

    public void setPostVideoUrl(String postVideoUrl) {
        this.postVideoUrl = postVideoUrl;
    }

    /**
     * Returns 1 by default because of the field initializer, not 0 like the other switches.
     */
    public int getIsRegisterAfterInstall() {
        return isRegisterAfterInstall;
    }

    public void setIsRegisterAfterInstall(int isRegisterAfterInstall) {
        this.isRegisterAfterInstall = isRegisterAfterInstall;
    }

    public int getIsCreateCharacterCardAfterRegister() {
        return isCreateCharacterCardAfterRegister;
    }

    public void setIsCreateCharacterCardAfterRegister(int isCreateCharacterCardAfterRegister) {
        this.isCreateCharacterCardAfterRegister = isCreateCharacterCardAfterRegister;
    }

    public String getIsDefaultAgreeUserProtocol() {
        return isDefaultAgreeUserProtocol;
    }

    public void setIsDefaultAgreeUserProtocol(String isDefaultAgreeUserProtocol) {
        this.isDefaultAgreeUserProtocol = isDefaultAgreeUserProtocol;
    }

    public String getBiServer() {
        return biServer;
    }

    public void setBiServer(String biServer) {
        this.biServer = biServer;
    }

    public String getBiServerV2() {
        return biServerV2;
    }

    public void setBiServerV2(String biServerV2) {
        this.biServerV2 = biServerV2;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getBiReportEventSize() {
        return biReportEventSize;
    }

    public void setBiReportEventSize(int biReportEventSize) {
        this.biReportEventSize = biReportEventSize;
    }

    public long getBiReportTimeWindow() {
        return biReportTimeWindow;
    }

    public void setBiReportTimeWindow(long biReportTimeWindow) {
        this.biReportTimeWindow = biReportTimeWindow;
    }

    public String getBiServerTime() {
        return biServerTime;
    }

    public void setBiServerTime(String biServerTime) {
        this.biServerTime = biServerTime;
    }

    public int getBiMaxServerTimeRetryCount() {
        return biMaxServerTimeRetryCount;
    }

    public void setBiMaxServerTimeRetryCount(int biMaxServerTimeRetryCount) {
        this.biMaxServerTimeRetryCount = biMaxServerTimeRetryCount;
    }

    public long getBiServerTimeRetryInterval() {
        return biServerTimeRetryInterval;
    }

    public void setBiServerTimeRetryInterval(long biServerTimeRetryInterval) {
        this.biServerTimeRetryInterval = biServerTimeRetryInterval;
    }

    public long getBiHeartbeat() {
        return biHeartbeat;
    }

    public void setBiHeartbeat(long biHeartbeat) {
        this.biHeartbeat = biHeartbeat;
    }

    public int getKfType() {
        return kfType;
    }

    public void setKfType(int kfType) {
        this.kfType = kfType;
    }

    public String getPublishWaitTime() {
        return publishWaitTime;
    }

    public void setPublishWaitTime(String publishWaitTime) {
        this.publishWaitTime = publishWaitTime;
    }

    public String getDownloadCheckfile() {
        return downloadCheckfile;
    }

    public void setDownloadCheckfile(String downloadCheckfile) {
        this.downloadCheckfile = downloadCheckfile;
    }

    /**
     * May return null when the response had no imageFilterConfig object, so callers must check
     * before reading its fields.
     */
    public ConfigContentInfo getImageFilterConfig() {
        return imageFilterConfig;
    }

    public void setImageFilterConfig(ConfigContentInfo imageFilterConfig) {
        this.imageFilterConfig = imageFilterConfig;
    }

    public String getShortVideoUrl() {
        return shortVideoUrl;
    }

    public void setShortVideoUrl(String shortVideoUrl) {
        this.shortVideoUrl = shortVideoUrl;
    }

    public String getAiImageUrl() {
        return aiImageUrl;
    }

    public void setAiImageUrl(String aiImageUrl) {
        this.aiImageUrl = aiImageUrl;
    }

    /**
     * Like the other String getters here, returns null when "log_server" was absent, with no
     * fallback address.
     */
    public String getLogServer() {
        return logServer;
    }

    public void setLogServer(String logServer) {
        this.logServer = logServer;
    }

}
