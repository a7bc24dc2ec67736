/*
 * Wraps the WeChat SDK for the share library: the constructor registers the app id, setListener
 * starts a login request, and share turns a WeChatShareRequest into an SDK message inside a
 * Runnable handed to ShareUtils.execute. Both send asynchronously and record their transaction id
 * with a wrapped listener in pendingAuth. WeChatResponseHandler later matches the returned
 * transaction against that pair to find who asked. Only one pending request is kept, so a newer
 * call replaces the older one. WeChatEntryActivity feeds the returned intents back to the SDK
 * through handleIntent.
 */
package com.evneren.lib.share.wechat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;

import com.evneren.lib.share.HttpHelper;
import com.evneren.lib.share.R;
import com.evneren.lib.share.ShareException;
import com.evneren.lib.share.SharePlatform;
import com.evneren.lib.share.ShareUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.UUID;

/** WeChat share and authentication plugin. */
public final class WeChatPlatform extends SharePlatform {
    /**
     * appId and appSecret are read by WeChatResponseHandler to build the token exchange URL.
     */
    String appId;
    String appSecret;
    private String scope;
    // 微信认证/分享不是单线程/阻塞的，而是异步消息（没有返回值）。为了得知结果是谁调用的，先记录调用者
    Pair<String, ShareListener> pendingAuth;
    IWXAPI api;
    
    /**
     * Instances come only from WeChatAuthFactory.getPlatform, and each call builds a new platform
     * and registers the app id again.
     */
    private WeChatPlatform(String appId, String appSecret, String scope) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.scope = scope;
        Context context = ShareUtils.getContext();
        api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
    }
    
    /**
     * Provider named "WeChat"; the public constructor always fixes the login scope to
     * "snsapi_userinfo".
     */
    public static final class WeChatAuthFactory implements ShareProvider {
        private String appId;
        private String appSecret;
        private String scope;
        
        public WeChatAuthFactory(String appId, String appSecret) {
            this(appId, appSecret, "snsapi_userinfo");
        }
        
        private WeChatAuthFactory(String appId, String appSecret, String scope) {
            this.appId = appId;
            this.appSecret = appSecret;
            this.scope = scope;
        }
        
        @Override
        public final String getName() {
            return "WeChat";
        }

        @Override
        public final SharePlatform getPlatform() {
            return new WeChatPlatform(appId, appSecret, scope);
        }
    }
    
    @Override
    public final String getName() {
        return "WeChat";
    }

    /**
     * Starts a WeChat login rather than only storing the listener. If the client is not installed,
     * it fails at once with error kind 6. Otherwise it sends a SendAuth request whose result
     * arrives later through WeChatEntryActivity.
     */
    @Override
    public final void setListener(ShareListener listener) {
        if (!api.isWXAppInstalled()) {
            listener.onError(getName(), 6, new ShareException(ShareUtils.getContext().
                    getString(R.string.share_error_no_install_client,
                            "WeChat", "WeChat"),
                    6, 0));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // A fresh UUID per login lets the response be matched to this listener; the same value is
        // sent as the state.
        req.transaction = UUID.randomUUID().toString();
        req.scope = scope;
        req.state = req.transaction;
        pendingAuth = new Pair<>(req.transaction,
                new ShareUtils.MainThreadListener(listener));
        api.sendReq(req);   // 消息发送是异步的，结果在WeChatEntryActivity中接收
    }
    
    @Override
    public final void share(final ShareContent content, ShareListener listener) {
        // The message is built inside the Runnable, where images may be downloaded or compressed.
        final ShareUtils.MainThreadListener mainListener = new ShareUtils.MainThreadListener(listener);
        ShareUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Content of any other type is ignored and the listener is never called.
                if (content instanceof WeChatShareRequest) {
                    WeChatShareRequest wr = (WeChatShareRequest) content;
                    mainListener.lastName = wr.scene;
                    // Example: kind 0 with both webpageUrl and text shares the page, while kind 1
                    // with only a webpageUrl finds no media object and ends in error 4.
                    WXMediaMessage msg = new WXMediaMessage();
                    // kind 0 allows every media type; the first one with content wins
                    if ((wr.kind == 0 || wr.kind == 3) && !TextUtils.isEmpty(wr.webpageUrl)) {
                        WXWebpageObject mo = new WXWebpageObject();
                        mo.webpageUrl = wr.webpageUrl;
                        msg.mediaObject = mo;
                    }
                    else if ((wr.kind == 0 || wr.kind == 4) &&
                            (!TextUtils.isEmpty(wr.videoUrl) || !TextUtils.isEmpty(wr.videoLowBandUrl))) {
                        WXVideoObject mo = new WXVideoObject();
                        mo.videoUrl = wr.videoUrl;
                        mo.videoLowBandUrl = wr.videoLowBandUrl;
                        msg.mediaObject = mo;
                    }
                    else if ((wr.kind == 0 || wr.kind == 2) &&
                            (wr.imageData != null || wr.imageBitmap != null || !TextUtils.isEmpty(wr.imagePath))) {
                        WXImageObject mo = new WXImageObject();
                        // Image sources are tried as raw bytes, then bitmap, then path; an http
                        // path is downloaded, and any other path must name an existing local file.
                        if (wr.imageData != null) {
                            mo.imageData = wr.imageData;
                            msg.mediaObject = mo;
                        } else if (wr.imageBitmap != null) {
                            mo.imageData = ShareUtils.compressJpeg(wr.imageBitmap);
                            msg.mediaObject = mo;
                        } else if (wr.imagePath != null) {
                            if (wr.imagePath.startsWith("http")) {
                                mo.imageData = HttpHelper.fetchBytes(wr.imagePath);
                                // If the download yields null or the file is missing, no media
                                // object is set; the text branch is not tried and the request ends
                                // in error 4.
                                if (mo.imageData != null) {
                                    msg.mediaObject = mo;
                                }
                            } else if (new File(wr.imagePath).exists()) {
                                mo.imagePath = wr.imagePath; // 本地图片
                                msg.mediaObject = mo;
                            }
                        }
                    }
                    else if ((wr.kind == 0 || wr.kind == 1) &&
                            !TextUtils.isEmpty(wr.text)) {
                        WXTextObject mo = new WXTextObject();
                        mo.text = wr.text;
                        msg.mediaObject = mo;
                    }
                    // Title and description are attached only once some media object was chosen.
                    if (msg.mediaObject != null) {
                        msg.title = wr.title;
                        msg.description = wr.description;
                        
                        // Thumbnail sources are tried as thumbData, thumbBitmap, thumbResId, then
                        // the shared image itself, decoded again from its bytes, bitmap, URL or
                        // file.
                        Bitmap thumbBitmap = null;  // thumbnail will be recycle
                        if (wr.thumbData != null) {
                            thumbBitmap = BitmapFactory.decodeByteArray(wr.thumbData, 0, wr.thumbData.length);
                        } else if (wr.thumbBitmap != null) {
                            // This is the caller's own bitmap; if ShareUtils.thumbnail returns a
                            // different one, the caller's bitmap is recycled below and must not be
                            // reused afterwards.
                            thumbBitmap = wr.thumbBitmap;
                        } else if (wr.thumbResId != 0) {
                            thumbBitmap = BitmapFactory.decodeResource(ShareUtils.getContext().getResources(), wr.thumbResId);
                        } else if (wr.imageData != null) {
                            thumbBitmap = BitmapFactory.decodeByteArray(wr.imageData, 0, wr.imageData.length);
                        } else if (wr.imageBitmap != null) {
                            byte[] data = ShareUtils.compressJpeg(wr.imageBitmap);
                            thumbBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        } else if (wr.imagePath != null) {
                            if (wr.imagePath.startsWith("http")) {
                                byte[] data = HttpHelper.fetchBytes(wr.imagePath);
                                if (data != null) {
                                    thumbBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                                }
                            } else {
                                File file = new File(wr.imagePath);
                                if (file.exists()) {
                                    thumbBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                }
                            }
                        }
                        if (thumbBitmap != null) {
                            Bitmap persistThumbBitmap = ShareUtils.thumbnail(thumbBitmap);
                            // Recycles the source only when thumbnail produced a new bitmap; when
                            // it returns the same object, recycling would destroy the bitmap about
                            // to be compressed.
                            if (persistThumbBitmap != thumbBitmap) thumbBitmap.recycle();
                            msg.thumbData = ShareUtils.compressPng(persistThumbBitmap);
                        }
                        
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.message = msg;
                        // WeChatShareRequest sets the content name to a random UUID, so
                        // WeChatResponseHandler can match the response to this request.
                        req.transaction = content.name;  // 非常重要，是调用者信息
                        // A null scene is mapped to "" so that the string switch does not throw
                        // NullPointerException; unknown names get scene -1.
                        switch (wr.scene == null ? "" : wr.scene) {
                            case "WeChatSession":
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                break;
                            case "WeChatTimeLine":
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                break;
                            case "WeChatFavorite":
                                req.scene = SendMessageToWX.Req.WXSceneFavorite;
                                break;
                            default:
                                req.scene = -1;
                                break;
                        }
                        
                        // Replaces any login or share recorded earlier.
                        pendingAuth = new Pair<String, ShareListener>(req.transaction, mainListener);
                        api.sendReq(req);
                    } else {    // there's no media object
                        // Reached when no media branch matched or the chosen image source yielded
                        // nothing.
                        mainListener.onError(getName(), 4, new ShareException(4, 0));
                    }
                }
            }
        });
    }
    
    /**
     * The caller fills this in to describe one WeChat share. The fields without public access
     * (thumbnails, image bytes and bitmap, low-band video URL) can be set only from this package.
     */
    public static final class WeChatShareRequest extends ShareContent {
        // 支持三个分享目的地：回话（好友）、朋友圈(time line)、收藏
        public String scene;
        public String title;
        public String description;
        /**
         * Zero means no resource thumbnail.
         */
        int thumbResId;
        Bitmap thumbBitmap;
        byte[] thumbData;
        public String text; // kind 1 (text)
        byte[] imageData; // kind 2 (image), used before imageBitmap and imagePath
        Bitmap imageBitmap; // kind 2 (image), compressed before sending
        public String imagePath; // kind 2 (image), local file or online address
        public String webpageUrl; // kind 3 (web page)
        public String videoUrl; // kind 4 (video)
        String videoLowBandUrl; // kind 4 (video)
        
        public WeChatShareRequest() {
            super(UUID.randomUUID().toString()); // used as the transaction id to match the response
        }

        @Override
        public final String getName() {
            return "WeChat";
        }
    }
    
    /**
     * Called by WeChatEntryActivity; SDK exceptions while parsing the intent are logged rather
     * than thrown.
     */
    final void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        try {
            api.handleIntent(intent, handler);
        } catch (Exception e) {
            ShareUtils.logException(e.getMessage(), e);
        }
    }
}
