/*
 * Finishes QQ login once the profile request answers, reading profile fields from the SDK's JSON
 * reply and reporting once through the handler's loginCallback. On success the map holds the
 * profile fields, which are also stored with handler.putParams, plus the open id, token, union id
 * and expiry. Every outcome closes the login Activity, and cancel is passed to
 * handler.cancelLogin.
 */
package com.evneren.lib.share.qq;

import com.evneren.lib.share.ShareException;
import com.evneren.lib.share.ShareUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import android.app.Activity;

import org.json.JSONObject;

final class QqUserInfoListener implements IUiListener {
    final QqShareHandler handler;
    final WeakReference<Activity> activityRef;

    QqUserInfoListener(QqShareHandler handler, WeakReference<Activity> activityRef) {
        this.handler = handler;
        this.activityRef = activityRef;
    }

    @Override
    public void onComplete(Object o) {
        ShareUtils.logDebug(o.toString());
        // Starts at 0, unlike the login listener's -1, so a reply that is not a JSONObject counts
        // as success with all profile fields null.
        int ret = 0;
        String msg = null;
        String nickname = null;
        String avatar = null;
        String gender = null;
        String province = null;
        String city = null;
        String birthday = null;
        try {
            if (o instanceof JSONObject) {
                JSONObject jsonResponse = (JSONObject) o;
                ret = jsonResponse.optInt("ret");
                msg = jsonResponse.optString("msg");
                nickname = jsonResponse.optString("nickname");
                gender = jsonResponse.optString("gender");
                province = jsonResponse.optString("province");
                city = jsonResponse.optString("city");
                // The birthday entry is filled from the reply's "year" field only.
                birthday = jsonResponse.optString("year");
                avatar = jsonResponse.optString("figureurl_qq_2");
            }
        } catch (Exception e) {
            ShareUtils.logException(e.getMessage(), e);
        }

        if (ret == 0) {
            HashMap<String, String> keyValues = new HashMap<>();
            keyValues.put("nickname", nickname);
            keyValues.put("avatar", avatar);
            // Any value other than "男" or "女", including an empty one, becomes "unknown".
            keyValues.put("sex", "男".equals(gender) ? "man" : ("女".equals(gender) ? "women" : "unknown"));
            keyValues.put("province", province);
            keyValues.put("city", city);
            keyValues.put("birthday", birthday);
            keyValues.put("data_src", o.toString());
            // putParams runs before the four account keys are added, and those keys are read from
            // the Tencent instance and from params set earlier by the login and union id steps.
            handler.putParams(keyValues);

            keyValues.put("uid", handler.tencent.getOpenId());
            keyValues.put("token", handler.tencent.getAccessToken());
            // Empty when the union id reply had no such key; unset when that request failed or was
            // cancelled.
            keyValues.put("union_id", handler.getParam("union_id"));
            keyValues.put("expires", handler.getParam("expires"));
            if (handler.loginCallback != null) {
                handler.loginCallback.onResult("QQ", keyValues);
            }
        } else {
            if (handler.loginCallback != null) {
                handler.loginCallback.onError("QQ", -1, new ShareException(msg,
                        -1, ret));
            }
        }
        // Cleared on both branches, so a later callback cannot report a second time.
        handler.loginCallback = null;
        if (activityRef != null) {
            final Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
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
        ShareUtils.logError(uiError.errorDetail);
        if (handler.loginCallback != null) {
            handler.loginCallback.onError("QQ", -1, new ShareException(uiError.errorMessage,
                    -1,
                    uiError.errorCode));
            handler.loginCallback = null;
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
        // A cancel of the profile request is reported like a login cancel, as onSuccess with no
        // data.
        handler.cancelLogin();
    }
}
