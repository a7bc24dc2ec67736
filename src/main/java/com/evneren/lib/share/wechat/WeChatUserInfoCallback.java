/*
 * Handles the reply of the WeChat user-info request made by WeChatAuthCallback. It turns the
 * profile JSON into a flat string map, stores that map as platform params, adds the tokens saved
 * during login, and passes the map to the login listener. Parse errors and request failures reach
 * the listener as error kind 4.
 */
package com.evneren.lib.share.wechat;

import com.evneren.lib.share.ShareException;
import com.evneren.lib.share.ShareUtils;

import java.util.HashMap;

import org.json.JSONObject;

final class WeChatUserInfoCallback implements ShareUtils.ResultCallback {
    final WeChatAuthCallback owner;
    
    WeChatUserInfoCallback(WeChatAuthCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onSuccess(Object data) {
        String str = (String) data;
        try {
            ShareUtils.logDebug(str);
            JSONObject obj = new JSONObject(str);
            String uid = obj.optString("openid");
            String nickName = obj.optString("nickname");
            int sex = obj.optInt("sex");
            String faceUrl = obj.optString("headimgurl");
            String country = obj.optString("country");
            String province = obj.optString("province");
            String city = obj.optString("city");
            String unionId = obj.optString("unionid");

            HashMap<String, String> info = new HashMap<>();
            info.put("uid", uid);
            info.put("nickname", nickName);
            // A sex of 1 maps to "man" and 2 to "women"; anything else, including a missing field
            // (optInt gives 0), maps to "unknown".
            info.put("sex", sex == 1 ? "man" : (sex == 2 ? "women" : "unknown"));
            info.put("avatar", faceUrl);
            info.put("country", country);
            info.put("province", province);
            info.put("city", city);
            info.put("union_id", unionId);
            // The raw reply is kept so that fields not mapped here stay available.
            info.put("data_src", str);
            owner.platform.putParams(info);
            // The token entries are read back from the params that WeChatAuthCallback set before
            // this request.
            info.put("token", owner.platform.getParam("token"));
            info.put("access_token", owner.platform.getParam("access_token"));
            info.put("refresh_token", owner.platform.getParam("refresh_token"));
            if (owner.listener != null) {
                owner.listener.onResult(owner.platform.getName(), info);
            }
        } catch (Exception e) {
            ShareUtils.logException(e.getMessage(), e);
            if (owner.listener != null) {
                owner.listener.onError(owner.platform.getName(), 4, new ShareException(4, 0));
            }
        }
    }

    @Override
    public final void onError(int errorCode) {
        if (owner.listener != null) {
            // Unlike a parse error, a request failure carries its error code in the exception.
            owner.listener.onError(owner.platform.getName(), 4, new ShareException(4, errorCode));
        }
    }
}
