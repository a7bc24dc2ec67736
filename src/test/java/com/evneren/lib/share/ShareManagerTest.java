/*
 * Checks how ShareManager routes content to a platform by name, using test doubles. Recorder logs
 * listener calls as strings such as "success:Test" or "error:Nowhere:0". Content carries the name
 * of its target platform. Platform records what it is asked to share and reports success. The test
 * registers one provider named Test, shares content for Test and for a name no provider has, and
 * checks three results. The provider built its platform once, the platform received the same
 * content object, and the unknown name got error code 0.
 */
package com.evneren.lib.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
    static final class Recorder implements SharePlatform.ShareListener {
        final List<String> calls = new ArrayList<>();

        @Override public void onSuccess(String name) { calls.add("success:" + name); }
        @Override public void onError(String name, int errorCode, Throwable error) { calls.add("error:" + name + ":" + errorCode); }
        @Override public void onResult(String name, HashMap<String, String> result) { calls.add("result:" + name); }
    }

    static final class Content extends SharePlatform.ShareContent {
        Content(String name) { super(name); }
        /**
         * Returns the name given at construction, "Test" or "Nowhere" below.
         */
        @Override public String getName() { return name; }
    }

    static final class Platform extends SharePlatform {
        final List<ShareContent> shared = new ArrayList<>();

        @Override public void share(ShareContent content, ShareListener listener) {
            shared.add(content);
            listener.onSuccess(getName());
        }
        @Override public String getName() { return "Test"; }
        /**
         * Listeners set on this platform are ignored; share reports to the listener passed with
         * each call.
         */
        @Override public void setListener(ShareListener listener) { }
    }

    @Test
    public void sharesThroughTheRegisteredPlatformAndReportsUnknownOnes() {
        ShareManager.init(RuntimeEnvironment.getApplication(), "app");
        // A one-element array lets the anonymous provider count its builds.
        final int[] built = {0};
        ShareManager.registerFactory(new SharePlatform.ShareProvider() {
            @Override public String getName() { return "Test"; }
            @Override public SharePlatform getPlatform() { built[0]++; return new Platform(); }
        });

        Recorder recorder = new Recorder();
        Content content = new Content("Test");
        ShareManager.share(content, recorder);
        ShareManager.share(new Content("Nowhere"), recorder);

        // The build count stays at 1 after this lookup, so the platform made for the share is
        // reused here.
        Platform platform = (Platform) ShareManager.getPlatform("Test");
        assertEquals(1, built[0]);
        assertSame(content, platform.shared.get(0));
        assertEquals("[success:Test, error:Nowhere:0]", recorder.calls.toString());
    }
}
