/*
 * Turns relative storage paths into full URLs by prefixing a configured base for the server,
 * public, short-video or AI image space. Paths that already carry one of the listed schemes are
 * left unchanged. The Uri helpers also append imageView2 resize parameters scaled by the display
 * density. The name and path helpers build upload keys that embed the user id together with either
 * a fresh UUID or a given id.
 */
package com.evneren.gugu.data.component.qiniu;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.evneren.gugu.rts.RtsManager;
import com.evneren.gugu.data.component.crypto.CryptoUtils;
import com.evneren.gugu.data.model.config.Config;
import com.evneren.gugu.data.preference.UserSettings;

public final class QiniuUrls {

    /**
     * This uses imageView2 mode 1, where fitImageUrl uses mode 2. At density 2, a 100 by 100
     * request on a URL u becomes u?imageView2/1/w/200/h/200/q/90 followed by the WebP suffix.
     */
    private static String thumbnailUrl(String url, int width, int height) {
        width = scaleToDensity(width);
        height = scaleToDensity(height);

        // Only http or https URLs without an imageView parameter get one, so a URL passed through
        // twice is not extended again.
        return url.startsWith("http") && !url.contains("?imageView") ?
                url + "?imageView2/1/w/" + width + "/h/" + height + "/q/90" + webpSuffix() : url;
    }

    private static String thumbnailUrlQ90(String url, int width, int height) {
        width = scaleToDensity(width);
        height = scaleToDensity(height);

        return fitImageUrl(url, width, height, 90);
    }

    public static String fitImageUrl(String url, int width, int height, int q) {
        // This has the same guard as thumbnailUrl; q sets the quality, and width and height are
        // used as given, with no density scaling.
        return url.startsWith("http") && !url.contains("?imageView") ?
                url + "?imageView2/2/w/" + width + "/h/" + height + "/q/" + q + webpSuffix() : url;
    }

    public static String webpSuffix() {
        // The WebP suffix is added only on API 17 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                "/format/webp/ignore-error/1" : "";
    }

    public static String toServerUrl(String path) {
        // A null or empty path yields an empty string, never the bare base.
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        // Any of these seven scheme prefixes means the path is already complete; only other paths
        // get the server base.
        return (!path.startsWith("http://") && !path.startsWith("https://") &&
                !path.startsWith("data://") && !path.startsWith("asset://") &&
                !path.startsWith("content://") && !path.startsWith("file://") &&
                !path.startsWith("res://")
        ) ? Config.getQiniuServerUrl() + path : path;
    }

    public static Uri serverImageUri(String path, int width, int height) {
        if (TextUtils.isEmpty(path)) return null;
        // This broader check keeps any path that begins with the text http, and such URLs come
        // back without resize parameters.
        if (path.startsWith("http")) {
            return Uri.parse(path);
        }
        return Uri.parse(thumbnailUrlQ90(toServerUrl(path), width, height));
    }

    public static Uri serverThumbnailUri(String path, int width, int height) {
        if (TextUtils.isEmpty(path)) return null;
        if (path.startsWith("http")) {
            return Uri.parse(path);
        }
        return Uri.parse(thumbnailUrl(toServerUrl(path), width, height));
    }

    public static String toPublicUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        // replace removes every "resources/" in the path, not only the leading one, so
        // "resources/img/a.png" becomes the public base plus "img/a.png".
        return (!path.startsWith("http://") && !path.startsWith("https://") &&
                !path.startsWith("data://") && !path.startsWith("asset://") &&
                !path.startsWith("content://") && !path.startsWith("file://") &&
                !path.startsWith("res://")
        ) ? Config.getQiniuPublicUrl() + (path.startsWith("resources") ? path.replace("resources/", "") : path) : path;
    }

    public static Uri publicImageUri(String path, int width, int height) {
        if (TextUtils.isEmpty(path)) return null;
        if (path.startsWith("http")) {
            return Uri.parse(path);
        }
        return Uri.parse(thumbnailUrlQ90(toPublicUrl(path), width, height));
    }

    public static String toShortVideoUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return (!path.startsWith("http://") && !path.startsWith("https://") &&
                !path.startsWith("data://") && !path.startsWith("asset://") &&
                !path.startsWith("content://") && !path.startsWith("file://") &&
                !path.startsWith("res://")
        ) ? Config.getShortVideoUrl() + path : path;
    }

    public static String toAiImageUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        return (!path.startsWith("http://") && !path.startsWith("https://") &&
                !path.startsWith("data://") && !path.startsWith("asset://") &&
                !path.startsWith("content://") && !path.startsWith("file://") &&
                !path.startsWith("res://")
        ) ? Config.getAiImageUrl() + path : path;
    }

    public static Uri aiImageUri(String path, int width, int height) {
        if (TextUtils.isEmpty(path)) return null;
        if (path.startsWith("http")) {
            return Uri.parse(path);
        }
        return Uri.parse(thumbnailUrlQ90(toAiImageUrl(path), width, height));
    }

    @SuppressWarnings("unused")
    public static String toRelativePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        if (path.startsWith(Config.getQiniuServerUrl())) {
            return path.replace(Config.getQiniuServerUrl(), "");
        }

        if (path.startsWith(Config.getQiniuPublicUrl())) {
            return path.replace(Config.getQiniuPublicUrl(), "");
        }

        if (path.startsWith("resources/")) {
            return path.replace("resources/", "");
        }
        return path;
    }

    /**
     * 创建用户音频文件的名称
     */
    public static String createAudioFileName() {
        // Produces "audio_<user id>_<32 hex chars>.mp3", which is unique per call.
        return "audio_" + UserSettings.getUserId() + "_" +
                CryptoUtils.generateUuid() + ".mp3";
    }
    public static String musicPath(String fileName) {
        return "app/short/video/music/" + fileName;
    }
    /**
     * 创建用户头像文件的名称
     */
    public static String createAvatarFileName() {
        return "user_avatar_" + UserSettings.getUserId() + "_" +
                CryptoUtils.generateUuid() + ".jpg";
    }

    /**
     * 创建用户头像文件的上传路径
     *
     * @param fileName 存储的文件的名称
     * @return 保存的文件的空间路径
     */
    public static String avatarPath(String fileName) {
        return "app/users/avatars/" + fileName;
    }

    /**
     * 创建话题标题对应的Path
     *
     * @param fileName 文件名称
     * @return path
     */
    public static String titlePath(String fileName) {
        return "app/short/video/titles/" + fileName;
    }

    /**
     * 创建话题标题对应的图片名称
     *
     * @param titleId 话题 ID
     * @return fileName
     */
    public static String titleFileName(String titleId) {
        // Unlike the UUID-based names, the same user and title id always give the same name.
        return "short_video_title_" + UserSettings.getUserId() + "_" + titleId + ".jpg";
    }

    /**
     * 创建视频在七牛空间中的上传路径
     *
     * @param fileName 文件名称
     * @return path
     */
    public static String videoPath(String fileName) {
        return "app/short/video/" + fileName;
    }

    /**
     * 创建视频文件的名称
     *
     * @param postId 作品 ID
     * @return fileName
     */
    public static String videoFileName(String postId) {
        // The same user and post id always give the same name.
        return "short_video_" + UserSettings.getUserId() + "_" + postId + ".mp4";
    }

    private static int scaleToDensity(int width) {
        // Adding 0.5 before the int cast rounds to the nearest value: 33 at density 1.5 is 49.5,
        // and adding 0.5 gives 50.
        return (int) (width * RtsManager.getLoadImageRTStrategy().getOptimizedDensity() + 0.5f);
    }
}
