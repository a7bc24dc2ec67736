/*
 * Groups device images under one bucket name, with a display name, image count and cover file.
 * Equality and hashing use bucketName alone, so buckets with the same name count as one in a set
 * or as a map key, whatever their counts or covers.
 */
package com.evneren.gugu.data.model.media;

import java.io.File;

/**
 * 手机上图片的方案
 */
public class ImageBucket {
    public String bucketName;
    public String displayName;
    public long imageCount;
    public File coverImage;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageBucket that = (ImageBucket) o;

        return bucketName != null ? bucketName.equals(that.bucketName) : that.bucketName == null;

    }

    @Override
    public int hashCode() {
        return bucketName != null ? bucketName.hashCode() : 0;
    }
}
