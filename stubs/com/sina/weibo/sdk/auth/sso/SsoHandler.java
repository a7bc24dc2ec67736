// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), not served by Maven Central (11.x is another API).
// Weibo sign-in is an outside service: each way of signing in reports a failure to the listener.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        listener.onFailure(new WbConnectErrorMessage("-1", "Weibo sign-in is not available"));
    }

    public void authorizeClientSso(WbAuthListener listener) {
        authorize(listener);
    }

    public void authorizeWeb(WbAuthListener listener) {
        authorize(listener);
    }

    /**
     * Nothing comes back from Weibo, so there is no result to hand on.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
