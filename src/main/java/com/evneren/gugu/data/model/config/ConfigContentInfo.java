/*
 * Gson-mapped content settings: frame limits, a content type from the TYPE_ constants, a region
 * code, a biz type string and a list of ConfigContent entries.
 */
package com.evneren.gugu.data.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigContentInfo {

    @SerializedName("max_frame")
    public int maxFrames;

    /**
     * Holds the JSON frame_rate value despite the field's name.
     */
    @SerializedName("frame_rate")
    public int interval;

    /**
     * @see #TYPE_NON @see #TYPE_QINIU
     */
    @SerializedName("content_type")
    public int type;
    @SerializedName("ali_url")
    public int aliUrlRegion;

    @SerializedName("biz_type")
    public String bizType;

    @SerializedName("content")
    public List<ConfigContent> configContentList;

    public static final int TYPE_NON = 0;
    public static final int TYPE_QINIU = 1;
    public static final int TYPE_ALI = 2;

    public static final String ALI_URL_HUANAN = "https://green.cn-shenzhen.aliyuncs.com/green/image/scan";//华南
    public static final String ALI_URL_HUADONG = "https://green.cn-shanghai.aliyuncs.com/green/image/scan";//华东
    public static final String ALI_URL_HUABEI = "https://green.cn-beijing.aliyuncs.com/green/image/scan";//华北

    /**
     * Maps aliUrlRegion to a scan endpoint: 2 gives the HUADONG URL, 3 the HUABEI URL, and every
     * other value, 0 and 1 included, the HUANAN default.
     */
    public String getAliUrl() {
        String url = ALI_URL_HUANAN;

        switch (aliUrlRegion) {
            case 2:
                url = ALI_URL_HUADONG;
                break;

            case 3:
                url = ALI_URL_HUABEI;
                break;
        }

        return url;
    }


}
