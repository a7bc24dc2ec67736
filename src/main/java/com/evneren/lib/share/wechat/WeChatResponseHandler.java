/*
 * Receives WeChat's callbacks for the entry activity. It looks up the registered WeChat platform,
 * matches the response's transaction against the platform's pending request to recover its
 * listener, and turns the SDK error code into listener calls. A successful login response carries
 * a code, which is exchanged for tokens over HTTP through WeChatAuthCallback. Other successful
 * responses report a null result. Both callbacks end by finishing the activity.
 */
package com.evneren.lib.share.wechat;

import android.app.Activity;

import com.evneren.lib.share.HttpHelper;
import com.evneren.lib.share.ShareException;
import com.evneren.lib.share.ShareManager;
import com.evneren.lib.share.SharePlatform;
import com.evneren.lib.share.ShareUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.ref.WeakReference;

/** Handle message from WeChat. */
public final class WeChatResponseHandler implements IWXAPIEventHandler {
    /**
     * Weak, so the handler does not keep a finished activity alive.
     */
    private WeakReference<Activity> activityRef;
    
    public WeChatResponseHandler(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
    
    /**
     * Returns null when nothing is registered under "WeChat" or the registered platform is of
     * another type.
     */
    static WeChatPlatform findPlatform() {
        SharePlatform platform = ShareManager.getPlatform("WeChat");
        if (platform instanceof WeChatPlatform) {
            return (WeChatPlatform) platform;
        }
        return null;
    }
    
    @Override
    public final void onReq(BaseReq req) {
        findPlatform();
        
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public final void onResp(BaseResp resp) {
        WeChatPlatform platform = findPlatform();
        if (platform != null) {
            // Debug summary of the response fields.
            StringBuilder sb = new StringBuilder();
            sb.append("transaction:").append(resp.transaction).append('\n').
                    append("type:").append(resp.getType()).append('\n').
                    append("errorCode:").append(resp.errCode).append('\n').
                    append("errorMsg:").append(resp.errStr).append('\n').
                    append("openId:").append(resp.openId);
            ShareUtils.logDebug(sb.toString());
            
            SharePlatform.ShareListener listener = null;
            // Only a response whose transaction equals the pending one gets the listener. The
            // pending entry is cleared, so a repeated response cannot call it twice. With no match
            // the listener stays null and nothing is reported, but a login response still runs the
            // token exchange.
            if (platform.pendingAuth != null && platform.pendingAuth.first != null &&
                    platform.pendingAuth.first.equals(resp.transaction)) {
                listener = platform.pendingAuth.second;
                platform.pendingAuth = null;
            }
            
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK: {
                    // On login success, the one-time code is sent with appId and appSecret to the
                    // OAuth endpoint, and WeChatAuthCallback parses the reply.
                    if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                        SendAuth.Resp wxResp = (SendAuth.Resp) resp;
                        String code = wxResp.code;
                        String url = String.format("https://api.weixin.qq.com/sns/oauth2/access_token" +
                                        "?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                                platform.appId, platform.appSecret, code);
                        HttpHelper.requestAsync(url, "GET", new WeChatAuthCallback(platform, listener));    // 认证
                    } else if (listener != null) {  // 其它操作
                        listener.onResult("WeChat", null);
                    }
                } break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: { // 用户退出
                    if (listener != null) {
                        listener.onSuccess("WeChat");
                    }
                } break;
                // Each failure code maps to a library error kind: send failure 2, auth denied 1,
                // unsupported 0, banned 3; the SDK code is kept in the exception.
                case BaseResp.ErrCode.ERR_SENT_FAILED: {
                    if (listener != null) {
                        listener.onError("WeChat", 2, new ShareException(2, resp.errCode));
                    }
                } break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                    if (listener != null) {
                        listener.onError("WeChat", 1, new ShareException(1, resp.errCode));
                    }
                } break;
                case BaseResp.ErrCode.ERR_UNSUPPORT: {
                    if (listener != null) {
                        listener.onError("WeChat", 0, new ShareException(0, resp.errCode));
                    }
                } break;
                case BaseResp.ErrCode.ERR_BAN: {
                    if (listener != null) {
                        listener.onError("WeChat", 3, new ShareException(3, resp.errCode));
                    }
                } break;
                // Other codes are not reported to the listener.
                default:
                    break;
            }
        }
        
        // Runs whether or not a platform was found, so the entry activity always closes.
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
