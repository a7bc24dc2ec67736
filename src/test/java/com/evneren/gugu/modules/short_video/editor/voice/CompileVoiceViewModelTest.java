package com.evneren.gugu.modules.short_video.editor.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evneren.gugu.data.ApiStandIn;
import com.evneren.gugu.data.model.short_video.editor.CompileInfo;
import com.evneren.gugu.data.preference.FileUtils;
import com.evneren.gugu.data.repository.RepositoryFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CompileVoiceViewModelTest {

    @Test
    public void aVoiceLineIsSynthesisedIntoTheVoiceCache() throws Exception {
        ApiStandIn.start();
        // Robolectric decodes no audio: the player reports 2.5 s for the synthesised file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        CompileVoiceViewModel viewModel = new CompileVoiceViewModel(new VoiceEditorViewModel(RepositoryFactory.getFileRepository()));
        BlockingQueue<CompileInfo> results = new LinkedBlockingQueue<>();
        viewModel.getQueries().observeCompileInfo().subscribe(results::add);

        CompileInfo request = new CompileInfo();
        request.setText("Hello there");
        request.setVoice("xiaoyun");
        viewModel.getActions().showCompileResult(request);

        CompileInfo result = results.poll(30, TimeUnit.SECONDS);
        File file = new File(result.getFilePath());
        assertEquals(new File(FileUtils.getCacheDir2(), "voice"), file.getParentFile());
        assertTrue(file.length() > 0);
        assertEquals(3, result.getDuration());
    }
}
