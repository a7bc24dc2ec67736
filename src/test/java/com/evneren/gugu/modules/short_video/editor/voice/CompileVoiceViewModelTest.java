/*
 * Tests voice-line synthesis through CompileVoiceViewModel, which wraps a VoiceEditorViewModel
 * built on the file repository. A CompileInfo with text and voice goes in through
 * showCompileResult. The result is read from observeCompileInfo and is expected to be a non-empty
 * file in the "voice" folder of the internal cache, with a duration in whole seconds. The second
 * test asks for the same line twice and expects the same file and duration back the second time.
 */
package com.evneren.gugu.modules.short_video.editor.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        // A compile result is expected only after subscribing to observeCompileInfo and calling
        // showCompileResult.
        CompileVoiceViewModel viewModel = new CompileVoiceViewModel(new VoiceEditorViewModel(RepositoryFactory.getFileRepository()));
        BlockingQueue<CompileInfo> results = new LinkedBlockingQueue<>();
        viewModel.getQueries().observeCompileInfo().subscribe(results::add);

        CompileInfo request = new CompileInfo();
        request.setText("Hello there");
        request.setVoice("xiaoyun");
        viewModel.getActions().showCompileResult(request);

        // Synthesis is given up to 30 s.
        CompileInfo result = results.poll(30, TimeUnit.SECONDS);
        File file = new File(result.getFilePath());
        // The synthesised file is expected directly in FileUtils.getInternalCacheDir()/voice.
        assertEquals(new File(FileUtils.getInternalCacheDir(), "voice"), file.getParentFile());
        assertTrue(file.length() > 0);
        // The player reports 2500 ms and the duration is expected to be 3, so the result is held
        // in whole seconds and 2.5 s is taken up to 3.
        assertEquals(3, result.getDuration());
    }

    @Test
    public void theSameLineAskedAgainGetsTheCachedFileAndItsLength() throws Exception {
        ApiStandIn.start();
        // The same media-info provider as in the first test, so a 2500 ms file yields a duration
        // of 3 here as well.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        BlockingQueue<CompileInfo> results = new LinkedBlockingQueue<>();
        CompileVoiceViewModel viewModel = new CompileVoiceViewModel(new VoiceEditorViewModel(RepositoryFactory.getFileRepository()));
        viewModel.getQueries().observeCompileInfo().subscribe(results::add);
        viewModel.getActions().showCompileResult(line("Hi again"));
        String file = results.poll(30, TimeUnit.SECONDS).getFilePath();

        // Asked again as a new request that carries no length (the screen kept no earlier result).
        viewModel.getActions().showCompileResult(line("Hi again"));
        // The cached answer is given only 5 s, much less than the 30 s allowed for the first
        // synthesis.
        CompileInfo again = results.poll(5, TimeUnit.SECONDS);
        assertNotNull("the cached line is handed back", again);
        assertEquals(file, again.getFilePath());
        assertEquals(3, again.getDuration());
    }

    /**
     * Builds a fresh request with only text and the voice "xiaoyun" set. It carries no file path
     * and no duration.
     */
    private static CompileInfo line(String text) {
        CompileInfo request = new CompileInfo();
        request.setText(text);
        request.setVoice("xiaoyun");
        return request;
    }
}
