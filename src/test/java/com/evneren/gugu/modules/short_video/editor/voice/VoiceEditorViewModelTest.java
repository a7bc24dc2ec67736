/*
 * Tests that VoiceEditorViewModel lists the server's voice categories and then the tones of one
 * chosen category. Rows go into the ApiServer tables first. The view model's streams are then
 * subscribed to queues, with viewState subscribed as well, as the list page does. Finally
 * refreshVoices and loadVoicesFor are called in that order.
 */
package com.evneren.gugu.modules.short_video.editor.voice;

import static org.junit.Assert.assertEquals;

import com.evneren.gugu.data.ApiStandIn;
import com.evneren.gugu.data.model.short_video.editor.VoiceCategory;
import com.evneren.gugu.data.model.short_video.editor.VoiceInfo;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class VoiceEditorViewModelTest {

    /**
     * Reads the arguments as key, value, key, value, so the count must be even. An odd count makes
     * pairs[i + 1] throw.
     */
    private static JsonObject row(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }

    @Test
    public void theTonesOfTheChosenCategoryAreListed() throws Exception {
        ApiServer server = ApiStandIn.start();
        server.state.table("voice_categories").add(row("category_id", "girls", "name", "Girls"));
        server.state.table("voice_tones").add(row("tone_id", "t1", "name", "Xiaoyun", "voice", "xiaoyun", "category_id", "girls"));
        // This tone belongs to "boys", which is not the chosen category, so it must be left out of
        // the list.
        server.state.table("voice_tones").add(row("tone_id", "t2", "name", "Xiaogang", "voice", "xiaogang", "category_id", "boys"));
        VoiceEditorViewModel viewModel = new VoiceEditorViewModel(RepositoryFactory.getFileRepository());
        BlockingQueue<List<VoiceCategory>> categories = new LinkedBlockingQueue<>();
        BlockingQueue<List<VoiceInfo>> voices = new LinkedBlockingQueue<>();
        viewModel.getCategories().subscribe(categories::add);
        viewModel.getVoices().subscribe(voices::add);
        // the list page subscribes the page states, which start the first page
        viewModel.getViewState().subscribe();

        // refreshVoices is expected to emit the category list, which is read before any tones are
        // loaded.
        viewModel.refreshVoices();
        List<VoiceCategory> shown = categories.poll(5, TimeUnit.SECONDS);
        assertEquals("Girls", shown.get(0).getName());

        // The id comes from the emitted category ("girls"), so only the tone with category_id
        // "girls" is expected: one tone, voice "xiaoyun".
        viewModel.loadVoicesFor(shown.get(0).getId());
        List<VoiceInfo> tones = voices.poll(5, TimeUnit.SECONDS);
        assertEquals(1, tones.size());
        assertEquals("xiaoyun", tones.get(0).getVoice());
    }
}
