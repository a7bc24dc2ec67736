/*
 * Records one download: its id, relative path, etag, total size in bytes and creation time.
 * toString prints all five fields, for example when logging.
 */
package com.evneren.gugu.data.model.download;

public class DownloadEntity {

    public String downloadId;
    public String relativePath;
    public String etag;
    public long totalBytes;
    public long createTime;

    @Override
    public String toString() {
        return "DownloadEntity{" +
                "downloadId='" + downloadId + '\'' +
                ", relativePath='" + relativePath + '\'' +
                ", etag='" + etag + '\'' +
                ", totalBytes=" + totalBytes +
                ", createTime=" + createTime +
                '}';
    }
}
