/*
 * Uploads image files using tokens from the Qiniu repository, either as a batch or one at a time,
 * and rejects images that break the size and content rules in an UploadConfig. Batch uploads
 * deduplicate by storage path and upload each file. They then validate the compressed files
 * locally before running the remote filter and retry steps. Single uploads optionally verify a QR
 * code first, then prepare the file, upload it with a public or private token and check the
 * result. When a filter rejects a file, that file's storage path is sent to the censor endpoint.
 */
package com.evneren.gugu.data.component.qiniu;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.evneren.gugu.data.component.bi.BiManagerUtils;
import com.evneren.gugu.data.component.qiniu.model.ImageFilterException;
import com.evneren.gugu.data.component.qiniu.model.ImageFilterResult;
import com.evneren.gugu.data.component.qiniu.model.UploadConfig;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.data.repository.UploadTokenFunction;
import com.evneren.gugu.data.repository.PrivateTokenFunction;
import com.evneren.gugu.data.repository.QiniuRepository;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.lib.base.codec.Base64Utils;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.filetype.FileType;
import com.evneren.lib.filetype.FileTypeDetector;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.base.FileUtils;
import com.evneren.lib.base.util.ImageUtils;
import com.evneren.lib.base.Size;
import com.evneren.lib.data.response.ResponseTransformer;
import com.evneren.lib.data.response.ResponseMapper;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ImageUploadManager {

    /**
     * uploadFiles always uses this generator, so batch files from it land under the pic folder.
     */
    static final PicPathGenerator defaultPathGenerator = new PicPathGenerator();

    public interface PathGenerator {
        String generatePath(File file);
    }

    public static final class PicPathGenerator implements PathGenerator {

        @Override
        public String generatePath(File file) {
            // Paths look like "app/users/pic/pic_<userId>_<digest>.<ext>", where ext is the first
            // extension the detector reports. Two files with equal digests from one user map to
            // one path, which uploadInternal then uploads once.
            return "app/users/pic/" + ("pic_" + UserSettings.getUserId() + "_" + Base64Utils.fileDigest(file) + "." + FileTypeDetector.detect(file).getExtensions()[0]);
        }
    }

    public static final class EmotionPathGenerator implements PathGenerator {

        @Override
        public String generatePath(File file) {
            // Same naming as PicPathGenerator, but under the emotions folder.
            return "app/users/im/emotions/" + ("pic_" + UserSettings.getUserId() + "_" + Base64Utils.fileDigest(file) + "." + FileTypeDetector.detect(file).getExtensions()[0]);
        }
    }

    /**
     * Null files are skipped; an empty or null collection still goes through uploadInternal, which
     * returns at once.
     */
    public static Observable<List<ImageUploadInfo>> uploadFiles(Collection<File> files, UploadConfig config) {
        PathGenerator generator = defaultPathGenerator;
        List<Pair<String, File>> pairList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(files)) {
            for (File file : files) {
                if (file != null) {
                    pairList.add(Pair.create(generator.generatePath(file), file));
                }
            }
        }
        // Progress emissions are dropped: only a batch whose average percent is exactly 1.0
        // passes, and take(1) completes the stream after the first such batch.
        return uploadInternal(pairList, config)
                .filter(new io.reactivex.functions.Predicate<BatchUploadInfo>() {
                    @Override
                    public boolean test(BatchUploadInfo response) throws Exception {
                        return response.averagePercent() == 1.0;
                    }
                })
                .take(1L)
                .map(new io.reactivex.functions.Function<BatchUploadInfo, List<ImageUploadInfo>>() {
                    @Override
                    public List<ImageUploadInfo> apply(BatchUploadInfo response) throws Exception {
                        return response.getItems();
                    }
                });
    }

    /**
     * Same as uploadFiles, but the caller supplies each file's storage path, so no generator is
     * involved.
     */
    public static Observable<List<ImageUploadInfo>> uploadPairs(List<Pair<String, File>> pairList, UploadConfig config) {
        return uploadInternal(pairList, config)
                .filter(new io.reactivex.functions.Predicate<BatchUploadInfo>() {
                    @Override
                    public boolean test(BatchUploadInfo response) throws Exception {
                        return response.averagePercent() == 1.0;
                    }
                })
                .take(1L)
                .map(new io.reactivex.functions.Function<BatchUploadInfo, List<ImageUploadInfo>>() {
                    @Override
                    public List<ImageUploadInfo> apply(BatchUploadInfo response) throws Exception {
                        return response.getItems();
                    }
                });
    }

    /**
     * An empty or null list short-circuits with one empty batch and no network work.
     */
    private static Observable<BatchUploadInfo> uploadInternal(List<Pair<String, File>> pairList, final UploadConfig config) {
        if (CollectionUtils.isEmpty(pairList)) {
            if (UploadConfig.DEBUG) {
                AppLog.logFormatted(Log.INFO, "ImageUploadManager.upload() complete, reason: no files");
            }
            return Observable.just(new BatchUploadInfo(Collections.emptyList()));
        }
        // batch holds every item, duplicates included, and is passed to the later steps so they
        // all work on the same items.
        final BatchUploadInfo batch = new BatchUploadInfo(pairList);
        List<ImageUploadInfo> retry = batch.getItems();
        // Keyed by storage path, so items with equal paths collapse to the last one and are
        // uploaded once, while batch still lists every item.
        Map<String, ImageUploadInfo> uploadInfoMap = new HashMap<>();
        for (ImageUploadInfo info : retry) {
            uploadInfoMap.put(info.qiniuPath, info);
        }
        return Observable.fromIterable(uploadInfoMap.values())
                .flatMap(new UploadItemsFunction(), Integer.MAX_VALUE)
                .flatMap(new UploadEachFunction(config, batch), Integer.MAX_VALUE)
                .toList().toObservable()
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(new io.reactivex.functions.Function<List<ImageUploadInfo>, Observable<List<ImageUploadInfo>>>() {
                    @Override
                    public Observable<List<ImageUploadInfo>> apply(List<ImageUploadInfo> response) throws Exception {
                        Map<File, List<ImageFilterResult>> errors = new HashMap<>();
                        // Every batch item is checked, not only the deduplicated ones. Each
                        // failure is recorded under the original file, and any failure fails the
                        // stream with one ImageFilterException holding them all.
                        for (ImageUploadInfo info : batch.getItems()) {
                            ImageFilterResult result = validateImage(info.getCompressFile(), config);
                            if (!result.isValidity) errors.put(info.file, Collections.singletonList(result));
                        }
                        if (!CollectionUtils.isEmpty(errors)) {
                            return Observable.error(new ImageFilterException(errors));
                        }
                        return Observable.just(response);
                    }
                }, Integer.MAX_VALUE)
                .flatMap(new ImageFilterCheckFunction(batch), Integer.MAX_VALUE)
                .flatMap(new UploadRetryFunction(batch, config), Integer.MAX_VALUE)
                .doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        for (File file : getInvalidFiles(throwable)) {
                            ImageUploadInfo info = null;
                            if (file != null) {
                                for (ImageUploadInfo uploadInfo : batch.items) {
                                    if (file.equals(uploadInfo.file)) {
                                        info = uploadInfo;
                                        break;
                                    }
                                }
                            }
                            if (info != null) {
                                RepositoryFactory.getSettingsRepository()
                                        .censorContent(info.qiniuPath)
                                        .subscribe();
                            }
                        }
                    }
                });
    }

    /**
     * Goes through uploadSimple and uploadChecked with the QR check on, duplicates not ignored and
     * a public token.
     */
    public static Observable<ImageUploadInfo> upload(String path, File image, UploadConfig config) {
        return uploadSimple(path, image, config, false);
    }

    /**
     * @param path image path
     * @param image image file
     * @param config upload config
     * @return image upload info
     */
    public static Observable<ImageUploadInfo> uploadSimple(String path, File image, UploadConfig config, boolean needIgnoreDuplicate) {
        return uploadChecked(path, image, config, needIgnoreDuplicate, false);
    }

    /**
     * Emits only the ImageUploadInfo whose percent is exactly 1.0, then completes; isPrivate
     * selects the private token path.
     */
    public static Observable<ImageUploadInfo> uploadChecked(String path, File image, UploadConfig config, boolean needIgnoreDuplicate, boolean isPrivate) {
        return uploadPrivate(path, image, config, needIgnoreDuplicate, isPrivate)
                .filter(new io.reactivex.functions.Predicate<ImageUploadInfo>() {
                    @Override
                    public boolean test(ImageUploadInfo info) throws Exception {
                        return info.percent == 1.0;
                    }
                })
                .take(1L);
    }

    /**
     * Unlike the other entry points, progress emissions are not filtered, duplicates are never
     * ignored, the QR check is the caller's choice and the token is always public.
     */
    public static Observable<ImageUploadInfo> uploadForced(String path, File image, UploadConfig config, boolean needCheckQrCode) {
        return uploadTask(path, image, config, false, needCheckQrCode, false);
    }

    private static Observable<ImageUploadInfo> uploadPrivate(String path, File image, UploadConfig config, boolean needIgnoreDuplicate, boolean isPrivate) {
        return uploadTask(path, image, config, needIgnoreDuplicate, true, isPrivate);
    }

    /**
     * The steps run in order: optional QR check, PrepareUploadFunction, the upload itself, then
     * UploadResultFunction; info is the one object carried through all of them.
     */
    private static Observable<ImageUploadInfo> uploadTask(final String path, final File image, final UploadConfig config, boolean needIgnoreDuplicate, boolean needCheckQrCode, boolean isPrivate) {
        final ImageUploadInfo info = new ImageUploadInfo(image, path, isPrivate);
        return Observable.just(needCheckQrCode)
                .flatMap(new io.reactivex.functions.Function<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(Boolean needCheck) throws Exception {
                        // verifyQrCode either emits true or fails with ImageFilterException, so
                        // only a passing image reaches the prepare step.
                        if (needCheck) {
                            return verifyQrCode(image);
                        }
                        return Observable.just(Boolean.TRUE);
                    }
                }, Integer.MAX_VALUE)
                .flatMap(new PrepareUploadFunction(image, config, needIgnoreDuplicate, info), Integer.MAX_VALUE)
                .flatMap(new io.reactivex.functions.Function<ImageUploadInfo, Observable<ImageUploadInfo>>() {
                    @Override
                    public Observable<ImageUploadInfo> apply(ImageUploadInfo response) throws Exception {
                        // The compressed file is uploaded, not the original. Private uploads use
                        // the private token and no progress callback; public ones use the "upload"
                        // grant token with ImageUploadCallback.
                        if (response.isPrivate) {
                            String qiniuPath = response.qiniuPath;
                            File file = response.getCompressFile();
                            QiniuRepository repository = RepositoryFactory.getSettingsRepository();
                            return ImageUploader.upload(repository.getCachedToken(repository.privateToken, repository.privateTokenTime,
                                    repository.api.getPrivateToken()
                                            .compose(new QiniuRepository.RetryTransformer())
                                            .compose(new ResponseTransformer())
                                            .compose(new ResponseMapper())
                                            .map(new PrivateTokenFunction(repository))), qiniuPath, file, null);
                        } else {
                            String qiniuPath = response.qiniuPath;
                            File file = response.getCompressFile();
                            QiniuRepository repository = RepositoryFactory.getSettingsRepository();
                            return ImageUploader.upload(repository.getCachedToken(repository.uploadToken, repository.uploadTokenTime,
                                    repository.api.getGrantToken("upload")
                                            .compose(new QiniuRepository.RetryTransformer())
                                            .compose(new ResponseTransformer())
                                            .compose(new ResponseMapper())
                                            .map(new UploadTokenFunction(repository))), qiniuPath, file, new ImageUploadCallback());
                        }
                    }
                }, Integer.MAX_VALUE)
                .flatMap(new UploadResultFunction(info, config, image), Integer.MAX_VALUE)
                .doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!(throwable instanceof ImageFilterException)) {
                            if (config.imageFilterOperator != null) {
                                BiManagerUtils.trackPageEventV2("1,call,picture_upload,format,7001", config.imageFilterOperator.getBiType() + "_4_a");
                            }
                        }
                    }
                })
                .doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        for (File file : getInvalidFiles(throwable)) {
                            if (file.equals(image)) {
                                RepositoryFactory.getSettingsRepository()
                                        .censorContent(path)
                                        .subscribe();
                            }
                        }
                    }
                });
    }

    /**
     * Checks run only when an operator with at least one filter exists and the file exists;
     * otherwise the image passes. The order is file size, then maximum dimensions, then minimum
     * dimensions, and the first failure returns with its own code.
     */
    public static ImageFilterResult validateImage(File file, UploadConfig config) {
        if (config.imageFilterOperator != null
                && !CollectionUtils.isEmpty(config.imageFilterOperator.getImageFilterList())
                && FileUtils.exists(file)) {
            // The limit is inclusive: a file of exactly supportFileSize bytes fails. For example,
            // supportFileSize 5242880 gives 5242880 / 1048576.0 = 5.0, shown as 5 in the message;
            // a limit under 1048576 would show 0.
            if (FileUtils.length(file) >= config.supportFileSize) {
                BiManagerUtils.trackPageEventV2("1,call,picture_upload,format,7001", config.imageFilterOperator.getBiType() + "_3_a");
                return ImageFilterResult.error(102, "图片太大啦，请小于" + (int) (config.supportFileSize / 1048576.0) + "M哦");
            }
            Size size = ImageUtils.getImageSize(file.getAbsolutePath());
            // Reaching the maximum on either side fails, so the message shows one less than each
            // bound: a 4096x4096 limit is reported as 4095X4095, and a 4096-wide image is
            // rejected.
            if (config.supportImageSize != null
                    && (size.width >= config.supportImageSize.width || size.height >= config.supportImageSize.height)) {
                BiManagerUtils.trackPageEventV2("1,call,picture_upload,format,7001", config.imageFilterOperator.getBiType() + "_2_a");
                return ImageFilterResult.error(100, "图片太长啦，请在" + (config.supportImageSize.width - 1) + "X" + (config.supportImageSize.height - 1) + "以内哦");
            }
            // The minimum is inclusive too: an image whose width or height equals the minimum
            // fails.
            if (config.supportMinImageSize != null
                    && (size.width <= config.supportMinImageSize.width || size.height <= config.supportMinImageSize.height)) {
                BiManagerUtils.trackPageEventV2("1,call,picture_upload,format,7001", config.imageFilterOperator.getBiType() + "_2_a");
                return ImageFilterResult.error(101, "图片太短啦，请在" + config.supportMinImageSize.width + "X" + config.supportMinImageSize.height + "以上哦");
            }
        }
        return ImageFilterResult.success(102);
    }

    /**
     * Compresses with Luban into the image's own folder, emits the single resulting file and
     * completes; compression errors are logged and passed on as stream errors.
     */
    public static Observable<File> compressImage(final File image) {
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(final io.reactivex.ObservableEmitter<File> emitter) {
                Luban.with(AppContext.getApplication())
                        .load(image)
                        .ignoreBy(100)
                        .setTargetDir(image.getParent())
                        .setRenameListener(new OnRenameListener() {
                            @Override
                            public String rename(String filePath) {
                                // The output is named ".compress_" plus the original name, so
                                // compressing the same image again writes the same file next to
                                // it.
                                return ".compress_" + image.getName();
                            }
                        })
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // GIF files are kept out of compression; the check detects the
                                // original image's type rather than looking at the path string.
                                return !TextUtils.isEmpty(path) && FileTypeDetector.detect(image) != FileType.GIF;
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onSuccess(File file) {
                                emitter.onNext(file);
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLog.error(e);
                                emitter.onError(e);
                            }
                        })
                        .launch();
            }
        });
    }

    // Only the first file of the exception's results is examined
    private static List<File> getInvalidFiles(Throwable throwable) {
        // Returns at most one file, and only when that entry holds a failing result; any other
        // throwable yields an empty list.
        List<File> invalidFiles = new ArrayList<>();
        if (throwable instanceof ImageFilterException) {
            Map<File, List<ImageFilterResult>> resultMap = ((ImageFilterException) throwable).results;
            if (!CollectionUtils.isEmpty(resultMap)) {
                Iterator<File> iterator = resultMap.keySet().iterator();
                if (iterator.hasNext()) {
                    File key = iterator.next();
                    List<ImageFilterResult> results = resultMap.get(key);
                    if (!CollectionUtils.isEmpty(results)) {
                        for (ImageFilterResult result : results) {
                            if (!result.isValidity) {
                                invalidFiles.add(key);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return invalidFiles;
    }

    /**
     * With filters configured, the URL is checked by ImageFilterFunction on the io scheduler;
     * without them, an empty list is emitted at once, meaning there are no results.
     */
    static Observable filterImage(String url, boolean forceCheck, UploadConfig config) {
        if (config.imageFilterOperator != null
                && !CollectionUtils.isEmpty(config.imageFilterOperator.getImageFilterList())) {
            return Observable.just(url)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new ImageFilterFunction(config, forceCheck), Integer.MAX_VALUE);
        }
        return Observable.just(Collections.emptyList());
    }

    /**
     * Emits true for an image with no QR code or with an accepted one; a rejected code fails with
     * ImageFilterException.
     */
    private static Observable<Boolean> verifyQrCode(File file) {
        return QrCodeDecoder.decodeFile(file)
                .flatMap(new RemoteValidateFunction(file), Integer.MAX_VALUE);
    }
}
