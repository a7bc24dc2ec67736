/*
 * Maps a file-info response, where hash fills hash and fsize fills fileSize as a long. toString
 * prints both fields for logs.
 */
package com.evneren.gugu.data.model.download;

import com.google.gson.annotations.SerializedName;

public class DownloadFileInfo {

    @SerializedName("hash")
    public String hash;
    @SerializedName("fsize")
    public long fileSize;

    @Override
    public String toString() {
        return "DownloadFileInfo{" +
                "hash='" + hash + '\'' +
                ", fileSize=" + fileSize +
                '}';
    }
}
