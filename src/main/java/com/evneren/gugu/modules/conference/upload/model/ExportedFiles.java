package com.evneren.gugu.modules.conference.upload.model;

import com.evneren.gugu.data.component.digest.Md5Helper;
import com.evneren.gugu.data.preference.FileUtils;

import java.io.File;

/**
 * A file handed out of the app: a local picture with the key it is uploaded under, or a remote
 * picture saved to the pictures folder under a name made from its URL.
 */
public final class ExportedFiles {
    public String path;
    public String objectKey;
    public String mimeType;

    /** Where the picture of this URL is saved: the pictures folder, named by the URL's MD5. */
    public static String getExportPath(String url) {
        String name = Md5Helper.md5(url) + (url.toLowerCase().endsWith(".png") ? ".png" : ".jpg");
        return new File(FileUtils.getPicturesDir(), name).getAbsolutePath();
    }

    /** True once the picture of this URL has been saved. */
    public static boolean isExported(String url) {
        File file = new File(getExportPath(url));
        return file.exists() && file.length() > 0;
    }
}
