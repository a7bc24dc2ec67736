// Stand-in for Walle (com.meituan.android.walle, not available): reads the channel of the installed APK.
package com.meituan.android.walle;

import android.content.Context;

import java.io.File;

public class WalleChannelReader {
    public static String getChannel(Context context) {
        ChannelInfo info = getChannelInfo(context);
        return info == null ? null : info.getChannel();
    }

    public static ChannelInfo getChannelInfo(Context context) {
        String apkPath = getApkPath(context);
        return apkPath == null ? null : ChannelReader.get(new File(apkPath));
    }

    public static String getApkPath(Context context) {
        try {
            return context.getApplicationInfo().sourceDir;
        } catch (Throwable e) {
            return null;
        }
    }
}
