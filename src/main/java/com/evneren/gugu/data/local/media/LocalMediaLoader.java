/*
 * Loads local images from the external media store as RxJava Observables and provides the embedded
 * picture cache that the audio task uses. Each loader emits one value that is ignored, switches to
 * the io scheduler, and runs its query inside map, so the query runs off the subscribing thread.
 * loadImageBuckets groups images by bucket name and puts a combined "all images" bucket first.
 * loadImageFiles returns one page of non-empty files, optionally limited to one bucket. Both build
 * the same OR-joined MIME filter and sort newest modified first.
 */
package com.evneren.gugu.data.local.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;

import com.evneren.gugu.data.local.query.QueryBuilder;
import com.evneren.gugu.data.model.media.ImageBucket;
import com.evneren.gugu.data.preference.FileUtils;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.ArrayUtils;
import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.base.ParseUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// load local media such as images, video, music etc
public final class LocalMediaLoader {

    /**
     * 获取媒体文件内嵌的图片, 并缓存为 jpg 文件
     *
     * @param videoPath
     *            媒体文件地址
     * @param videoId
     *            媒体ID, 用作缓存文件名
     * @return 缓存的图片文件地址, 没有内嵌图片或写入失败时为空串
     */
    static String getThumbnailPath(String videoPath, int videoId) {
        // The cache path depends only on the id, so an existing file is reused without reading the
        // media again. For example, id 42 maps to <cache>/img/42.jpg.
        String thumbnail = FileUtils.getInternalCacheDir().getAbsolutePath() + "/img/" + videoId + ".jpg";
        File file = new File(thumbnail);
        if (file.exists()) {
            return thumbnail;
        } else {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            byte[] data;
            try {
                // If setDataSource throws, the exception reaches the caller, but the finally block
                // still releases the retriever.
                mmr.setDataSource(videoPath);
                data = mmr.getEmbeddedPicture();
            } finally {
                try {
                    mmr.release();
                } catch (Exception ignored) {
                }
            }
            // A null or empty picture means the media has no embedded art, so nothing is written
            // and an empty string is returned.
            if (data != null && data.length != 0) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                try {
                    // Creates the img directory on first use so the output stream can open.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        // Re-encodes at JPEG quality 100 whatever the source image format was.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    // A write failure is logged and reported to the caller as an empty string.
                    AppLog.error(e);
                    return "";
                }
            } else {
                return "";
            }
            return thumbnail;
        }
    }

    /**
     * 根据类型加载图片的分组
     *
     * @param mimeTypes
     *            类型, JPEG, PNG
     * @return data
     */
    public final Observable<List<ImageBucket>> loadImageBuckets(final String[] mimeTypes) {
        // just(0) only starts the chain; the map below ignores the value.
        return Observable.just(0).observeOn(Schedulers.io()).map(new Function<Object, List<ImageBucket>>() {
            @Override
            public List<ImageBucket> apply(Object input) throws Exception {
                String selection = null;
                List<String> selectionArgs = null;
                if (!ArrayUtils.isEmpty(mimeTypes)) {
                    StringBuilder selectionBuilder = new StringBuilder();
                    selectionArgs = new ArrayList<>();
                    for (String mimeType : mimeTypes) {
                        selectionBuilder.append(MediaStore.Images.Media.MIME_TYPE + "=? or ");
                        selectionArgs.add(mimeType);
                    }
                    // Trims the trailing " or ", leaving "mime_type=? or mime_type=?" for two
                    // types, with selectionArgs in the same order.
                    selectionBuilder.delete(selectionBuilder.length() - 4, selectionBuilder.length());
                    selection = selectionBuilder.toString();
                }
                final QueryBuilder qb = QueryBuilder.of(Images.Media.EXTERNAL_CONTENT_URI)
                        .projection(Media.DATA, MediaStore.Images.Media.DATE_MODIFIED, Images.Media.BUCKET_DISPLAY_NAME, "COUNT(*) AS COLUMN_NAME_COUNT")
                        .selection(selection, selectionArgs);
                qb.groupBy = Images.Media.BUCKET_DISPLAY_NAME;
                qb.orderBy = MediaStore.Images.Media.DATE_MODIFIED;
                qb.orderDirection = " DESC";
                List<Map<String, String>> data = qb.build().query();
                List<ImageBucket> imageBuckets = new ArrayList<>();
                if (!CollectionUtils.isEmpty(data)) {
                    for (Map<String, String> datum : data) {
                        ImageBucket imageBucket = new ImageBucket();
                        imageBucket.bucketName = datum.get(Images.Media.BUCKET_DISPLAY_NAME);
                        imageBucket.displayName = datum.get(Images.Media.BUCKET_DISPLAY_NAME);
                        imageBucket.imageCount = ParseUtils.parseInt(datum.get("COLUMN_NAME_COUNT"), 0);
                        String filePath = datum.get(Media.DATA);
                        if (TextUtils.isEmpty(filePath)) {
                            imageBucket.coverImage = null;
                        } else {
                            imageBucket.coverImage = new File(filePath);
                        }
                        // Buckets with a count of zero are dropped, so every listed bucket has at
                        // least one image.
                        if (imageBucket.imageCount > 0) {
                            imageBuckets.add(imageBucket);
                        }
                    }
                }
                ImageBucket allBucket = new ImageBucket();
                // A null bucketName passed to loadImageFiles means no bucket filter, so this entry
                // lists images from every bucket.
                allBucket.bucketName = null;
                allBucket.displayName = "全部图片";
                if (imageBuckets.isEmpty()) {
                    allBucket.imageCount = 0;
                    allBucket.coverImage = null;
                } else {
                    // Adds up the per-bucket counts: buckets of 3 and 5 images give 8.
                    long sum = 0;
                    for (ImageBucket bucket : imageBuckets) {
                        sum += bucket.imageCount;
                    }
                    allBucket.imageCount = sum;
                    // The cover comes from the first bucket in query order.
                    allBucket.coverImage = imageBuckets.get(0).coverImage;
                }
                // Inserted at index 0, so the combined entry is always first, even when no real
                // bucket was found.
                imageBuckets.add(0, allBucket);
                return imageBuckets;
            }
        });
    }

    /**
     * 加载某个分类下的图片
     *
     * @param bucket
     *            分类名
     * @param mimeTypes
     *            jpg, gif, png
     * @param offset
     *            offset
     * @param limit
     *            limit
     * @return data
     */
    public final Observable<List<File>> loadImageFiles(final String bucket, final String[] mimeTypes, final int offset,
            final int limit) {
        return Observable.just(0).observeOn(Schedulers.io()).map(new Function<Object, List<File>>() {
            @Override
            public List<File> apply(Object input) throws Exception {
                String selection = null;
                List<String> selectionArgs = null;
                if (!ArrayUtils.isEmpty(mimeTypes)) {
                    StringBuilder selectionBuilder = new StringBuilder();
                    selectionArgs = new ArrayList<>();
                    for (String mimeType : mimeTypes) {
                        selectionBuilder.append(MediaStore.Images.Media.MIME_TYPE + "=? or ");
                        selectionArgs.add(mimeType);
                    }
                    selectionBuilder.delete(selectionBuilder.length() - 4, selectionBuilder.length());
                    selection = selectionBuilder.toString();
                }
                // Wraps the MIME clause in parentheses so its ORs stay apart from the AND. With no
                // MIME filter, the always-true 1=1 is used, giving "( 1=1 ) and
                // bucket_display_name=?".
                if (!TextUtils.isEmpty(bucket)) {
                    if (selectionArgs == null) {
                        selectionArgs = new ArrayList<>();
                    }
                    if (TextUtils.isEmpty(selection)) {
                        selection = " 1=1 ";
                    }
                    selection = "(" + selection + ") and " + Images.Media.BUCKET_DISPLAY_NAME + "=?";
                    // The bucket value is appended last, matching the final "?".
                    selectionArgs.add(bucket);
                }
                final QueryBuilder qb = QueryBuilder.of(Images.Media.EXTERNAL_CONTENT_URI)
                        .projection(Media.DATA, MediaStore.Images.Media.DATE_MODIFIED)
                        .selection(selection, selectionArgs);
                qb.orderBy = MediaStore.Images.Media.DATE_MODIFIED;
                qb.orderDirection = " DESC";
                List<Map<String, String>> data = qb.paginate(offset, limit).build().query();
                List<File> imageFiles = new ArrayList<>();
                if (!CollectionUtils.isEmpty(data)) {
                    for (Map<String, String> datum : data) {
                        String path = datum.get(Images.Media.DATA);
                        if (!TextUtils.isEmpty(path)) {
                            File imageFile = new File(path);
                            // length() is 0 for missing or empty files, so those are left out and
                            // a page can hold fewer than limit files.
                            if (imageFile.length() > 0) {
                                imageFiles.add(imageFile);
                            }
                        }
                    }
                }
                return imageFiles;
            }
        });
    }
}
