/*
 * Describes one download by its URL, target file and listener, and is identified by a key.
 */
package com.evneren.gugu.common.api.core.download;

import java.io.File;

public final class DownloadRequest {
    final String key;
    String url;
    File file;

    private DownloadRequest(String url, File file, DownloadListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
        // The key is FileUtils.md5 of the URL joined with the absolute path, so one URL saved to
        // two files makes two tasks; file must be non-null here.
        this.key = FileUtils.md5(url + file.getAbsolutePath());
    }

    DownloadRequest(String url, File file, DownloadListener listener, byte b) {
        this(url, file, listener);
    }

    DownloadListener listener;

    @Override
    public boolean equals(Object obj) {
        // Requests with equal keys are equal whatever their listeners.
        if (obj instanceof DownloadRequest) {
            return ((DownloadRequest) obj).key.equals(this.key);
        }
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return "Download: " + url + ";\n Save: " + file.getAbsolutePath();
    }

    @SuppressWarnings("WeakerAccess")
    public static final class Builder {
        String url;
        File file;
        DownloadListener listener;
        FileNameGenerator fileNameGenerator;

        public Builder(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
        }
    }
}
