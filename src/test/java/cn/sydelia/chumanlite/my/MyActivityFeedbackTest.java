/*
 * Robolectric test that creates StandInUser 731 and sets a level on that user's server record. It
 * then clicks feedback on MyActivity and checks the user id and data handed to Unicorn.
 */
package cn.sydelia.chumanlite.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evneren.gugu.app.init.ImageLoaderInit;
import com.evneren.gugu.common.api.core.NetClient;
import com.evneren.gugu.modules.short_video.StandInUser;
import com.evneren.gugu.modules.support.UnicornManager;
import com.evneren.gugu.rts.RtsManager;
import com.qiyukf.unicorn.api.Unicorn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.sydelia.chumanlite.R;

/** Feedback on my page opens customer service with the signed-in user's info. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityFeedbackTest {

    @Test
    public void feedbackOpensCustomerServiceWithTheUsersInfo() throws Exception {
        // as the app's start does
        new ImageLoaderInit().initialize(RuntimeEnvironment.getApplication());
        RtsManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        StandInUser user = new StandInUser("731", "asker");
        // This is set on the server's record of user 731, so user_level 5 in the data checked
        // below must come from there.
        user.server.state.users.get("731").addProperty("level", "5");
        NetClient.init("test");
        UnicornManager.initialize(); // as the welcome launch does
        try (ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup()) {
            controller.get().findViewById(R.id.tv_feedback).performClick();
            // The click's work finishes later, so the test waits for Unicorn to report an opened
            // title before reading its user info.
            StandInUser.await(() -> Unicorn.getOpenedTitle() != null);
            assertEquals("731", Unicorn.getUserInfo().userId);
            String data = Unicorn.getUserInfo().data;
            // These match exact text, so a change in field order, spacing or quoting breaks them.
            // The data string is the failure message.
            assertTrue(data, data.contains("\"key\":\"chuman_id\",\"value\":\"731\""));
            assertTrue(data, data.contains("\"key\":\"user_level\",\"value\":\"5\""));
        }
    }
}
