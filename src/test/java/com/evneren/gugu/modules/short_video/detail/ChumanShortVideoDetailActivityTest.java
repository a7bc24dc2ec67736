package com.evneren.gugu.modules.short_video.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.common.api.core.NetClient;
import com.evneren.gugu.modules.short_video.StandInUser;
import com.evneren.gugu.modules.short_video.detail.events.LikeVideoEvent;
import com.evneren.gugu.app.R;
import com.evneren.lib.app.ActivityStarter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/** J24: the detail screen opens on a video of the feed, lists the next ones, and a like reaches the server and the feed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChumanShortVideoDetailActivityTest {
    private final List<String> likedEvents = new ArrayList<>();

    @Subscribe
    public void onLike(LikeVideoEvent event) {
        likedEvents.add(event.getVideoId());
    }

    private static JsonObject video(StandInUser user, String id, String authorId, String desc) {
        JsonObject video = new JsonObject();
        video.addProperty("video_id", id);
        video.addProperty("user_id", authorId);
        video.addProperty("video_url", "http://127.0.0.1/files/" + id + ".mp4");
        video.addProperty("cover", "http://127.0.0.1/files/" + id + ".jpg");
        video.addProperty("describe", desc);
        video.addProperty("video_hls_key", "hls__" + id + "_0123456789abcdef");
        video.addProperty("status", 1);
        video.add("likers", new JsonArray());
        user.server.state.table("short_videos").add(video);
        return video;
    }

    @Test
    public void detailOpensOnTheVideoListsTheNextAndLikes() throws Exception {
        com.evneren.gugu.rts.RtsManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        StandInUser user = new StandInUser("901", "viewer");
        NetClient.init("test");
        user.addUser("902", "author");
        JsonObject first = video(user, "5001", "902", "第一个视频");
        video(user, "5002", "902", "第二个视频");
        EventBus.getDefault().register(this);
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            ChumanShortVideoDetailActivity.start(new ActivityStarter(host.get()), null, "5001", null, 3);
            Intent intent = Shadows.shadowOf(host.get()).getNextStartedActivity();
            try (ActivityController<ChumanShortVideoDetailActivity> screen =
                         Robolectric.buildActivity(ChumanShortVideoDetailActivity.class, intent).setup()) {
                ChumanShortVideoDetailActivity activity = screen.get();
                TextView desc = activity.findViewById(R.id.tv_desc);
                StandInUser.await(() -> "第一个视频".contentEquals(desc.getText()));
                assertEquals("author", ((TextView) activity.findViewById(R.id.tv_author)).getText().toString());
                RecyclerView videos = activity.findViewById(R.id.rvVideo);
                StandInUser.await(() -> videos.getAdapter().getItemCount() == 2);

                activity.findViewById(R.id.likeView).performClick();
                StandInUser.await(() -> first.getAsJsonArray("likers").size() == 1);
                assertEquals("901", first.getAsJsonArray("likers").get(0).getAsString());
                StandInUser.await(() -> likedEvents.contains("5001"));
            }
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
