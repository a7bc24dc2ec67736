// Stand-in for the QQ open SDK (com.tencent.connect.UnionInfo), not served by Maven Central: the QQ
// server can't be reached, so the request reports an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UnionInfo {
    private final QQToken token;

    public UnionInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUnionId(IUiListener listener) {
        listener.onError(new UiError(-6, "QQ is not available", "getUnionId " + token.getOpenId()));
    }
}
