/*
 * Robolectric tests for MyActivity. The first sets up the app's services and a user whose server
 * record holds a mobile number, then waits for the profile. It then clears a temp-dir file through
 * one confirm dialog and logs out through another. The second passes a set-up page to
 * StandInUser.oldPageAfterRecreate and expects null.
 */
package cn.sydelia.chumanlite.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.evneren.gugu.app.init.ImageLoaderInit;
import com.evneren.gugu.app.init.WelcomeInitTask;
import com.evneren.gugu.common.api.core.NetClient;
import com.evneren.gugu.data.preference.FileUtils;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.short_video.StandInUser;
import com.evneren.gugu.rts.RtsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.sydelia.chumanlite.R;

/**
 * My page shows the signed-in user's profile and bound phone, clears the cache once confirmed,
 * and logout, once confirmed, installs a new guest and leaves the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    @Test
    public void showsTheProfileClearsTheCacheAndLogsOut() throws Exception {
        // As the app's start does.
        new ImageLoaderInit().initialize(RuntimeEnvironment.getApplication());
        RtsManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        NetClient.init("test");
        WelcomeInitTask.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        StandInUser me = new StandInUser("730", "me");
        me.server.state.users.get("730").addProperty("mobile", "13800000730");
        MyActivity page = Robolectric.buildActivity(MyActivity.class).setup().get();
        // The profile loads later, so both checks wait. contentEquals compares the characters of
        // whatever CharSequence the label holds.
        StandInUser.await(() -> "13800000730".contentEquals(((TextView) page.findViewById(R.id.tv_account_label)).getText()));
        StandInUser.await(() -> "me".contentEquals(((TextView) page.findViewById(R.id.tv_nickname)).getText()));

        File cached = new File(FileUtils.getTempDir(), "clip.mp4");
        // createNewFile returns false if the file already exists. The result is ignored, so the
        // file is present either way.
        cached.createNewFile();
        page.findViewById(R.id.tv_clear_cache).performClick();
        // The confirm button comes from the base module's layout, hence that module's R class
        // rather than this app's.
        ShadowDialog.getLatestDialog().findViewById(com.evneren.gugu.app.base.R.id.tv_confirm).performClick();
        // The success toast is the signal that clearing has ended, and the file check below relies
        // on it.
        StandInUser.await(() -> page.getString(R.string.my_dialog_clear_cache_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());

        page.findViewById(R.id.btn_logout).performClick();
        assertEquals("提示", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(com.evneren.gugu.app.base.R.id.tv_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(com.evneren.gugu.app.base.R.id.tv_confirm).performClick();
        StandInUser.await(page::isFinishing);
        // This only checks that the stored id is no longer 730; the new guest's id is not pinned.
        assertNotEquals("730", UserSettings.getUserId());
    }

    @Test
    public void aRotatedPageLeavesTheOldPageFree() throws Exception {
        new ImageLoaderInit().initialize(RuntimeEnvironment.getApplication());
        RtsManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        NetClient.init("test");
        // The created user is not kept; only its construction is needed before the page is built.
        new StandInUser("732", "turner");
        assertNull(StandInUser.oldPageAfterRecreate(Robolectric.buildActivity(MyActivity.class).setup()));
    }
}
