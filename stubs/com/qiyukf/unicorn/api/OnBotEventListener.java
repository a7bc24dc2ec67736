// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, not available; its service host can't be had): bot message events.
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnBotEventListener {
    boolean onUrlClick(Context context, String url);
}
