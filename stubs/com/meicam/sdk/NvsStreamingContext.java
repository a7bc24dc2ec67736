// Stand-in for the Meicam video engine SDK (com.meicam.sdk, not available). The engine renders
// nothing: it keeps the timelines, plays by advancing the position on the main thread with the
// callbacks the SDK makes, compiles by reporting progress and writing the output file (a copy of
// the first video clip's source), and grabs plain bitmaps.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class NvsStreamingContext {
    public static final int STREAMING_ENGINE_STATE_STOPPED = 0;
    public static final int STREAMING_ENGINE_STATE_CAPTUREPREVIEW = 1;
    public static final int STREAMING_ENGINE_STATE_CAPTURERECORDING = 2;
    public static final int STREAMING_ENGINE_STATE_PLAYBACK = 3;
    public static final int STREAMING_ENGINE_STATE_SEEKING = 4;
    public static final int STREAMING_ENGINE_STATE_COMPILE = 5;

    private static final long FRAME_MS = 40;
    private static NvsStreamingContext instance;

    private final Context context;
    private final String licenseFilePath;
    private final NvsAssetPackageManager assetPackageManager = new NvsAssetPackageManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = STREAMING_ENGINE_STATE_STOPPED;
    private NvsTimeline currentTimeline;
    private long position;
    private Runnable task;
    private boolean defaultCaptionFade = true;

    private CompileCallback compileCallback;
    private CompileCallback2 compileCallback2;
    private PlaybackCallback playbackCallback;
    private PlaybackCallback2 playbackCallback2;
    private StreamingEngineCallback streamingEngineCallback;
    private ImageGrabberCallback imageGrabberCallback;

    private NvsStreamingContext(Context context, String licenseFilePath) {
        this.context = context;
        this.licenseFilePath = licenseFilePath;
    }

    /**
     * The flags argument is ignored here, while the SDK reads it to choose engine features.
     */
    public static synchronized NvsStreamingContext init(Context context, String licenseFilePath, int flags) {
        if (instance == null) instance = new NvsStreamingContext(context.getApplicationContext(), licenseFilePath);
        return instance;
    }

    public static NvsStreamingContext getInstance() {
        return instance;
    }

    public static synchronized void close() {
        if (instance != null) instance.stop();
        instance = null;
    }

    public NvsAssetPackageManager getAssetPackageManager() {
        return assetPackageManager;
    }

    public NvsTimeline createTimeline(NvsVideoResolution videoEditRes, NvsRational videoFps, NvsAudioResolution audioEditRes) {
        if (videoEditRes == null || videoEditRes.imageWidth <= 0 || videoEditRes.imageHeight <= 0) return null;
        return new NvsTimeline(videoEditRes, videoFps, audioEditRes);
    }

    public boolean removeTimeline(NvsTimeline timeline) {
        if (timeline == null) return false;
        if (timeline == currentTimeline) stop();
        return true;
    }

    public boolean connectTimelineWithLiveWindow(NvsTimeline timeline, NvsLiveWindow liveWindow) {
        if (timeline == null || liveWindow == null) return false;
        liveWindow.timeline = timeline;
        liveWindow.invalidate();
        return true;
    }

    public int getStreamingEngineState() {
        return state;
    }

    public long getTimelineCurrentPosition(NvsTimeline timeline) {
        return timeline == currentTimeline ? position : 0;
    }

    /**
     * This is only stored; with nothing drawn, captions never fade here as they can in the SDK.
     */
    public void setDefaultCaptionFade(boolean fade) {
        defaultCaptionFade = fade;
    }

    public boolean seekTimeline(NvsTimeline timeline, long timestamp, int videoSizeMode, int flags) {
        if (timeline == null || timestamp < 0) return false;
        stop();
        currentTimeline = timeline;
        position = Math.min(timestamp, timeline.getDuration());
        setState(STREAMING_ENGINE_STATE_SEEKING);
        setState(STREAMING_ENGINE_STATE_STOPPED);
        return true;
    }

    /**
     * videoSizeMode and flags have no effect, and preload only triggers the callback. The position
     * follows the wall clock, checked every 40 ms, rather than rendered frames as in the SDK.
     */
    public boolean playbackTimeline(NvsTimeline timeline, long startTime, long endTime, int videoSizeMode, boolean preload, int flags) {
        if (timeline == null) return false;
        stop();
        final long end = endTime < 0 ? timeline.getDuration() : Math.min(endTime, timeline.getDuration());
        if (startTime < 0 || startTime >= end) return false;
        currentTimeline = timeline;
        position = startTime;
        setState(STREAMING_ENGINE_STATE_PLAYBACK);
        if (preload && playbackCallback != null) playbackCallback.onPlaybackPreloadingCompletion(timeline);
        if (streamingEngineCallback != null) streamingEngineCallback.onFirstVideoFramePresented(timeline);
        final long startClock = SystemClock.uptimeMillis();
        final long startPosition = startTime;
        task = new Runnable() {
            @Override
            public void run() {
                position = Math.min(end, startPosition + (SystemClock.uptimeMillis() - startClock) * 1000);
                if (playbackCallback2 != null) playbackCallback2.onPlaybackTimelinePosition(timeline, position);
                if (position >= end) {
                    task = null;
                    setState(STREAMING_ENGINE_STATE_STOPPED);
                    if (playbackCallback != null) playbackCallback.onPlaybackEOF(timeline);
                } else {
                    handler.postDelayed(this, FRAME_MS);
                }
            }
        };
        handler.postDelayed(task, FRAME_MS);
        return true;
    }

    /**
     * The range, resolution grade, bitrate grade and flags are ignored here, whereas the SDK
     * encodes the given range at the given grades. Progress always goes 20, 40, 60, 80, 100 in 40
     * ms steps.
     */
    public boolean compileTimeline(final NvsTimeline timeline, long startTime, long endTime, final String outputFilePath,
                                   int videoResolutionGrade, int videoBitrateGrade, int flags) {
        if (timeline == null || outputFilePath == null || endTime <= startTime) return false;
        stop();
        currentTimeline = timeline;
        setState(STREAMING_ENGINE_STATE_COMPILE);
        task = new Runnable() {
            int progress = 0;

            @Override
            public void run() {
                if (progress < 100) {
                    progress += 20;
                    if (compileCallback != null) compileCallback.onCompileProgress(timeline, progress);
                    handler.postDelayed(this, FRAME_MS);
                    return;
                }
                task = null;
                boolean written = writeOutput(timeline, outputFilePath);
                setState(STREAMING_ENGINE_STATE_STOPPED);
                if (compileCallback != null) {
                    if (written) compileCallback.onCompileFinished(timeline);
                    else compileCallback.onCompileFailed(timeline);
                }
                if (compileCallback2 != null) compileCallback2.onCompileCompleted(timeline, false);
            }
        };
        handler.postDelayed(task, FRAME_MS);
        return true;
    }

    private static boolean writeOutput(NvsTimeline timeline, String outputFilePath) {
        File out = new File(outputFilePath);
        File parent = out.getParentFile();
        if (parent != null) parent.mkdirs();
        NvsVideoTrack track = timeline.getVideoTrackByIndex(0);
        NvsVideoClip first = track == null ? null : track.getClipByIndex(0);
        try (OutputStream os = new FileOutputStream(out)) {
            if (first != null && new File(first.getFilePath()).isFile()) {
                try (InputStream is = new FileInputStream(first.getFilePath())) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = is.read(buf)) > 0; ) os.write(buf, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Stops playback or compiling; a compile stopped this way reports itself as cancelled. */
    public void stop() {
        if (task == null) return;
        handler.removeCallbacks(task);
        task = null;
        int old = state;
        setState(STREAMING_ENGINE_STATE_STOPPED);
        if (old == STREAMING_ENGINE_STATE_PLAYBACK && playbackCallback != null) playbackCallback.onPlaybackStopped(currentTimeline);
        if (old == STREAMING_ENGINE_STATE_COMPILE && compileCallback2 != null) compileCallback2.onCompileCompleted(currentTimeline, true);
    }

    /**
     * proxyScale is ignored: the bitmap is always black at the full timeline size, while the SDK
     * renders the frame scaled by proxyScale.
     */
    public Bitmap grabImageFromTimeline(NvsTimeline timeline, long timestamp, NvsRational proxyScale) {
        if (timeline == null || timestamp < 0 || timestamp > timeline.getDuration()) return null;
        Bitmap bitmap = Bitmap.createBitmap(timeline.getVideoRes().imageWidth, timeline.getVideoRes().imageHeight, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        return bitmap;
    }

    public boolean grabImageFromTimelineAsync(final NvsTimeline timeline, final long timestamp, NvsRational proxyScale, int flags) {
        final Bitmap bitmap = grabImageFromTimeline(timeline, timestamp, proxyScale);
        if (bitmap == null) return false;
        handler.post(() -> {
            if (imageGrabberCallback != null) imageGrabberCallback.onImageGrabbedArrived(bitmap, timestamp);
        });
        return true;
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        if (streamingEngineCallback != null) streamingEngineCallback.onStreamingEngineStateChanged(newState);
    }

    public void setCompileCallback(CompileCallback cb) { compileCallback = cb; }
    public void setCompileCallback2(CompileCallback2 cb) { compileCallback2 = cb; }
    public void setPlaybackCallback(PlaybackCallback cb) { playbackCallback = cb; }
    public void setPlaybackCallback2(PlaybackCallback2 cb) { playbackCallback2 = cb; }
    public void setStreamingEngineCallback(StreamingEngineCallback cb) { streamingEngineCallback = cb; }
    public void setImageGrabberCallback(ImageGrabberCallback cb) { imageGrabberCallback = cb; }
    // Capture and other callbacks the project only clears: this engine never calls them.
    public void setCaptureDeviceCallback(CaptureDeviceCallback cb) {}
    public void setCapturedVideoFrameGrabberCallback(CapturedVideoFrameGrabberCallback cb) {}
    public void setCaptureRecordingStartedCallback(CaptureRecordingStartedCallback cb) {}
    public void setCaptureRecordingDurationCallback(CaptureRecordingDurationCallback cb) {}
    public void setTimelineTimestampCallback(TimelineTimestampCallback cb) {}
    public void setCompileFloatProgressCallback(CompileFloatProgressCallback cb) {}
    public void setPlaybackDelayCallback(PlaybackDelayCallback cb) {}
    public void setPlaybackExceptionCallback(PlaybackExceptionCallback cb) {}
    public void setHardwareErrorCallback(HardwareErrorCallback cb) {}

    public interface CompileCallback {
        void onCompileProgress(NvsTimeline timeline, int progress);
        void onCompileFinished(NvsTimeline timeline);
        void onCompileFailed(NvsTimeline timeline);
    }

    public interface CompileCallback2 {
        void onCompileCompleted(NvsTimeline timeline, boolean isCanceled);
    }

    public interface PlaybackCallback {
        void onPlaybackPreloadingCompletion(NvsTimeline timeline);
        void onPlaybackStopped(NvsTimeline timeline);
        void onPlaybackEOF(NvsTimeline timeline);
    }

    public interface PlaybackCallback2 {
        void onPlaybackTimelinePosition(NvsTimeline timeline, long position);
    }

    public interface StreamingEngineCallback {
        void onStreamingEngineStateChanged(int state);
        void onFirstVideoFramePresented(NvsTimeline timeline);
    }

    public interface ImageGrabberCallback {
        void onImageGrabbedArrived(Bitmap bitmap, long timestamp);
    }

    public interface CaptureDeviceCallback {}
    public interface CapturedVideoFrameGrabberCallback {}
    public interface CaptureRecordingStartedCallback {}
    public interface CaptureRecordingDurationCallback {}
    public interface TimelineTimestampCallback {}
    public interface CompileFloatProgressCallback {}
    public interface PlaybackDelayCallback {}
    public interface PlaybackExceptionCallback {}
    public interface HardwareErrorCallback {}
}
