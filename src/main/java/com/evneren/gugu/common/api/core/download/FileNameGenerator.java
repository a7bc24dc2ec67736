/*
 * Derives a file name from a URL when the download target is a directory.
 */
package com.evneren.gugu.common.api.core.download;

public interface FileNameGenerator {
    String generateFileName(String url);
}
