/*
 * Checks that AppNavigator's route methods start the expected activities, using a bare Activity as
 * the host and popping each started intent with next(). The first group needs no login. With
 * KeyRegistered unset, the user-center and clip-selection routes send the user to WelcomeActivity,
 * and the clip route carries its target inside the login intent. After KeyRegistered is set to
 * true, the same calls open MyActivity and SelectClipActivity directly, and the editor opens once
 * the licence path setting is given.
 */
package com.evneren.gugu.app.init;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evneren.gugu.component.lifecycle.AppNavigator;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.short_video.ShortVideoConfig;
import com.evneren.gugu.modules.short_video.editor.clip.select.SelectClipActivity;
import com.evneren.gugu.modules.short_video.editor.main.ShortVideoEditorActivity;
import com.evneren.gugu.modules.web_h5.GuguWebActivity;
import com.evneren.gugu.modules.web_h5.WebViewActivity;
import com.evneren.gugu.modules.welcome.WelcomeActivity;
import com.evneren.lib.app.ActivityStarter;
import com.evneren.lib.device.AppInfo;
import com.syberio.feature_home.ShortVideoHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sydelia.chumanlite.my.MyActivity;
import cn.sydelia.chumanlite.user.UserCenterActivity;

/** With the router the app registers at start, AppNavigator's routes open the screens they name. */
@RunWith(RobolectricTestRunner.class)
public class AppRouterTest {
    private Activity activity;

    /**
     * Pops the next intent the host started and returns its target class name, or null if nothing
     * was started; each route call must therefore be checked before the next one.
     */
    private String next() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void routesOpenTheScreensTheyName() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStarter starter = new ActivityStarter(activity);
        AppNavigator nav = AppNavigator.get();

        // Even with a null argument the home screen is started.
        nav.open(starter, null);
        assertEquals(ShortVideoHomeActivity.class.getName(), next());
        nav.openLogin(starter, false);
        assertEquals(WelcomeActivity.class.getName(), next());
        nav.openUrl(starter, "http://127.0.0.1/faq");
        assertEquals(GuguWebActivity.class.getName(), next());
        nav.openWebPage(starter, "title", "http://127.0.0.1/terms");
        assertEquals(WebViewActivity.class.getName(), next());
        nav.openUserHome(starter, "5");
        assertEquals(UserCenterActivity.class.getName(), next());
        nav.openUserProfile(starter, null);
        // A null user id is expected to start no screen at all.
        assertEquals(null, next());

        // Unregistered: My page and clip selection go to login first; welcome starts clip selection afterwards.
        nav.navigateToUserCenter(starter);
        assertEquals(WelcomeActivity.class.getName(), next());
        nav.openSelectClip(starter);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries the deferred SelectClipActivity intent under extra_from_intent,
        // for WelcomeActivity to start after login.
        Intent then = login.getParcelableExtra("extra_from_intent");
        assertEquals(SelectClipActivity.class.getName(), then.getComponent().getClassName());

        // With this flag set, the same two routes are expected to skip login.
        UserSettings.getSettings().put("KeyRegistered", true);
        nav.navigateToUserCenter(starter);
        assertEquals(MyActivity.class.getName(), next());
        nav.openSelectClip(starter);
        assertEquals(SelectClipActivity.class.getName(), next());
        // The value is the running version name, a comma and a path, set before the editor route
        // is expected to open ShortVideoEditorActivity.
        UserSettings.getSettings().setSdkLicenseFilePath(AppInfo.getVersionName() + ",/licence");
        nav.openVideoEditor(starter);
        assertEquals(ShortVideoEditorActivity.class.getName(), next());
    }
}
