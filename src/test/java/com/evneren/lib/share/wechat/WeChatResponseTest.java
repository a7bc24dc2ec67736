package com.evneren.lib.share.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import com.evneren.lib.share.ShareManager;
import com.evneren.lib.share.SharePlatform;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeChatResponseTest {
    final List<String> calls = new ArrayList<>();
    final SharePlatform.ShareListener listener = new SharePlatform.ShareListener() {
        @Override public void onSuccess(String name) { calls.add("success"); }
        @Override public void onError(String name, int errorCode, Throwable error) { calls.add("error " + errorCode + " " + error.getMessage()); }
        @Override public void onResult(String name, HashMap<String, String> result) { calls.add("result"); }
    };

    private static BaseResp resp(String transaction, int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = transaction;
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void answersReachTheListenerOfTheirOwnTransactionOnce() {
        ShareManager.init(RuntimeEnvironment.getApplication(), "app");
        ShareManager.registerFactory(new WeChatPlatform.WeChatAuthFactory("wx0123456789", "secret"));
        WeChatPlatform platform = WeChatResponseHandler.findPlatform();

        // without the WeChat client, sign-in fails at once
        platform.setListener(listener);
        assertEquals("error 6 未安装WeChat，请先安装WeChat", calls.remove(0));

        WeChatResponseHandler handler = new WeChatResponseHandler(null);
        platform.pendingAuth = new Pair<>("t1", listener);
        handler.onResp(resp("other", BaseResp.ErrCode.ERR_AUTH_DENIED));
        handler.onResp(resp("t1", BaseResp.ErrCode.ERR_AUTH_DENIED));
        handler.onResp(resp("t1", BaseResp.ErrCode.ERR_AUTH_DENIED));
        assertNull(platform.pendingAuth);

        platform.pendingAuth = new Pair<>("t2", listener);
        handler.onResp(resp("t2", BaseResp.ErrCode.ERR_OK));
        platform.pendingAuth = new Pair<>("t3", listener);
        handler.onResp(resp("t3", BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("[error 1 null, result, success]", calls.toString());
    }
}
