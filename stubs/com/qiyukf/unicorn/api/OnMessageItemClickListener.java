// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, not available; its service host can't be had): message link clicks.
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnMessageItemClickListener {
    void onURLClicked(Context context, String url);
}
