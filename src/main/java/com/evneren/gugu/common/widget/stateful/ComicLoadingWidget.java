/*
 * A deprecated, scrollable placeholder view that shows a loading, failure, empty or custom screen
 * for one of seven integer states. The constructor inflates an image, a message and a reload
 * button, and applyState then sets their content, visibility and click wiring. Taps on the image
 * or the button go to the registered LoadingRetryListener. While the view is attached, an activity
 * callback stops the loading animation when the hosting activity stops and restarts it when the
 * activity starts again, as long as the state is still 0. The state field is shared by applyState,
 * onClick and that callback.
 */
package com.evneren.gugu.common.widget.stateful;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.evneren.gugu.common.ui.LoadingRetryListener;
import com.evneren.gugu.common.utils.AppContextHolder;
import com.evneren.gugu.component.ui.CMButton;
import com.evneren.gugu.data.R;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.device.DimenUtils;
import com.evneren.lib.device.ScreenMetrics;

@Deprecated
public class ComicLoadingWidget extends NestedScrollView implements View.OnClickListener {
    /**
     * Last state passed to applyState; onClick and the lifecycle callback read it, and it starts
     * at 0 before any call.
     */
    private int state;
    LoadingRetryListener loadingAgainListener;
    /**
     * Only its state number is used: a tap on the message text returns early when this number
     * equals the current state.
     */
    StateMessage clickMsg;
    private RelativeLayout backgroundLayout;
    private ImageView loadingImage;
    private CMButton reloadButton;
    private TextView messageText;
    /**
     * Set only when state 0 finds an AnimationDrawable in the image, and kept after later state
     * changes so the lifecycle callback can still stop it.
     */
    private AnimationDrawable animation;

    private AppContextHolder.ActivityCallback lifecycleCallback;

    public ComicLoadingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default grey is applied only when no background came from the XML attributes, so a
        // background set in a layout wins.
        if (getBackground() == null) {
            setBgViewColor(R.color.color_f2f2f2);
        }
        // Inflating into this view makes the layout its child, and all the findViewById lookups
        // below depend on that.
        LayoutInflater.from(getContext()).inflate(R.layout.view_create_loading_widget, this);
        backgroundLayout = findViewById(R.id.background);
        loadingImage = findViewById(R.id.iv_loading);
        reloadButton = findViewById(R.id.tv_loading_again);
        messageText = findViewById(R.id.tv_loading);
        // The image is not wired here; applyState attaches or removes its listener per state.
        messageText.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        // Stretches the inflated content to the full viewport height so that short content still
        // fills the area.
        setFillViewport(true);
    }

    @Override
    public void onClick(View v) {
        // Message taps do nothing beyond this check, since neither branch below matches the
        // message view.
        if (v == messageText && clickMsg != null && clickMsg.state == state) return;
        // The image only has this view as its listener in states 2 and 3, so retries from the
        // image only come from those screens.
        if ((v == loadingImage && loadingAgainListener != null)) {
            loadingAgainListener.onLoadingAgain(v);
            return;
        }
        if (v == reloadButton && loadingAgainListener != null) {
            loadingAgainListener.onLoadingAgain(v);
        }
    }

    public void setOnLoadingAgainClickListener(LoadingRetryListener loadingAgainListener) {
        this.loadingAgainListener = loadingAgainListener;
    }

    public void setOnClickMsgListener(StateMessage clickMsg) {
        this.clickMsg = clickMsg;
    }

    public abstract static class StateMessage {
        int state;
    }

    /**
     * Takes a color resource id, not a color value; 0 leaves the current background unchanged.
     */
    public void setBgViewColor(int color) {
        if (color != 0) {
            setBackgroundColor(ContextCompat.getColor(getContext(), color));
        }
    }

    /**
     * Text color, background and size are reset on every call before the switch, so a value set
     * for one state does not carry over to the next. A state with no matching case still gets that
     * reset but no other change.
     */
    public final void applyState(int state, @DrawableRes int icon, CharSequence message, @ColorRes int messageColor, @DrawableRes int messageBg) {
        this.state = state;
        if (messageColor != 0) {
            // A messageColor of 0 falls back to the default grey, so callers pass 0 to mean
            // "default".
            messageText.setTextColor(DimenUtils.getColorStateList(messageColor));
        } else {
            messageText.setTextColor(DimenUtils.getColor(R.color.color_999999));
        }
        // messageBg goes straight to setBackgroundResource, so 0 removes the message background.
        messageText.setBackgroundResource(messageBg);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        switch (state) {
            case 0:
                loadingImage.setImageResource(R.drawable.global_loading_animation);
                messageText.setVisibility(View.VISIBLE);
                // The animation is started only if the loaded drawable really is an
                // AnimationDrawable; otherwise the field keeps its previous value.
                Drawable drawable = loadingImage.getDrawable();
                if (drawable instanceof AnimationDrawable) {
                    animation = (AnimationDrawable) drawable;
                    animation.start();
                }
                reloadButton.setVisibility(View.GONE);
                // An empty or null message falls back to the default loading string.
                if (TextUtils.isEmpty(message)) {
                    messageText.setText(R.string.loading);
                } else {
                    messageText.setText(message);
                }
                // Removes the image's click listener so that taps on the spinner never trigger a
                // retry.
                loadingImage.setOnClickListener(null);
                break;
            case 1:
                // A 0 icon selects the default failure image. The message is hidden in this state,
                // so only the button remains for retrying.
                if (icon != 0) {
                    loadingImage.setImageResource(icon);
                } else {
                    loadingImage.setImageResource(R.drawable.loading_fail);
                }
                messageText.setVisibility(View.GONE);
                reloadButton.setVisibility(View.VISIBLE);
                ((ViewGroup.MarginLayoutParams) reloadButton.getLayoutParams()).topMargin = ScreenMetrics.dpToPx(25f);
                loadingImage.setOnClickListener(null);
                break;
            case 2:
                // A custom icon shows the message only if there is one. Without a custom icon, the
                // default empty image is always paired with text, and an empty message becomes the
                // default empty string.
                if (icon != 0) {
                    loadingImage.setImageResource(icon);
                    if (TextUtils.isEmpty(message)) {
                        messageText.setVisibility(View.GONE);
                    } else {
                        messageText.setText(message);
                        messageText.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (TextUtils.isEmpty(message)) {
                        message = AppContext.getApplication().getString(R.string.global_empty);
                    }
                    loadingImage.setImageResource(R.drawable.icon_empty_normal);
                    messageText.setText(message);
                    messageText.setVisibility(View.VISIBLE);
                }
                loadingImage.setVisibility(View.VISIBLE);
                // The image becomes the retry target here; see onClick.
                loadingImage.setOnClickListener(this);
                reloadButton.setVisibility(View.GONE);
                break;
            case 3:
                // The icon is used as given with no fallback, so this state expects the caller to
                // supply one.
                loadingImage.setImageResource(icon);
                loadingImage.setVisibility(View.VISIBLE);
                reloadButton.setVisibility(View.GONE);
                if (TextUtils.isEmpty(message)) {
                    messageText.setVisibility(View.GONE);
                } else {
                    messageText.setText(message);
                    messageText.setVisibility(View.VISIBLE);
                }
                loadingImage.setOnClickListener(this);
                break;
            case 4:
                // Like state 1 but the message stays optional and the button gets the reload
                // label. The image click listener is left as the previous state set it.
                if (icon == 0) {
                    icon = R.drawable.loading_fail;
                }
                loadingImage.setImageResource(icon);
                reloadButton.setVisibility(View.VISIBLE);
                reloadButton.setText(R.string.cloud_reload_text);
                if (TextUtils.isEmpty(message)) {
                    messageText.setVisibility(View.GONE);
                } else {
                    messageText.setText(message);
                    messageText.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                if (icon == 0) {
                    icon = R.drawable.loading_fail_reload;
                }
                loadingImage.setImageResource(icon);
                reloadButton.setVisibility(View.VISIBLE);
                // Restyles the button with a new background, white text, new label and a 20dp top
                // margin, replacing the 25dp margin that state 1 may have set.
                reloadButton.setBackgroundResource(R.drawable.bg_btn_5_1_with_size);
                reloadButton.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                reloadButton.setText(R.string.gugu_serialize_create);
                reloadButton.setUiState(CMButton.UiState.Normal);
                ((RelativeLayout.LayoutParams) reloadButton.getLayoutParams()).setMargins(0, ScreenMetrics.dpToPx(20f), 0, 0);
                if (TextUtils.isEmpty(message)) {
                    messageText.setVisibility(View.GONE);
                } else {
                    messageText.setText(message);
                    messageText.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                // Clears both the widget and inner layout backgrounds; no other case restores
                // them, so later states stay transparent.
                setBgViewColor(R.color.transparent);
                backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
                loadingImage.setVisibility(GONE);
                reloadButton.setVisibility(GONE);
                messageText.setText("当前背包空空的~");
                // The single-argument setTextSize uses sp, so this overrides the 14sp set above
                // for this state only.
                messageText.setTextSize(15);
                messageText.setTextColor(Color.parseColor("#7FFEFEFE"));
                messageText.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Shorthand for applyState with every resource argument 0, which selects each state's default
     * icon, grey text and no message background.
     */
    public final void showState(int state, CharSequence message) {
        applyState(state, 0, message, 0, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pause and resume the loading animation together with the hosting activity
        AppContextHolder.getInstance().registerActivityCallback(lifecycleCallback = new AppContextHolder.ActivityCallback() {
            @Override
            public final void onActivityStopped(Activity activity) {
                super.onActivityStopped(activity);
                // The match only works when this view's context is the activity itself; a wrapped
                // context never equals it, so the animation would not pause.
                if (getContext().equals(activity)) {
                    if (animation != null && animation.isRunning()) {
                        animation.stop();
                    }
                }
            }

            @Override
            public final void onActivityStarted(Activity activity) {
                super.onActivityStarted(activity);
                if (getContext().equals(activity)) {
                    // Restarts only while still in the loading state, so a failed or empty screen
                    // does not animate again after returning to the activity.
                    if (state == 0) {
                        if (animation != null) {
                            animation.start();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters to balance the attach-time registration, so the holder no longer references
        // this view once it leaves the window.
        AppContextHolder.getInstance().unregisterActivityCallback(lifecycleCallback);
    }

    public int getCurrentState() {
        return state;
    }
}
