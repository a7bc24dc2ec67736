/*
 * Checks a WeChat login on a device without WeChat installed, started from the SMS page of a
 * signed-out app. The test sets up the app as its start does, taps the protocol tick and the
 * WeChat button, then waits for a toast. It expects the app's own not-supported message and still
 * no signed-in user.
 */
package com.evneren.gugu.modules.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evneren.gugu.app.init.DataInit;
import com.evneren.gugu.common.api.core.NetClient;
import com.evneren.gugu.data.ApiStandIn;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.short_video.StandInUser;
import com.evneren.gugu.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** WeChat login without the WeChat app installed shows the code's message and signs nobody in. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Test
    public void weChatLoginWithNoAppInstalledShowsTheCodesMessage() throws Exception {
        // Clears the registered flag first, because the stored settings outlive a test and a
        // signed-in state would change which page opens.
        UserSettings.getSettings().put("KeyRegistered", false);
        // As the app's start does.
        com.evneren.lib.device.AppContext.init(org.robolectric.RuntimeEnvironment.getApplication());
        new DataInit().initialize(org.robolectric.RuntimeEnvironment.getApplication());
        // ShareInit runs besides DataInit because the WeChat button goes through the share setup,
        // whose not-installed error is what this test provokes.
        new com.evneren.gugu.app.init.ShareInit().initialize(org.robolectric.RuntimeEnvironment.getApplication());
        ApiStandIn.start();
        NetClient.init("test");
        Intent intent = new Intent().putExtra("extra_data", VerifyCodeRegisterFragment.class);
        try (ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, intent).setup()) {
            WelcomeActivity activity = controller.get();
            // Lets the fragment posted by setup() attach, so its views can be found.
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.iv_accept_protocol).performClick();
            activity.findViewById(R.id.wechat).performClick();

            // The toast can come after other threads answer, so the test waits for it rather than
            // idling once.
            StandInUser.await(() -> ShadowToast.getTextOfLatestToast() != null);
            // The code's own message for a share error 6 (client not installed).
            assertEquals(activity.getString(R.string.msg_wechat_pay_no_support), ShadowToast.getTextOfLatestToast());
            // The failed third-party login must leave the registered flag false.
            assertFalse(UserSettings.isRegistered());
        }
    }
}
