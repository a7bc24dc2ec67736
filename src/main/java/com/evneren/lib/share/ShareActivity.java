/*
 * Hosts QQ and Weibo login and share flows, selected by an integer "extra_type" in the intent.
 * startShare first makes sure storage write permission is granted, retrying after the permission
 * result, then starts the chosen flow on the platform looked up from ShareManager. Results come
 * back through onActivityResult: QQ request codes go to Tencent with listeners built by
 * QqShareHandler, and any other result goes to whichever Weibo handler is held. The Weibo handlers
 * live in fields between start and result, and the Weibo callbacks clear them and finish the
 * activity.
 */
package com.evneren.lib.share;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.evneren.lib.share.qq.QqShareHandler;
import com.evneren.lib.share.weibo.WeiboShare;
import com.evneren.lib.share.weibo.WeiboUserInfoCallback;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;

/**
 * QQ、微博登录与分享的中转页面
 */
@SuppressWarnings({"WeakerAccess"})
public class ShareActivity extends Activity {
    // These fields hold the Weibo objects from the start of a flow until its result. The callbacks
    // null them before finishing, so a later result is not routed to a finished flow.
    private WbShareHandler shareHandler;
    private WbShareCallback shareCallback;
    private SsoHandler ssoHandler;
    private WbAuthListener authListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startShare(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent matters because cancelShare and the permission retry both read the
        // type from getIntent().
        setIntent(intent);
        startShare(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Notifies the platform of the cancellation before the activity closes.
        cancelShare();
        super.onBackPressed();
    }

    private void cancelShare() {
        // 取消分享或者授权，用于退出当前activity时调用
        int shareType = getIntent().getIntExtra("extra_type", -1);
        switch (shareType) {
            case 1:// QQ 登录
            case 0:// QQ 分享
                SharePlatform platform = ShareManager.getPlatform("QQ");
                if (platform instanceof QqShareHandler) {
                    QqShareHandler qqShareHandler = (QqShareHandler) platform;
                    if (shareType == 1) {
                        qqShareHandler.cancelLogin();
                    } else {
                        qqShareHandler.clearShareCallback();
                    }
                }
                break;
            case 2:// 微博授权
            case 3:// 微博分享
                platform = ShareManager.getPlatform("weibo");
                if (platform instanceof WeiboShare) {
                    WeiboShare weiboShare = (WeiboShare) platform;
                    if (shareType == 2) {
                        weiboShare.cancelAuth();
                    } else {
                        weiboShare.cancelShare();
                    }
                }
                break;
            default:
                // ignore
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 登录与分享的回调，其余交给微博授权或分享处理
        if (requestCode == 11101
                || requestCode == 10103
                || requestCode == 10104) {
            SharePlatform platform = ShareManager.getPlatform("QQ");
            if (platform instanceof QqShareHandler) {
                QqShareHandler qqShareHandler = (QqShareHandler) platform;
                if (requestCode == 11101) {
                    Tencent.onActivityResultData(requestCode, resultCode, data,
                            qqShareHandler.createLoginListener(new WeakReference<Activity>(this)));
                } else if (requestCode == 10103
                        || requestCode == 10104) {
                    Tencent.onActivityResultData(requestCode, resultCode, data,
                            qqShareHandler.createShareListener(new WeakReference<Activity>(this)));
                }
            }
        } else if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        } else if (shareHandler != null && shareCallback != null) {
            shareHandler.doResultIntent(data, shareCallback);
        }
        // The superclass call runs for every request code, after the dispatch above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for the storage request retries the flow with the current intent. A denial,
        // an empty result or any other request code cancels the pending operation and closes the
        // activity.
        if (requestCode == 3456 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startShare(getIntent());
        } else {
            cancelShare();
            finish();
        }
    }

    private void startShare(Intent intent) {
        // Every flow waits for storage write permission. Without it, the permission is requested
        // and startShare runs again from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3456);
            return;
        }

        int shareType = intent.getIntExtra("extra_type", -1);
        // An unknown type, or a platform that is not one of the expected handler classes, leaves
        // the activity open with no flow started.
        switch (shareType) {
            case 1: {// QQ 登录
                SharePlatform platform = ShareManager.getPlatform("QQ");
                if (platform instanceof QqShareHandler) {
                    // The layout is applied before the SDK call, so the loading screen is in place
                    // while QQ or Weibo takes over.
                    applyViewConfig(platform.lastError);
                    QqShareHandler shareHandler = (QqShareHandler) platform;
                    shareHandler.login(this);
                }
                break;
            }
            case 0: {// QQ 分享
                SharePlatform platform = ShareManager.getPlatform("QQ");
                if (platform instanceof QqShareHandler) {
                    applyViewConfig(platform.lastError);
                    QqShareHandler shareHandler = (QqShareHandler) platform;
                    shareHandler.doShare(this);
                }
                break;
            }
            case 2: {// 微博授权
                SharePlatform platform = ShareManager.getPlatform("weibo");
                if (platform instanceof WeiboShare) {
                    applyViewConfig(platform.lastError);
                    WeiboShare weiboShare = (WeiboShare) platform;
                    // The handler and listener are created once and reused if the activity
                    // receives another authorization request.
                    if (ssoHandler == null) ssoHandler = new SsoHandler(this);
                    if (authListener == null) authListener = new AuthCallback(weiboShare);
                    // useClientOnly selects client SSO and enabled selects web authorization;
                    // otherwise the SDK's general authorize call is used.
                    if (weiboShare.useClientOnly) {
                        ssoHandler.authorizeClientSso(authListener);
                    } else if (weiboShare.enabled) {
                        ssoHandler.authorizeWeb(authListener);
                    } else {
                        ssoHandler.authorize(authListener);
                    }
                }
                break;
            }
            case 3: {// 微博分享
                SharePlatform platform = ShareManager.getPlatform("weibo");
                if (platform instanceof WeiboShare) {
                    applyViewConfig(platform.lastError);
                    WeiboShare weiboShare = (WeiboShare) platform;
                    // 创建微博分享接口
                    if (shareHandler == null) {
                        shareHandler = new WbShareHandler(this);
                        shareHandler.registerApp();
                    }
                    shareCallback = new ShareCallback(weiboShare);
                    weiboShare.onShareResponse(shareHandler);
                }
                break;
            }
        }
    }

    private void applyViewConfig(SharePlatform.ShareError config) {
        // Only a config marked success changes the view; otherwise the current view is left
        // untouched.
        if (config == null || !config.success) {
            return;
        }
        // 尝试加载布局
        if (config.errorCode == 0) {
            setContentView(R.layout.share_activity);
            if (config.subCode != 0) {
                ContentLoadingProgressBar processBar = findViewById(R.id.clpb_loading);
                processBar.getIndeterminateDrawable().setColorFilter(
                        ContextCompat.getColor(this, config.subCode),
                        PorterDuff.Mode.MULTIPLY);
            }
            TextView tvLoading = findViewById(R.id.tv_loading);
            if (config.extra != 0) {
                tvLoading.setTextColor(ContextCompat.getColor(this, config.extra));
            }
            if (config.message != null) {
                tvLoading.setText(config.message);
            }
        } else {
            setContentView(config.errorCode);
        }
    }

    final class AuthCallback implements WbAuthListener {
        private final WeiboShare platform;

        AuthCallback(WeiboShare platform) {
            this.platform = platform;
        }

        @Override
        public final void onSuccess(Oauth2AccessToken token) {
            // 保存 Token
            platform.setParam("uid", token.getUid());
            platform.setParam("token", token.getToken());
            platform.setParam("refresh_token", token.getRefreshToken());
            platform.setParam("expires", String.valueOf(token.getExpiresTime()));
            // 获取用户信息
            String weiboUserGetUrl = String.format("https://api.weibo.com/2/users/show.json?access_token=%s&uid=%s",
                    token.getToken(),
                    token.getUid());
            HttpHelper.requestAsync(weiboUserGetUrl, "GET", new WeiboUserInfoCallback(platform));
            // Clearing both fields makes a later authorization request build fresh Weibo objects.
            ssoHandler = null;
            authListener = null;
            finish();
        }

        @Override
        public final void cancel() {
            platform.cancelAuth();
            ssoHandler = null;
            authListener = null;
            finish();
        }

        @Override
        public final void onFailure(WbConnectErrorMessage message) {
            // The listener receives code -1 with the SDK's error message and is then cleared, so
            // it is reported once.
            if (platform.authCallback != null) {
                platform.authCallback.onError(
                        "weibo",
                        -1,
                        new ShareException(message.getErrorMessage(), -1, 0));
                platform.authCallback = null;
            }
            ssoHandler = null;
            authListener = null;
            finish();
        }
    }

    final class ShareCallback implements WbShareCallback {
        private final WeiboShare platform;

        ShareCallback(WeiboShare platform) {
            this.platform = platform;
        }

        @Override
        public final void onWbShareSuccess() {
            // A successful share reports a null result and clears the listener, so it fires once.
            if (platform.shareCallback != null) {
                platform.shareCallback.onResult("weibo", null);
                platform.shareCallback = null;
            }
            shareHandler = null;
            shareCallback = null;
            finish();
        }

        @Override
        public final void onWbShareCancel() {
            // Cancellation is delegated to the platform, the same call cancelShare makes on back
            // press.
            platform.cancelShare();
            shareHandler = null;
            shareCallback = null;
            finish();
        }

        @Override
        public final void onWbShareFail() {
            if (platform.shareCallback != null) {
                platform.shareCallback.onError(
                        "weibo",
                        -1,
                        new ShareException(-1, 0));
                platform.shareCallback = null;
            }
            shareHandler = null;
            shareCallback = null;
            finish();
        }
    }
}
