package com.evneren.gugu.modules.short_video.editor.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.evneren.gugu.data.local.db.DB;
import com.evneren.gugu.data.model.short_video.editor.TransitionInfo;
import com.evneren.lib.device.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorTransitionViewModelTest {

    @Test
    public void aTransitionGoesToTheOpenedClipJoinThenToAllJoins() throws Exception {
        DB db = DB.getDatabase(AppContext.getApplication());
        VideoEditorTransitionViewModel viewModel = new VideoEditorTransitionViewModel(
                new TransitionLocalSourceImpl(db.getInterludeEffectDao(), db.getSpecialEffectDao()));
        BlockingQueue<Pair<TransitionInfo, Integer>> oneJoin = new LinkedBlockingQueue<>();
        BlockingQueue<TransitionInfo> allJoins = new LinkedBlockingQueue<>();
        viewModel.getState().downloadRequest().subscribe(oneJoin::add);
        viewModel.getState().appliedTransition().subscribe(allJoins::add);

        TransitionInfo fade = TransitionInfo.Companion.createNew("c1", "U-FADE", "t1", "video/fade.videotransition");
        // The editor opens the join after clip 2, then the menu adds an installed transition.
        viewModel.getActions().replaceTransitionAt(2, fade);
        viewModel.getActions().addTransition(fade);
        Pair<TransitionInfo, Integer> set = oneJoin.poll(5, TimeUnit.SECONDS);
        assertSame(fade, set.getFirst());
        assertEquals(2, (int) set.getSecond());

        viewModel.getActions().showCategories();
        assertSame(fade, allJoins.poll(5, TimeUnit.SECONDS));
    }
}
