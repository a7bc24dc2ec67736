/*
 * Receives the intents WeChat sends back to the app, both at launch and while the activity is
 * running. Each one goes to the registered WeChat platform together with a handler that finishes
 * this activity after the message.
 */
package com.evneren.lib.share.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base activity that passes the intents coming back from WeChat to the WeChat platform.
 */
public abstract class WeChatEntryActivity extends Activity {
    private WeChatResponseHandler responseHandler;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the first intent is handled, because onReceiveIntent passes it to the
        // platform.
        responseHandler = new WeChatResponseHandler(this);  // 处理微信返回过来的消息
        onReceiveIntent(getIntent());
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onReceiveIntent(intent);
    }
    
    private void onReceiveIntent(Intent intent) {
        WeChatPlatform platform = WeChatResponseHandler.findPlatform();
        if (platform != null) {
            platform.handleIntent(intent, responseHandler);
        }
    }
}
