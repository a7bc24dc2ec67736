/*
 * Connects a WebView page to native app features: configureWebView turns on JavaScript and
 * registers this object under the name Android, so the page can call each @JavascriptInterface
 * method, and native code answers by running script through host.runScript. Image flows keep state
 * across calls: a page call records imageMode, size limits, crop and config flags, then opens a
 * picker, camera or cropper. The result comes back through onActivityResult, which the hosting
 * screen must forward, and ends in an upload whose storage path is passed to a named page
 * function. The same onActivityResult also reports account binding, payment and character results,
 * while slow work runs on RxJava io threads behind host.withLoading.
 */
package com.evneren.gugu.modules.web_h5.jsbridge;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.trello.rxlifecycle2.android.ActivityEvent;
import io.reactivex.disposables.Disposable;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.evneren.gugu.common.api.core.handler.TypedCallback;
import com.evneren.gugu.common.api.core.download.DownloadListener;
import com.evneren.gugu.common.api.core.download.DownloadResult;
import com.evneren.gugu.common.api.core.download.FileDownloader;
import com.evneren.gugu.common.base.BaseActivity;
import com.evneren.gugu.common.utils.ActivityUtils;
import com.evneren.gugu.common.utils.Base64ImageUtils;
import com.evneren.gugu.common.utils.ShareUtils;
import com.evneren.gugu.common.utils.StorageUtils;
import com.evneren.gugu.common.utils.event.CommunityRefreshEvent;
import com.evneren.gugu.common.utils.ui.ViewObservables;
import com.evneren.gugu.component.lifecycle.AppNavigator;
import com.evneren.gugu.component.photo.PhotoManager;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.component.digest.Md5Helper;
import com.evneren.gugu.data.component.qiniu.ImageUploadInfo;
import com.evneren.gugu.data.component.qiniu.ImageUploadManager;
import com.evneren.gugu.data.component.qiniu.QiniuUrls;
import com.evneren.gugu.data.component.qiniu.model.ImageFilterException;
import com.evneren.gugu.data.component.qiniu.model.ImageFilterResult;
import com.evneren.gugu.data.component.qiniu.model.UploadConfig;
import com.evneren.gugu.data.local.db.ReadHistoryDao;
import com.evneren.gugu.data.model.config.Config;
import com.evneren.gugu.data.model.user.AccountInfo;
import com.evneren.gugu.data.model.vip.VipPrice;
import com.evneren.gugu.data.preference.Analytics;
import com.evneren.gugu.data.preference.FileUtils;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.gugu.data.repository.UserRepository2;
import com.evneren.gugu.data.repository.SetFreshConsumer;
import com.evneren.gugu.data.repository.IntegerTypeToken;
import com.evneren.gugu.modules.im.contact.report.ReportActivity;
import com.evneren.gugu.modules.picexport.PicExporter;
import com.evneren.gugu.modules.pay.launcher.PayLauncher;
import com.evneren.gugu.modules.user.helper.LackErrorHandler;
import com.evneren.gugu.modules.web_h5.GuguWebActivity;
import com.evneren.gugu.modules.web_h5.WebDownApkService;
import com.evneren.gugu.modules.web_h5.WebViewContract;
import com.evneren.gugu.module.post.publish.dialog.ImageFilterDialog;
import com.evneren.lib.app.ActivityStarter;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.CollectionUtils;
import com.evneren.lib.base.KeyboardUtils;
import com.evneren.lib.base.ParseUtils;
import com.evneren.lib.base.StringUtils;
import com.evneren.lib.base.ToastUtils;
import com.evneren.lib.data.response.ApiService;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.device.AppInfo;
import com.evneren.lib.device.DimenUtils;
import com.evneren.lib.event.BiReporter;
import com.evneren.lib.exception.ExceptionMessages;
import com.evneren.lib.filetype.FileType;
import com.evneren.lib.json.JsonUtils;
import com.evneren.lib.share.SharePlatform.ShareListener;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

/**
 * WebView与H5交互函数
 */
public final class WebH5Bridge {
    /**
     * Stream of URLs whose read history is saved; configureWebView subscribes it through
     * switchMap, so a newer URL replaces a save that has not yet run for an older one.
     */
    private PublishSubject<String> pendingUrlSubject = PublishSubject.create();
    /**
     * Set on the first onPageFinished so that startPlay() is sent to the page only once for each
     * bridge, even when later navigations finish.
     */
    public boolean pageLoaded = false;
    /** The page the view last started to load: the shop's saved account goes only to the shop's host. */
    private volatile String pageUrl;
    /**
     * Screen that owns the WebView; every callback to the page, every loading dialog and every
     * activity start goes through it.
     */
    WebViewContract host;
    /**
     * Selects how the next picked or captured image is handled: 0 from upLoadImg/upLoadMoreImgs, 1
     * from photoAlbum, 2 from startCamera, 3 from headerImg, 5 from upLoadPrivateImg. It drives
     * the cancel retry, the upload path and which page function gets the result.
     */
    private int imageMode;
    /**
     * Crop output size from the last page request; a value above zero for maxWidth sends picked or
     * captured images through the cropper before upload.
     */
    private int maxWidth, maxHeight;
    /**
     * Path prefix from upLoadPrivateImg; it only takes effect in mode 5 and when it is neither
     * null nor "default".
     */
    private String privatePathPrefix;
    /**
     * Local file that uploadPendingImage sends; each image handler sets it just before calling
     * that method.
     */
    private Uri imageUri;
    /**
     * Chooses UploadConfig.fromGlobalSettings() over fromDefault() for both single and multi
     * uploads; each page entry point overwrites it.
     */
    private boolean useGlobalConfig = false;
    /**
     * Remembered so that a canceled result for request 69 can reopen the picker with the same crop
     * choice.
     */
    private boolean cropEnabled = false;

    /**
     * The bridge takes no action until configureWebView is called with the view it should serve.
     */
    public WebH5Bridge(WebViewContract host) {
        this.host = host;
    }

    /**
     * Must be called once per WebView before loading; it registers this bridge with the page,
     * installs the page listener and starts the read-history subscription, which ends with the
     * host's lifecycle.
     */
    public final void configureWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Stops scripts in file URLs from reading other origins; the setter exists only from
            // API 16, hence the version check.
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MiB limit for the application cache.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        host.getHostContext();
        // The cache path is set only when the host can supply a context; without one the WebView
        // keeps its default cache location.
        if (host.getHostContext().getContext() != null) {
            File appCacheDir = host.getHostContext().getContext().getApplicationContext().getCacheDir();
            if (appCacheDir != null) {
                String appCachePath = appCacheDir.getAbsolutePath();
                webView.getSettings().setAppCachePath(appCachePath);
            }
        }
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //添加允许js调用Android提供的方法
        webView.addJavascriptInterface(this, "Android");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records the URL before the page can run script, so getPass checks the host of
                // the page actually loading.
                pageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the loading indicator on every finished load, including pages after the
                // first.
                host.hideLoading();
                if (!pageLoaded) {
                    pageLoaded = true;
                    AppLog.debug("startPlay");
                    host.runScript("startPlay()");
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                AppLog.error("error code = " + error.getDescription());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }
        });
        // switchMap keeps only the newest save active, and compose(host.bindToLifecycle()) stops
        // the chain when the host is destroyed, so no save runs after the screen is gone.
        pendingUrlSubject.compose(host.bindToLifecycle()).switchMap(url -> buildRequestObservable(url)).subscribe();
    }

    /**
     * Saves a URL to read history on an io thread; onErrorReturnItem turns any failure into the
     * URL itself so the outer stream in configureWebView is never ended by an error.
     */
    private static Observable<String> buildRequestObservable(String url) throws Exception {
        return Observable.just(url)
                .observeOn(Schedulers.io())
                .doOnNext(url1 -> ReadHistoryDao.saveReadHistory(url1))
                .onErrorReturnItem(url);
    }

    /**
     * The host must forward all its results here; each request code is tested in turn, and several
     * blocks can run for one result.
     */
    public final void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Account binding result: OK with errorCode 0 parses an AccountInfo from the "data" extra
        // and asks the server about the binding; a cancel reports 2 to the page.
        if (requestCode == 976) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getIntExtra("errorCode", 0) == 0) {
                    AccountInfo result = JsonUtils.fromJson(data.getStringExtra("data"), new TypeToken<AccountInfo>() {
                    });
                    Context context = host.getHostContext().getContext();
                    // The bind call needs a BaseActivity to bind its lifetime to, so a host whose
                    // context is not one skips it silently.
                    if (result != null && context instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) context;

                        UserRepository2 userRepository = RepositoryFactory.getWalletRepository();
                        String uid = result.getUid();
                        // The "result" field is extracted as an Integer; the loading dialog opened
                        // on subscribe disposes the request if the user cancels it, and the chain
                        // stops at the activity's DESTROY.
                        userRepository.api.getAccountBind(uid)
                                .compose(ApiService.extractField("result", new IntegerTypeToken(userRepository)))
                                .compose(ApiService.process()).doOnNext(new SetFreshConsumer(userRepository))
                                .doOnSubscribe(this::bindDisposableOnCancel)
                                .compose(ViewObservables.bindUntil(baseActivity, ActivityEvent.DESTROY))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onBindResult, this::onBindError);
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                notifyBindResult(2);
            }
        }
        // 301 is the code openPhotoPicker uses for multi-select, so those files go to the batch
        // upload.
        if (requestCode == 301) {
            PhotoManager.onMultiResult(requestCode, resultCode, data, this::uploadImageFiles);
        }
        // 300 is the single-select code from openPhotoPicker; the chosen file may still be cropped
        // before upload.
        if (requestCode == 300) {
            PhotoManager.onMultiResult(requestCode, resultCode, data, this::handlePickedImages);
        }
        // When PhotoManager reports that it handled a camera result, the rest of this method is
        // skipped, including the cancel retry and the payment callbacks below.
        if (PhotoManager.onCameraResult(resultCode, data, this::handleCapturedFile)) {
            return;
        }
        // A canceled result for request 69 reopens the same source: the picker for modes 0, 1 and
        // 5 with the saved crop choice, the camera for mode 2; other modes do nothing.
        if (requestCode == 69 && resultCode == Activity.RESULT_CANCELED) {
            switch (imageMode) {
                case 1:
                case 0:
                case 5:
                    openPhotoPicker(1, false, cropEnabled);
                    break;
                case 2:
                    startCamera(useGlobalConfig);
                    break;
            }
        }
        // Runs for any request code that reached this point; the callback stores the file and
        // uploads it with the current imageMode.
        PhotoManager.onSingleResult(resultCode, data, this::useImageFile);
        // For a successful 1005 result in mode 4 the page first gets rashData(), then the next
        // block also sends payCallBack(1).
        if (requestCode == 1005 && resultCode == Activity.RESULT_OK) {
            if (imageMode == 4) {
                host.runScript("rashData()");
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 1005) {
            host.runScript("payCallBack(1)");
        }
        // A successful 1006 result sends the same paySuccess message as onBuyVipSuccess.
        if (requestCode == 1006 && resultCode == Activity.RESULT_OK) {

            host.runScript("AppMessage('paySuccess')");
        }
        // A successful 1028 result passes a non-empty extra_character_id to
        // successGetCharacterData; an empty or missing id sends nothing.
        if (requestCode == 1028 && resultCode == Activity.RESULT_OK && null != data) {
            String character_id = data.getStringExtra("extra_character_id");
            if (!TextUtils.isEmpty(character_id)) {
                String format = "successGetCharacterData('" + character_id + "')";
                host.runScript(format);
            }
        }
    }

    /**
     * Uploads all files from a multi-select on an io thread behind a loading dialog, then hands
     * the page every storage path at once; an empty or null list does nothing.
     */
    private void uploadImageFiles(final List<File> files) {
        if (!CollectionUtils.isEmpty(files)) {
            Observable.just(files)
                    .observeOn(Schedulers.io())
                    .map((List<File> files1) -> buildUploadPairs(files1))
                    .flatMap((List<Pair<String, File>> list) -> createUploadObservable(list), Integer.MAX_VALUE)
                    .compose(host.withLoading(""))
                    .subscribe(this::reportUploadPaths, WebH5Bridge::showErrorToast);
        }
    }

    /**
     * Builds one storage path per file as app/users/web_default/<userId>_<md5 of absolute
     * path>.jpg, so the same file from the same user always maps to the same key.
     */
    private static List<Pair<String, File>> buildUploadPairs(List<File> files) throws Exception {
        List<Pair<String, File>> qiniuPathPairList = new ArrayList<>();
        for (File file : files) {
            String imagePrefix = "" + UserSettings.getUserId() + "_" +
                    Md5Helper.md5(file.getAbsolutePath());
            String imagePath = "app/users/web_default/" + imagePrefix + ".jpg";
            qiniuPathPairList.add(Pair.create(imagePath, file));
        }
        return qiniuPathPairList;
    }

    /**
     * Reads useGlobalConfig when the upload starts, so the flag set by the page request that
     * opened the picker decides the config.
     */
    private ObservableSource<List<ImageUploadInfo>> createUploadObservable(List<Pair<String, File>> pairs) throws Exception {
        return ImageUploadManager.uploadPairs(pairs,
                useGlobalConfig ? UploadConfig.fromGlobalSettings() : UploadConfig.fromDefault());
    }

    /**
     * Joins the uploaded paths with commas in list order, e.g. paths a.jpg and b.jpg give
     * getMoreImagesUrl('a.jpg,b.jpg').
     */
    private void reportUploadPaths(List<ImageUploadInfo> imageUploadInfoList) throws Exception {
        StringBuilder imgPathsBuilder = new StringBuilder();
        for (ImageUploadInfo imageUploadInfo : imageUploadInfoList) {
            if (imgPathsBuilder.length() > 0) {
                imgPathsBuilder.append(",");
            }
            imgPathsBuilder.append(imageUploadInfo.qiniuPath);
        }
        AppLog.debug("upload path:" + imgPathsBuilder.toString());
        String format = "getMoreImagesUrl('" + imgPathsBuilder.toString() + "')";
        host.runScript(format);
    }

    /**
     * Shared error handler that turns any upload failure into a user-readable toast.
     */
    private static void showErrorToast(Throwable throwable) throws Exception {
        ToastUtils.show(ExceptionMessages.getErrorMessage(throwable));
    }

    /**
     * Only the first file is used; with a crop width set it opens the cropper with a timestamped
     * output file in the temp directory, otherwise it uploads the file at once.
     */
    private void handlePickedImages(final List<File> files) {
        if (!CollectionUtils.isEmpty(files)) {
            final File imageFile = files.get(0);
            String croppedName = "" + System.currentTimeMillis() + ".jpg";
            if (maxWidth > 0) {
                PhotoManager.cropper(host.getHostContext()).setSourceFile(imageFile)
                        .setOutputFile(new File(FileUtils.getTempDir(), croppedName))
                        .setOutputSize(maxWidth, maxHeight).start();
            } else {
                this.imageUri = Uri.fromFile(imageFile);
                uploadPendingImage();
            }
        }
    }

    /**
     * Same choice as handlePickedImages for a camera photo: crop when maxWidth is above zero,
     * otherwise upload directly.
     */
    private void handleCapturedFile(File cameraFile) {
        if (maxWidth > 0) {
            String croppedName = "" + System.currentTimeMillis() + ".jpg";
            PhotoManager.cropper(host.getHostContext()).setSourceFile(cameraFile)
                    .setOutputFile(new File(FileUtils.getTempDir(), croppedName))
                    .setOutputSize(maxWidth, maxHeight).start();
        } else {
            this.imageUri = Uri.fromFile(cameraFile);
            uploadPendingImage();
        }
    }

    /**
     * Callback for PhotoManager.onSingleResult; the file is uploaded with the mode and config set
     * by the last page request.
     */
    private void useImageFile(File imageFile) {
        this.imageUri = Uri.fromFile(imageFile);
        uploadPendingImage();
    }

    /**
     * The request code tells onActivityResult which handler applies: 301 for multi-select, 300 for
     * single-select.
     */
    private void openPhotoPicker(final int maxPickCount, boolean multi, boolean needCrop) {
        ActivityStarter activityStarter = host.getHostContext();
        if (multi) {
            PhotoManager.selector(activityStarter)
                    .configureSelection(maxPickCount, true)
                    .setMimeTypes(new FileType[]{FileType.JPG, FileType.PNG}).setEnableCrop(needCrop)
                    .open(301);
        } else {
            PhotoManager.selector(activityStarter)
                    .configureSelection(maxPickCount, false)
                    .setMimeTypes(new FileType[]{FileType.JPG, FileType.PNG}).setEnableCrop(needCrop)
                    .open(300);
        }
    }

    /**
     * Called on subscribe of the bind request; dismissing the loading dialog disposes the request
     * so neither result handler runs.
     */
    private void bindDisposableOnCancel(final Disposable disposable) throws Exception {
        host.showLoading(dialog -> disposable.dispose());
    }

    /**
     * A server result of 1 reports 0 (bound) to the page, any other value reports 1; both paths
     * show a toast and close the loading dialog.
     */
    private void onBindResult(Integer result) throws Exception {
        if (result == 1) {
            notifyBindResult(0);
            ToastUtils.show("\u8d26\u53f7\u7ed1\u5b9a\u6210\u529f");
        } else {
            notifyBindResult(1);
            ToastUtils.show("");
        }
        host.hideLoading();
    }

    /**
     * Any bind failure is logged, shown as a toast and reported to the page as 1, the same code as
     * a rejected bind.
     */
    private void onBindError(Throwable throwable) throws Exception {
        AppLog.error(throwable);
        ToastUtils.show(ExceptionMessages.getErrorMessage(throwable));
        notifyBindResult(1);
        host.hideLoading();
    }

    /**
     * Sends the code to the page as a string argument, e.g. 2 becomes
     * onAppGlobalMessage('bind_lemon_result', '2').
     */
    private void notifyBindResult(int result) {
        final String bindResult = "onAppGlobalMessage('bind_lemon_result', '" + result + "')";
        host.runScript(bindResult);
    }

    /**
     * Returns at once when no file is set; otherwise builds the storage path from the mode, user
     * id and an MD5 of the local path, uploads it and reports the path to the page.
     */
    private void uploadPendingImage() {
        if (imageUri == null) {
            return;
        }
        String prefix = "";
        if (imageMode == 1) {
            prefix = "";
        } else if (imageMode == 2) {
            prefix = "";
        } else if (imageMode == 3) {
            prefix = "";
        } else {
            prefix = "";
        }
        // The MD5 of the local path makes the name repeatable: uploading the same file again for
        // the same user gives the same name.
        String qiniuImgName
                = prefix + "_user_id_" + UserSettings.getUserId() + "_" + Md5Helper.md5(imageUri.getPath());

        String qiniuImgPath;
        // Mode 5 with a usable prefix joins prefix and name directly with no separator, e.g.
        // "priv/" gives "priv/_user_id_42_<md5>.jpg"; every other case puts File.separator between
        // prefix and name.
        if (imageMode == 5 && privatePathPrefix != null && !"default".equals(privatePathPrefix)) {
            qiniuImgPath = privatePathPrefix + (qiniuImgName + ".jpg");
        } else {
            qiniuImgPath = prefix + File.separator + (qiniuImgName + ".jpg");
        }
        final File imageFile = FileUtils.fileAt(imageUri.getPath());
        UploadConfig uploadConfig = useGlobalConfig ? UploadConfig.fromGlobalSettings() : UploadConfig.fromDefault();

        // The last argument is true only in private mode 5; the upload runs behind a loading
        // dialog and reports either the path or the error.
        ImageUploadManager.uploadChecked(qiniuImgPath, imageFile, uploadConfig, false, imageMode == 5)
                .compose(host.withLoading(""))
                .subscribe((imageUploadInfo) -> {
                    notifyImageUploaded(qiniuImgPath, imageUploadInfo);
                }, (Throwable throwable) -> {
                    onUploadError(throwable);

                });
    }

    /**
     * Sends the storage path, not a full URL: mode 3 (head image) goes to getHeader, every other
     * mode to getImagesUrl.
     */
    private void notifyImageUploaded(String qiniuImgPath, ImageUploadInfo imageUploadInfo) throws Exception {
        if (imageMode == 3) {
            String browserScript = "getHeader('" + qiniuImgPath + "')";
            host.runScript(browserScript);
        } else {
            String browseScript = "getImagesUrl('" + qiniuImgPath + "')";
            host.runScript(browseScript);
        }
    }

    /**
     * An ImageFilterException shows its first filter results in a dialog when the host has a
     * context, and shows nothing if it has none; all other errors become a toast.
     */
    private void onUploadError(Throwable throwable) throws Exception {
        AppLog.error(throwable);
        if (throwable instanceof ImageFilterException) {
            ImageFilterException filterException = (ImageFilterException) throwable;
            List<ImageFilterResult> filterResults = filterException.getFirstResult();
            host.getHostContext();
            if (host.getHostContext().getContext() != null) {
                ImageFilterDialog.showFilterDialog(host.getHostContext().getContext(), filterResults);
            }
        } else {
            ToastUtils.show(ExceptionMessages.getErrorMessage(throwable));
        }
    }


    // --------------------------------------------------------------------------
    // Javascript API

    @JavascriptInterface
    public final String getVerson() {
        // Returns "android_" followed by the app version name.
        return "android_" + AppInfo.getVersionName();
    }

    @JavascriptInterface
    public final void goldDiamond(String type) {
        // The type string from the page is passed unchanged to decide which error dialog appears.
        LackErrorHandler.showErrorDialog(host.getHostContext().getContext(), type);
    }

    @JavascriptInterface
    public final String getUserData() {
        // Gives the page the stored unique id of this install or user.
        return UserSettings.getUniqueId();
    }

    @JavascriptInterface
    public final void setTitle(String title) {
        // Both title setters pass the page's text straight to the host.
        host.setPageTitle(title);
    }

    @JavascriptInterface
    public final void setListTitle(String listName) {
        host.setTabTitles(listName);
    }

    @JavascriptInterface
    public final void openHome() {
        // Passes a null Bundle, so the home screen opens without extras.
        AppNavigator.getInstance().openHome(host.getHostContext(), (Bundle) null);
    }

    @JavascriptInterface
    public final void openSelectClip() {
        AppNavigator.getInstance().openSelectClip(host.getHostContext());
    }

    @JavascriptInterface
    public final void openVideoEditor() {
        AppNavigator.getInstance().openVideoEditor(host.getHostContext());
    }

    @JavascriptInterface
    public final void goHomepage(String id, String local) {
        // An empty local value delegates to the one-argument form; the value "1" and all others
        // take no action.
        if (TextUtils.isEmpty(local)) {
            this.goHomepage(id);
        } else {
            switch (local) {
                case "1":
                    break;
            }
        }
    }

    @JavascriptInterface
    public final void goHomepage(final String uid) {
    }

    @JavascriptInterface
    public final String getMode() {
        // Upper-cased so the page can compare the server mode without caring about case.
        return Config.getServerModel().toUpperCase();
    }

    /**
     * Empty input does nothing; base64 image data is decoded and saved on an io thread, anything
     * else is treated as a URL and saved by PicExporter. Both paths report imgOnSave(' 1 ') or
     * imgOnSave(' 0 ') to the page.
     */
    @JavascriptInterface
    public final void saveImage(final String imgSrc) {
        if (!StringUtils.isEmptyOrTmp(imgSrc)) {
            host.showTip(AppContext.getApplication().getString(R.string.cloud_loading_text), true);
            if (Base64ImageUtils.isBase64ImageData(imgSrc)) {
                Observable.just(imgSrc)
                        .observeOn(Schedulers.io())
                        .doOnNext(data -> saveRemoteImage(data))
                        .compose(host.withLoading((String) null))
                        .subscribe(this::onImageSaved, this::onImageSaveFailed);
            } else {
                new PicExporter(host.getHostContext().getContext(), new TypedCallback<Object>(null) {
                    @Override
                    public void onSuccess(Object obj) {
                        host.runScript("imgOnSave(' 1 ')");
                        host.hideLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        host.runScript("imgOnSave(' 0 ')");
                        host.hideLoading();
                    }
                }).saveImage("", imgSrc);
            }
        }
    }

    /**
     * Writes the decoded image to the pictures directory under a random UUID name with the
     * extension read from the data, then shows a toast with the saved path.
     */
    private static void saveRemoteImage(String imgSrc) throws Exception {
        File file = FileUtils.ensureParentDir(FileUtils.getPicturesDir(),
                UUID.randomUUID().toString() + "." + Base64ImageUtils.getImageExtension(imgSrc));
        Base64ImageUtils.saveBase64Image(imgSrc, file);
        ToastUtils.show(DimenUtils.getString(R.string.toast_format_save_file_success_path,
                file.getAbsolutePath()));
    }

    /**
     * Success and failure both close the loading dialog, so the tip shown by saveImage never stays
     * open.
     */
    private void onImageSaved(String imgSrc) throws Exception {
        host.runScript("imgOnSave(' 1 ')");
        host.hideLoading();
    }

    private void onImageSaveFailed(Throwable throwable) throws Exception {
        host.runScript("imgOnSave(' 0 ')");
        host.hideLoading();
    }

    /**
     * Crop defaults to on and upload config to the default when the page passes only a size.
     */
    @JavascriptInterface
    public final void upLoadImg(int width, int height) {
        this.upLoadImg(width, height, true);
    }

    @JavascriptInterface
    public final void upLoadImg(int width, int height, boolean useCrop) {
        this.upLoadImg(width, height, useCrop, false);
    }

    /**
     * Mode 0 with a single-image picker; the given size becomes the crop output size used after
     * picking.
     */
    @JavascriptInterface
    public final void upLoadImg(int width, int height, boolean useCrop, boolean externalUseGlobal) {
        imageMode = 0;
        this.useGlobalConfig = externalUseGlobal;
        this.maxWidth = width;
        this.maxHeight = height;
        this.cropEnabled = useCrop;
        this.openPhotoPicker(1, false, useCrop);
    }

    /**
     * Same as upLoadImg but in mode 5, so uploadPendingImage can place the file under
     * qiniuPathPrefix.
     */
    @JavascriptInterface
    public final void upLoadPrivateImg(int width, int height, boolean useCrop, boolean externalUseGlobal,
                                       String qiniuPathPrefix) {
        imageMode = 5;
        this.useGlobalConfig = externalUseGlobal;
        this.maxWidth = width;
        this.maxHeight = height;
        this.cropEnabled = useCrop;
        this.privatePathPrefix = qiniuPathPrefix;
        this.openPhotoPicker(1, false, useCrop);
    }

    @JavascriptInterface
    public final void upLoadMoreImgs(int imgCount) {
        this.upLoadMoreImgs(imgCount, false);
    }

    /**
     * Multi-select never crops and leaves maxWidth and maxHeight as they were; a count of zero or
     * less is raised to 9.
     */
    @JavascriptInterface
    public final void upLoadMoreImgs(int imgCount, boolean externalUseGlobal) {
        imageMode = 0;
        this.useGlobalConfig = externalUseGlobal;
        this.cropEnabled = false;
        this.openPhotoPicker(imgCount <= 0 ? 9 : imgCount, true, false);
    }

    /**
     * Mode 1 picks one image without crop at selection time and always uses the default upload
     * config.
     */
    @JavascriptInterface
    public final void photoAlbum(int width, int height) {
        imageMode = 1;
        this.useGlobalConfig = false;
        this.maxWidth = width;
        this.maxHeight = height;
        this.cropEnabled = false;
        this.openPhotoPicker(1, false, false);
    }

    @JavascriptInterface
    public final void camera(int width, int height) {
        this.camera(width, height, false);
    }

    /**
     * Stores the size first so handleCapturedFile knows whether to crop; the mode and config flag
     * are only set if the camera can start.
     */
    @JavascriptInterface
    public final void camera(int width, int height, boolean externalUseGlobal) {
        this.maxWidth = width;
        this.maxHeight = height;
        startCamera(externalUseGlobal);
    }

    /**
     * Does nothing when host.requestPermission returns false; without storage, or without a camera
     * directory, it shows a toast and leaves the photo unstarted, otherwise it writes to a file
     * named with the IMG_ prefix and a timestamp.
     */
    private void startCamera(boolean externalUseGlobal) {
        if (host.requestPermission(Manifest.permission.CAMERA)) {
            if (StorageUtils.isSdCardAvailable()) {
                imageMode = 2;
                this.useGlobalConfig = externalUseGlobal;
                if (FileUtils.getCameraDir() == null) {
                    ToastUtils.showResId(R.string.error_external_storage_missing);
                    return;
                }
                PhotoManager.camera(host.getHostContext())
                        .setOutput(FileUtils.getCameraDir(), FileUtils.timestampName("IMG_", ".jpg"))
                        .start();
            } else {
                ToastUtils.show("\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3");
            }
        }
    }

    @JavascriptInterface
    public final void headerImg(String headerImg) {
        this.headerImg(headerImg, false);
    }

    /**
     * Downloads the current head image to a path under the server directory that mirrors its
     * relative path, then opens the cropper at screen size; mode 3 makes the later upload report
     * through getHeader.
     */
    @JavascriptInterface
    public final void headerImg(String headerImg, boolean externalUseGlobal) {
        imageMode = 3;
        this.useGlobalConfig = externalUseGlobal;

        String url = QiniuUrls.toServerUrl(headerImg);
        String relativePath = QiniuUrls.toRelativePath(headerImg);
        File targetFile = FileUtils.ensureParentDir(FileUtils.getServerDir(), relativePath);
        // The loading tip is closed in both download callbacks, so a failed download simply ends
        // with no cropper.
        host.showTipWithCancel(null, false, false);
        FileDownloader.download(url, targetFile.getAbsolutePath(), new DownloadListener() {
            @Override
            public void onFailed() {
                host.hideLoading();
            }

            @Override
            public void onComplete(DownloadResult result) {
                PhotoManager.cropper(host.getHostContext())
                        .setTitle(R.string.plan_add_character_avatar)
                        .setSourceFile(result.targetFile)
                        .setOutputFile(new File(FileUtils.getTempDir(), "head_" + UserSettings.getUserId() + "_" + System.currentTimeMillis() + ".jpg"))
                        .useScreenSize()
                        .start();
                host.hideLoading();
            }
        });
    }

    @JavascriptInterface
    public final void Vuetrace(String text) {
        // Logs the text and also shows it to the user as a toast.
        AppLog.debug(text);
        ToastUtils.show(text);
    }

    @JavascriptInterface
    public final void savePass(String name, String pass) {
        // Stores the account and password under fixed keys in the user store, overwriting any
        // earlier pair.
        UserSettings.getUserStore().put("h5_shop_account", name);
        UserSettings.getUserStore().put("h5_shop_pass", pass);
    }

    @JavascriptInterface
    public final String getPass() {
        // Returns "0,0" unless the loaded page's host equals the host of Config.getShopUrl(); a
        // page that has not started loading also gets "0,0".
        String page = pageUrl;
        if (page == null || !TextUtils.equals(Uri.parse(page).getHost(), Uri.parse(Config.getShopUrl()).getHost())) {
            return "0,0";
        }
        String name = UserSettings.getUserStore().getString("h5_shop_account", "0", "h5_shop_account");
        String pass = UserSettings.getUserStore().getString("h5_shop_pass", "0", "h5_shop_pass");

        // Builds "name,pass" and puts "0" in place of an empty value, e.g. stored name "" and pass
        // "abc" give "0,abc".
        return (name.isEmpty() ? "0" : UserSettings.getUserStore().getString("h5_shop_account", "0", "h5_shop_account")) + "," +
                (pass.isEmpty() ? "0" : UserSettings.getUserStore().getString("h5_shop_pass", "0", "h5_shop_pass"));
    }

    @JavascriptInterface
    public final int getStatusTheme() {
        // Theme code shared with setStatusTheme: 2 means dark status bar, 1 light.
        return this.host.isStatusBarDark() ? 2 : 1;
    }

    @JavascriptInterface
    public final void setStatusTheme(int theme) {
        // Only 2 selects the dark style; any other value selects light.
        host.setStatusBarDark(theme == 2);
    }

    @JavascriptInterface
    public final int getStatusHeight() {
        return host.getStatusBarHeight();
    }

    @JavascriptInterface
    public final void setTitleBarStyleColor(String backgroundColor, String textColor) {
        final int def_background = DimenUtils.getColor(R.color.white);
        final int def_text = DimenUtils.getColor(R.color.color_222222);

        // Each colour falls back on its own: an unparsable or null background gives white while a
        // valid text colour is still applied.
        host.setColorScheme(parseColorOr(backgroundColor, def_background), parseColorOr(textColor, def_text));
    }

    /**
     * Color.parseColor throws for a null, empty or unknown value; the error is logged and the
     * default is returned instead.
     */
    private static int parseColorOr(String color, int defaultValue) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            AppLog.error(e);
        }
        return defaultValue;
    }

    @JavascriptInterface
    public final void setTip(int isTip) {
        host.showTabBadge(isTip);
    }

    @JavascriptInterface
    public final void showTitleBar(int show) {
        // 1 shows the title bar, any other value hides it; scroll-hiding is turned off either way,
        // unlike hideHeader.
        if (show == 1) {
            host.showTitleBar();
        } else {
            host.hideTitleBar();
        }
        host.setScrollHideEnabled(false);
    }

    @JavascriptInterface
    public final void setTitleCenter(int isCenter) {
        host.setTitleGravityAsync(isCenter);
    }

    @JavascriptInterface
    public final void showBackBtn(int showBack) {
        host.setBackBtnVisibilityAsync(showBack);
    }

    @JavascriptInterface
    public final void resetTitleBar() {
        host.resetTitleBar();
    }

    @JavascriptInterface
    public final void hideHeader() {
        // Hides the bar and turns scroll-hiding on; showTitleBar turns it off again.
        host.hideTitleBar();
        host.setScrollHideEnabled(true);
    }

    @JavascriptInterface
    public final void setRightTitle(String title, String action) {
        // Only the title is passed to the host; the action argument is not used here.
        host.showMenuAction(title);
    }

    @JavascriptInterface
    public final void setPrimaryMenu(String title, String action) {
        host.setMenuPrimaryAsync(title, action);
    }

    @JavascriptInterface
    public final void setMinorMenu(String title, String action) {
        host.setMenuMinorAsync(title, action);
    }

    @JavascriptInterface
    public final void appBack() {
        host.onBackPressed();
    }

    @JavascriptInterface
    public final void buriedPoint(String eventKey) {
        Analytics.trackEvent(eventKey);
    }

    @JavascriptInterface
    public final void buriedBagPoint(String eventKey, String label, String value) {
        Analytics.trackBagEvent(eventKey, label, value);
    }

    @JavascriptInterface
    public final void pictureDown(String imgUrls) {
        // Each comma-separated entry is converted to a server URL and saved by its own exporter;
        // the loading tip is hidden when the callback for the final entry succeeds, or on any
        // error.
        if (!StringUtils.isEmptyOrTmp(imgUrls)) {
            host.showTip(AppContext.getApplication().getString(R.string.cloud_loading_text), true);
            final String[] urls = imgUrls.split(",");
            for (int i = 0; i < urls.length; i++) {
                final int index = i;
                new PicExporter(host.getHostContext().getContext(), new TypedCallback<Object>(null) {
                    @Override
                    public void onSuccess(Object obj) {
                        // loading is dismissed once the last image is saved
                        if (urls.length - 1 == index) {
                            host.hideLoading();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        host.hideLoading();
                    }
                }).saveImage("", QiniuUrls.toServerUrl(urls[i]));
            }
        }
    }

    @JavascriptInterface
    public final void communityRefurbish() {
        // Posted on the default EventBus, so any subscriber to CommunityRefreshEvent can reload
        // community content.
        EventBus.getDefault().post(new CommunityRefreshEvent());
    }

    @JavascriptInterface
    public final void setRightBalance(int balance, String type) {
        // A type that cannot be parsed as an integer becomes 0.
        host.setActionButtonAsync(String.valueOf(balance), ParseUtils.parseInt(type, 0));
    }

    @JavascriptInterface
    public final void goBind(final int type) {
    }

    @JavascriptInterface
    public final void payCash(String goods, String goodsId, String goodsName, double money) {
        // The short form starts payment without a proxy URL; the longer overload passes URL,
        // month, service and package ids on to startPayWithProxy.
        PayLauncher.startPay(host.getHostContext(), false, goods, goodsId, UserSettings.getUserId(), goodsName, money);
    }

    @JavascriptInterface
    public final void payCash(String goods, String goodsId, String goodsName, double money, String url,
                              String month, String serviceId, String packageId) {
        PayLauncher.startPayWithProxy(host.getHostContext(), false, goods, goodsId, UserSettings.getUserId(), goodsName,
                money, url, month, serviceId, packageId);
    }

    @JavascriptInterface
    public final void laqijianpan() {
        // Opens the soft keyboard for the WebView returned by the host.
        KeyboardUtils.showKeyboard(host.getWebView());
    }

    @JavascriptInterface
    public final void chumanniangFeedback() {
        AppNavigator.getInstance().openFeedback(host.getHostContext());
    }

    @JavascriptInterface
    public final void closeAPPWebView() {
        host.exitToHome();
    }

    @JavascriptInterface
    public final void webReport(int commentType, int commentTo, String items_id) {

        // A guest user is sent to login instead of the report screen.
        if (UserSettings.isRegistered()) {
            ReportActivity.startReport(host.getHostContext(), items_id, commentType, commentTo);
        } else {
            AppNavigator.getInstance().openLogin(host.getHostContext(), true);
        }
    }

    @JavascriptInterface
    public final void isLogin(String url) {
        // A guest is sent to login and the URL is kept under key_h5_is_login_url; a registered
        // user gets logined() at once.
        if (!UserSettings.isRegistered()) {
            AppNavigator.getInstance().openLogin(host.getHostContext(), true);
            UserSettings.getSettings().put("key_h5_is_login_url", url);
        } else {
            host.runScript("logined()");
        }
    }

    @JavascriptInterface
    public final void setX(String x) {
        // Only a value that parses to 1 shows the close button; anything else, including
        // non-numbers, hides it.
        host.setCloseVisibilityAsync(ParseUtils.parseInt(x, 0) == 1);
    }

    @JavascriptInterface
    public final void share(String type, String url, String title, String text, String path, String id) {
        AppLog.debug("web share type=" + type + "\n----------url=" + url + "\n----------title=" + title + "\n-----------desc=" +
                text + "\n-----------img=" + path);
        // A null type does nothing; otherwise the image is prepared on an io thread behind a
        // loading dialog and any error is only logged.
        if (type != null) {
            Observable.just(type)
                    .observeOn(Schedulers.io())
                    .map((String source) -> resolveImagePath(path, source))
                    .compose(host.withLoading((String) null))
                    .subscribe(imagePath -> shareContent(id, url, title, text, type, imagePath),
                            AppLog::error);
        }
    }

    /**
     * Base64 data is written to a new file in the pictures directory and its absolute path is
     * returned; any other value passes through unchanged.
     */
    private static String resolveImagePath(String path, String source) throws Exception {
        String imgPath = path;
        if (Base64ImageUtils.isBase64ImageData(path)) {
            File file = FileUtils.ensureParentDir(FileUtils.getPicturesDir(),
                    java.util.UUID.randomUUID().toString() + "." + Base64ImageUtils.getImageExtension(path));
            Base64ImageUtils.saveBase64Image(path, file);
            imgPath = file.getAbsolutePath();
        }
        return imgPath;
    }

    private void shareContent(String id, String url, String title, String text, String type, String imagePath) throws Exception {
        // Maps the share SDK callbacks to page functions: onSuccess sends shareCancel(), onResult
        // sends shareSuccess() and onError sends shareFailed().
        final ShareListener shareListener = new ShareListener() {
            @Override
            public void onSuccess(String s) {
                host.runScript("shareCancel()");
            }

            @Override
            public void onResult(String s, HashMap<String, String> hashMap) {
                host.runScript("shareSuccess()");
            }

            @Override
            public void onError(String shareId, int errorCode, Throwable t) {
                host.runScript("shareFailed()");
            }
        };

        ShareUtils.ShareParams params = new ShareUtils.ShareParams();
        params.dataType = 3;
        params.targetUrl = url;
        params.title = title;
        params.text = text;
        // A value starting with "/" is taken as a local file path, such as one from
        // resolveImagePath; anything else is converted to a server URL.
        if (imagePath != null && imagePath.startsWith("/")) {
            params.imageUrl = imagePath;
        } else {
            params.imageUrl = QiniuUrls.toServerUrl(imagePath);
        }
        // Codes 1 to 5 choose the share target in the order below and 6 copies the URL to the
        // clipboard; 0, unparsable values and other numbers share nothing.
        int shareType = ParseUtils.parseInt(type, 0);
        if (shareType == 1) {
            ShareUtils.shareToQq(params, shareListener);
        } else if (shareType == 2) {
            ShareUtils.shareToQzone(params, shareListener);
        } else if (shareType == 3) {
            ShareUtils.shareToWeChatSession(params, shareListener);
        } else if (shareType == 4) {
            ShareUtils.shareToWeChatMoment(params, shareListener);
        } else if (shareType == 5) {
            ShareUtils.shareToWeibo(params, shareListener);
        } else if (shareType == 6) {
            // The clipboard case has no SDK, so it calls the same listener directly to report
            // success or failure to the page.
            if (ShareUtils.copyToClipboard(url)) {
                shareListener.onResult("clipboard", null);
            } else {
                shareListener.onError("clipboard", 0, null);
            }
        }
        AppLog.debug("web share success.");
    }

    @JavascriptInterface
    public final void goAPPdramaList() {
        host.exitToHome();
    }

    @JavascriptInterface
    public final void changeDrama() {
        host.setResultOk();
    }

    @JavascriptInterface
    public final String JIgetVRImages() {
        // Returns null when the screen was opened without an intent; otherwise the img_list extra
        // is converted to a server URL.
        return host.getIntentData() != null
                ? QiniuUrls.toServerUrl(host.getIntentData().getStringExtra("img_list"))
                : null;
    }

    @JavascriptInterface
    public final void breakCardNum() {
        host.setResultOk();
    }

    @JavascriptInterface
    public final void openWeChat() {
        host.openWeChat();
    }

    @JavascriptInterface
    public final void enterWebPage(String eventKey) {
        Analytics.pageStart(eventKey);
    }

    @JavascriptInterface
    public final void leaveWebPage(String eventKey) {
        Analytics.pageEnd(eventKey);
    }

    @JavascriptInterface
    public final void setWebResult(int code) {
        this.setWebResult(code, null);
    }

    @JavascriptInterface
    public final void setWebResult(int code, String data) {
        // Data is attached as extra_data only when non-empty; code 1 maps to RESULT_OK and any
        // other code to RESULT_CANCELED.
        Intent resultData = null;
        if (!TextUtils.isEmpty(data)) {
            resultData = new Intent();
            resultData.putExtra("extra_data", data);
        }
        host.setResultWithIntent(code == 1 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, resultData);
    }

    /**
     * @param event_type  事件类型
     * @param action_type 事件动作类型
     * @param target_id   目标对象ID
     * @param target_type 目标对象类型
     * @param location_id 位置ID
     * @param location    位置
     * @param extra_data  扩展数据
     * @param action_ids  事件流ID
     */
    @JavascriptInterface
    public final void trackActionEventV2(
            String event_type, int action_type, String target_id, String target_type, int location_id,
            int location, String extra_data, String action_ids) {
        // A null action_ids or bad extra_data throws inside the try, so the event is skipped and
        // only a log entry is left.
        try {
            BiReporter.reportEvent(event_type, action_type, target_id, target_type, location_id, location,
                    JsonUtils.fromJson(extra_data, JsonObject.class), action_ids.split(","));
        } catch (Exception e) {
            AppLog.error(e);
        }
    }

    /**
     * @param event_type   事件类型
     * @param action_type  事件动作类型
     * @param target_id    目标对象ID
     * @param target_type  目标对象类型
     * @param location     位置
     * @param track_ids    事件流ID
     */
    @JavascriptInterface
    public final void trackPageEventV2(String event_type, int action_type, String target_id,
                                       String target_type, String location, String track_ids) {
        try {
            // track_ids is split on commas, e.g. "a,b" gives ["a", "b"]; a null value is caught
            // and logged.
            BiReporter.report(event_type, action_type, target_id, target_type, location, track_ids.split(","));
        } catch (Exception e) {
            AppLog.error(e);
        }
    }

    /**
     * @param event_type   事件类型
     * @param action_type  事件动作类型
     * @param target_id    目标对象ID
     * @param target_type  目标对象类型
     * @param location     位置
     * @param track_ids    事件流ID
     * @param extra_data   扩展数据
     */
    @JavascriptInterface
    public final void trackPageEventV2(String event_type, int action_type, String target_id, String target_type,
                                       String location, String track_ids, String extra_data) {
        try {
            // The ids are copied into a mutable ArrayList before being passed on.
            String[] tids = track_ids.split(",");
            List trackIds = new ArrayList<>(Arrays.asList(tids));
            BiReporter.report(event_type, action_type, target_id, target_type, location,
                    JsonUtils.fromJson(extra_data, new TypeToken<JsonObject>() {
                    }), trackIds);
        } catch (Exception e) {
            AppLog.error(e);
        }
    }

    @JavascriptInterface
    public final void openWebView(String url) {
        // Opens the URL in a new in-app web screen, not the current one.
        GuguWebActivity.start(host.getHostContext(), url);
    }

    @JavascriptInterface
    public final void openNativeBrowser(String url) {
        ActivityStarter activityStarter = host.getHostContext();
        // An empty URL, or one no installed app can handle, leaves this false; it is then reported
        // to the crash service and a failure toast is shown.
        boolean hasResolved = false;
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (ActivityUtils.canResolveIntent(intent)) {
                activityStarter.startActivity(intent);
                hasResolved = true;
            }
        }

        if (!hasResolved) {
            CrashReport.postCatchedException(new IllegalStateException("open web url fail:" + url));
        }
        if (!hasResolved) {
            ToastUtils.showResId(R.string.fail_open_web_url);
        }
    }

    @JavascriptInterface
    public final void downLoadAPK(String downLoadUrl, String iconUrl) {
        // Without a host context the download is not started and the page is not told.
        if (host.getHostContext().getContext() != null) {
            WebDownApkService.startDownload(host.getHostContext().getContext(), downLoadUrl, iconUrl);
        }
    }

    // --------------------------------------------------------------------------
    // No-op functions

    @JavascriptInterface
    public final void addBankCard() {
    }

    @JavascriptInterface
    public final void goMyWorks() {
    }

    @JavascriptInterface
    public final void goNewBanner(String bannerId) {
    }

    @JavascriptInterface
    public final void pay() {
    }

    /**
     * Runs on the main thread whenever a VipPrice event reaches this bridge through EventBus, and
     * tells the page the payment succeeded.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onBuyVipSuccess(VipPrice vipPrice) {
        host.runScript("AppMessage('paySuccess')");
    }


}
