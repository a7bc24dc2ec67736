/*
 * Reports whether external storage is mounted and has enough free space.
 */
package com.evneren.gugu.common.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class StorageUtils {

    /**
     * 检查外部存储是否已挂载且可用空间大于1MB
     *
     * @return 可用 true，否则false
     */
    public static boolean isSdCardAvailable() {
        // 外部存储关闭
        if (!Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            return false;
        }
        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(sdcardDir.getPath());
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        // Integer division truncates to whole mebibytes, so 1.5 MiB (1572864 bytes) becomes 1 and
        // fails the > 1 test; about 2 MiB free is needed for true.
        long sdCardInfo = availCount * blockSize / 1024 / 1024;
        return sdCardInfo > 1;
    }
}
