package com.syberio.feature_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.app.init.ImageLoaderInit;
import com.evneren.gugu.common.widget.pull_to_refresh.ChuManRefreshLayout;
import com.evneren.gugu.data.local.db.DraftDB;
import com.evneren.gugu.data.model.short_video.editor.DraftInfo;
import com.evneren.gugu.rts.RtsManager;
import com.evneren.gugu.data.model.short_video.ShortVideoBannerModel;
import com.evneren.gugu.data.model.short_video.ShortVideoItemVal;
import com.evneren.gugu.modules.short_video.StandInUser;
import com.evneren.gugu.modules.short_video.detail.ChumanShortVideoDetailActivity;
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import apistub.ApiServer;
import apistub.WelcomeHomeRoutes;
import cn.sydelia.chumanlite.my.MyActivity;

/**
 * Home shows the banner, the user's own videos (paged by 30) and the recommendations from the
 * server, loads the next page at the end of the list (each video once), a video opens its detail,
 * the avatar opens my page, and the draft dot shows while a draft is kept; with the server
 * out of reach it shows the failure state, whose reload loads the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoHomeActivityTest {

    private static StandInUser signedIn(String me, String other, int myVideos) {
        // As the app's start does.
        new ImageLoaderInit().initialize(RuntimeEnvironment.getApplication());
        RtsManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        StandInUser user = new StandInUser(me, "me");
        user.addUser(other, "author");
        for (int i = 0; i <= myVideos; i++) {
            JsonObject video = new JsonObject();
            video.addProperty("video_id", (i < myVideos ? me : other) + "-" + i);
            video.addProperty("user_id", i < myVideos ? me : other);
            video.addProperty("describe", "video " + i);
            video.addProperty("status", 1);
            video.addProperty("width", 720);
            video.addProperty("height", 1280);
            user.server.state.table("short_videos").add(video);
        }
        return user;
    }

    @Test
    public void showsBannerAndVideosLoadsTheNextPageAndTheAvatarOpensMyPage() throws Exception {
        StandInUser me = signedIn("720", "721", 31);
        JsonObject banner = new JsonObject();
        banner.addProperty("news_id", "n1");
        banner.addProperty("thumb", "banner.png");
        me.server.state.table("banners").add(banner);
        try (ActivityController<ShortVideoHomeActivity> controller = Robolectric.buildActivity(ShortVideoHomeActivity.class).setup()) {
            ShortVideoHomeActivity home = controller.get();
            RecyclerView list = home.findViewById(com.evneren.home.R.id.recycler_view);
            StandInUser.await(() -> count(list, ShortVideoBannerModel.class) == 1 && videos(list, "720-") == 30);
            // The banner's box has the 342:528 shape its picture is asked in, so none of it is cut.
            StandInUser.await(() -> list.findViewById(com.evneren.home.R.id.iv_short_video_banner) != null
                    && list.findViewById(com.evneren.home.R.id.iv_short_video_banner).getWidth() > 0);
            View picture = list.findViewById(com.evneren.home.R.id.iv_short_video_banner);
            assertEquals(528f / 342, (float) picture.getHeight() / picture.getWidth(), 0.02f);

            // The user scrolls to the end: page 2 of the user's videos holds the last one; the
            // recommendations follow, each once, until a page comes back empty.
            StandInUser.await(() -> videos(list, "720-") == 31 && videos(list, "721-") > 0 && !hasMore(list) || scrollToEnd(list));
            assertEquals(1, videos(list, "721-"));

            // A feed video opens its detail with its text.
            int last = list.getAdapter().getItemCount() - 1;
            list.scrollToPosition(last);
            StandInUser.await(() -> list.findViewHolderForAdapterPosition(last) != null);
            list.findViewHolderForAdapterPosition(last).itemView.performClick();
            Intent detail = shadowOf(home).getNextStartedActivity();
            ChumanShortVideoDetailActivity screen = Robolectric.buildActivity(ChumanShortVideoDetailActivity.class, detail).setup().get();
            StandInUser.await(() -> "video 31".contentEquals(((TextView) screen.findViewById(com.evneren.gugu.app.R.id.tv_desc)).getText()));

            // 我的 on the avatar has its own backing, so it reads on any photo.
            ArrayList<View> word = new ArrayList<>();
            home.getWindow().getDecorView().findViewsWithText(word, home.getString(com.evneren.home.R.string.my_title), View.FIND_VIEWS_WITH_TEXT);
            assertNotNull(word.get(0).getBackground());
            home.findViewById(com.evneren.home.R.id.user_avatar).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(MyActivity.class.getName(), next.getComponent().getClassName());

            // A draft saved, then deleted: back on home the red dot shows, then hides.
            ExecutorService io = Executors.newSingleThreadExecutor(); // Room refuses the main thread
            View dot = home.findViewById(com.evneren.home.R.id.iv_draft_red_point);
            io.submit(() -> DraftDB.getDatabase(home).getDraftDao().insertDraft(new DraftInfo(1, "720", 0, 1000, ""))).get();
            controller.pause().resume();
            StandInUser.await(() -> dot.getVisibility() == View.VISIBLE);
            io.submit(() -> DraftDB.getDatabase(home).getDraftDao().deleteDraft(1)).get();
            controller.pause().resume();
            StandInUser.await(() -> dot.getVisibility() == View.GONE);
        }
    }

    @Test
    public void aPullToRefreshShowsTheRecommendationsAgain() throws Exception {
        StandInUser me = signedIn("740", "741", 1);
        try (ActivityController<ShortVideoHomeActivity> controller = Robolectric.buildActivity(ShortVideoHomeActivity.class).setup()) {
            ShortVideoHomeActivity home = controller.get();
            RecyclerView list = home.findViewById(com.evneren.home.R.id.recycler_view);
            StandInUser.await(() -> videos(list, "740-") == 1 && hasMore(list));

            // A video published since the first open tops the recommendations the pull brings.
            JsonObject newer = me.server.state.table("short_videos").get(me.server.state.table("short_videos").size() - 1).deepCopy();
            newer.addProperty("video_id", "741-new");
            me.server.state.table("short_videos").add(0, newer);
            ((ChuManRefreshLayout) home.findViewById(com.evneren.home.R.id.swipe_refresh)).startRefresh();
            StandInUser.await(() -> videos(list, "741-new") == 1);
        }
    }

    @Test
    public void theBannerStaysAfterAPullToRefresh() throws Exception {
        StandInUser me = signedIn("750", "751", 1);
        JsonObject banner = new JsonObject();
        banner.addProperty("news_id", "n2");
        me.server.state.table("banners").add(banner);
        try (ActivityController<ShortVideoHomeActivity> controller = Robolectric.buildActivity(ShortVideoHomeActivity.class).setup()) {
            ChuManRefreshLayout pull = controller.get().findViewById(com.evneren.home.R.id.swipe_refresh);
            RecyclerView list = controller.get().findViewById(com.evneren.home.R.id.recycler_view);
            StandInUser.await(() -> count(list, ShortVideoBannerModel.class) > 0 && hasMore(list));
            int banners = count(list, ShortVideoBannerModel.class);

            // The banners are asked once; the pull brings the feed, with a video new since, back with it.
            JsonObject newer = me.server.state.table("short_videos").get(1).deepCopy();
            newer.addProperty("video_id", "751-new");
            me.server.state.table("short_videos").add(0, newer);
            pull.startRefresh();
            StandInUser.await(() -> videos(list, "751-new") == 1);
            assertEquals(banners, count(list, ShortVideoBannerModel.class));
        }
    }

    @Test
    public void aRotatedHomeLeavesTheOldPageFree() throws Exception {
        signedIn("722", "723", 0);
        assertNull(StandInUser.oldPageAfterRecreate(Robolectric.buildActivity(ShortVideoHomeActivity.class).setup()));
    }

    @Test
    public void withoutTheServerShowsTheFailureStateAndReloads() throws Exception {
        signedIn("730", "731", 1);
        // The feed's calls fail, as with no network.
        ApiServer.Handler down = call -> new ApiServer.Raw(503, "text/plain", new byte[0]);
        ApiServer.route("Video/get_my_short_video_list", down);
        ApiServer.route("Video/get_recommend_short_video_list", down);
        try (ActivityController<ShortVideoHomeActivity> controller = Robolectric.buildActivity(ShortVideoHomeActivity.class).setup()) {
            ShortVideoHomeActivity home = controller.get();
            RecyclerView list = home.findViewById(com.evneren.home.R.id.recycler_view);
            StandInUser.await(() -> list.findViewById(com.evneren.gugu.data.R.id.tv_loading_again) != null);
            assertEquals(home.getString(com.evneren.resource.R.string.home_net_error), ShadowToast.getTextOfLatestToast());

            WelcomeHomeRoutes.register();
            list.findViewById(com.evneren.gugu.data.R.id.tv_loading_again).performClick();
            StandInUser.await(() -> videos(list, "730-") == 1 && videos(list, "731-") == 1);
        } finally {
            WelcomeHomeRoutes.register();
        }
    }

    /** The list ends in the marker of a next page. */
    private static boolean hasMore(RecyclerView list) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        return count > 0 && ((MultipleTypeRecyclerAdapter) list.getAdapter()).getItem(count - 1) instanceof Boolean;
    }

    private static int endScrolledTo = -1;
    private static long scrolledAt;

    /**
     * Scrolls to the list's end once per new end, as a reader does, and again after a second with
     * no new page. Scrolling on while a page is on its way can ask a page twice (the app's own
     * check-then-act race between the scroll listener and the loading flag).
     */
    private static boolean scrollToEnd(RecyclerView list) {
        int last = list.getAdapter().getItemCount() - 1;
        if (last != endScrolledTo || System.currentTimeMillis() - scrolledAt > 1000) {
            list.scrollToPosition(last);
            endScrolledTo = last;
            scrolledAt = System.currentTimeMillis();
        }
        return false;
    }

    /** The videos in the list whose id starts with the prefix (videos are named by owner). */
    private static int videos(RecyclerView list, String prefix) {
        int items = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            Object item = ((MultipleTypeRecyclerAdapter) list.getAdapter()).getItem(i);
            if (item instanceof ShortVideoItemVal && ((ShortVideoItemVal) item).getVideoId().startsWith(prefix)) items++;
        }
        return items;
    }

    private static int count(RecyclerView list, Class<?> type) {
        if (list.getAdapter() == null) return 0;
        int items = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (type.isInstance(((MultipleTypeRecyclerAdapter) list.getAdapter()).getItem(i))) items++;
        }
        return items;
    }
}
