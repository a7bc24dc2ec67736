/*
 * Connects the Weibo SDK to the library's share platform. Constructing it installs the SDK with
 * the app key, redirect URL and scope. share and setListener each store a callback and launch
 * ShareActivity; the later calls to onShareResponse, cancelShare or cancelAuth finish that
 * request. A share takes two steps: share saves the content in pendingShare, and onShareResponse
 * takes it once, builds a WeiboMultiMessage from its text, images and video, and passes it to the
 * SDK handler. Each callback is cleared after it fires, so a result is delivered at most once.
 */
package com.evneren.lib.share.weibo;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evneren.lib.share.R;
import com.evneren.lib.share.ShareActivity;
import com.evneren.lib.share.ShareException;
import com.evneren.lib.share.SharePlatform;
import com.evneren.lib.share.ShareUtils;
import com.evneren.lib.share.HttpHelper;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

public final class WeiboShare extends SharePlatform {
    private String appKey;
    private String redirectUrl;
    private String scope;
    public ShareListener authCallback;
    public ShareListener shareCallback;
    /**
     * Set by share and consumed by onShareResponse; null means no share is waiting.
     */
    private WeiboShareData pendingShare;
    public boolean enabled;
    /**
     * When true, messages are sent with the SDK's client-only flag, and setListener fails with
     * error 6 if the Weibo client is not installed.
     */
    public boolean useClientOnly;

    private WeiboShare(String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
        // Each constructed instance installs the SDK again with its own AuthInfo.
        WbSdk.install(ShareUtils.getContext(), new AuthInfo(
                ShareUtils.getContext(),
                this.appKey,
                this.redirectUrl,
                this.scope
        ));
    }

    @Override
    public final String getName() {
        return "weibo";
    }

    @Override
    public final void share(ShareContent data, ShareListener listener) {
        // Content of any other type is ignored, and the listener is never called.
        if (data instanceof WeiboShareData) {
            pendingShare = (WeiboShareData) data;
            // Later error and cancel results for this share go through this
            // ShareUtils.MainThreadListener wrapper, not the raw listener.
            shareCallback = new ShareUtils.MainThreadListener(listener);
            Intent intent = new Intent(ShareUtils.getContext(), ShareActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // ShareActivity receives extra_type 3 here and 2 from setListener.
            intent.putExtra("extra_type", 3);
            ShareUtils.getContext().startActivity(intent);
        }
    }

    public final void onShareResponse(final WbShareHandler handler) {
        // The handler is held weakly so the task does not keep it alive; if it has been collected
        // by the time the message is built, the share fails with code 2.
        final WeakReference<WbShareHandler> handlerRef = new WeakReference<>(handler);
        final WeiboShareData shareData = pendingShare;
        if (shareData != null) {
            // Cleared before the task runs so a second response cannot resend the same content;
            // the task uses the local copy.
            pendingShare = null;
            ShareUtils.execute(new Runnable() {
                @Override
                public final void run() {
                    WeiboMultiMessage message = new WeiboMultiMessage();
                    //文本分享
                    if (!TextUtils.isEmpty(shareData.text) || !TextUtils.isEmpty(shareData.actionUrl)) {
                        TextObject textObject = new TextObject();
                        textObject.title = shareData.title;
                        // Text and action URL are joined with no separator, and null parts are
                        // skipped: text "Read this" with a null actionUrl gives "Read this", and
                        // with both set the two strings run back to back.
                        String text = "";
                        if (shareData.text != null) {
                            text += shareData.text;
                        }
                        if (shareData.actionUrl != null) {
                            text += shareData.actionUrl;
                        }
                        textObject.text = text;
                        textObject.actionUrl = shareData.actionUrl;
                        message.textObject = textObject;
                    }

                    //图片分享
                    if (shareData.imagePaths != null && shareData.imagePaths.size() > 0) {
                        // Images are attached only when the SDK reports multi-image support;
                        // otherwise they are dropped without an error.
                        if (shareData.imagePaths.size() > 0 && WbSdk.supportMultiImage(ShareUtils.getContext())) {
                            MultiImageObject imageObject = new MultiImageObject();
                            ArrayList<Uri> uris = new ArrayList<>();
                            for (String path : shareData.imagePaths) {
                                File file = HttpHelper.getCachedFile(path, true);
                                // Paths whose cached-file lookup returns null are skipped, and if
                                // none remain no image object is set.
                                if (file != null) {
                                    uris.add(Uri.fromFile(file));
                                }
                            }
                            if (uris.size() > 0) {
                                imageObject.imageList = uris;
                                message.multiImageObject = imageObject;
                            }
                        }
                    }

                    //视频分享
                    if (shareData.videoPath != null) {
                        VideoSourceObject sourceObject = new VideoSourceObject();
                        sourceObject.videoPath = shareData.videoPath;
                        if (shareData.coverPath != null) {
                            sourceObject.coverPath = shareData.coverPath;
                        }
                        message.videoSourceObject = sourceObject;
                    }

                    WbShareHandler shareHandler = handlerRef.get();
                    if (shareHandler != null) {
                        shareHandler.shareMessage(message, useClientOnly);
                    } else if (shareCallback != null) {
                        shareCallback.onError("weibo", 2,
                                new ShareException(2, 0));
                        shareCallback = null;
                    }
                }
            });
        } else if (shareCallback != null) {
            shareCallback.onError("weibo", 4,
                    new ShareException(4, 0));
            shareCallback = null;
        }
    }

    /**
     * A cancelled share is reported through onSuccess, then the callback is cleared so it fires
     * only once.
     */
    public final void cancelShare() {
        if (shareCallback != null) {
            shareCallback.onSuccess("weibo");
            shareCallback = null;
        }
    }

    @Override
    public final void setListener(ShareListener listener) {
        // This error goes to the raw listener, not a MainThreadListener wrapper, and authCallback
        // is left unchanged.
        if (useClientOnly && !WbSdk.isWbInstall(ShareUtils.getContext())) {
            listener.onError("weibo", 6,
                    new ShareException(
                            ShareUtils.getContext().getString(R.string.share_error_no_install_client,
                                    "weibo", "weibo"), 6, 0));
        } else {
            authCallback = new ShareUtils.MainThreadListener(listener);
            Intent intent = new Intent(ShareUtils.getContext(), ShareActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_type", 2);
            ShareUtils.getContext().startActivity(intent);
        }
    }

    /**
     * As in cancelShare, cancellation is reported as success and the callback is dropped.
     */
    public final void cancelAuth() {
        if (authCallback != null) {
            authCallback.onSuccess("weibo");
            authCallback = null;
        }
    }

    /**
     * Share content for this platform; each instance passes a random UUID string to the
     * ShareContent constructor. actionUrl and coverPath are package-private, so only code in this
     * package can set them.
     */
    public static final class WeiboShareData extends ShareContent {
        public String title;
        public String text;
        String actionUrl;
        public Uri videoPath;
        public ArrayList<String> imagePaths;
        Uri coverPath;

        public WeiboShareData() {
            super(UUID.randomUUID().toString());
        }

        @Override
        public final String getName() {
            return "weibo";
        }
    }

    public static final class WeiboChannelFactory implements ShareProvider {
        private String appKey;
        private String redirectUrl;
        private String scope;

        public WeiboChannelFactory(String appKey, String redirectUrl) {
            // Defaults the scope to "statuses_to_me_read".
            this(appKey, redirectUrl, "statuses_to_me_read");
        }

        private WeiboChannelFactory(String appKey, String redirectUrl, String scope) {
            this.appKey = appKey;
            this.redirectUrl = redirectUrl;
            this.scope = scope;
        }

        @Override
        public final SharePlatform getPlatform() {
            // Each call builds a new WeiboShare with its own callbacks and pending share, and that
            // instance installs the SDK again.
            return new WeiboShare(appKey, redirectUrl, scope);
        }

        @Override
        public final String getName() {
            return "weibo";
        }
    }
}
