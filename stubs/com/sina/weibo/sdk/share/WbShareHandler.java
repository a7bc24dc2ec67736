// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), not served by Maven Central (11.x is another API).
// Sharing goes to the Weibo client, which is not here: a shared message is kept, and the result
// handed back for it is a failure.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private boolean registered;
    private WeiboMultiMessage pending;

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (registered) pending = message;
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (pending == null) {
            callback.onWbShareCancel();
        } else {
            pending = null;
            callback.onWbShareFail();
        }
    }
}
