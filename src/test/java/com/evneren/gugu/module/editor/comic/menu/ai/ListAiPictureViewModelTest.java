/*
 * Drives ListAiPictureViewModel against the ApiServer, with pictures seeded into its ai_pictures
 * table for a freshly installed user. The view model's picture, delete and load-state streams are
 * collected into blocking queues, so each step can wait up to 5 s for the next emission. One test
 * deletes one of two pictures and reloads. The other seeds 35 pictures, makes the second page fail
 * once by taking the user's token away from the server, then restores the token and expects the
 * next loadMore to bring all 35.
 */
package com.evneren.gugu.module.editor.comic.menu.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evneren.gugu.data.ApiStandIn;
import com.evneren.gugu.data.model.short_video.editor.AiPicture;
import com.evneren.gugu.data.model.user.InstallResult;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.gugu.data.repository.RepositoryProvider;
import com.evneren.gugu.modules.short_video.StandInUser;
import com.evneren.lib.data.response.ApiService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ListAiPictureViewModelTest {

    @Test
    public void aDeletedPictureLeavesTheUsersList() throws Exception {
        // Seeds two pictures, a1 and a2, for a new user.
        userWithPictures(ApiStandIn.start(), Arrays.asList("a1", "a2"));

        ListAiPictureViewModel viewModel = new ListAiPictureViewModel(AiPictureType.Character,
                RepositoryProvider.providerShortVideoEditorRepo());
        BlockingQueue<List<AiPicture>> pictures = new LinkedBlockingQueue<>();
        BlockingQueue<DeleteResult> deletes = new LinkedBlockingQueue<>();
        // The streams are subscribed before reload, so no emission is missed.
        viewModel.getSourceProvider().pictureStream().subscribe(pictures::add);
        viewModel.getSourceProvider().deleteResultStream().subscribe(deletes::add);

        viewModel.getListCallback().reload();
        // poll waits up to 5 s for the first list, which should hold both pictures.
        List<AiPicture> shown = pictures.poll(5, TimeUnit.SECONDS);
        assertEquals(2, shown.size());

        // Deletes the first shown picture, which the test expects to be a1.
        viewModel.getListCallback().delete(Collections.singletonList(shown.get(0)));
        // The delete stream emits Idle first and then the result; the cast below throws if that
        // result is not a Success.
        assertTrue(deletes.poll(5, TimeUnit.SECONDS) instanceof DeleteResult.Idle);
        DeleteResult result = deletes.poll(5, TimeUnit.SECONDS);
        assertEquals("a1", ((DeleteResult.Success) result).getDeleteItems().get(0).getId());

        viewModel.getListCallback().reload();
        // Reloading after the delete lists only a2.
        List<AiPicture> after = pictures.poll(5, TimeUnit.SECONDS);
        assertEquals(1, after.size());
        assertEquals("a2", after.get(0).getId());
    }

    @Test
    public void aPageThatFailedLoadsOnTheNextLoadMore() throws Exception {
        ApiServer server = ApiStandIn.start();
        List<String> ids = new ArrayList<>();
        // 35 ids with 30 per page: the first page brings 30 pictures and the second brings the
        // other 5.
        for (int i = 0; i < 35; i++) { // a page holds 30
            ids.add("p" + i);
        }
        InstallResult install = userWithPictures(server, ids);
        ListAiPictureViewModel viewModel = new ListAiPictureViewModel(AiPictureType.Character,
                RepositoryProvider.providerShortVideoEditorRepo());
        BlockingQueue<List<AiPicture>> pictures = new LinkedBlockingQueue<>();
        BlockingQueue<LoadState> states = new LinkedBlockingQueue<>();
        viewModel.getSourceProvider().pictureStream().subscribe(pictures::add);
        viewModel.getSourceProvider().loadStateStream().subscribe(states::add);
        viewModel.getListCallback().reload();
        // Only the first page has loaded so far.
        assertEquals(30, pictures.poll(5, TimeUnit.SECONDS).size());

        // the second page fails once (the server forgets the token), then loads on the next try
        String userId = server.state.tokens.remove(install.getInstallToken());
        // With the token gone the server cannot match the request to a user, so this loadMore is
        // expected to fail; remove returned the user id so it can be put back.
        viewModel.getListCallback().loadMore();
        // Waits until any collected state is LoadFailed; the queue keeps every state, so a state
        // that has already passed still counts.
        StandInUser.await(() -> states.stream().anyMatch(s -> s instanceof LoadState.LoadFailed));
        // Restoring the same token-to-user mapping lets the next request succeed.
        server.state.tokens.put(install.getInstallToken(), userId);
        viewModel.getListCallback().loadMore();
        // The list emitted after the second page holds all 35, so pages add to the list rather
        // than replace it.
        assertEquals(35, pictures.poll(5, TimeUnit.SECONDS).size());
    }

    /** Installs this device as a user and stores one AI picture of theirs per id. */
    private static InstallResult userWithPictures(ApiServer server, List<String> ids) {
        // The device id carries System.nanoTime(), so each call installs a new user on the shared
        // server.
        InstallResult install = RepositoryFactory.getWalletRepository().api
                .install("brand", "device-" + System.nanoTime(), 1, "model", "zh", "test")
                .compose(ApiService.<InstallResult>extractData()).blockingFirst();
        // requests are signed with this device's install token from now on
        UserSettings.hasUniqueId(install.getInstallToken());
        // Each row carries the install's user id and the Character type code, the same type the
        // view model is built with.
        for (String id : ids) {
            JsonObject picture = new JsonObject();
            picture.addProperty("id", id);
            picture.addProperty("user_id", install.getUserId());
            picture.addProperty("type", AiPictureType.Character.getCode());
            picture.addProperty("picture_url", "app/comics/ai/" + id + ".jpg");
            // Rows stay in the server's state for the whole run, so each test relies on its own
            // new user to see only its pictures.
            server.state.table("ai_pictures").add(picture);
        }
        return install;
    }
}
