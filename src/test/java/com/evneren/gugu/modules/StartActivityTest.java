/*
 * Drives StartActivity through a fresh install against a local ApiServer and checks where the
 * start leads: WelcomeActivity or ShortVideoHomeActivity by the config flag, home for a signed-in
 * user, CloseAppDialog when install calls fail, the settings path when permissions are refused,
 * and closing on a declined consent. Each start test calls freshInstall first, which writes the
 * server's urls and placeholder ids into UserSettings before the activity is built, because
 * setup() runs onCreate at once. nextScreen then idles the main looper until the start records its
 * next activity. The config fetch only checks Config.getConfig's https fallback without building a
 * screen.
 */
package com.evneren.gugu.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evneren.gugu.common.widget.closeapp.CloseAppDialog;
import com.evneren.gugu.data.model.config.Config;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.short_video.StandInUser;
import com.evneren.gugu.modules.welcome.WelcomeActivity;
import com.syberio.feature_home.ShortVideoHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import apistub.ApiServer;

/**
 * The launcher on a fresh install (the Application from the manifest, a debug build pointed
 * at the API server stand-in through its settings) reaches WelcomeActivity when the config asks to
 * register first and home otherwise; a signed-in user stays signed in; failed install calls end in
 * CloseAppDialog; declining consent twice closes the app; the consent box is centred in its window.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Prepares the app as a debuggable, unregistered install talking to a freshly started
     * ApiServer, optionally granting the storage and phone-state permissions; the caller owns the
     * returned server and must stop it.
     */
    private ApiServer freshInstall(boolean permissions) {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the debuggable flag on the test Application so the start takes its debug-build
        // path, which the placeholder ids below have to get past.
        app.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        ApiServer server = ApiServer.start();
        // Both urls point at the local server; they must be written before StartActivity is built,
        // since its start reads them.
        UserSettings.getSettings().put("config_url", server.url() + "config.php");
        UserSettings.getSettings().put("api_custom_url", server.url());
        // A debug build opens the server chooser while the install has no ids: placeholder ids skip it;
        // "tmp" still counts as no install token, so the start page fetches the install record.
        UserSettings.hasUniqueId("tmp");
        UserSettings.hasUserId("tmp");
        // Marks the install unregistered; a test that needs a registered user overwrites this
        // after freshInstall returns.
        UserSettings.getSettings().put("KeyRegistered", false);
        // With false the permissions stay ungranted and the start stops at the consent dialog that
        // the last two tests click through; with true the tests reach the next screen without
        // touching any dialog.
        if (permissions) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        }
        return server;
    }

    /**
     * Answers the class name of the next activity StartActivity starts, waiting through
     * StandInUser.await (main looper idled every 20 ms, failing after 15 s) because the decision
     * comes after network answers.
     */
    private static String nextScreen(StartActivity start) throws Exception {
        // peek only looks, so the wait does not consume the intent; getNextStartedActivity below
        // removes it, so a second call waits for a new start.
        StandInUser.await(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void reachesWelcomeWhenTheConfigAsksToRegisterFirstAndHomeOtherwise() throws Exception {
        ApiServer server = freshInstall(true);
        // The flag lives in the server's config object, so changing it between the two starts
        // changes what the same server answers.
        server.state.config.addProperty("is_register_after_install", 1);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(), nextScreen(start));

        // A second StartActivity on the same install and server; only the flag differs from the
        // first start, so the different screen comes from the flag alone.
        server.state.config.addProperty("is_register_after_install", 0);
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(ShortVideoHomeActivity.class.getName(), nextScreen(again));
        server.stop();
    }

    @Test
    public void withoutAConfigUrlSettingTheConfigIsAskedForOverHttps() {
        // An empty config_url makes Config.getConfig fall back to an address of its own; the test
        // only checks that it uses https.
        UserSettings.getSettings().put("config_url", "");
        assertTrue(Config.getConfig().startsWith("https://"));
    }

    @Test
    public void aSignedInUserStaysSignedIn() throws Exception {
        ApiServer server = freshInstall(true);
        server.state.config.addProperty("is_register_after_install", 0);
        // Real ids replace the "tmp" placeholders and KeyRegistered is set true, so the asserts
        // below check that the start keeps user u1 logged in instead of resetting the account.
        UserSettings.hasUniqueId("token-u1");
        UserSettings.hasUserId("u1");
        UserSettings.getSettings().put("KeyRegistered", true);
        // finally stops the server even when an assertion fails.
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            assertEquals(ShortVideoHomeActivity.class.getName(), nextScreen(start));
            assertTrue(UserSettings.isLoggedIn());
            assertEquals("u1", UserSettings.getUserId());
        } finally {
            server.stop();
        }
    }

    @Test
    public void fiveFailedInstallCallsEndInCloseAppDialog() throws Exception {
        ApiServer server = freshInstall(true);
        // The server is stopped before the activity exists, so every install request fails.
        server.stop(); // nothing answers the install call
        // The 5 s pauses between retries pass on a test clock.
        io.reactivex.schedulers.TestScheduler clock = new io.reactivex.schedulers.TestScheduler();
        // Routes RxJava's computation scheduler to the TestScheduler, so time-based waits on it
        // move only when advanceTimeBy is called.
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Up to 50 rounds, stopping once CloseAppDialog is the latest dialog: each round runs the
        // main looper, sleeps 200 ms so the failing calls can return, then moves the test clock 5
        // s to release the next retry; 50 rounds allow far more retries than the five the dialog
        // follows.
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof CloseAppDialog); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
            clock.advanceTimeBy(5, java.util.concurrent.TimeUnit.SECONDS);
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof CloseAppDialog);
        // The failure path must not have started any screen.
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void permissionsRefusedForGoodAreGrantedInSettingsAndTheStartGoesOn() throws Exception {
        ApiServer server = freshInstall(false);
        server.state.config.addProperty("is_register_after_install", 0);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the consent dialog makes the activity ask for runtime permissions, which the
        // shadow records.
        ShadowDialog.getLatestDialog().findViewById(cn.sydelia.chumanlite.R.id.permissionAgree).performClick();
        // Builds a result that denies every permission actually asked, with an array of the same
        // length, so the answer matches the request whatever list StartActivity asked for.
        String[] asked = shadowOf(start).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        start.onRequestPermissionsResult(1, asked, denied); // refused, no rationale: the settings dialog
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.evneren.gugu.app.base.R.id.tv_confirm).performClick(); // 去设置

        // The settings button starts the app-details settings screen of the system.
        Intent settings = shadowOf(start).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        shadowOf(start).clearNextStartedActivities(); // and the permission request before it
        // Grants the permissions before the settings screen returns, so the check that follows the
        // returned result now passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // RESULT_CANCELED is what backing out of the settings screen delivers; the start must go
        // on to home anyway, since the config flag is 0.
        shadowOf(start).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(ShortVideoHomeActivity.class.getName(), nextScreen(start));
        server.stop();
    }

    @Test
    public void decliningConsentTwiceClosesTheApp() {
        freshInstall(false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The consent box sits in the middle of its screen-sized, transparent window.
        android.view.View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first child of the content frame is the root of the dialog's own layout, the consent
        // box.
        android.view.View box = ((android.view.ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        int[] at = new int[2];
        box.getLocationInWindow(at);
        // Compares centres within 1 px: for a 1080-wide window and an 800-wide box at x 140, the
        // box centre is 140 + 400 = 540 = 1080 / 2.
        assertEquals(window.getWidth() / 2f, at[0] + box.getWidth() / 2f, 1f);
        assertEquals(window.getHeight() / 2f, at[1] + box.getHeight() / 2f, 1f);
        // First dialog: disagree; second dialog: the cruel reject.
        ShadowDialog.getLatestDialog().findViewById(cn.sydelia.chumanlite.R.id.permissionDisagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.evneren.gugu.app.base.R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing is true only once finish has been called, so this checks the second refusal
        // closed the start screen.
        assertTrue(start.isFinishing());
    }
}
