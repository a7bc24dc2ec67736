/*
 * Turns a Weibo user-info JSON response into a flat string map and delivers it, with token values
 * read from the WeiboShare, to that platform's authCallback. Errors go to the same callback with
 * code -1, and the callback is cleared after either result.
 */
package com.evneren.lib.share.weibo;

import com.evneren.lib.share.ShareException;
import com.evneren.lib.share.ShareUtils;

import java.util.HashMap;

import org.json.JSONObject;

public final class WeiboUserInfoCallback implements ShareUtils.ResultCallback {
    final WeiboShare weiboShare;

    public WeiboUserInfoCallback(WeiboShare weiboShare) {
        this.weiboShare = weiboShare;
    }

    @Override
    public final void onSuccess(Object s) {
        // The raw response is kept under data_src even if parsing fails.
        String response = (String) s;
        HashMap<String, String> map = new HashMap<>();
        map.put("data_src", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            map.put("uid", jsonObject.optString("id"));
            map.put("nickname", jsonObject.optString("name"));
            map.put("avatar", jsonObject.optString("profile_image_url"));
            map.put("province", jsonObject.optString("province"));
            map.put("city", jsonObject.optString("city"));
            map.put("location", jsonObject.optString("location"));
            // "m" maps to "man", "f" to "women", and anything else, including a missing key that
            // optString reads as "", to "unknown".
            String gender = jsonObject.optString("gender");
            if ("m".equals(gender)) {
                map.put("sex", "man");
            } else if ("f".equals(gender)) {
                map.put("sex", "women");
            } else {
                map.put("sex", "unknown");
            }
        } catch (Exception e) {
            // The map is still delivered, holding only the keys added before the failure.
            ShareUtils.logException(e.getMessage(), e);
        }
        weiboShare.putParams(map);
        // The three token values are read with getParam after putParams is called.
        map.put("token", weiboShare.getParam("token"));
        map.put("refresh_token", weiboShare.getParam("refresh_token"));
        map.put("expires", weiboShare.getParam("expires"));
        if (weiboShare.authCallback != null) {
            weiboShare.authCallback.onResult("weibo", map);
            weiboShare.authCallback = null;
        }
    }

    @Override
    public final void onError(int error) {
        if (weiboShare.authCallback != null) {
            weiboShare.authCallback.onError("weibo", -1, new ShareException(-1, error));
            weiboShare.authCallback = null;
        }
    }
}
