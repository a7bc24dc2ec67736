package com.syberio.feature_home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.app.init.ImageLoaderInit;
import com.evneren.gugu.rts.RtsManager;
import com.evneren.gugu.data.model.short_video.ShortVideoItemVal;
import com.evneren.gugu.modules.short_video.StandInUser;
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.sydelia.chumanlite.my.MyActivity;

/** J20: home lists the user's own and recommended videos from the server; the avatar opens my page. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoHomeActivityTest {

    @Test
    public void listsVideosAndTheAvatarOpensMyPage() throws Exception {
        // As the app's start does.
        new ImageLoaderInit().initialize(RuntimeEnvironment.getApplication());
        RtsManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        StandInUser me = new StandInUser("720", "me");
        me.addUser("721", "author");
        String[] owners = {"720", "721", "721"};
        for (int i = 0; i < owners.length; i++) {
            JsonObject video = new JsonObject();
            video.addProperty("video_id", "h" + i);
            video.addProperty("user_id", owners[i]);
            video.addProperty("title", "video " + i);
            video.addProperty("width", 720);
            video.addProperty("height", 1280);
            me.server.state.table("videos").add(video);
        }
        try (ActivityController<ShortVideoHomeActivity> controller = Robolectric.buildActivity(ShortVideoHomeActivity.class).setup()) {
            ShortVideoHomeActivity home = controller.get();
            RecyclerView list = home.findViewById(com.evneren.home.R.id.recycler_view);
            StandInUser.await(() -> countVideos(list) == 3);

            home.findViewById(com.evneren.home.R.id.user_avatar).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(MyActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    private static int countVideos(RecyclerView list) {
        if (list.getAdapter() == null) return 0;
        int videos = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((MultipleTypeRecyclerAdapter) list.getAdapter()).getItem(i) instanceof ShortVideoItemVal) videos++;
        }
        return videos;
    }
}
