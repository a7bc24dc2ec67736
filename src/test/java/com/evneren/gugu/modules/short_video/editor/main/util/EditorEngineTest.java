/*
 * Builds a two-clip timeline through TimelineHolder and TimelineManager, then drives
 * NvsStreamingContext through playback, stop and compile. The main looper is advanced by hand with
 * idleFor, which is what moves the play head and delivers the compile callbacks. Each test gets a
 * fresh temporary folder, and the TimelineManager singleton is released afterwards.
 */
package com.evneren.gugu.modules.short_video.editor.main.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evneren.lib.device.AppContext;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoTrack;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor's timeline on the engine stand-in: clips laid end to end, playback moving the play
 * head, and compiling reporting progress and writing the output file the publish page reads.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorEngineTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        AppContext.init((Application) RuntimeEnvironment.getApplication());
        StreamingContextHolder.init("");
    }

    @After
    public void tearDown() {
        // TimelineManager is a shared singleton, so releasing it keeps one test's timeline out of
        // the next.
        TimelineManager.INSTANCE.release();
    }

    @Test
    public void clipsPlayAndCompileToTheOutputFile() throws Exception {
        File clipA = folder.newFile("a.mp4");
        Files.write(clipA.toPath(), new byte[]{1, 2, 3, 4});
        File clipB = folder.newFile("b.jpg");

        NvsTimeline timeline = new TimelineHolder().getTimeline();
        NvsVideoTrack track = TimelineManager.INSTANCE.ensureVideoTrack(timeline);
        // In and out points are in microseconds. This clip spans 0 to 2,000,000, so the second
        // clip starts at 2,000,000. The picture then adds 4,000,000, giving the total of 6,000,000
        // asserted below.
        track.appendClip(clipA.getAbsolutePath(), 0, 2_000_000L);
        track.appendClip(clipB.getAbsolutePath());
        assertEquals(2, track.getClipCount());
        assertEquals(2_000_000L, track.getClipByIndex(1).getInPoint());
        assertEquals(6_000_000L, timeline.getDuration());

        NvsStreamingContext context = NvsStreamingContext.getInstance();
        context.playbackTimeline(timeline, 0, timeline.getDuration(), 1, true, 0);
        // Playback advances only as the main looper is idled; after 400 ms the position must lie
        // strictly between 0 and the duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        long played = context.getTimelineCurrentPosition(timeline);
        assertTrue("play head moves: " + played, played > 0 && played < timeline.getDuration());
        context.stop();
        assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_STOPPED, context.getStreamingEngineState());

        final List<Integer> progress = new ArrayList<>();
        // This is a one-element array because the anonymous callback can only capture effectively
        // final locals, yet it must still set the flag.
        final boolean[] finished = {false};
        context.setCompileCallback(new NvsStreamingContext.CompileCallback() {
            @Override public void onCompileProgress(NvsTimeline t, int p) { progress.add(p); }
            @Override public void onCompileFinished(NvsTimeline t) { finished[0] = true; }
            @Override public void onCompileFailed(NvsTimeline t) { }
        });
        // The out directory is not created by the test, so compiling must make it for the file to
        // be read below.
        File out = new File(folder.getRoot(), "out/video.mp4");
        assertTrue(context.compileTimeline(timeline, 0, timeline.getDuration(), out.getAbsolutePath(), 2, 2, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Five progress reports in steps of 20 must reach 100 within the two idled seconds.
        assertEquals("[20, 40, 60, 80, 100]", progress.toString());
        assertTrue(finished[0]);
        // The output file must hold exactly clip a's four bytes.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(out.toPath()));
    }
}
