/*
 * Describes an upload of an image that may have a compressed copy. getCompressFile prefers that
 * copy while it exists, and getImage measures whichever file is current once and caches the size.
 * deleteCompressFile measures before it deletes, so the cached size still describes the compressed
 * image after the copy is gone.
 */
package com.evneren.gugu.data.component.qiniu;

import com.evneren.lib.base.FileUtils;
import com.evneren.lib.base.util.ImageUtils;
import com.evneren.lib.base.Size;

import java.io.File;

public final class ImageUploadInfo extends UploadInfo {
    public File compressFile;
    private Size imageSource;

    ImageUploadInfo(File file, String qiniuPath) {
        // The upload starts at 0 percent, and isPrivate stays false.
        super(file, qiniuPath, 0);
    }

    public ImageUploadInfo(File file, String qiniuPath, boolean isPrivate) {
        super(file, qiniuPath, isPrivate);
    }

    final File getCompressFile() {
        // Falls back to the original file when the copy was never made or has already been
        // deleted.
        if (FileUtils.exists(compressFile)) {
            return compressFile;
        }
        return file;
    }

    public final Size getImage() {
        // The size is measured once; later changes to compressFile do not trigger a new
        // measurement.
        if (imageSource == null) {
            if (FileUtils.exists(compressFile)) {
                imageSource = ImageUtils.getImageSize(compressFile.getAbsolutePath());
            } else {
                imageSource = ImageUtils.getImageSize(file.getAbsolutePath());
            }
        }
        return imageSource;
    }

    final void deleteCompressFile() {
        if (compressFile != null) {
            getImage();

            FileUtils.delete(compressFile);
            compressFile = null;
        }
    }

    @Override
    public final String toString() {
        return "ImageUploadInfo{" +
                "file='" + file.getAbsolutePath() + '\'' +
                "compressFile='" + (compressFile != null ? compressFile.getAbsolutePath() : null) + '\'' +
                ", qiniuPath='" + qiniuPath + '\'' +
                ", percent=" + percent +
                ", isPrivate=" + isPrivate +
                '}';
    }
}
