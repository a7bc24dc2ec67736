/*
 * Drives the SMS-code page of WelcomeActivity against the ApiStandIn server. The helper
 * openWithPhone signs the app out, starts the server, opens the page, types a phone and ticks the
 * protocol. The tests then act through the get-code button, which the first test also taps to
 * submit the code. They read back the server's records: the SMS code it sent and the user it
 * created.
 */
package com.evneren.gugu.modules.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evneren.gugu.app.init.DataInit;
import com.evneren.gugu.common.api.core.NetClient;
import com.evneren.gugu.data.ApiStandIn;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.short_video.StandInUser;
import com.evneren.gugu.modules.welcome.setting.nickname.InitNicknameActivity;
import com.evneren.gugu.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import apistub.ApiServer;

/** SMS-code login: the code is sent, the 59 s countdown runs, the code signs a new user in. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeRegisterFragmentTest {
    /**
     * Set by openWithPhone; the tests read the sent SMS code and the created user from its state.
     */
    private ApiServer server;

    @Test
    public void smsLoginWithItsCountdown() throws Exception {
        try (ActivityController<WelcomeActivity> controller = openWithPhone("13800000009")) {
            WelcomeActivity activity = controller.get();
            activity.findViewById(R.id.tv_verify_get).performClick();

            TextView tips = activity.findViewById(R.id.tv_verify_count_tips);
            // Waits for the first countdown text, which shows the request was answered and the 59
            // s timer began.
            StandInUser.await(() -> "59 秒后重新获取验证码".contentEquals(tips.getText()));
            // Advances the main looper's clock by the full 59 s, so the countdown ends at once
            // instead of in real time; after it the tips view shows its reset text and is enabled
            // again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
            assertEquals("收不到验证码点这里", tips.getText().toString());
            assertTrue(tips.isEnabled());

            // Only one code was sent in this test, so the first row of the server's sms_codes
            // table is it.
            String code = server.state.table("sms_codes").get(0).get("code").getAsString();
            ((EditText) activity.findViewById(R.id.et_verify_code)).setText(code);
            Thread.sleep(600); // past the button's 500 ms throttle
            // With a code typed, the test expects this second tap on the same view to submit it
            // and sign in.
            activity.findViewById(R.id.tv_verify_get).performClick();

            StandInUser.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(InitNicknameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // The locally stored user id must key the server's new user, whose mobile is the typed
            // phone.
            assertEquals("13800000009", server.state.users.get(UserSettings.getUserId()).get("mobile").getAsString());
        }
    }

    @Test
    public void getCodeCanBeTappedAgainAfterAFailedRequest() throws Exception {
        try (ActivityController<WelcomeActivity> controller = openWithPhone("13800000009")) {
            // The server answers get_verified with a 503 and an empty body; the button must then
            // show its get-code label again and stay enabled.
            ApiServer.route("User/get_verified", call -> new ApiServer.Raw(503, "text/plain", new byte[0]));
            TextView get = controller.get().findViewById(R.id.tv_verify_get);
            get.performClick();
            StandInUser.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(controller.get().getString(R.string.text_get_verify_code), get.getText().toString());
            assertTrue(get.isEnabled());
        } finally {
            // ApiServer.route is static, so the failing route would outlive this test; registering
            // the welcome routes again restores the normal answer.
            apistub.WelcomeHomeRoutes.register();
        }
    }

    /** The SMS page of a signed-out app, with the phone typed and the protocol accepted. */
    private ActivityController<WelcomeActivity> openWithPhone(String phone) {
        // Registered flag and user id are both cleared, so the page opens signed out and a new
        // user id can be checked afterwards.
        UserSettings.getSettings().put("KeyRegistered", false);
        UserSettings.getSettings().put("KeyUserId", "");
        new DataInit().initialize(RuntimeEnvironment.getApplication());
        server = ApiStandIn.start();
        NetClient.init("test");
        Intent intent = new Intent().putExtra("extra_data", VerifyCodeRegisterFragment.class);
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
        // Runs the posted fragment work so the phone field exists before it is typed into.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) controller.get().findViewById(R.id.et_verify_phone)).setText(phone);
        controller.get().findViewById(R.id.iv_accept_protocol).performClick();
        return controller;
    }
}
