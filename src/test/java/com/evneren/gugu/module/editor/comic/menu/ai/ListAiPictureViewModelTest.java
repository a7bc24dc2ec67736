package com.evneren.gugu.module.editor.comic.menu.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evneren.gugu.data.model.short_video.editor.AiPicture;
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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ListAiPictureViewModelTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiServer.start();
        JsonObject user = new JsonObject();
        user.addProperty("user_id", "501");
        server.state.users.put("501", user);
        server.state.tokens.put("t501", "501");
        for (String id : new String[]{"a1", "a2"}) {
            JsonObject picture = new JsonObject();
            picture.addProperty("id", id);
            picture.addProperty("user_id", "501");
            picture.addProperty("type", AiPictureType.Character.getCode());
            picture.addProperty("picture_url", "app/comics/ai/" + id + ".jpg");
            server.state.table("ai_pictures").add(picture);
        }
        RetrofitClient.ClientBuilder builder = new RetrofitClient.ClientBuilder();
        builder.baseUrl = server.url();
        // The app signs each request with its install token; here the token of the user above.
        builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("MAuthorization", "t501").build()));
        DataConfig.store = new RetrofitClientFactory(builder).getStore();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aDeletedPictureLeavesTheUsersList() throws Exception {
        ListAiPictureViewModel viewModel = new ListAiPictureViewModel(AiPictureType.Character,
                new ShortVideoEditorRepository(DataConfig.store.get(ShortVideoEditorService.class)));
        BlockingQueue<List<AiPicture>> pictures = new LinkedBlockingQueue<>();
        BlockingQueue<DeleteResult> deletes = new LinkedBlockingQueue<>();
        viewModel.getSourceProvider().pictureStream().subscribe(pictures::add);
        viewModel.getSourceProvider().deleteResultStream().subscribe(deletes::add);

        viewModel.getListCallback().reload();
        List<AiPicture> shown = pictures.poll(5, TimeUnit.SECONDS);
        assertEquals(2, shown.size());

        viewModel.getListCallback().delete(Collections.singletonList(shown.get(0)));
        assertTrue(deletes.poll(5, TimeUnit.SECONDS) instanceof DeleteResult.Idle);
        DeleteResult result = deletes.poll(5, TimeUnit.SECONDS);
        assertEquals("a1", ((DeleteResult.Success) result).getDeleteItems().get(0).getId());
        assertEquals(1, server.state.table("ai_pictures").size());

        viewModel.getListCallback().reload();
        List<AiPicture> after = pictures.poll(5, TimeUnit.SECONDS);
        assertEquals(1, after.size());
        assertEquals("a2", after.get(0).getId());
    }
}
