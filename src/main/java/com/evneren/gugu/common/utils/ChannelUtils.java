/*
 * Reads the distribution channel from the installed APK with the Walle reader once and caches it
 * in a static field, so later calls return the cached value. When the APK has no channel entry,
 * the name set through setDefaultChannel is used instead.
 */
package com.evneren.gugu.common.utils;

import android.text.TextUtils;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;
import com.meituan.android.walle.WalleChannelReader;
import com.evneren.lib.device.AppContext;

import java.io.File;
import java.util.Map;

public final class ChannelUtils {

    private static String channel = null;
    private static String defaultChannel = "";

    // 安装包中没有渠道信息时使用的渠道
    public static void setDefaultChannel(String defaultChannel) {
        // Call this before the first getChannel, because once channel is cached a new default no
        // longer changes the result.
        ChannelUtils.defaultChannel = defaultChannel;
    }

    public static String getChannel() {
        if (channel == null) {
            String resultChannelName = null;
            Map<String, String> channelMap = null;
            String apkPath = WalleChannelReader.getApkPath(AppContext.getApplication());
            ChannelInfo channelInfo = null;
            if (!TextUtils.isEmpty(apkPath)) {
                channelMap = ChannelReader.getMap(new File(apkPath));
                if (channelMap != null) {
                    resultChannelName = channelMap.get("channel");
                    // The "channel" key is removed, so the map given to ChannelInfo holds only the
                    // remaining entries.
                    channelMap.remove("channel");
                    channelInfo = new ChannelInfo(resultChannelName, channelMap);
                }
            }
            resultChannelName = channelInfo == null ? null : channelInfo.getChannel();
            // An empty APK path, an unreadable map and an empty channel value all end up here and
            // fall back to defaultChannel.
            if (TextUtils.isEmpty(resultChannelName)) {
                resultChannelName = defaultChannel;
            }
            channel = resultChannelName;
        }
        return channel;
    }
}
