/*
 * Wraps a PlayerView in a FrameLayout and layers over it a cover image, a controller bar with play
 * button, seek bar and times, loading and status indicators, an end-of-video share panel and a
 * no-Wi-Fi prompt. Player callbacks for state changes and seek completion decide which overlays
 * show. Single taps toggle the controller and double taps toggle play and pause. A WeakViewHandler
 * carries two messages that both read controllerVisible: 1 hides the controller after a timeout,
 * and 2 refreshes progress on whole-second boundaries while playing. startPlayback only plays on
 * Wi-Fi unless playing without Wi-Fi has been allowed.
 */
package com.evneren.gugu.module.post.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.evneren.gugu.common.imageloader.SimpleImageView;
import com.evneren.gugu.common.player.PlayerView;
import com.evneren.gugu.data.R;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.base.AppLog;

import java.lang.ref.WeakReference;
import java.util.Locale;

import kotlin.Unit;

public class PostVideoView extends FrameLayout implements View.OnClickListener {

    public PlayerView player;

    public SimpleImageView coverImage;
    /**
     * Delay in ms before the controller auto-hides after a tap, a seek release or startPlayback.
     * It is static, so it is shared by every instance.
     */
    static int hideDelayMillis = 3000;//配置显示时间
    /**
     * The latest debounced seek posted during a drag. It is removed before each new one is posted,
     * so only the position held for 200 ms reaches the player.
     */
    private Runnable pendingSeek;
    /**
     * When true, the player seeks while the thumb is dragged and the music stream is muted. When
     * false, it seeks once on release.
     */
    private boolean instantSeeking = true;  // 是否拖动过程中播放画面，默认播放

    // view
    private LinearLayout controller;
    private ImageView playButton;
    private TextView playWord;
    private TextView currentTimeText;
    private SeekBar progressBar;
    private TextView totalTimeText;
    private ImageView fullScreenButton;
    private LinearLayout loadingLayout;
    private ImageView playStatusIcon;
    private TextView playStatusWord;

    // share
    private LinearLayout shareLayout;
    private ImageView replayButton;
    private View shareLine;
    private ImageView qqButton;
    private ImageView qzoneButton;
    private ImageView wechatButton;
    private ImageView weiboButton;

    private ConstraintLayout noWifiLayout;
    private TextView continuePlayText;

    public String videoPath;
    /**
     * Last duration in ms stored by updateProgress, used to turn the 0–1000 bar value into a
     * position. It stays 0 until updateProgress first runs.
     */
    private long duration;
    /**
     * Mirrors the controller's visibility. Message 2 keeps rescheduling itself only while this is
     * true.
     */
    private boolean controllerVisible;
    // 正在拖动
    private boolean seeking;

    /**
     * Holds the view weakly, so delayed hide or progress messages do not keep a detached view
     * alive.
     */
    private Handler handler = new WeakViewHandler(this);
    private AudioManager audioManager;
    private boolean seekBarDisabled = false;

    /**
     * Once true, startPlayback skips the Wi-Fi check. It is set by the continue-play text or by
     * setAllowPlayWhileNoWifi.
     */
    private boolean allowPlayWhileNoWifi = false;
    public boolean keepControlsShown = false;

    private OnShownListener shownListener;
    private OnHiddenListener hiddenListener;
    private GestureDetector gestureDetector;

    /**
     * Message 1 hides the controller. Message 2 refreshes progress and reschedules itself.
     * Messages are dropped once the view has been collected.
     */
    static final class WeakViewHandler extends Handler {
        private WeakReference<PostVideoView> viewRef;

        WeakViewHandler(PostVideoView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            PostVideoView view = viewRef.get();
            if (view == null) return;

            switch (msg.what) {
                case 1:
                    view.hideController();
                    break;
                case 2:
                    // When paused, the loop stops here without rescheduling. showController or a
                    // seek release starts it again.
                    if (view.player != null && !view.player.isPlaying()) return;

                    long pos = view.updateProgress();
                    if (pos == -1) return;

                    if (!view.seeking && view.controllerVisible) {
                        // Aligns the next tick to the next whole second. For example, position
                        // 2350 gives a delay of 650, so the next refresh lands at 3000 ms.
                        sendMessageDelayed(obtainMessage(2), 1000 - (pos % 1000));
                        view.updatePlayButton();
                    }
                    break;
            }
        }
    }

    public interface OnShownListener {
    }

    public interface OnHiddenListener {
    }

    /**
     * 判断是否WiFi连接状态
     *
     * @return true 代表wifi已连接
     */
    private static boolean isWifiConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) AppContext.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connMgr == null) return false;

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Inflates the layout, binds every overlay view and wires the click, seek and gesture
     * listeners. Player callbacks are registered last, after the views they touch exist.
     */
    public PostVideoView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setBackgroundColor(Color.BLACK);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        View contentView = inflate(context, R.layout.v_post_video, this);
        player = contentView.findViewById(R.id.v_video_post_video);
        coverImage = contentView.findViewById(R.id.siv_video_cover);

        controller = findViewById(R.id.ll_video_controller);
        playButton = findViewById(R.id.iv_control_play);
        playWord = findViewById(R.id.tv_control_play_word);
        currentTimeText = findViewById(R.id.tv_control_current_time);
        progressBar = findViewById(R.id.sb_control_progress);
        totalTimeText = findViewById(R.id.tv_control_total_time);
        fullScreenButton = findViewById(R.id.iv_control_full_screen);
        loadingLayout = findViewById(R.id.ll_loading);
        playStatusIcon = findViewById(R.id.iv_play_status);
        playStatusWord = findViewById(R.id.tv_play_status_word);

        shareLayout = contentView.findViewById(R.id.ll_video_share);
        replayButton = contentView.findViewById(R.id.iv_video_replay);
        shareLine = contentView.findViewById(R.id.v_share_line);
        qqButton = contentView.findViewById(R.id.iv_video_qq);
        qzoneButton = contentView.findViewById(R.id.iv_video_qzone);
        wechatButton = contentView.findViewById(R.id.iv_video_wechat);
        weiboButton = contentView.findViewById(R.id.iv_video_weibo);

        noWifiLayout = contentView.findViewById(R.id.cl_no_wifi);
        continuePlayText = contentView.findViewById(R.id.tv_continue_play);

        playButton.requestFocus();
        playButton.setOnClickListener(this);

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public final void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
                // A one-hour timeout keeps the controller up for the whole drag. Removing message
                // 2 stops the progress loop from moving the thumb under the finger.
                showController(3600000);
                handler.removeMessages(2);
                if (instantSeeking) {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                }
            }

            @Override public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Skips the setProgress calls made by updateProgress, so only user drags compute a
                // seek.
                if (!fromUser) {
                    return;
                }

                // For example, with a duration of 90000 and progress 250, this gives 22500 ms,
                // shown as "00:22".
                long newPosition = duration * progress / 1000;
                String time = formatTime(newPosition);
                if (instantSeeking) {
                    // Cancelling the previous runnable debounces the seek: rapid moves produce
                    // only one seekTo, 200 ms after the last one.
                    handler.removeCallbacks(pendingSeek);
                    pendingSeek = () -> seekPlayer(newPosition);
                    handler.postDelayed(pendingSeek, 200);
                }
                if (currentTimeText != null) {
                    currentTimeText.setText(time);
                }
            }

            private void seekPlayer(long newPosition) {
                if (player != null) {
                    player.seekTo(newPosition);
                }
            }

            @Override public final void onStopTrackingTouch(SeekBar bar) {
                // In non-instant mode this is the only seek, taken from the final thumb position.
                if (!instantSeeking) {
                    player.seekTo(duration * bar.getProgress() / 1000);
                }
                showController(hideDelayMillis);
                handler.removeMessages(2);
                // Unmutes regardless of mode, undoing the mute applied at drag start in instant
                // mode.
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                seeking = false;
                // Restarts the progress loop one second after release. It was stopped at drag
                // start.
                handler.sendEmptyMessageDelayed(2, 1000);
            }
        });
        progressBar.setThumbOffset(1);
        // The bar uses a per-mille scale. updateProgress, onProgressChanged and
        // onStopTrackingTouch all map duration onto 0–1000.
        progressBar.setMax(1000);
        progressBar.setEnabled(!seekBarDisabled);

        fullScreenButton.setOnClickListener(this);
        playStatusIcon.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        continuePlayText.setOnClickListener(this);

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            // While the share panel is visible, taps do not toggle the controller.
            @Override public final boolean onSingleTapUp(MotionEvent e) {
                if (shareLayout.getVisibility() != View.VISIBLE) {
                    if (controllerVisible) {
                        hideController();
                    } else {
                        showController(hideDelayMillis);
                    }
                }
                return super.onSingleTapUp(e);
            }

            @Override public final boolean onDoubleTap(MotionEvent e) {
                togglePlayPause();
                return super.onDoubleTap(e);
            }
        });

        player.setLooping(false);
        // fit
        player.setResizeMode(0);
        // The callbacks return Kotlin Unit. The handlers below return null for it.
        player.setOnSeekCompleted(this::onSeekCompleted);
        player.setOnPlayStateChanged(this::onPlayStateChanged);
        player.setOnPlayError(PostVideoView::onPlayError);
    }

    /**
     * Resumes playback after every completed seek, including drag seeks and rewinds from replay or
     * togglePlayPause.
     */
    private Unit onSeekCompleted() {
        startPlayback();
        return null;
    }

    /**
     * Maps the player state, together with playWhenReady, onto the controller, cover, loading and
     * status overlays, then sets keep-screen-on.
     */
    private Unit onPlayStateChanged(Boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                // A timeout of 0 shows the controller with no auto-hide.
                showController(0);
                coverImage.setVisibility(VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                playStatusIcon.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_BUFFERING:
                if (playWhenReady) {
                    hideController();
                    loadingLayout.setVisibility(View.VISIBLE);
                    playStatusIcon.setVisibility(View.GONE);
                } else {
                    showController(0);
                    loadingLayout.setVisibility(View.GONE);
                    playStatusIcon.setVisibility(View.VISIBLE);
                }
                break;
            case Player.STATE_READY:
                if (playWhenReady) {
                    hideController();

                    coverImage.setVisibility(GONE);
                    loadingLayout.setVisibility(View.GONE);
                    playStatusIcon.setVisibility(View.GONE);
                } else {
                    showController(0);
                    playStatusIcon.setVisibility(View.VISIBLE);
                }
                break;
            case Player.STATE_ENDED:
                hideController();
                coverImage.setVisibility(GONE);
                playStatusIcon.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                // The share panel appears only at the end of playback. startPlayback hides it
                // again.
                shareLayout.setVisibility(View.VISIBLE);
                break;
        }
        // The status label always follows the status icon's visibility set above.
        playStatusWord.setVisibility(playStatusIcon.getVisibility());
        // The screen is kept on only while buffering or ready with playWhenReady. Idle, ended or
        // paused all release it.
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED && playWhenReady) {
            player.setKeepScreenOn(true);
        } else {
            player.setKeepScreenOn(false);
        }
        return null;
    }

    /**
     * Playback errors are logged only. The overlays are left as they are.
     */
    private static Unit onPlayError(ExoPlaybackException e) {
        AppLog.error(e);
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true to consume every touch, so the detector receives the complete down/up
        // sequence that double-tap detection needs.
        if (gestureDetector != null)
            gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Replaces the built-in tap and double-tap detector. Passing null stops tap handling, but
     * touches are still consumed.
     */
    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_control_play || id == R.id.iv_play_status) {
            togglePlayPause();
        } else if (id == R.id.iv_control_full_screen) {
            if (fullScreenClickListener != null) {
            }
        } else if (id == R.id.iv_video_replay) {
            if (player != null) {
                // Rewinds to 0 and refreshes the bar before playing. onSeekCompleted will also
                // call startPlayback when the seek finishes.
                seekToStart();
                updateProgress();
                startPlayback();
            }
        } else if (id == R.id.iv_video_qq) {
            if (shareListener != null) {
            }
        } else if (id == R.id.iv_video_qzone) {
            if (shareListener != null) {
            }
        } else if (id == R.id.iv_video_wechat) {
            if (shareListener != null) {
            }
        } else if (id == R.id.iv_video_weibo) {
            if (shareListener != null) {
            }
        } else if (id == R.id.tv_continue_play) {
            // Remembers the user's choice for this view, so later startPlayback calls skip the
            // Wi-Fi check.
            allowPlayWhileNoWifi = true;
            startPlayback();
        }
    }

    /**
     * Shows the bar, refreshes the play button, kicks the progress loop at once and replaces any
     * pending hide. A new hide is scheduled only when playing and the timeout is nonzero.
     */
    public final void showController(int timeout) {
        if (!controllerVisible) {
            playButton.requestFocus();
            controller.setVisibility(View.VISIBLE);
            controllerVisible = true;
        }
        updatePlayButton();
        handler.sendEmptyMessage(2);

        handler.removeMessages(1);
        if (isPlaying() && timeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(1), timeout);
        }
    }

    public final void hideController() {
        if (controllerVisible) {
            try {
                // Removing message 2 ends the progress loop while the controller is hidden.
                handler.removeMessages(2);
                controller.setVisibility(View.GONE);
            } catch (IllegalArgumentException e) {
                AppLog.error(e);
            }
            controllerVisible = false;
        }
    }

    /**
     * The seek bar follows enabled only when seekBarDisabled is false. The play button and status
     * icon always follow.
     */
    @Override public void setEnabled(boolean enabled) {
        playButton.setEnabled(enabled);
        playStatusIcon.setEnabled(enabled);
        if (progressBar != null && !seekBarDisabled) {
            progressBar.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    public void setFullScreenIcon(int resId) {
        fullScreenButton.setImageResource(resId);
    }

    public void setFullScreenVisibility(int visibility) {
        fullScreenButton.setVisibility(visibility);
    }

    public interface OnFullScreenClickListener {

    }

    private OnFullScreenClickListener fullScreenClickListener;

    public void setOnClickFullScreenListener(OnFullScreenClickListener fullScreenClickListener) {
        this.fullScreenClickListener = fullScreenClickListener;
    }

    /**
     * Toggles the divider and the four share buttons. The replay button is left visible either
     * way.
     */
    public void setShareVisibility(boolean visibility) {
        if (visibility) {
            shareLine.setVisibility(View.VISIBLE);
            qqButton.setVisibility(View.VISIBLE);
            qzoneButton.setVisibility(View.VISIBLE);
            wechatButton.setVisibility(View.VISIBLE);
            weiboButton.setVisibility(View.VISIBLE);
        } else {
            shareLine.setVisibility(GONE);
            qqButton.setVisibility(GONE);
            qzoneButton.setVisibility(GONE);
            wechatButton.setVisibility(GONE);
            weiboButton.setVisibility(GONE);
        }
    }

    private OnShareListener shareListener;

    public void setOnShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public OnShareListener getOnShareListener() {
        return shareListener;
    }

    public interface OnShareListener {
    }

    public void setInstantSeeking(boolean instantSeeking) {
        this.instantSeeking = instantSeeking;
    }

    public void setOnShownListener(OnShownListener shownListener) {
        this.shownListener = shownListener;
    }

    public void setOnHiddenListener(OnHiddenListener hiddenListener) {
        this.hiddenListener = hiddenListener;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        player.setVideoPath(videoPath);
    }

    private void togglePlayPause() {
        if (isPlaying()) {
            pausePlayback();
        } else {
            // After the end, play first rewinds to 0 and refreshes the bar, then starts.
            if (player.getPlayerState() == Player.STATE_ENDED) {
                seekToStart();
                updateProgress();
            }
            startPlayback();
        }
    }

    public void setAllowPlayWhileNoWifi(boolean allowPlayWhileNoWifi) {
        this.allowPlayWhileNoWifi = allowPlayWhileNoWifi;
    }

    private void seekToStart() {
        if (player != null) {
            player.seekTo(0L);
        }
    }

    public long getCurrentPlayTime() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public void setLooping(boolean looping) {
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public final boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public final void startPlayback() {
        // Without Wi-Fi and without permission, only the no-Wi-Fi prompt is shown and the player
        // is not started.
        if (allowPlayWhileNoWifi || isWifiConnected()) {
            if (player != null) {
                noWifiLayout.setVisibility(GONE);
                shareLayout.setVisibility(GONE);
                AppLog.debug("play at state:" + player.getPlayerState());
                player.play();
                // If a seek completes mid-drag, the one-hour timeout keeps the controller up until
                // release.
                showController(seeking ? 3600000 : hideDelayMillis);
                playStatusIcon.setVisibility(GONE);
                playStatusWord.setVisibility(GONE);
            }
        } else {
            noWifiLayout.setVisibility(VISIBLE);
        }
    }

    public final void pausePlayback() {
        if (isPlaying()) {
            player.pause();
        }
        // Timeout 0 leaves the controller visible for as long as playback is paused.
        showController(0);
        playStatusIcon.setVisibility(VISIBLE);
        playStatusWord.setVisibility(VISIBLE);
    }

    private void updatePlayButton() {
        if (isPlaying()) {
            playButton.setImageResource(R.drawable.btn_stop_46);
            playWord.setText(R.string.short_video_publish_pause);
        } else {
            playButton.setImageResource(R.drawable.btn_play_46);
            playWord.setText(R.string.common_play);
        }
    }

    // 返回当前播放位置，单位为ms
    private long updateProgress() {
        // Returns 0 without touching the views while dragging, so the user's thumb position is not
        // overwritten.
        if (player == null || seeking) {
            return 0;
        }
        long currentPos = player.getCurrentPosition();
        long duration = player.getDuration();
        if (progressBar != null) {
            // A non-positive duration leaves the bar unchanged, avoiding division by zero. For
            // example, current 30000 and duration 120000 give 250.
            if (duration > 0) {
                long pos = 1000L * currentPos / duration;
                progressBar.setProgress((int) pos);
            }
            int percent = player.getBufferPercentage();
            // The buffer percentage is scaled to the 0–1000 range, so 40% becomes 400.
            progressBar.setSecondaryProgress(percent * 10);
        }
        this.duration = duration;
        if (totalTimeText != null) {
            totalTimeText.setText(formatTime(duration));
        }
        if (currentTimeText != null) {
            currentTimeText.setText(formatTime(currentPos));
        }
        return currentPos;
    }

    /**
     * Truncates to whole seconds and adds an hours field only from one hour on. 65000 gives
     * "01:05" and 3725000 gives "01:02:05".
     */
    private static String formatTime(long timeMs) {
        int totalSeconds = (int) (timeMs / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ?
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
            : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
