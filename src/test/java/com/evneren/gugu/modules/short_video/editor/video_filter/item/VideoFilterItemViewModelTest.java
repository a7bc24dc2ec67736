/*
 * Tests the path of one filter from the server's special_effects table to an applied filter. The
 * item view model for category f1 lists the effect, and selecting it downloads and installs its
 * effect and license files. The view model then emits a VideoFilterInfo on selectedInfo. The
 * server row and the served file bytes are set up before the view model is built, and the
 * streaming context is initialised before the install.
 */
package com.evneren.gugu.modules.short_video.editor.video_filter.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evneren.gugu.data.ApiStandIn;
import com.evneren.gugu.data.local.db.DB;
import com.evneren.gugu.data.model.menu.MenuClassify;
import com.evneren.gugu.data.model.short_video.editor.SpecialEffect;
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo;
import com.evneren.gugu.data.preference.FileUtils;
import com.evneren.gugu.data.remote.api.ShortVideoEditorService;
import com.evneren.gugu.data.repository.ShortVideoEditorRepository;
import com.evneren.gugu.modules.short_video.editor.main.util.StreamingContextHolder;
import com.evneren.lib.data.DataConfig;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.rx.NullableWrap;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class VideoFilterItemViewModelTest {

    @Test
    public void aPickedFilterIsDownloadedInstalledAndHandedOnForTheTimeline() throws Exception {
        ApiServer server = ApiStandIn.start();
        JsonObject effect = new JsonObject();
        effect.addProperty("effect_id", "e7");
        effect.addProperty("category_id", "f1");
        effect.addProperty("name", "Film");
        effect.addProperty("uuid", "U-FILM");
        effect.addProperty("effect_file", "video/filter/film.videofx");
        effect.addProperty("license_file", "video/filter/film.lic");
        // category_id "f1" matches classify.id below, so this effect belongs to the list the view
        // model loads.
        server.state.table("special_effects").add(effect);
        // These keys match the effect_file and license_file paths in the row, which are the paths
        // the download is expected to request.
        server.state.files.put("video/filter/film.videofx", "fx".getBytes(StandardCharsets.UTF_8));
        server.state.files.put("video/filter/film.lic", "lic".getBytes(StandardCharsets.UTF_8));
        StreamingContextHolder.init("");

        MenuClassify classify = new MenuClassify();
        classify.id = "f1";
        VideoFilterItemViewModel viewModel = new VideoFilterItemViewModel(classify,
                DB.getDatabase(AppContext.getApplication()).getGiftPackDao(),
                new ShortVideoEditorRepository(DataConfig.store.get(ShortVideoEditorService.class)));
        BlockingQueue<List<SpecialEffect>> lists = new LinkedBlockingQueue<>();
        BlockingQueue<NullableWrap<VideoFilterInfo>> applied = new LinkedBlockingQueue<>();
        viewModel.getStreams().effectList().subscribe(lists::add);
        // viewState is subscribed without collecting its values. The test reads only effectList
        // and selectedInfo.
        viewModel.getStreams().viewState().subscribe();
        viewModel.getStreams().selectedInfo().subscribe(applied::add);

        List<SpecialEffect> shown = lists.poll(5, TimeUnit.SECONDS);
        while (shown != null && shown.isEmpty()) shown = lists.poll(5, TimeUnit.SECONDS);
        assertEquals("U-FILM", shown.get(0).getEffectUuid());

        viewModel.getActions().select(shown.get(0));
        // Selection covers a download and an install, so the wait here is 10 s. getValue unwraps
        // the NullableWrap to reach the info.
        VideoFilterInfo info = applied.poll(10, TimeUnit.SECONDS).getValue();
        assertEquals("U-FILM", info.getFilterUuid());
        // The effect file is expected under the resources directory, at the same relative path it
        // had on the server.
        assertTrue(new File(FileUtils.getResourcesDir(), "video/filter/film.videofx").isFile());
    }
}
