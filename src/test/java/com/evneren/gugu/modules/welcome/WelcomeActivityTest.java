/*
 * Tests WelcomeActivity's register, login and look-around paths against a local ApiServer. Each
 * test starts signed out: setUp clears the settings, starts a server, stores its url as api_url
 * and initializes data and networking; tearDown stops it and signs out again. Requests answer on
 * other threads, so the tests use await, which idles the main looper until a condition holds.
 * Results are checked in three places: toasts, the next started activity, and the server's state
 * tables and user records.
 */
package com.evneren.gugu.modules.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.EditText;

import com.evneren.gugu.app.init.DataInit;
import com.evneren.gugu.common.api.core.NetClient;
import com.evneren.gugu.data.component.digest.Md5Helper;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.welcome.setting.nickname.InitNicknameActivity;
import com.evneren.gugu.user.R;
import com.evneren.lib.app.widget.titlebar.TitleBar;
import com.evneren.lib.app.widget.titlebar.TitleBarText;
import com.google.gson.JsonObject;
import com.syberio.feature_home.ShortVideoHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import apistub.ApiServer;

/**
 * Each test gets a fresh server, but the settings store is shared, hence signOut both before and
 * after.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private ApiServer server;

    @Before
    public void setUp() {
        // The sign-out comes first, so DataInit and NetClient start from an unregistered store.
        signOut();
        server = ApiServer.start();
        // The server's url is stored before DataInit and NetClient.init, which then run with this
        // test's address in the settings.
        UserSettings.getSettings().put("api_url", server.url());
        new DataInit().initialize(RuntimeEnvironment.getApplication());
        NetClient.init("test");
    }

    @After
    public void tearDown() {
        server.stop();
        // Signing out again keeps this test's login from leaking into the next test.
        signOut();
    }

    /** The settings outlive a test (UserSettings keeps its store): every test starts unregistered. */
    private static void signOut() {
        UserSettings.getSettings().put("KeyRegistered", false);
        UserSettings.getSettings().put("KeyUserId", "");
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // A 10 s deadline. Each pass idles the main looper so callbacks posted from network
        // threads run, checks the condition, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        // The latest toast is usually the app's error message, so it is put into the failure text.
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerRefusesAnEmptyPhoneNumber() {
        // With no extra the activity opens on the register page, the one with et_phone and
        // tv_register.
        try (ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup()) {
            WelcomeActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) activity.findViewById(R.id.et_phone)).setText("   ");
            activity.findViewById(R.id.tv_register).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.hinttelphone), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void lookAroundAfterGoingToLoginAndBackToRegisterLeavesAtOneTap() throws Exception {
        // extra_is_go_home is set so the look-around action opens the home screen.
        Intent intent = new Intent().putExtra("extra_is_go_home", true).putExtra("extra_data", RegisterFragment.class);
        try (ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, intent).setup()) {
            WelcomeActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.tv_go_to_login).performClick(); // 已有账号，去登录
            // Both conditions are needed: the login page must be shown and the register page's
            // view gone, so the old fragment has really been replaced.
            await(() -> activity.findViewById(R.id.tv_login) != null && activity.findViewById(R.id.tv_go_to_login) == null);
            activity.findViewById(R.id.tv_register).performClick(); // the login page's 注册
            await(() -> activity.findViewById(R.id.tv_go_to_login) != null && activity.findViewById(R.id.tv_login) == null);
            TitleBarText lookAround = (TitleBarText) ((TitleBar) activity.findViewById(R.id.v_title_bar)).getAction("action_text");
            ((android.view.View) lookAround.getTextView().getParent()).performClick(); // 随便看看
            // After the register, login, register round trip one tap must both finish this
            // activity and start ShortVideoHomeActivity.
            assertTrue(activity.isFinishing());
            assertEquals(ShortVideoHomeActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @Config(qualifiers = "xxhdpi") // 返回 is 12sp, not 12 raw pixels, where a dp is 3 pixels
    public void registersWithPhoneAndCodeThenLogsInAndOpensTheFirstNickname() throws Exception {
        try (ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup()) {
            WelcomeActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000002");
            activity.findViewById(R.id.iv_accept_protocol).performClick();
            activity.findViewById(R.id.tv_register).performClick();
            // check_phone, then get_verified, then the password step.
            await(() -> activity.findViewById(R.id.et_code) != null);
            TitleBarText back = (TitleBarText) ((TitleBar) activity.findViewById(R.id.v_title_bar)).getAction("action_back");
            // At xxhdpi the density is 3, so 12 sp with a font scale of 1 is 36 px, while 12 raw
            // pixels would be 12; the zero delta demands an exact match.
            assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, activity.getResources().getDisplayMetrics()), back.getTextView().getTextSize(), 0f);
            String code = server.state.table("sms_codes").get(0).get("code").getAsString();
            ((EditText) activity.findViewById(R.id.et_code)).setText(code.substring(1) + (code.startsWith("1") ? "2" : "1"));
            ((EditText) activity.findViewById(R.id.et_pwd)).setText("abc123");
            // This first submit carries the wrong code, so the server must refuse it before the
            // right code is tried.
            activity.findViewById(R.id.tv_finish).performClick();
            await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())); // a wrong code shows the server's message
            Thread.sleep(1000); // past the button's 1 s throttle
            ((EditText) activity.findViewById(R.id.et_code)).setText(code);
            activity.findViewById(R.id.tv_finish).performClick();

            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(InitNicknameActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(UserSettings.isRegistered());
            // The record is kept to check the nickname later, after the server has handled that
            // request.
            JsonObject user = server.state.users.get(UserSettings.getUserId());
            assertNotNull(user);
            assertEquals("13800000002", user.get("mobile").getAsString());

            // The first nickname, once the server took it, is the device's at once.
            InitNicknameActivity nickname = Robolectric.buildActivity(InitNicknameActivity.class, next).setup().get();
            EditText input = nickname.findViewById(R.id.let_nickname);
            await(() -> input.length() > 0); // the random proposal
            input.setText("新名字");
            java.util.ArrayList<android.view.View> finish = new java.util.ArrayList<>();
            // The finish action is found by its text because it has no id here.
            nickname.findViewById(R.id.titleBar).findViewsWithText(finish, "完成", android.view.View.FIND_VIEWS_WITH_TEXT);
            ((android.view.View) finish.get(0).getParent()).performClick(); // the action around the text
            await(nickname::isFinishing);
            // The record fetched earlier shows the new name only if the server changed that same
            // object.
            assertEquals("新名字", user.get("nickname").getAsString());
            // The local user store must hold the name too, without a fresh profile load.
            assertEquals("新名字", UserSettings.getUserStore().getNickname());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device, for the protocol row's place
    public void passwordLoginWithAWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", "500");
        user.addProperty("mobile", "13800000003");
        // The server keeps MD5 hashes of passwords, so the seeded user holds the hash of "right1"
        // and the typed "wrong1" must fail.
        user.addProperty("password", Md5Helper.md5("right1"));
        server.state.users.put("500", user);
        Intent intent = new Intent().putExtra("extra_data", LoginFragment.class);
        try (ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, intent).setup()) {
            WelcomeActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            // The tick's parent is the protocol row whose size and place are checked.
            android.view.View tick = activity.findViewById(R.id.iv_accept_protocol), row = (android.view.View) tick.getParent();
            int[] at = new int[2];
            row.getLocationInWindow(at); // the protocol row, whole, on the default 320x470 dp screen
            // The row must be at least as tall as the tick and end inside the decor view, that is,
            // be wholly on screen.
            assertTrue(row.getHeight() >= tick.getHeight() && at[1] + row.getHeight() <= activity.getWindow().getDecorView().getHeight());
            ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000003");
            ((EditText) activity.findViewById(R.id.et_pwd)).setText("wrong1");
            activity.findViewById(R.id.iv_accept_protocol).performClick();
            activity.findViewById(R.id.tv_login).performClick();

            await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
            // A refused password must leave the app signed out, start nothing and keep the page
            // open.
            assertFalse(UserSettings.isRegistered());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        }
    }
}
