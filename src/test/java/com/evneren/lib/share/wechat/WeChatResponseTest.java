/*
 * Exercises the WeChat platform's answer paths with the opensdk types. WeChatResponseHandler
 * matches each answer to the pendingAuth pair of transaction and listener. WeChatAuthCallback
 * handles the token reply. share builds a SendMessageToWX request for the IWXAPI. Each test
 * registers WeChatAuthFactory on a freshly initialised ShareManager and finds the platform through
 * WeChatResponseHandler.findPlatform. The shared listener appends one short string per call to
 * calls, so a run of outcomes can be compared as one list.
 */
package com.evneren.lib.share.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.evneren.gugu.modules.short_video.editor.IdleUntilKt.idleUntil;

import android.graphics.Bitmap;
import android.util.Pair;

import com.evneren.lib.share.ShareManager;
import com.evneren.lib.share.SharePlatform;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class WeChatResponseTest {
    final List<String> calls = new ArrayList<>();
    final SharePlatform.ShareListener listener = new SharePlatform.ShareListener() {
        @Override public void onSuccess(String name) { calls.add("success"); }
        @Override public void onError(String name, int errorCode, Throwable error) { calls.add("error " + errorCode + " " + error.getMessage()); }
        @Override public void onResult(String name, HashMap<String, String> result) { calls.add("result"); }
    };

    /**
     * Builds a share answer with only the transaction and the error code set.
     */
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
        // Without the client, setting the listener reports error 6 at once; removing that entry
        // leaves calls empty for the checks below.
        assertEquals("error 6 未安装WeChat，请先安装WeChat", calls.remove(0));

        WeChatResponseHandler handler = new WeChatResponseHandler(null);
        platform.pendingAuth = new Pair<>("t1", listener);
        // The answer for "other" does not match the pending t1 and is ignored.
        handler.onResp(resp("other", BaseResp.ErrCode.ERR_AUTH_DENIED));
        // The first t1 answer is delivered and clears pendingAuth, so the repeat after it finds
        // nothing; the denial therefore yields the single entry "error 1 null".
        handler.onResp(resp("t1", BaseResp.ErrCode.ERR_AUTH_DENIED));
        handler.onResp(resp("t1", BaseResp.ErrCode.ERR_AUTH_DENIED));
        assertNull(platform.pendingAuth);

        platform.pendingAuth = new Pair<>("t2", listener);
        // Per the expected list, ERR_OK leads to onResult.
        handler.onResp(resp("t2", BaseResp.ErrCode.ERR_OK));
        platform.pendingAuth = new Pair<>("t3", listener);
        // Per the expected list, ERR_USER_CANCEL leads to onSuccess.
        handler.onResp(resp("t3", BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("[error 1 null, result, success]", calls.toString());
    }

    /**
     * Shared setup: a fresh ShareManager with the WeChat factory registered, and its platform.
     */
    private static WeChatPlatform platform() {
        ShareManager.init(RuntimeEnvironment.getApplication(), "app");
        ShareManager.registerFactory(new WeChatPlatform.WeChatAuthFactory("wx0123456789", "secret"));
        return WeChatResponseHandler.findPlatform();
    }

    @Test
    public void signInReportsATokenReplyThatIsNotJson() {
        // A token reply that is not JSON leads to error 4 with a null message.
        new WeChatAuthCallback(platform(), listener).onSuccess("<html>busy</html>");
        assertEquals("[error 4 null]", calls.toString());
    }

    /**
     * Native graphics mode makes Bitmap.compress write real PNG bytes.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void aLinkSharedWithA150PixelPictureCarriesItAsThumbnail() {
        WeChatPlatform platform = platform();
        final SendMessageToWX.Req[] sent = {null};
        // Each call on the proxy takes its first argument as the sent request and returns true;
        // the test expects only the send call.
        platform.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    sent[0] = (SendMessageToWX.Req) args[0];
                    return true;
                });
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 150 by 150 ARGB picture, encoded as PNG, becomes the request's thumbnail data.
        Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        WeChatPlatform.WeChatShareRequest request = new WeChatPlatform.WeChatShareRequest();
        request.scene = "WeChatSession";
        request.webpageUrl = "http://127.0.0.1/v/1";
        request.thumbData = png.toByteArray();

        platform.share(request, listener);
        // Waits until the request has reached the api, since share may finish later.
        assertTrue(idleUntil(() -> sent[0] != null));
        // The sent message must still carry thumbnail bytes.
        assertNotNull(sent[0].message.thumbData);
    }
}
