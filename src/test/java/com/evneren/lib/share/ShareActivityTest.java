/*
 * Covers ShareActivity as the relay that share platforms start. Each test initialises
 * ShareManager, registers one platform factory and triggers an action. It then takes the started
 * Intent from the shadow application and builds the activity from it. For Weibo, setting a
 * listener starts the relay; with no sign-in service present, the listener gets error -1, and the
 * relay finishes. For QQ, a share with no shareType reports error 0 to the caller, and the relay
 * finishes.
 */
package com.evneren.lib.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evneren.gugu.modules.short_video.editor.IdleUntilKt.idleUntil;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.evneren.lib.share.qq.QqShareHandler;
import com.evneren.lib.share.weibo.WeiboShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Test
    public void relaysAWeiboSignInAndItsOutcome() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareManager.init(app, "app");
        ShareManager.registerFactory(new WeiboShare.WeiboChannelFactory("key", "http://127.0.0.1/cb"));
        final List<String> calls = new ArrayList<>();
        // Setting the listener is what leads to the relay Intent fetched below; each callback
        // appends one line, so the order of outcomes can be compared.
        ShareManager.getPlatform("weibo").setListener(new SharePlatform.ShareListener() {
            @Override public void onSuccess(String name) { calls.add("success " + name); }
            @Override public void onError(String name, int code, Throwable error) { calls.add("error " + name + " " + code + " " + error.getMessage()); }
            @Override public void onResult(String name, HashMap<String, String> result) { calls.add("result " + name); }
        });

        // The next started activity must be the relay, ShareActivity.
        Intent relay = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), relay.getComponent().getClassName());
        // setup runs the activity lifecycle, and the outcome has been delivered by the time it
        // returns.
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, relay).setup().get();

        // the sign-in service is not here, so its failure comes back and the relay closes
        assertEquals("[error weibo -1 Weibo sign-in is not available]", calls.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesTheRelayOfAQqShareOfNoKnownType() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareManager.init(app, "app");
        ShareManager.registerFactory(new QqShareHandler.QqHandlerFactory("1"));
        // The Recorder from ShareManagerTest logs each callback as kind, name and code.
        ShareManagerTest.Recorder recorder = new ShareManagerTest.Recorder();
        QqShareHandler.QqShareParams params = new QqShareHandler.QqShareParams();
        params.targetUrl = "http://127.0.0.1/v/1";  // shareType left unset
        ShareManager.share(params, recorder);

        Intent relay = shadowOf(app).getNextStartedActivity();
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, relay).setup().get();
        // idleUntil returns whether the activity finished before it gave up.
        assertTrue(idleUntil(activity::isFinishing));
        // The QQ share with no known type reports error code 0.
        assertEquals("[error:QQ:0]", recorder.calls.toString());
    }
}
