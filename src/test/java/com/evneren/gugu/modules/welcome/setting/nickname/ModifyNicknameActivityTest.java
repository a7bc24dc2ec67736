/*
 * Drives the two nickname screens through Robolectric against the StandInUser server state, and
 * checks what reaches the server and the local user store. The first test takes one screen through
 * three saves in order. A name with a sensitive word is cleared and toasted. A name another user
 * holds brings the warning, two suggestions and no change. A clean name is stored on both sides,
 * and the screen finishes. The second test checks that InitNicknameActivity does not store a first
 * nickname the server refuses. Users and profiles are seeded before the activity is built, because
 * the first screen shows the stored name on setup.
 */
package com.evneren.gugu.modules.welcome.setting.nickname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evneren.gugu.app.init.DataInit;
import com.evneren.gugu.app.R;
import com.evneren.gugu.common.widget.titlebar.OldBackTitleBar;
import com.evneren.gugu.data.model.user.transfer.UserProfile;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.short_video.StandInUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A name with a sensitive word is refused; another user's name shows the warning and two
 * suggestions; a clean one is saved on the server and locally.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyNicknameActivityTest {

    @Test
    public void refusesASensitiveNameAndSavesACleanOne() throws Exception {
        com.evneren.lib.device.AppContext.init(RuntimeEnvironment.getApplication());
        new DataInit().initialize(RuntimeEnvironment.getApplication());
        StandInUser user = new StandInUser("601", "旧名");
        UserProfile profile = new UserProfile();
        profile.nickname = "旧名";
        UserSettings.getUserStore().setUserProfile(profile);

        // Try-with-resources closes the controller at the end, which tears the activity down.
        try (ActivityController<ModifyNicknameActivity> controller = Robolectric.buildActivity(ModifyNicknameActivity.class).setup()) {
            ModifyNicknameActivity activity = controller.get();
            EditText input = activity.findViewById(R.id.let_nickname);
            assertEquals("旧名", input.getText().toString());
            // The save control is the text view that the title bar exposes; it must be visible
            // before it is used.
            TextView save = ((OldBackTitleBar) activity.findViewById(R.id.titleBar)).getActionTextView();
            assertTrue(save.isShown());
            // The click listener may sit on an ancestor of the text view, so the loop climbs
            // parents until it reaches a view that has listeners.
            View button = save;
            while (!button.hasOnClickListeners()) button = (View) button.getParent();
            assertTrue(button.getGlobalVisibleRect(new android.graphics.Rect())); // the bar has its height, so 完成 can be tapped

            input.setText("赌博达人");
            button.performClick();
            // A refused sensitive name empties the input, so waiting for that lets the check
            // finish before the toast is read.
            StandInUser.await(() -> input.getText().length() == 0);
            assertEquals(activity.getString(R.string.eia_illegal_nickname), ShadowToast.getTextOfLatestToast());

            // Another user's name is refused by the server (error_375): the hint turns into the
            // warning, two names are offered and nothing is stored.
            user.addUser("611", "小明");
            input.setText("小明");
            button.performClick();
            TextView suggest = activity.findViewById(R.id.tv_nickname_suggest);
            StandInUser.await(() -> suggest.getVisibility() == View.VISIBLE);
            // The suggestion must be the prefix and then two variants of the name, each with four
            // digits, for example 推荐：小明1234、小明5678. The text itself is the assertion message, so a
            // failure shows what was offered.
            assertTrue(suggest.getText().toString(), suggest.getText().toString().matches("推荐：小明\\d{4}、小明\\d{4}"));
            assertEquals(activity.getString(R.string.activity_setting_nickname_warning), ((TextView) activity.findViewById(R.id.tv_hint)).getText().toString());
            // Neither the server record of user 601 nor the local profile may change after the
            // refusal.
            assertEquals("旧名", user.server.state.users.get("601").get("nickname").getAsString());
            assertEquals("旧名", UserSettings.getUserStore().getUserProfile().nickname);

            input.setText("新名字");
            button.performClick();
            // The screen finishing marks a completed save, and only then are both stores read.
            StandInUser.await(activity::isFinishing);
            assertEquals("新名字", user.server.state.users.get("601").get("nickname").getAsString());
            assertEquals("新名字", UserSettings.getUserStore().getUserProfile().nickname);
        }
    }

    /** A first nickname the server refuses (another user's) is not kept on the device. */
    @Test
    public void aRefusedFirstNicknameIsNotKept() throws Exception {
        com.evneren.lib.device.AppContext.init(RuntimeEnvironment.getApplication());
        new DataInit().initialize(RuntimeEnvironment.getApplication());
        // User 620 starts with an empty nickname, while 小红 is already held by user 621.
        new StandInUser("620", "").addUser("621", "小红");
        // An empty profile means there is no stored nickname, which the final null check relies
        // on.
        UserSettings.getUserStore().setUserProfile(new UserProfile());
        try (ActivityController<InitNicknameActivity> controller = Robolectric.buildActivity(InitNicknameActivity.class).setup()) {
            InitNicknameActivity activity = controller.get();
            EditText input = activity.findViewById(R.id.let_nickname);
            // Waits for the randomly proposed name to fill the input, so setting the text below is
            // not overwritten by it.
            StandInUser.await(() -> input.length() > 0); // the random proposal
            input.setText("小红");
            java.util.ArrayList<View> finish = new java.util.ArrayList<>();
            // The 完成 label is found by its text inside the title bar, and the next line clicks its
            // parent view rather than the label.
            activity.findViewById(R.id.titleBar).findViewsWithText(finish, "完成", View.FIND_VIEWS_WITH_TEXT);
            ((View) finish.get(0).getParent()).performClick();
            TextView tips = activity.findViewById(R.id.tv_tips);
            // contentEquals compares the warning string with the CharSequence the view holds, so
            // the wait ends once the refusal is shown.
            StandInUser.await(() -> activity.getString(R.string.activity_setting_nickname_warning).contentEquals(tips.getText()));
            assertNull(UserSettings.getUserStore().getNickname());
        }
    }
}
