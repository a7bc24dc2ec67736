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

import java.time.Duration;

import apistub.ApiServer;

/** J14: SMS-code login: the code is sent, the 59 s countdown runs, the code signs a new user in. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeRegisterFragmentTest {

    @Test
    public void smsLoginWithItsCountdown() throws Exception {
        UserSettings.getSettings().put("KeyRegistered", false);
        UserSettings.getSettings().put("KeyUserId", "");
        new DataInit().initialize(RuntimeEnvironment.getApplication());
        ApiServer server = ApiStandIn.start();
        NetClient.init("test");
        Intent intent = new Intent().putExtra("extra_data", VerifyCodeRegisterFragment.class);
        try (ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, intent).setup()) {
            WelcomeActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) activity.findViewById(R.id.et_verify_phone)).setText("13800000009");
            activity.findViewById(R.id.iv_accept_protocol).performClick();
            activity.findViewById(R.id.tv_verify_get).performClick();

            TextView tips = activity.findViewById(R.id.tv_verify_count_tips);
            StandInUser.await(() -> "59 秒后重新获取验证码".contentEquals(tips.getText()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
            assertEquals("收不到验证码点这里", tips.getText().toString());
            assertTrue(tips.isEnabled());

            String code = server.state.table("sms_codes").get(0).get("code").getAsString();
            ((EditText) activity.findViewById(R.id.et_verify_code)).setText(code);
            Thread.sleep(600); // past the button's 500 ms throttle
            activity.findViewById(R.id.tv_verify_get).performClick();

            StandInUser.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(InitNicknameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals("13800000009", server.state.users.get(UserSettings.getUserId()).get("mobile").getAsString());
        }
    }
}
