/*
 * A mutable record of one upload: the local file, its storage path, its progress, which
 * BatchUploadInfo averages, and a privacy flag. One constructor sets the starting percent and
 * leaves isPrivate false; the other starts at 0 and sets the flag.
 */
package com.evneren.gugu.data.component.qiniu;

import java.io.File;

public class UploadInfo {
    public final File file;
    public String qiniuPath;
    public double percent;
    public boolean isPrivate = false;

    public UploadInfo(File file, String qiniuPath, double percent) {
        this.file = file;
        this.qiniuPath = qiniuPath;
        this.percent = percent;
    }
    public UploadInfo(File file, String qiniuPath, boolean isPrivate) {
        this.file = file;
        this.qiniuPath = qiniuPath;
        this.percent = 0;
        this.isPrivate = isPrivate;
    }

    @Override
    public String toString() {
        return "UploadInfo{" +
                "file=" + file +
                ", qiniuPath='" + qiniuPath + '\'' +
                ", percent=" + percent +
                ", isPrivate=" + isPrivate +
                '}';
    }
}
