/*
 * Detects a file's format by reading its first bytes as hex and matching them against the FileType
 * prefixes. A read failure, or a file that yields no bytes, gives Unknown.
 */
package com.evneren.lib.filetype;

import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.codec.Hex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileTypeDetector {
    public static FileType detect(File file) {
        String header;
        try {
            header = readHeader(file);
        } catch (IOException e) {
            return FileType.Unknown;
        }

        return detectByHeader(header);
    }

    public static FileType detectByHeader(String header) {
        // readHeader returns null when the first read yields no bytes, which lands here as
        // Unknown.
        if (header == null || header.length() == 0) {
            return FileType.Unknown;
        }
        header = header.toUpperCase();
        for (FileType fileType : FileType.values()) {
            for (String h : fileType.headers) {
                // Matches either way: the header begins with the prefix, or a short header is
                // itself a prefix of one. For example, "ffd8" uppercases to "FFD8", a prefix of
                // "FFD8FF", which gives JPG.
                if (header.startsWith(h) || h.startsWith(header)) {
                    return fileType;
                }
            }
        }
        return FileType.Unknown;
    }

    /**
     * 读取文件头
     *
     * @param file 文件
     * @return 文件头的十六进制字符串
     * @throws IOException 打开或读取文件失败时
     */
    private static String readHeader(File file) throws IOException {
        String result = null;
        // Makes a single read call of at most 15 bytes.
        byte[] b = new byte[15];
        int len;
        FileInputStream is = null;

        try {
            is = new FileInputStream(file);
            len = is.read(b, 0, b.length);
            if (len <= 0) {
                String errorMsg = file + " => 读取文件头信息异常";
                AppLog.info(errorMsg);
            } else {
                result = Hex.toHex(b);
            }
        } finally {
            // The stream is closed in finally, even when the read throws; a failure to close is
            // only logged.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    AppLog.warn(e);
                }
            }
        }
        return result;
    }
}
