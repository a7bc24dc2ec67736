/*
 * Runs ChumanShortVideoDetailActivity against the local API server: viewer() signs a user in and
 * adds a video author, video() puts rows into the server's short_videos table, and openDetail
 * starts the screen through its own start intent and waits for the video's description. Each test
 * then acts on the screen and checks the server's tables, the stored JSON objects, which the
 * server changes in place, toasts, dialogs and the default EventBus. The tests cover likes,
 * playback position and duration from a generated WAV file, comments and replies, paging of a
 * 90-reply thread, collapsing of pasted blank lines, taps on avatars and the word 更多, and the more
 * dialog's share, report and delete actions. The class runs in paused looper mode, so main-looper
 * work only runs when a test idles it.
 */
package com.evneren.gugu.modules.short_video.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evneren.gugu.data.model.comment.PostComment;

import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.common.api.core.NetClient;
import com.evneren.gugu.modules.im.contact.report.ReportActivity;
import com.evneren.gugu.modules.short_video.StandInUser;
import com.evneren.gugu.modules.short_video.detail.events.LikeVideoEvent;
import com.evneren.gugu.app.R;
import com.evneren.lib.app.ActivityStarter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The detail screen opens on a video of the feed, lists the next ones, and a like reaches the server and the feed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChumanShortVideoDetailActivityTest {
    /**
     * Video ids from LikeVideoEvent posts, filled only while this test object is registered on the
     * default EventBus.
     */
    private final List<String> likedEvents = new ArrayList<>();

    /**
     * EventBus calls this for each LikeVideoEvent posted while the test is registered.
     */
    @Subscribe
    public void onLike(LikeVideoEvent event) {
        likedEvents.add(event.getVideoId());
    }

    /** A signed-in stand-in user, beside a second user who authors the videos. */
    private static StandInUser viewer(String id, String name, String authorId) throws Exception {
        // Same order as the app's own start: RtsManager, then the signed-in user, then NetClient.
        com.evneren.gugu.rts.RtsManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        StandInUser user = new StandInUser(id, name);
        NetClient.init("test");
        user.addUser(authorId, "author");
        return user;
    }

    /**
     * Adds a video by authorId to the server's short_videos table with status 1 and no likers, and
     * returns the object it stored, so tests can watch likers and status change on it.
     */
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
        // The table holds this object itself, so later changes the server makes to it show through
        // the returned reference.
        user.server.state.table("short_videos").add(video);
        return video;
    }

    @Test
    public void detailOpensOnTheVideoListsTheNextAndLikes() throws Exception {
        // Viewer 901 watches videos by author 902; the two videos make the list have two items.
        StandInUser user = viewer("901", "viewer", "902");
        JsonObject first = video(user, "5001", "902", "第一个视频");
        video(user, "5002", "902", "第二个视频");
        // Registered before the screen opens, so the like event cannot be missed; finally
        // unregisters it even if an assert fails.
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
                // Both stored videos are listed, the opened one and the next one.
                StandInUser.await(() -> videos.getAdapter().getItemCount() == 2);

                activity.findViewById(R.id.likeView).performClick();
                // The server adds the viewer's id to the video's likers array.
                StandInUser.await(() -> first.getAsJsonArray("likers").size() == 1);
                assertEquals("901", first.getAsJsonArray("likers").get(0).getAsString());
                StandInUser.await(() -> likedEvents.contains("5001"));
                TextView count = activity.findViewById(R.id.tvLikeCount); // beside the icon, at the bar's end
                // Waits for layout that puts the like count's text start at or past the icon's
                // right edge.
                StandInUser.await(() -> count.getLeft() + count.getPaddingLeft() >= activity.findViewById(R.id.likeView).getRight());
                // The count's right edge equals its parent's width, so it ends at the bar's end.
                assertEquals(((View) count.getParent()).getWidth(), count.getRight());
            }
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** While the opened video plays, its holder tells the elapsed seconds as position and the length as duration. */
    @Test
    public void playingVideoTellsItsPositionAndDuration() throws Exception {
        StandInUser user = viewer("961", "watcher", "962");
        JsonObject video = video(user, "5601", "962", "播放的视频");
        // Points the video at a file the server itself serves, stored just below under the
        // matching name.
        video.addProperty("video_url", user.server.url() + "files/5601.wav");
        user.server.state.files.put("5601.wav", wav(60));
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            ChumanShortVideoDetailActivity activity = openDetail(host.get(), "5601", "播放的视频");
            RecyclerView videos = activity.findViewById(R.id.rvVideo);
            StandInUser.await(() -> videos.findViewHolderForAdapterPosition(0) != null);
            // The view holder at position 0 implements PlayerControl, which exposes the player's
            // state.
            PlayerControl player = (PlayerControl) videos.findViewHolderForAdapterPosition(0);
            // The player's thread waits on the device clock between its steps, so the clock runs on.
            StandInUser.await(() -> {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                return player.isPrepared();
            });
            // Duration is in whole seconds: the 60 s file reads as 60.
            assertEquals(60, player.getDuration());
            assertTrue("at " + player.getCurrentPosition() + " of " + player.getDuration(), player.getCurrentPosition() >= 0 && player.getCurrentPosition() < 60);
        }
    }

    /** A mono A-law WAV of silence, the given seconds long at 8 kHz. */
    private static byte[] wav(int seconds) {
        // 8000 samples a second, one channel, one byte a sample: 60 s gives 480000 data bytes
        // behind a 44-byte header, 480044 in all; allocate zero-fills them.
        int size = seconds * 8000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + size).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: 44 + size - 8 = 36 + size.
        b.put("RIFF".getBytes()).putInt(36 + size).put("WAVE".getBytes());
        // fmt chunk of 16 bytes: format 6, 1 channel, 8000 samples/s, 8000 bytes/s (8000 x 1
        // channel x 1 byte), block align 1, 8 bits per sample.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 6).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes()).putInt(size);
        return b.array();
    }

    @Test
    public void emptyCommentIsRefusedAndAPostedCommentTopsTheList() throws Exception {
        StandInUser user = viewer("911", "commenter", "912");
        video(user, "5101", "912", "评论的视频");
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            ChumanShortVideoDetailActivity activity = openDetail(host.get(), "5101", "评论的视频");

            // Tapping the comment field opens the comment input dialog.
            activity.findViewById(R.id.tvInputComment).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // the screen-high window draws no card of its own over the video above the input
            assertEquals(PixelFormat.TRANSPARENT, dialog.getWindow().getDecorView().getBackground().getOpacity());
            Thread.sleep(600); // the dialog drops taps within 500 ms of the last one
            dialog.findViewById(R.id.tv_submit).performClick();
            ShadowLooper.idleMainLooper();
            // An empty submit only shows the toast; the server's comments table stays empty.
            assertTrue(ShadowToast.showedToast("内容不能为空"));
            assertTrue(user.server.state.table("comments").isEmpty());

            Thread.sleep(600);
            ((EditText) dialog.findViewById(R.id.input_field)).setText("真好看");
            dialog.findViewById(R.id.tv_submit).performClick();
            // Waits for the adapter's contents to hold the new comment, which the screen adds
            // after the server accepts it.
            StandInUser.await(() -> activity.getAdapterContent().items.contents.size() > 0);
            PostComment posted = (PostComment) activity.getAdapterContent().items.contents.get(0);
            assertEquals("真好看", posted.getMessage());
            assertEquals(1, user.server.state.table("comments").size());
            // The stored comment is tied to the opened video through obj_id.
            assertEquals("5101", user.server.state.table("comments").get(0).get("obj_id").getAsString());
            StandInUser.await(() -> ((EditText) dialog.findViewById(R.id.input_field)).length() == 0); // the sent text is cleared

            RecyclerView comments = activity.findViewById(R.id.rvContent);
            StandInUser.await(() -> comments.findViewHolderForAdapterPosition(0) != null);
            // The reply control of the first comment opens the reply dialog.
            comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reply).performClick();
            Dialog reply = ShadowDialog.getLatestDialog();
            EditText replyInput = reply.findViewById(R.id.et_input);
            // append keeps the prefix the dialog already placed in the input, which must survive
            // the send.
            replyInput.append("同感");
            reply.findViewById(R.id.btn_send).performClick();
            StandInUser.await(() -> ShadowToast.showedToast("回复成功"));
            assertEquals(2, user.server.state.table("comments").size());
            StandInUser.await(() -> !replyInput.getText().toString().contains("同感")); // the sent text is gone, the prefix stays
            // After one reply the first comment's row shows its reply count.
            assertEquals("共1条回复", ((TextView) comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reply_count)).getText().toString());
        }
    }

    /** A thread of 90 replies pages in 30 at a time, each reply once, then stops. */
    @Test
    public void threadOfNinetyRepliesPagesInEachOnce() throws Exception {
        StandInUser user = viewer("951", "reader", "952");
        video(user, "5501", "952", "长回复的视频");
        // JsonParser reads this lenient JSON with unquoted keys and single quotes; the replies
        // below copy it.
        JsonObject first = JsonParser.parseString("{comment_id:'7000',obj_id:'5501',user_id:'952',nickname:'author',"
                + "avatar:'',message:'楼主',create_time:'0',likers:[]}").getAsJsonObject();
        user.server.state.table("comments").add(first);
        // Replies 7001 to 7090 all take 7000 as parent, giving a thread of 90.
        for (int i = 1; i <= 90; i++) {
            JsonObject reply = first.deepCopy();
            reply.addProperty("comment_id", String.valueOf(7000 + i));
            reply.addProperty("parent_id", "7000");
            user.server.state.table("comments").add(reply);
        }
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            ChumanShortVideoDetailActivity activity = openDetail(host.get(), "5501", "长回复的视频");
            RecyclerView comments = activity.findViewById(R.id.rvContent);
            StandInUser.await(() -> comments.findViewById(R.id.tv_reply_count) != null);
            comments.findViewById(R.id.tv_reply_count).performClick();
            ShadowLooper.idleMainLooper();
            RecyclerView thread = activity.getSupportFragmentManager().findFragmentByTag("comment_detail").getView().findViewById(R.id.rv_content);
            StandInUser.await(() -> thread.getAdapter().getItemCount() == 33); // the comment, the count, 30 replies, more
            // Each round scrolls to the last row and waits until the item count changes; the final
            // 92 is the comment, the count row and all 90 replies, with no reply twice and no
            // trailing more row.
            for (int page = 0; page < 3; page++) {
                int before = thread.getAdapter().getItemCount();
                thread.scrollToPosition(before - 1);
                StandInUser.await(() -> thread.getAdapter().getItemCount() != before);
            }
            assertEquals(92, thread.getAdapter().getItemCount());
        }
    }

    /** A comment pasted with trailing blank lines keeps one line break. */
    @Test
    public void blankLinesOfAPastedCommentCollapseToOne() throws Exception {
        StandInUser user = viewer("941", "paster", "942");
        video(user, "5401", "942", "粘贴的视频");
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            openDetail(host.get(), "5401", "粘贴的视频").findViewById(R.id.tvInputComment).performClick();
            EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.input_field);
            // Three trailing line breaks are typed at once; the field keeps one.
            input.setText("真好看\n\n\n");
            assertEquals("真好看\n", input.getText().toString());
        }
    }

    /** A tap on a commenter's avatar opens their page; a tap on a row's word 更多 opens its menu; a comment's reply count opens its thread, whose reply rows show the replier's level badge. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device, for the word's place
    public void threadListsTheRepliesWithTheirLevel() throws Exception {
        StandInUser user = viewer("931", "reader", "932");
        video(user, "5301", "932", "有回复的视频");
        JsonObject first = JsonParser.parseString("{comment_id:'6001',obj_id:'5301',user_id:'932',nickname:'author',"
                + "avatar:'',message:'第一条评论',create_time:'0',likers:[]}").getAsJsonObject();
        JsonObject reply = first.deepCopy();
        reply.addProperty("comment_id", "6002");
        reply.addProperty("parent_id", "6001");
        reply.addProperty("message", "一条回复");
        reply.add("userLevel", JsonParser.parseString("{phase:2,total_level:12}"));
        user.server.state.table("comments").add(first);
        user.server.state.table("comments").add(reply);
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            ChumanShortVideoDetailActivity activity = openDetail(host.get(), "5301", "有回复的视频");
            RecyclerView comments = activity.findViewById(R.id.rvContent);
            StandInUser.await(() -> comments.findViewById(R.id.tv_reply_count) != null);
            // The profile screen is started from the application context, so the intent is read
            // from the application's shadow.
            comments.findViewById(R.id.user_avatar).performClick(); // the commenter's page opens at the first tap
            Intent profile = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(cn.sydelia.chumanlite.user.UserCenterActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals("932", profile.getStringExtra("user_id"));
            // The word is the last child of the column that holds iv_more.
            ViewGroup column = (ViewGroup) comments.findViewById(R.id.iv_more).getParent();
            TextView word = (TextView) column.getChildAt(column.getChildCount() - 1);
            assertEquals("更多", word.getText().toString());
            // A real down and up at the word's centre, in the column's coordinates, so the tap
            // reaches whichever view lies under that point.
            StandInUser.tap(column, word.getLeft() + word.getWidth() / 2f, word.getTop() + word.getHeight() / 2f);
            assertEquals(ReportActivity.class.getName(), // the row's menu for another's comment: the word lies on iv_more
                    Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            comments.findViewById(R.id.tv_reply_count).performClick();
            ShadowLooper.idleMainLooper();
            View thread = activity.getSupportFragmentManager().findFragmentByTag("comment_detail").getView();
            StandInUser.await(() -> thread.findViewById(R.id.user_level) != null);
            // A height above zero shows the thread's input row was laid out.
            assertTrue(((View) thread.findViewById(R.id.et_input).getParent()).getHeight() > 0); // the input row shows
            // The badge shows total_level 12 from the reply's userLevel.
            assertEquals("12", ((TextView) thread.findViewById(R.id.user_level).findViewById(R.id.tv_level)).getText().toString());
            // the stored seconds read as a date and time
            assertTrue(((TextView) thread.findViewById(R.id.tv_time)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        }
    }

    /** The more dialog shares to the chosen platform and reports its result, reports others' videos, deletes one's own. */
    @Test
    public void moreDialogSharesReportsAndDeletes() throws Exception {
        // Same setup as viewer(), plus ShareInit and a storage grant before the user signs in.
        com.evneren.gugu.rts.RtsManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        new com.evneren.gugu.app.init.ShareInit().initialize(RuntimeEnvironment.getApplication());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StandInUser user = new StandInUser("921", "sharer");
        NetClient.init("test");
        user.addUser("922", "author");
        video(user, "5201", "922", "别人的视频");
        JsonObject mine = video(user, "5202", "921", "我的视频");
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            Dialog dialog = openMoreDialog(host.get(), "5201", "别人的视频");
            RecyclerView actions = dialog.findViewById(R.id.recycler_view_2);
            // Another user's video offers one action in the second row list.
            assertEquals(1, actions.getAdapter().getItemCount());
            click(actions, "举报");
            StandInUser.await(() -> !user.server.state.table("reports").isEmpty());
            JsonObject report = user.server.state.table("reports").get(0);
            assertEquals("5201", report.get("obj_id").getAsString());
            // A video report stores type "4".
            assertEquals("4", report.get("type").getAsString());
            assertTrue(ShadowToast.showedToast("举报成功"));

            // Clicks a share platform's row by its label; the share runs in ShareActivity, which
            // is started from the application context.
            click(dialog.findViewById(R.id.recycler_view), "QQ");
            Intent relay = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(com.evneren.lib.share.ShareActivity.class.getName(), relay.getComponent().getClassName());
            // Building ShareActivity from the recorded intent runs the share, whose failure toast
            // the next line waits for.
            Robolectric.buildActivity(com.evneren.lib.share.ShareActivity.class, relay).setup();
            StandInUser.await(() -> ShadowToast.showedToast("分享失败")); // the QQ stand-in refuses every share

            // A second detail screen for the viewer's own video, whose more dialog offers delete.
            Dialog own = openMoreDialog(host.get(), "5202", "我的视频");
            click(own.findViewById(R.id.recycler_view_2), "删除");
            // Deleting sets the stored video's status to 4.
            StandInUser.await(() -> mine.get("status").getAsInt() == 4);
        }
    }

    /**
     * Starts the detail screen the way the app does, builds it from the recorded intent, and
     * returns once the description shows desc; the controller is not closed here.
     */
    private static ChumanShortVideoDetailActivity openDetail(Activity host, String videoId, String desc) throws Exception {
        ChumanShortVideoDetailActivity.start(new ActivityStarter(host), null, videoId, null, 3);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        ChumanShortVideoDetailActivity activity = Robolectric.buildActivity(ChumanShortVideoDetailActivity.class, intent).setup().get();
        TextView text = activity.findViewById(R.id.tv_desc);
        StandInUser.await(() -> desc.contentEquals(text.getText()));
        return activity;
    }

    /**
     * Opens the detail screen, taps its more button, and answers the latest dialog after the main
     * looper runs.
     */
    private static Dialog openMoreDialog(Activity host, String videoId, String desc) throws Exception {
        ChumanShortVideoDetailActivity activity = openDetail(host, videoId, desc);
        activity.findViewById(R.id.iv_more).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Scans only the rows currently attached to the list, matching each row's name text to label;
     * it clicks and idles the main looper on the first match, and throws an AssertionError when no
     * attached row matches, so a row scrolled out of view is never found.
     */
    private static void click(RecyclerView row, String label) {
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView name = row.getChildAt(i).findViewById(R.id.name);
            if (label.contentEquals(name.getText())) {
                row.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }
}
