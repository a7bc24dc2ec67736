/*
 * Tests that the filter-select view model lists only the filter categories returned by the server,
 * and that it reports a loading state and then a content state. setUp starts an ApiServer with
 * three categories of mixed type and points DataConfig.store at its URL. The test then builds the
 * repository from that store, subscribes queues to both streams and triggers a load with the
 * refresher. tearDown stops the server after each test.
 */
package com.evneren.gugu.modules.short_video.editor.video_filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.evneren.gugu.data.model.menu.MenuClassify;
import com.evneren.gugu.data.remote.api.ShortVideoEditorService;
import com.evneren.gugu.data.repository.ShortVideoEditorRepository;
import com.evneren.lib.data.DataConfig;
import com.evneren.lib.data.net.RetrofitClient;
import com.evneren.lib.data.net.RetrofitClientFactory;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class VideoFilterSelectViewModelTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiServer.start();
        // Each entry is column_id, type and name. Two entries have type "2" and one has type "1",
        // and only the type-"2" entries, f1 and f2, are expected in the menu, in server order.
        String[][] categories = {{"f1", "2", "Film"}, {"s1", "1", "Stickers"}, {"f2", "2", "Retro"}};
        for (String[] c : categories) {
            JsonObject category = new JsonObject();
            category.addProperty("column_id", c[0]);
            category.addProperty("type", c[1]);
            category.addProperty("name", c[2]);
            server.state.table("filter_categories").add(category);
        }
        RetrofitClient.ClientBuilder builder = new RetrofitClient.ClientBuilder();
        builder.baseUrl = server.url();
        // Services obtained from DataConfig.store after this line send requests to the local
        // server started above.
        DataConfig.store = new RetrofitClientFactory(builder).getStore();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFilterMenuListsTheServersFilterCategories() throws Exception {
        VideoFilterSelectViewModel viewModel = new VideoFilterSelectViewModel(
                new ShortVideoEditorRepository(DataConfig.store.get(ShortVideoEditorService.class)));
        BlockingQueue<List<MenuClassify>> shown = new LinkedBlockingQueue<>();
        BlockingQueue<VideoFilterState> states = new LinkedBlockingQueue<>();
        viewModel.getStreams().getMenuClassifies().subscribe(shown::add);
        viewModel.getStreams().getVideoFilters().subscribe(states::add);

        // The load is started by completing the refresher. Before that, neither queue has received
        // a value.
        viewModel.getRefresher().onComplete();

        List<MenuClassify> categories = shown.poll(5, TimeUnit.SECONDS);
        assertEquals(2, categories.size());
        assertEquals("Film", categories.get(0).name);
        assertEquals("f2", categories.get(1).id);
        // The states are checked in arrival order: LoadingState comes first, then ContentState
        // once the list is shown.
        assertSame(VideoFilterState.LoadingState.INSTANCE, states.poll(5, TimeUnit.SECONDS));
        assertSame(VideoFilterState.ContentState.INSTANCE, states.poll(5, TimeUnit.SECONDS));
    }
}
