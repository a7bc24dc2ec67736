/*
 * Handles image data URIs of the form data:image/<type>;base64,<payload>: isBase64ImageData checks
 * that shape, getImageExtension pulls out the type, and saveBase64Image decodes the text after the
 * first comma and writes the bytes to a file.
 */
package com.evneren.gugu.common.utils;

import android.util.Base64;

import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.IoUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Base64图片处理工具类
 */
public final class Base64ImageUtils {

    /**
     * 是否是Base64图片格式
     *
     * @param src 图片源
     * @return 是否是Base64图片格式
     */
    public static boolean isBase64ImageData(String src) {
        return src != null
                && src.startsWith("data:image/")
                && src.contains(",");
    }

    /**
     * 获取图片扩展名
     *
     * @param src 图片源
     * @return 图片扩展名
     */
    public static String getImageExtension(String src) {
        String ext = "png";
        if (src != null) {
            // For data:image/jpeg;base64,... the slash is at index 10 and the semicolon at 15, so
            // substring(11, 15) gives jpeg; with no semicolon endIndex is -1 and png is kept.
            int startIndex = src.indexOf("/") + 1;
            int endIndex = src.indexOf(";");
            if (startIndex < endIndex && endIndex <= src.length()) {
                ext = src.substring(startIndex, endIndex);
            }
        }
        return ext;
    }

    /**
     * 保存Base64图片内容到指定文件
     *
     * @param src  Base64图片源
     * @param file 目标文件
     */
    public static void saveBase64Image(String src, File file) {
        FileOutputStream outputStream = null;
        if (isBase64ImageData(src)) {
            try {
                String data = src.substring(src.indexOf(",") + 1);
                byte[] result = Base64.decode(data, Base64.DEFAULT);
                outputStream = new FileOutputStream(file);
                outputStream.write(result);
            } catch (Exception e) {
                // Bad Base64 or a write failure is logged and swallowed; input that fails
                // isBase64ImageData writes nothing and leaves the file untouched.
                AppLog.error(e);
            } finally {
                if (outputStream != null) {
                    IoUtils.close(outputStream);
                }
            }
        }
    }
}
