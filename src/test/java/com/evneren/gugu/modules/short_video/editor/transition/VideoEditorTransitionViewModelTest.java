/*
 * Tests the editor's transition view model and its menu view under Robolectric, using the app
 * database and an ApiServer that menuOf31Categories fills with 31 categories, each holding one
 * transition. The view-model test subscribes BlockingQueues to the state streams and polls them
 * with timeouts. The view tests click rows and buttons, then wait with IdleUntilKt.idleUntil until
 * the RecyclerView rows show the expected names or status icons. The menu tests follow one order:
 * build the menu, wait for the stored categories, click btn_reload, then check which category is
 * picked. One test holds the RecyclerView diff threads on a latch so that the screen is drawn
 * before a list diff is applied.
 */
package com.evneren.gugu.modules.short_video.editor.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.data.ApiStandIn;
import com.evneren.gugu.data.local.db.DB;
import com.evneren.gugu.data.model.short_video.editor.TransitionInfo;
import com.evneren.gugu.data.model.short_video.editor.VideoTransitionCategoryVal;
import com.evneren.gugu.data.model.short_video.editor.VideoTransitionVal;
import com.evneren.gugu.modules.short_video.editor.IdleUntilKt;
import com.evneren.gugu.modules.short_video.editor.main.util.StreamingContextHolder;
import com.evneren.lib.device.AppContext;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import apistub.ApiServer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorTransitionViewModelTest {

    /**
     * The test expects the index given to replaceTransitionAt to be paired with the next added
     * transition on downloadRequest. Here that pair is (fade, 2). It expects the same object to
     * reach appliedTransition only after showCategories.
     */
    @Test
    public void aTransitionGoesToTheOpenedClipJoinThenToAllJoins() throws Exception {
        DB db = DB.getDatabase(AppContext.getApplication());
        VideoEditorTransitionViewModel viewModel = new VideoEditorTransitionViewModel(
                new TransitionLocalSourceImpl(db.getInterludeEffectDao(), db.getSpecialEffectDao()));
        // Subscribers may emit on any thread, so the values are collected in thread-safe queues.
        // poll(5 s) returns null on timeout, which makes the assertions after it fail.
        BlockingQueue<Pair<TransitionInfo, Integer>> oneJoin = new LinkedBlockingQueue<>();
        BlockingQueue<TransitionInfo> allJoins = new LinkedBlockingQueue<>();
        viewModel.getState().downloadRequest().subscribe(oneJoin::add);
        viewModel.getState().appliedTransition().subscribe(allJoins::add);

        TransitionInfo fade = TransitionInfo.Companion.createNew("c1", "U-FADE", "t1", "video/fade.videotransition");
        // The editor opens the join after clip 2, then the menu adds an installed transition.
        viewModel.getActions().replaceTransitionAt(2, fade);
        // The call order matters: addTransition comes after replaceTransitionAt, so the request is
        // expected to carry join index 2.
        viewModel.getActions().addTransition(fade);
        Pair<TransitionInfo, Integer> set = oneJoin.poll(5, TimeUnit.SECONDS);
        assertSame(fade, set.getFirst());
        assertEquals(2, (int) set.getSecond());

        // Nothing is expected on allJoins before this call. The poll waits for the transition that
        // showCategories emits.
        viewModel.getActions().showCategories();
        assertSame(fade, allJoins.poll(5, TimeUnit.SECONDS));
    }

    /**
     * Tests that the transition list draws its rows again after the categories go empty and then
     * come back, even when the list's diff lands after a frame has been drawn.
     */
    @Test
    public void theSameTransitionsShowAgainAfterTheErrorView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoEditorTransitionMenuView menu = new VideoEditorTransitionMenuView(activity, null);
        activity.setContentView(menu);
        RecyclerView children = menu.findViewById(com.evneren.gugu.video.R.id.rv_child);
        // The consumers push lists straight into the menu through accept, with no view model, so
        // the test controls exactly when each list arrives.
        CategoryListConsumer<List<VideoTransitionCategoryVal>> categories = new CategoryListConsumer<>(new CompositeDisposable(), menu);
        MenuListConsumer<List<VideoTransitionVal>> transitions = new MenuListConsumer<>(new CompositeDisposable(), menu);
        List<VideoTransitionCategoryVal> one = Collections.singletonList(new VideoTransitionCategoryVal("tc1", "Basic", "", "", true));
        List<VideoTransitionVal> fade = Collections.singletonList(new VideoTransitionVal("tr1", "U-FADE", "tc1", "Fade", "", "", "", 1, false));
        categories.accept(one);
        transitions.accept(fade);
        // One transition gives two child views in rv_child (name(children, 1) reads the
        // transition's row in the other tests). The wait ensures the first state is drawn before
        // the empty list is sent.
        IdleUntilKt.idleUntil(() -> children.getChildCount() == 2);

        // The categories come back empty (error view), then the same ones and the same transitions.
        categories.accept(Collections.emptyList());
        categories.accept(one);
        // The screen is drawn before the list's diff is applied (both diff threads held till then).
        Executor diffs = new AsyncDifferConfig.Builder<>(new DiffUtil.ItemCallback<Object>() {
            @Override public boolean areItemsTheSame(Object a, Object b) { return false; }
            @Override public boolean areContentsTheSame(Object a, Object b) { return false; }
        }).build().getBackgroundThreadExecutor();
        CountDownLatch held = new CountDownLatch(1);
        // Two blocked tasks fill both pool threads. With a thread left free, the diff could finish
        // before the 100 ms idle below and the case would not be tested.
        for (int thread = 0; thread < 2; thread++) {
            diffs.execute(() -> { try { held.await(); } catch (InterruptedException ignored) { } });
        }
        transitions.accept(fade);
        // Runs 100 ms of main-looper time while no diff can run, so layout happens against the
        // adapter's old contents.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Releases both threads, so the queued diff for the resent transitions can run.
        held.countDown();
        // The adapter count is waited on first, and then the looper is idled again, so the rows
        // are laid out before getChildCount is checked.
        IdleUntilKt.idleUntil(() -> children.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, children.getChildCount());
    }

    /** A tapped category stays listed, becomes the only picked one and shows its transitions. */
    @Test
    public void aTappedCategoryStaysListedAsThePickedOne() throws Exception {
        VideoEditorTransitionMenuView menu = menuOf31Categories();
        RecyclerView categories = menu.findViewById(com.evneren.gugu.video.R.id.rv_menu);
        RecyclerView children = menu.findViewById(com.evneren.gugu.video.R.id.rv_child);
        IdleUntilKt.idleUntil(() -> "Category 2".equals(name(categories, 1)));
        // The count is read before the tap. The tap must select a category without changing how
        // many are listed.
        int listed = categories.getAdapter().getItemCount();
        // Child 1 is the row checked above to read "Category 2". The tap is expected to load that
        // category's transitions, so "Transition 2" appears.
        categories.getChildAt(1).performClick();
        IdleUntilKt.idleUntil(() -> "Transition 2".equals(name(children, 1)));
        // An extra 100 ms of looper time lets any late list updates land before the assertions
        // read the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(listed, categories.getAdapter().getItemCount());
        assertEquals("Category 2", name(categories, 1));
        // The picked category is shown by the selected state of its tv_name. Only row 1 may have
        // it after the tap, not row 0.
        assertTrue(categories.getChildAt(1).findViewById(com.evneren.gugu.video.R.id.tv_name).isSelected());
        assertFalse(categories.getChildAt(0).findViewById(com.evneren.gugu.video.R.id.tv_name).isSelected());
        assertEquals("Transition 2", name(children, 1));
    }

    /** Loading the categories picks the first one and shows its transitions; the next page comes in unpicked. */
    @Test
    public void theMenuOpensOnTheFirstCategoryAndAddsTheNextPageUnpicked() throws Exception {
        VideoEditorTransitionMenuView menu = menuOf31Categories();
        RecyclerView categories = menu.findViewById(com.evneren.gugu.video.R.id.rv_menu);
        RecyclerView children = menu.findViewById(com.evneren.gugu.video.R.id.rv_child);
        // As in the editor, the menu has shown its stored categories before it is opened; then
        // 重新加载 with no category picked yet loads them again, as opening the menu does.
        IdleUntilKt.idleUntil(() -> categories.getChildCount() > 0);
        menu.findViewById(com.evneren.gugu.video.R.id.btn_reload).performClick();
        IdleUntilKt.idleUntil(() -> "Transition 1".equals(name(children, 1)));
        assertEquals("Transition 1", name(children, 1));
        assertTrue(categories.getChildAt(0).findViewById(com.evneren.gugu.video.R.id.tv_name).isSelected());

        // hideLoading is expected to bring the list from its first page up to all 31 categories,
        // with no other category selected.
        menu.getViewModel().getActions().hideLoading();
        IdleUntilKt.idleUntil(() -> categories.getAdapter().getItemCount() == 31);
        // The DAO stream is subscribed on the io scheduler and blockingFirst waits for its first
        // list, so this reads what Room stored after the page came in.
        List<VideoTransitionCategoryVal> stored = DB.getDatabase(AppContext.getApplication()).getInterludeEffectDao()
                .getCategories().subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(31, stored.size());
        // Among the 31 stored rows, exactly one should be selected, and it should be tc1, the
        // category picked on load.
        assertEquals(Collections.singletonList("tc1"),
                stored.stream().filter(VideoTransitionCategoryVal::isSelect).map(VideoTransitionCategoryVal::getId).collect(Collectors.toList()));
    }

    /** A tapped transition is downloaded and installed, and then shows as downloaded. */
    @Test
    public void aDownloadedTransitionShowsAsDownloaded() throws Exception {
        // The streaming context is initialised before the menu is built, because the tap below
        // downloads and installs a transition.
        StreamingContextHolder.init("");
        VideoEditorTransitionMenuView menu = menuOf31Categories();
        // The served paths match the row data for i = 1: the url "video/1.videotransition", and a
        // license path built from uuid "U-1".
        ApiStandIn.start().state.files.put("video/1.videotransition", "fade".getBytes());
        ApiStandIn.start().state.files.put("video/U-1.lic", "lic".getBytes());
        RecyclerView categories = menu.findViewById(com.evneren.gugu.video.R.id.rv_menu);
        RecyclerView children = menu.findViewById(com.evneren.gugu.video.R.id.rv_child);
        IdleUntilKt.idleUntil(() -> categories.getChildCount() > 0);
        menu.findViewById(com.evneren.gugu.video.R.id.btn_reload).performClick();
        IdleUntilKt.idleUntil(() -> "Transition 1".equals(name(children, 1)));
        // Before the tap, the row for "Transition 1" shows iv_status as VISIBLE. After the
        // download and install, the wait expects GONE.
        assertEquals(View.VISIBLE, children.getChildAt(1).findViewById(com.evneren.gugu.video.R.id.iv_status).getVisibility());

        children.getChildAt(1).performClick();
        IdleUntilKt.idleUntil(() -> children.getChildAt(1).findViewById(com.evneren.gugu.video.R.id.iv_status).getVisibility() == View.GONE);
        assertEquals(View.GONE, children.getChildAt(1).findViewById(com.evneren.gugu.video.R.id.iv_status).getVisibility());
    }

    /** The menu with the app's local source over the stand-in's 31 categories, each with one transition. */
    private static VideoEditorTransitionMenuView menuOf31Categories() {
        // Both tables are cleared before refilling, so rows from earlier tests do not push the
        // counts past 31.
        ApiServer server = ApiStandIn.start();
        server.state.table("transition_categories").clear();
        server.state.table("transitions").clear();
        for (int i = 1; i <= 31; i++) {
            JsonObject category = new JsonObject();
            category.addProperty("category_id", "tc" + i);
            category.addProperty("name", "Category " + i);
            category.addProperty("icon", "");
            category.addProperty("highlight_icon", "");
            server.state.table("transition_categories").add(category);
            // The transition starts as a deep copy of its category row, so it keeps category_id
            // "tc" + i, which links it to that category. For i = 2 it gets tr2, U-2, "Transition
            // 2" and "video/2.videotransition".
            JsonObject transition = category.deepCopy();
            transition.addProperty("transition_id", "tr" + i);
            transition.addProperty("uuid", "U-" + i);
            transition.addProperty("name", "Transition " + i);
            transition.addProperty("url", "video/" + i + ".videotransition");
            server.state.table("transitions").add(transition);
        }
        DB db = DB.getDatabase(AppContext.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoEditorTransitionMenuView menu = new VideoEditorTransitionMenuView(activity, null);
        // The view model is given to the menu before the menu becomes the activity's content view.
        menu.setViewModel(new VideoEditorTransitionViewModel(
                new TransitionLocalSourceImpl(db.getInterludeEffectDao(), db.getSpecialEffectDao())));
        activity.setContentView(menu);
        return menu;
    }

    /**
     * Returns null while no view exists at that child index, so idleUntil lambdas can poll before
     * rows are laid out. getChildAt counts laid-out child views, not adapter positions.
     */
    private static String name(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        return row == null ? null : ((TextView) row.findViewById(com.evneren.gugu.video.R.id.tv_name)).getText().toString();
    }
}
