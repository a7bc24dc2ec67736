package com.evneren.gugu.common.utils;

import android.text.TextUtils;

import com.c.a.a.b_2;
import com.c.a.a.c_2;
import com.c.a.a.g;
import com.evneren.lib.device.AppContext;

import java.io.File;
import java.util.Map;

public final class ChannelUtils {

    /**
     * Cached after the first lookup. A null value means not yet resolved, which is why it starts
     * as null rather than "".
     */
    private static String channel = null;
    private static String defaultChannel = "";

    // 安装包中没有渠道信息时使用的渠道
    public static void setDefaultChannel(String defaultChannel) {
        ChannelUtils.defaultChannel = defaultChannel;
    }

    public static String getChannel() {
        if (channel == null) {
            String resultChannelName = null;
            Map<String, String> channelMap = null;
            String apkPath = g.a(AppContext.getApplication());
            b_2 channelInfo = null;
            if (!TextUtils.isEmpty(apkPath)) {
                channelMap = c_2.a(new File(apkPath));
                if (channelMap != null) {
                    resultChannelName = channelMap.get("channel");
                    // The "channel" key is removed, so the map given to b_2 holds only the
                    // remaining entries.
                    channelMap.remove("channel");
                    channelInfo = new b_2(resultChannelName, channelMap);
                }
            }
            resultChannelName = channelInfo == null ? null : channelInfo.a;
            // A missing or empty channel falls back to defaultChannel, which is "" unless set, and
            // that fallback is cached as well.
            if (TextUtils.isEmpty(resultChannelName)) {
                resultChannelName = defaultChannel;
            }
            channel = resultChannelName;
        }
        return channel;
    }
}
