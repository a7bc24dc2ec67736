/*
 * Drives UserCenterActivity under Robolectric against the API server behind StandInUser. It seeds
 * an author with two videos, one portrait and one landscape, and makes the first video-list call
 * answer 503 so the failure view appears. It then clicks that view's reload and checks the loaded
 * rows. StandInUser.await polls each condition while the activity loads asynchronously, and the
 * tile and countVideos helpers find rows by inspecting the adapter's items. Order matters: the 503
 * route must be set before the activity starts, and WelcomeHomeRoutes must be registered before
 * the reload click.
 */
package cn.sydelia.chumanlite.user;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydelia.chumanlite.R;

import com.evneren.gugu.app.init.ImageLoaderInit;
import com.evneren.gugu.modules.short_video.StandInUser;
import com.evneren.gugu.rts.RtsManager;
import com.evneren.gugu.data.model.short_video.ShortVideoItemVal;
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter;
import com.evneren.lib.app.ActivityStarter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The user center shows the user's profile and lists the user's videos from the server; when
 * the list's call fails it shows the failure state, whose reload lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    @Test
    public void listsTheUsersVideos() throws Exception {
        // As the app's start does.
        new ImageLoaderInit().initialize(RuntimeEnvironment.getApplication());
        RtsManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        StandInUser me = new StandInUser("710", "me");
        // The author's chuman_id is what the header's tv_number shows, so the assertion further
        // down expects "C711".
        me.addUser("711", "author").addProperty("chuman_id", "C711");
        for (int i = 0; i < 2; i++) {
            JsonObject video = new JsonObject();
            video.addProperty("video_id", "v" + i);
            video.addProperty("user_id", "711");
            video.addProperty("title", "video " + i);
            video.addProperty("width", i == 0 ? 720 : 1280); // v1 is a landscape video
            video.addProperty("height", i == 0 ? 1280 : 720);
            // Each row goes into the server state's short_videos table, and both belong to user
            // 711, the user whose center is opened.
            me.server.state.table("short_videos").add(video);
        }
        new com.evneren.gugu.app.init.RxPluginInit().initialize(RuntimeEnvironment.getApplication()); // as the app's start does
        // An empty 503 body makes the first list call fail, which is what puts the reload view
        // tv_loading_again into the list.
        apistub.ApiServer.route("Video/user_video_list", call -> new apistub.ApiServer.Raw(503, "text/plain", new byte[0]));
        UserCenterActivity.start(new ActivityStarter(RuntimeEnvironment.getApplication()), "711");
        // Under Robolectric, start only records the intent, so the test takes that intent and
        // builds the activity from it, keeping whatever the start put into it.
        android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try (ActivityController<UserCenterActivity> controller = Robolectric.buildActivity(UserCenterActivity.class, intent).setup()) {
            UserCenterActivity activity = controller.get();
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            StandInUser.await(() -> "author".contentEquals(((TextView) activity.findViewById(R.id.tv_name)).getText()));
            // The failure view is looked up inside the RecyclerView, so it is shown as a list row
            // and not as a separate page.
            StandInUser.await(() -> list.findViewById(R.id.tv_loading_again) != null);
            apistub.WelcomeHomeRoutes.register();
            list.findViewById(R.id.tv_loading_again).performClick();
            // The adapter may still be null just after the reload, and countVideos would throw on
            // it; only ShortVideoItemVal rows are counted, so other row types do not affect the
            // expected 2.
            StandInUser.await(() -> list.getAdapter() != null && countVideos(list) == 2);
            assertEquals("C711", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());
            android.view.View cover = tile(list, false).findViewById(R.id.iv_image); // a portrait cover keeps its 223:325 tile
            // Layout may lag behind binding, and with a zero width the ratio below would be
            // infinite or NaN.
            StandInUser.await(() -> cover.getWidth() > 0);
            // 325/223 is about 1.457 as height over width, so a tile 223 px wide must be about 325
            // px tall.
            assertEquals(325f / 223, (float) cover.getHeight() / cover.getWidth(), 0.02f);
            // a landscape cover sits centred on its blurred background, which fills the 223:325 tile
            android.view.View landscape = tile(list, true), bg = landscape.findViewById(R.id.iv_cover);
            android.view.View image = landscape.findViewById(R.id.iv_image);
            assertEquals(325f / 223, (float) bg.getHeight() / bg.getWidth(), 0.02f);
            // The landscape image keeps its own ratio: 720/1280 = 0.5625.
            assertEquals(720f / 1280, (float) image.getHeight() / image.getWidth(), 0.02f);
            // Top plus bottom is twice the vertical centre, so equal sums within 2 px mean the
            // image is centred vertically on its background.
            assertEquals(bg.getTop() + bg.getBottom(), image.getTop() + image.getBottom(), 2);
            // Recreated (as on rotation), it still holds one list, not a second one stacked on it.
            controller.recreate();
            // fl_content is the frame holding the list; a second child after recreate would mean
            // the list view was added again.
            assertEquals(1, ((android.view.ViewGroup) controller.get().findViewById(R.id.fl_content)).getChildCount());
        }
    }

    /**
     * Returns the bound row view of the first video whose orientation matches; a square video
     * counts as portrait, since only width greater than height is landscape. The row must already
     * have a view holder, as findViewHolderForAdapterPosition returns null for positions not laid
     * out. Fails with "no tile" when no video matches.
     */
    private static android.view.View tile(RecyclerView list, boolean landscape) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Object item = ((MultipleTypeRecyclerAdapter) list.getAdapter()).getItem(i);
            if (item instanceof ShortVideoItemVal && (((ShortVideoItemVal) item).getWidth() > ((ShortVideoItemVal) item).getHeight()) == landscape) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no tile");
    }

    /**
     * Counts the adapter items that are ShortVideoItemVal, skipping every other item type.
     */
    private static int countVideos(RecyclerView list) {
        int videos = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((MultipleTypeRecyclerAdapter) list.getAdapter()).getItem(i) instanceof ShortVideoItemVal) videos++;
        }
        return videos;
    }
}
