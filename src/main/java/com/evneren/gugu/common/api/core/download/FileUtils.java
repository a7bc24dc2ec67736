/*
 * Static file helpers for the download code: MD5 hex digests of files and strings, creating parent
 * directories, recreating a file empty, and deleting files or whole directory trees. Failures are
 * mostly reported through return values such as null or false, or through logs, rather than
 * thrown.
 */
package com.evneren.gugu.common.api.core.download;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.evneren.lib.base.AppLog;

/**
 * 文件处理软件集
 */
public final class FileUtils {

    /**
     * Streams the file through MD5 in 1 KB chunks and returns the lowercase hex digest, or null if
     * the file cannot be read.
     */
    static String md5File(File file) {
        MessageDigest sha1 = null;
        try {
            sha1 = MessageDigest.getInstance("MD5");
            try (FileInputStream is = new FileInputStream(file)) {
                byte[] buffer = new byte[1024];
                int byteRead;
                while ((byteRead = is.read(buffer)) != -1) {
                    sha1.update(buffer,0, byteRead);
                }
                return toHex(sha1.digest());
            }
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 计算key的md5
     * @param key key
     * @return md5计算成功返回md5字符串，失败返回字符串类型的hash值
     */
    public static String md5(String key) {
        String cacheKey;
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII keys are hashed in that
            // encoding.
            digest.update(key.getBytes());
            cacheKey = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // The fallback is the decimal string of hashCode, so its length and characters differ
            // from the 32-character hex form.
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * Each byte becomes exactly two lowercase hex digits. Masking with 0xFF maps -1 to 255, which
     * gives "ff", and 10 gives "a", padded to "0a". The 16 bytes of an MD5 digest therefore give
     * 32 characters.
     */
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 创建文件,如果目录不存在自动创建
     */
    public static File prepareFile(String filePath) {
        // A null path becomes an empty one, whose File has no parent, so nothing is created. Only
        // parent directories are made here, never the file itself.
        if (filePath == null) {
            filePath = "";
        }
        File file = new File(filePath);
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        return file;
    }

    /**
     * 删除文件删除单个文件，删除目录时递归删除所有文件
     *
     * @param filePath 文件路径
     */
    public static boolean deleteFile(String filePath) {
        // A null or empty path returns false, and so does a path that does not exist.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = prepareFile(filePath);
        if (file.exists()) {
            boolean result;
            File target;
            if (file.isFile()) {
                // 删除文件
                AppLog.infoTagged("Utils", "delete file:" + file.getAbsolutePath());
                // The file is first renamed to its path followed by the current millisecond count,
                // and then the renamed file is deleted. If the rename fails, the original is
                // deleted in place.
                target = prepareFile(file.getAbsolutePath() + System.currentTimeMillis());
                if (file.renameTo(target)) {
                    result = target.delete();
                } else {
                    result = file.delete();
                }
                return result;
            } else if (file.isDirectory()) {
                // 如果是目录，先删除所有子文件和文件夹
                File[] files = file.listFiles();
                // Children are deleted first, recursively, and their results are ignored. The
                // directory delete below therefore returns false if any child remains.
                if (files != null && files.length != 0) {
                    for (File item : files) {
                        deleteFile(item.getAbsolutePath());
                    }
                    // 删除目录本身
                    AppLog.infoTagged("Utils", "delete dir:" + file.getAbsolutePath());
                    target = prepareFile(file.getAbsolutePath() + System.currentTimeMillis());
                    if (file.renameTo(target)) {
                        result = target.delete();
                    } else {
                        result = file.delete();
                    }
                    return result;
                } else {
                    // 删除目录本身
                    AppLog.infoTagged("Utils", "delete dir:" + file.getAbsolutePath());
                    // An empty directory, or one whose listing returned null, goes straight to the
                    // rename-then-delete step.
                    target = prepareFile(file.getAbsolutePath() + System.currentTimeMillis());
                    if (file.renameTo(target)) {
                        result = target.delete();
                    } else {
                        result = file.delete();
                    }
                    return result;
                }
            }
        }
        return false;
    }

    /**
     * 创建新文件，如果同名文件已经存在则删除已存在的文件
     */
    public static File createFreshFile(String filePath) {
        // Unlike prepareFile, this also removes an existing file and creates a new empty one. A
        // createNewFile failure is only logged, and the File is returned anyway.
        if (filePath == null) {
            filePath = "";
        }
        File file = new File(filePath);
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (Exception e) {
            AppLog.errorTagged("Utils", e);
        }
        return file;
    }
}
