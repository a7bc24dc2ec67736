/*
 * Handles the JSON reply of the WeChat code-for-token exchange that WeChatResponseHandler starts.
 * It stores the openid and both tokens on the platform as params, then requests the user profile
 * with them through WeChatUserInfoCallback, which reports the final result to the same listener. A
 * parse failure and a request error both end in error kind 4.
 */
package com.evneren.lib.share.wechat;

import com.evneren.lib.share.HttpHelper;
import com.evneren.lib.share.ShareException;
import com.evneren.lib.share.SharePlatform;
import com.evneren.lib.share.ShareUtils;

import org.json.JSONObject;

final class WeChatAuthCallback implements ShareUtils.ResultCallback {
    /**
     * Read by WeChatUserInfoCallback, which puts profile params on this platform and reads the
     * stored tokens back.
     */
    final WeChatPlatform platform;
    /**
     * Null when the response did not match the pending transaction; every call on it is guarded.
     */
    final SharePlatform.ShareListener listener;
    
    WeChatAuthCallback(WeChatPlatform platform, SharePlatform.ShareListener listener) {
        this.platform = platform;
        this.listener = listener;
    }
    
    @Override
    public final void onSuccess(Object data) {
        String str = (String) data;
        try {
            JSONObject obj = new JSONObject(str);
            String uid = obj.optString("openid");
            String token, refreshToken;
            token = obj.optString("access_token");
            refreshToken = obj.optString("refresh_token");
            platform.setParam("uid", uid);  // 统一用户编号对应于openid
            platform.setParam("token", token);
            // The same token is stored under both "token" and "access_token";
            // WeChatUserInfoCallback copies both into the result map.
            platform.setParam("access_token", token);
            platform.setParam("refresh_token", refreshToken);

            String url = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", token, uid);
            HttpHelper.requestAsync(url, "GET", new WeChatUserInfoCallback(this));
        } catch (Exception e) {
            ShareUtils.logException(e.getMessage(), e);
            if (listener != null) {
                listener.onError(platform.getName(), 4, new ShareException(4, 0));
            }
        }
    }

    @Override
    public final void onError(int errorCode) {
        if (listener != null) {
            listener.onError(platform.getName(), 4, new ShareException(4, 0));
        }
    }
}
