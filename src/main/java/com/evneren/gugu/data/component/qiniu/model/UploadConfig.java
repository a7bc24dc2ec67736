/*
 * Builds upload limits and the image filter setup from server-supplied configuration.
 * fromGlobalSettings parses the current content config, falls back to an older list format when
 * the new one has no entries, and returns the empty fromDefault config when neither yields entries
 * or the type is TYPE_NON. Otherwise the type picks a branch that sets fixed image dimension
 * bounds and turns config entries into ImageFilter objects wrapped by an operator; the TYPE_ALI
 * branch also copies GIF and request settings. Those four extra fields are the only non-final
 * ones.
 */
package com.evneren.gugu.data.component.qiniu.model;

import com.google.gson.reflect.TypeToken;
import com.evneren.gugu.data.model.config.Config;
import com.evneren.gugu.data.model.config.ConfigContent;
import com.evneren.gugu.data.model.config.ConfigContentInfo;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.base.Size;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadConfig {
    public static final boolean DEBUG = AppContext.isDebuggable();
    public static final int DEFAULT_RETRY_COUNT = 1;
    public final ImageFilterOperator imageFilterOperator;
    /**
     * Byte limit: zero in the fromDefault config, 10485760 from fromGlobalSettings.
     */
    public final long supportFileSize;
    public final Size supportImageSize;
    public final Size supportMinImageSize;

    /**
     * 阿里巴巴相关配置
     **/
    public int supportMaxGifFrames;
    public int supportGifInterval;
    public String filterUrl;
    public String bizType;


    private UploadConfig(ImageFilterOperator imageFilterOperator, long supportFileSize,
                         Size supportImageSize, Size supportMinImageSize) {
        this.imageFilterOperator = imageFilterOperator;
        this.supportFileSize = supportFileSize;
        this.supportImageSize = supportImageSize;
        this.supportMinImageSize = supportMinImageSize;
    }

    /**
     * Only this constructor fills the GIF and request fields; the four-argument one leaves them at
     * zero and null.
     */
    private UploadConfig(ImageFilterOperator imageFilterOperator, long supportFileSize,
                         Size supportImageSize, Size supportMinImageSize, int supportMaxGifFrames,
                         int supportGifInterval, String filterUrl, String bizType) {
        this.imageFilterOperator = imageFilterOperator;
        this.supportFileSize = supportFileSize;
        this.supportImageSize = supportImageSize;
        this.supportMinImageSize = supportMinImageSize;
        this.supportMaxGifFrames = supportMaxGifFrames;
        this.supportGifInterval = supportGifInterval;
        this.filterUrl = filterUrl;
        this.bizType = bizType;
    }

    /**
     * Every limit is null or zero and no filter operator is set.
     */
    public static UploadConfig fromDefault() {
        return new UploadConfig(null, 0, null, null);
    }

    public static UploadConfig fromGlobalIMSettings() {
        return fromGlobalSettings();
    }

    public static UploadConfig fromGlobalSettings() {
        ConfigContentInfo configContentInfo = null;
        try {
            // If the config string fails to parse, the exception is logged and configContentInfo
            // stays null; a null parse result ends up the same way, since reading its type throws.
            configContentInfo = JsonUtils.fromJson(Config.contentServer(), new TypeToken<ConfigContentInfo>() {
            });
            if (configContentInfo.type == ConfigContentInfo.TYPE_NON) {
                return fromDefault();
            }
        } catch (Exception e) {
            AppLog.error(e);
        }
        // After a failed parse, a fresh info of type 1 is used so the old-format fallback below
        // still runs.
        if (configContentInfo == null) {
            configContentInfo = new ConfigContentInfo();
            configContentInfo.type = 1;
        }

        // Example: a new-format config with an empty list but an old-format list of two entries
        // keeps its own type and uses those two entries.
        if (CollectionUtils.isEmpty(configContentInfo.configContentList)) {
            // 回退到旧版配置
            List<ConfigContent> configContentList = null;
            try {
                configContentList = JsonUtils.fromJson(Config.contentServerOld(), new TypeToken<List<ConfigContent>>() {
                });
            } catch (Exception e) {
                AppLog.error(e);
            }

            if (!CollectionUtils.isEmpty(configContentList)) {
                configContentInfo.configContentList = configContentList;
            } else {
                return fromDefault();
            }
        }
        List<ConfigContent> configContentList = configContentInfo.configContentList;

        Size supportImageSize;
        Size supportMinImageSize;
        ImageFilterOperator operator;

        /**阿里巴巴内容审核相关参数**/
        int supportMaxGifFrames = 0;
        int supportGifInterval = 0;
        String filterUrl = null;
        String bizType = null;
        // default sits before TYPE_QINIU and falls into it, so any unrecognised type is handled as
        // TYPE_QINIU.
        switch (configContentInfo.type) {
            default:
            case ConfigContentInfo.TYPE_QINIU:
                supportImageSize = new Size(5000, 5000);
                supportMinImageSize = new Size(32, 32);

                List<ImageFilter> qiniuFilters = new ArrayList<>();
                // Entry types 1, 2 and 3 each add one filter built from the entry's spec; other
                // types are skipped, and repeated types add repeated filters.
                for (ConfigContent configContent : configContentList) {
                    if (configContent.type == 1) {
                        qiniuFilters.add(new ImageFilter.DEFAULT_PRON_FILTER(configContent.spec));
                    } else if (configContent.type == 2) {
                        qiniuFilters.add(new ImageFilter.DEFAULT_POLITICIAN_FILTER(configContent.spec));
                    } else if (configContent.type == 3) {
                        qiniuFilters.add(new ImageFilter.DEFAULT_TERROR_FILTER(configContent.spec));
                    }
                }

                operator = new QiniuImageFilterOperator(qiniuFilters);
                break;

            case ConfigContentInfo.TYPE_ALI:
                supportImageSize = new Size(5000, 5000);
                supportMinImageSize = new Size(32, 32);
                supportMaxGifFrames = configContentInfo.maxFrames;
                supportGifInterval = configContentInfo.interval;
                filterUrl = configContentInfo.getAliUrl();
                bizType = configContentInfo.bizType;

                List<ImageFilter> aliFilters = new ArrayList<>();
                boolean hasTerrorFilter = false;
                // Each type 1 entry adds a porn filter, while any number of type 2 or 3 entries
                // add just one terror filter built from the whole list; for example, types [2, 1,
                // 3] give a porn filter followed by one terror filter.
                for (ConfigContent configContent : configContentList) {
                    if (configContent.type == 1) {
                        aliFilters.add(new ImageFilter.ALI_PORN_FILTER(configContent.spec));
                    } else if (configContent.type == 2 || configContent.type == 3) {
                        hasTerrorFilter = true;
                    }
                }

                if (hasTerrorFilter) {
                    aliFilters.add(new ImageFilter.ALI_TERROR_FILTER(configContentList));
                }

                operator = new AliImageFilterOperator(aliFilters);
                break;
        }

        // 1024 * 1024 * 10 = 10485760 bytes, the same for both branches.
        return new UploadConfig(operator, 1024 * 1024 * 10,
                supportImageSize, supportMinImageSize, supportMaxGifFrames, supportGifInterval, filterUrl, bizType);
    }

}
