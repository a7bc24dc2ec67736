/*
 * Runs QQ login and QQ sharing through the Tencent SDK, and reports each outcome to a listener
 * wrapped in ShareUtils.MainThreadListener. Login goes setListener, then ShareActivity, then
 * login, then the SDK login listener, then fetchUnionId, then QqUserInfoListener, which delivers
 * the user data. Sharing goes share, then ShareActivity, then doShare, then a background
 * image-path step, then a main-thread SDK call, then the listener from createShareListener. The
 * state shared between steps is loginCallback, shareCallback and pendingParams. Each callback is
 * set to null after its first report, so a caller hears once; a cancel is reported as onSuccess
 * rather than as an error.
 */
package com.evneren.lib.share.qq;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.evneren.lib.share.HttpHelper;
import com.evneren.lib.share.R;
import com.evneren.lib.share.ShareActivity;
import com.evneren.lib.share.ShareException;
import com.evneren.lib.share.ShareManager;
import com.evneren.lib.share.SharePlatform;
import com.evneren.lib.share.ShareUtils;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Single platform object per factory call; the Tencent instance and both callbacks live on it, so
 * a login and a share started on the same object share that state.
 */
public final class QqShareHandler extends SharePlatform {
    /**
     * Registered provider that creates the QQ platform from an app id, always with the same login
     * scope.
     */
    public static final class QqHandlerFactory implements ShareProvider {
        private String       appId;
        private String       scope;

        public QqHandlerFactory(String appId) {
            this.appId = appId;
            // Fixed scope passed to tencent.login in login; the constructor takes no other scope
            // value.
            this.scope = "get_simple_userinfo";
        }

        @Override
        public SharePlatform getPlatform() {
            // Each call builds a fresh handler, and with it a fresh Tencent instance and empty
            // callbacks.
            return new QqShareHandler(appId, scope);
        }

        @Override
        public String getName() {
            return "QQ";
        }
    }

    private String    appId;
    private String    scope;
    /**
     * Package-private so QqUserInfoListener can read the open id and access token once login has
     * finished.
     */
    Tencent           tencent;
    /**
     * Also written by QqUserInfoListener, which reports the final login result through it and then
     * sets it to null.
     */
    ShareListener     loginCallback;
    ShareListener     shareCallback;
    /**
     * Holds the content between share and doShare; doShare takes it once and clears it before any
     * async work starts.
     */
    private QqShareParams pendingParams;

    private QqShareHandler(String appId, String scope) {
        this.appId = appId;
        this.scope = scope;
        // Built from the shared library context, so it does not depend on the Activity that later
        // runs login or doShare.
        tencent = Tencent.createInstance(appId, ShareUtils.getContext());
    }

    @Override
    public void setListener(ShareListener listener) {
        // Starts the login flow rather than only storing the listener: it needs one of three QQ
        // client packages, checked in order, and the first one found ends the search.
        boolean s = isAppInstalled("com.tencent.mobileqq");
        if (!s) {
            s = isAppInstalled("com.tencent.qqlite");
        }
        if (!s) {
            s = isAppInstalled("com.tencent.tim");
        }
        if (!s) {
            // Code 6 is used both as the reported error code and inside the exception; no Activity
            // is started in this case.
            listener.onError("QQ", 6, new ShareException(
                    ShareUtils.getContext().getString(R.string.share_error_no_install_client, "QQ", "QQ"),
                    6, 0));
        } else {
            // A login started later replaces any earlier unreported loginCallback.
            loginCallback = new ShareUtils.MainThreadListener(listener);
            Intent intent = new Intent(ShareUtils.getContext(), ShareActivity.class);
            // The context may not be an Activity, and Android only lets a non-Activity context
            // start an Activity with this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 1 marks a login request; share sends 0 for the share request.
            intent.putExtra("extra_type", 1);
            ShareUtils.getContext().startActivity(intent);
        }
    }

    /**
     * Returns true only when the package manager resolves the package; a not-found package throws,
     * the exception is swallowed, and the result is false.
     */
    private static boolean isAppInstalled(String uri) {
        try {
            PackageManager pm = ShareUtils.getContext().getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(uri, 0);
            if (applicationInfo != null) {
                return true;
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    public void login(Activity activity) {
        // A weak reference lets the SDK callbacks close ShareActivity without keeping it alive; an
        // existing valid session skips the login screen and goes straight to the union id request.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        if (tencent.isSessionValid()) {
            fetchUnionId(activityRef);
        } else {
            tencent.login(activity, scope, createLoginListener(activityRef));
        }
    }

    /**
     * Listener for tencent.login: on a full set of credentials it continues to fetchUnionId; on
     * failure, error or cancel it closes the Activity and reports once.
     */
    public IUiListener createLoginListener(final WeakReference<Activity> activityRef) {
        return new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // Starts at -1, so a response that is not a JSONObject counts as a failure even
                // though no field was read.
                int ret = -1;
                String msg = null;
                String accessToken = null;
                String expiresIn = null;
                String openId = null;
                try {
                    if (response instanceof JSONObject) {
                        JSONObject jsonResponse = (JSONObject) response;
                        ret = jsonResponse.optInt("ret");
                        msg = jsonResponse.optString("msg");
                        accessToken = jsonResponse.optString("access_token");
                        expiresIn = jsonResponse.optString("expires_in");
                        openId = jsonResponse.optString("openid");
                    }
                } catch (Exception e) {
                    ShareUtils.logException(e.getMessage(), e);
                }
                // optString gives an empty string for a missing key, so a response with ret 0 but
                // no openid still fails here and is reported as an error with code -1.
                if (ret == 0 && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils
                        .isEmpty(openId)) {
                    // The token and open id are put on the Tencent instance because the UnionInfo
                    // and UserInfo requests that follow are built from tencent.getQQToken().
                    tencent.setAccessToken(accessToken, expiresIn);
                    tencent.setOpenId(openId);
                    // Kept as params so QqUserInfoListener can read expires back and add it to the
                    // final result map.
                    setParam("uid", openId);
                    setParam("token", accessToken);
                    setParam("expires", expiresIn);
                    fetchUnionId(activityRef);
                } else {
                    if (activityRef != null) {
                        final Activity activity = activityRef.get();
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                    if (loginCallback != null) {
                        // Reports the SDK's ret as the exception's third argument; for a non-JSON
                        // response this is the initial -1 and msg is null.
                        loginCallback.onError("QQ", -1, new ShareException(msg,
                                -1, ret));
                        loginCallback = null;
                    }
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (activityRef != null) {
                    final Activity activity = activityRef.get();
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
                // Only the detail is logged; the caller receives the SDK's message and error code.
                ShareUtils.logError(uiError.errorDetail);
                if (loginCallback != null) {
                    loginCallback.onError("QQ", -1, new ShareException(uiError.errorMessage,
                            -1,
                            uiError.errorCode));
                    loginCallback = null;
                }
            }

            @Override
            public void onCancel() {
                if (activityRef != null) {
                    final Activity activity = activityRef.get();
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
                // A cancel at the login screen goes through cancelLogin, so the caller sees
                // onSuccess with no data, not an error.
                cancelLogin();
            }
        };
    }

    /**
     * Asks for the union id, then always requests the user profile: success, error and cancel all
     * go on to QqUserInfoListener, so a missing union id never stops login.
     */
    void fetchUnionId(final WeakReference<Activity> activityRef) {
        final UnionInfo unionInfo = new UnionInfo(ShareUtils.getContext(), tencent.getQQToken());
        unionInfo.getUnionId(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ShareUtils.logDebug(o.toString());
                try {
                    if (o instanceof JSONObject) {
                        JSONObject jsonResponse = (JSONObject) o;
                        String unionid = jsonResponse.optString("unionid");
                        // Only a JSON reply stores union_id; on a missing key optString stores an
                        // empty string, and on error or cancel nothing is stored here.
                        setParam("union_id", unionid);
                    }
                } catch (Exception e) {
                    ShareUtils.logException(e.getMessage(), e);
                }
                UserInfo userInfo = new UserInfo(ShareUtils.getContext(), tencent.getQQToken());
                userInfo.getUserInfo(new QqUserInfoListener(QqShareHandler.this, activityRef));
            }

            @Override
            public void onError(UiError uiError) {
                ShareUtils.logError(uiError.errorDetail);
                UserInfo userInfo = new UserInfo(ShareUtils.getContext(), tencent.getQQToken());
                userInfo.getUserInfo(new QqUserInfoListener(QqShareHandler.this, activityRef));
            }

            @Override
            public void onCancel() {
                UserInfo userInfo = new UserInfo(ShareUtils.getContext(), tencent.getQQToken());
                userInfo.getUserInfo(new QqUserInfoListener(QqShareHandler.this, activityRef));
            }
        });
    }

    /**
     * Reports cancellation as onSuccess, which carries no user data, unlike the onResult call
     * QqUserInfoListener makes on success; does nothing if the callback was already used.
     */
    public void cancelLogin() {
        if (loginCallback != null) {
            loginCallback.onSuccess("QQ");
            loginCallback = null;
        }
    }

    @Override
    public void share(ShareContent content, ShareListener callback) {
        if (content instanceof QqShareParams) {
            pendingParams = (QqShareParams) content;
            shareCallback = new ShareUtils.MainThreadListener(callback);
            ((ShareUtils.MainThreadListener) shareCallback).lastName = pendingParams.shareType;
            Intent intent = new Intent(ShareUtils.getContext(), ShareActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 0 marks a share request, as against the 1 that setListener sends for login.
            intent.putExtra("extra_type", 0);
            ShareUtils.getContext().startActivity(intent);
        }
    }

    /**
     * Takes the pending params and clears the field at once, so a second call before the SDK
     * answers finds null and takes the else branch.
     */
    public void doShare(final Activity activity) {
        if (pendingParams != null) {
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);
            final QqShareParams params = pendingParams;
            pendingParams = null;
            ShareUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // 获取图片URL的本地路径
                    if (params.imageUrls != null && params.imageUrls.size() > 0) {
                        ArrayList<String> localImageUrls = new ArrayList<>();
                        for (String imageUrl : params.imageUrls) {
                            File image = HttpHelper.getCachedFile(imageUrl, true);
                            if (image != null) {
                                localImageUrls.add(image.getAbsolutePath());
                            }
                        }
                        params.imageUrls = localImageUrls;
                    }
                    // The Bundle is built and the SDK is called inside a ShareUtils.postToMain
                    // task, after the image paths are resolved.
                    ShareUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            // The Activity may have been collected while images were resolved;
                            // then no Bundle is built and no SDK call is made.
                            Activity activity = activityRef.get();
                            if (activity != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("appName", ShareManager.getAppId());
                                // 会话
                                if ("QSession".equals(params.shareType)) {
                                    if (0 == params.kind || 3 == params
                                            .kind) {
                                        if (!TextUtils.isEmpty(params.targetUrl)) {
                                            // Link share: the title falls back to the app id when
                                            // empty, and only the first resolved image path is
                                            // sent.
                                            bundle.putInt("req_type", 1);
                                            bundle.putString("title", TextUtils.isEmpty(params
                                                            .title) ? ShareManager.getAppId() : params.title);
                                            bundle.putString("summary", params.summary);
                                            bundle.putString("targetUrl", params.targetUrl);
                                            if (params.imageUrls != null && params.imageUrls.size() > 0)
                                                bundle.putString("imageUrl", params.imageUrls.get
                                                        (0));
                                            try {
                                                tencent.shareToQQ(activity, bundle, createShareListener(activityRef));
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                                if (shareCallback != null) {
                                                    shareCallback.onError("QQ", -1,
                                                            new ShareException(-1, 0));
                                                    shareCallback = null;
                                                }
                                                if (activityRef != null) {
                                                    final Activity finishing = activityRef.get();
                                                    if (finishing != null && !finishing.isFinishing()) {
                                                        finishing.finish();
                                                    }
                                                }
                                            }
                                            return;
                                        }
                                    }
                                    if (0 == params.kind || 2 ==
                                            params.kind) {
                                        // The image share needs a non-null first path; an image
                                        // list emptied by the cache step fails this check.
                                        if (params.imageUrls != null && params.imageUrls.size() > 0 && params
                                                .imageUrls.get(0) != null) {
                                            bundle.putInt("req_type", 5);
                                            bundle.putString("title", params.title);
                                            bundle.putString("summary", params.summary);
                                            // imageLocalUrl takes the local file path from the
                                            // cache step, not the original URL.
                                            bundle.putString("imageLocalUrl", params.imageUrls
                                                    .get(0));
                                            try {
                                                tencent.shareToQQ(activity, bundle, createShareListener(activityRef));
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                                if (shareCallback != null) {
                                                    shareCallback.onError("QQ", -1,
                                                            new ShareException(-1, 0));
                                                    shareCallback = null;
                                                }
                                                if (activityRef != null) {
                                                    final Activity finishing = activityRef.get();
                                                    if (finishing != null && !finishing.isFinishing()) {
                                                        finishing.finish();
                                                    }
                                                }
                                            }
                                            return;
                                        }
                                    }

                                    // 空间
                                } else if ("Qzone".equals(params.shareType)) {
                                    if (0 == params.kind || 3 ==
                                            params.kind) {
                                        if (!TextUtils.isEmpty(params.targetUrl)) {
                                            bundle.putInt("req_type", 1);
                                            bundle.putString("title", TextUtils.isEmpty(
                                                    params.title) ? ShareManager.getAppId() : params.title);
                                            // Unlike the QQ session link, an empty summary here
                                            // also falls back to the app id.
                                            bundle.putString("summary", TextUtils.isEmpty(
                                                    params.summary) ? ShareManager.getAppId() : params.summary);
                                            bundle.putString("targetUrl", params.targetUrl);
                                            // The whole resolved path list is passed, not just the
                                            // first entry as in the QQ session share.
                                            if (params.imageUrls != null) {
                                                bundle.putStringArrayList("imageUrl",
                                                        params.imageUrls);
                                            }
                                            try {
                                                tencent.shareToQzone(activity, bundle, createShareListener(activityRef));
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                                if (shareCallback != null) {
                                                    shareCallback.onError("QQ", -1,
                                                            new ShareException(-1, 0));
                                                    shareCallback = null;
                                                }
                                                if (activityRef != null) {
                                                    final Activity finishing = activityRef.get();
                                                    if (finishing != null && !finishing.isFinishing()) {
                                                        finishing.finish();
                                                    }
                                                }
                                            }
                                            return;
                                        }
                                    }

                                    if (0 == params.kind || 4 ==
                                            params.kind) {
                                        if (!TextUtils.isEmpty(params.videoPath)) {
                                            // A video goes through publishToQzone with req_type 4;
                                            // kind 4 with an empty videoPath falls through to the
                                            // code-0 error.
                                            bundle.putInt("req_type", 4);
                                            bundle.putString("title", params.title);
                                            bundle.putString("videoPath", params
                                                    .videoPath);
                                            try {
                                                tencent.publishToQzone(activity, bundle, createShareListener
                                                        (activityRef));
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                                if (shareCallback != null) {
                                                    shareCallback.onError("QQ", -1,
                                                            new ShareException(-1, 0));
                                                    shareCallback = null;
                                                }
                                                if (activityRef != null) {
                                                    final Activity finishing = activityRef.get();
                                                    if (finishing != null && !finishing.isFinishing()) {
                                                        finishing.finish();
                                                    }
                                                }
                                            }

                                            return;
                                        }
                                    }

                                    if (0 == params.kind || 1 ==
                                            params.kind || 2 == params.kind) {
                                        // This branch checks no content, so for Qzone kinds 0, 1
                                        // and 2 always end here when earlier branches did not
                                        // match, even with no images.
                                        bundle.putInt("req_type", 3);
                                        bundle.putString("title", params.title);
                                        bundle.putString("summary", params.summary);
                                        if (params.imageUrls != null) {
                                            bundle.putStringArrayList("imageUrl",
                                                    params.imageUrls);
                                        }
                                        try {
                                            tencent.publishToQzone(activity, bundle, createShareListener
                                                    (activityRef));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (shareCallback != null) {
                                                shareCallback.onError("QQ", -1,
                                                        new ShareException(-1, 0));
                                                shareCallback = null;
                                            }
                                            if (activityRef != null) {
                                                final Activity finishing = activityRef.get();
                                                if (finishing != null && !finishing.isFinishing()) {
                                                    finishing.finish();
                                                }
                                            }
                                        }
                                        return;
                                    }
                                }
                                // Code 0, not -1, marks that the params held nothing shareable
                                // for this kind, or that the share type is neither of the two.
                                if (shareCallback != null) {
                                    shareCallback.onError("QQ", 0,
                                            new ShareException(0, 0));
                                    shareCallback = null;
                                }
                                if (activityRef != null) {
                                    final Activity finishing = activityRef.get();
                                    if (finishing != null && !finishing.isFinishing()) {
                                        finishing.finish();
                                    }
                                }
                            }
                        }
                    });
                }
            });
        } else {
            // With nothing pending, ShareActivity is closed and the share callback, if any, is
            // told onSuccess as a cancel.
            if (!activity.isFinishing()) {
                activity.finish();
            }
            clearShareCallback();
        }
    }

    /**
     * Drops any unsent params and reports onSuccess once, the same result createShareListener
     * gives for a user cancel.
     */
    public void clearShareCallback() {
        pendingParams = null;
        if (shareCallback != null) {
            shareCallback.onSuccess("QQ");
            shareCallback = null;
        }
    }

    /**
     * Listener for each SDK share call: completion gives onResult with null data, an error gives
     * -1 with the SDK code, and a cancel gives onSuccess; each closes ShareActivity and reports
     * only once.
     */
    public IUiListener createShareListener(final WeakReference<Activity> activityRef) {
        return new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (shareCallback != null) {
                    shareCallback.onResult("QQ", null);
                    shareCallback = null;
                }
                if (activityRef != null) {
                    final Activity activity = activityRef.get();
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (shareCallback != null) {
                    shareCallback.onError("QQ", -1,
                            new ShareException(uiError.errorMessage, -1, uiError.errorCode));
                    shareCallback = null;
                }
                if (activityRef != null) {
                    final Activity activity = activityRef.get();
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }

            @Override
            public void onCancel() {
                if (shareCallback != null) {
                    shareCallback.onSuccess("QQ");
                    shareCallback = null;
                }
                if (activityRef != null) {
                    final Activity activity = activityRef.get();
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        };
    }

    /**
     * Share request for this platform: shareType picks "QSession" or "Qzone", and doShare replaces
     * imageUrls with local file paths.
     */
    public static final class QqShareParams extends ShareContent {
        public String shareType;
        public String title;
        public String summary;
        public String targetUrl;
        public String videoPath;
        public ArrayList<String> imageUrls;

        public QqShareParams() {
            // Each request gets a random UUID string, passed to the ShareContent constructor.
            super(UUID.randomUUID().toString());
        }

        @Override
        public String getName() {
            return "QQ";
        }
    }

    @Override
    public String getName() {
        return "QQ";
    }
}
