/*
 * Shows an empty-content placeholder with an icon, a message and an optional retry button,
 * covering the parent's background while shown and putting it back afterwards. The static
 * factories fill every field through build. createView inflates the layout straight into the
 * parent, onAttach applies background, icon size, text and button style each time it runs, and
 * onDetach restores the saved background. onAttach and onDetach read the view that createView
 * stores, so createView must be called first.
 */
package com.evneren.gugu.common.widget.stateful.states;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evneren.gugu.common.widget.stateful.ReloadListener;
import com.evneren.gugu.common.widget.stateful.StateContent;
import com.evneren.gugu.common.utils.style.StyleBuilderFactory;
import com.evneren.gugu.component.ui.StyleButton;
import com.evneren.gugu.data.R;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.device.DimenUtils;

public final class EmptyState implements StateContent {
    /**
     * Icon resources callers can pass to the factories; only emptyImageRes changes the layout,
     * getting a fixed square size in onAttach.
     */
    public static final int emptyImageRes     = R.drawable.img_empty_normal_300;
    public static final int searchIconRes     = R.drawable.icon_empty_search;
    public static final int friendIconRes     = R.drawable.icon_empty_friend;
    public static final int workIconRes       = R.drawable.icon_empty_work;
    public static final int msgIconRes        = R.drawable.icon_empty_msg;
    public static final int musicIconRes      = R.drawable.icon_empty_music;
    public static final int errorIconRes      = R.drawable.icon_empty_error;
    public static final int publishIconRes    = R.drawable.ic_empty_publish;
    public static final int zoneIconRes       = R.drawable.icon_zone_empty_state;
    public static final int appealIconRes     = R.drawable.ic_empty_appeal;

    private int imageRes = emptyImageRes;
    private String message;
    private int textColorRes = R.color.color_999999;
    /**
     * -1 hides the retry button, 1 and 2 show it with the normal or the gray style; build always
     * sets -1.
     */
    private int buttonState = -1;
    private String buttonText;
    private ReloadListener reloadListener;
    /**
     * 0 means onAttach paints a white ColorDrawable; any other value is used as a background
     * resource.
     */
    public int           backgroundRes;
    private View view;
    /**
     * Holds the parent's background from before the first onAttach; backgroundSaved marks that it
     * is held, even when that background was null.
     */
    private Drawable previousBackground;
    private boolean backgroundSaved;
    /**
     * Set by createLarge; selects the cm_px_24 text size, the cm_px_205 by cm_px_160 icon box and
     * the small button styles.
     */
    private boolean large;

    /**
     * For example create(searchIconRes) gives the global_empty message in gray, a white
     * background, no button, and a wrap-content icon, because searchIconRes differs from
     * emptyImageRes.
     */
    public static EmptyState create(int imageRes) {
        return createWithMessage(imageRes, AppContext.getApplication().getString(R.string.global_empty));
    }

    /**
     * A null or empty message is replaced by global_empty, so instances made this way always show
     * the message line.
     */
    public static EmptyState createWithMessage(int imageRes, String message) {
        if (TextUtils.isEmpty(message)) {
            message = AppContext.getApplication().getString(R.string.global_empty);
        }
        return createDefault(imageRes, message);
    }

    private static EmptyState createDefault(int imageRes, String message) {
        return createStyled(imageRes, message, R.color.color_999999, 0);
    }

    /**
     * Unlike createWithMessage this keeps an empty message as is, and onAttach then hides the
     * message line.
     */
    public static EmptyState createStyled(int imageRes, String message, int textColor, int backgroundRes) {
        return build(false, imageRes, message, textColor, backgroundRes);
    }

    public static EmptyState createLarge(int iconRes, String text) {
        if (TextUtils.isEmpty(text)) {
            text = AppContext.getApplication().getString(R.string.global_empty);
        }
        return build(true, iconRes, text, R.color.color_999999, 0);
    }

    /**
     * Every factory ends here, so each field gets a definite value and the button starts hidden
     * with no listener.
     */
    private static EmptyState build(boolean large, int iconRes, String text, int textColor, int backgroundRes) {
        EmptyState state = new EmptyState();
        state.large = large;
        state.imageRes = iconRes;
        state.message = text;
        state.textColorRes = textColor;
        state.buttonState = -1;
        state.buttonText = null;
        state.reloadListener = null;
        state.backgroundRes = backgroundRes;
        return state;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot true, inflate returns the parent itself, so view is the parent: the
        // background changes in onAttach and onDetach act on the parent, and findViewById searches
        // all its children.
        view = inflater.inflate(R.layout.stateful_load_empty, parent, true);
    }

    @Override
    public void onAttach() {
        // onAttach can run twice before onDetach (setContent, then the window attach), so the
        // parent's own background is saved only once.
        if (!backgroundSaved) {
            previousBackground = view.getBackground();
            backgroundSaved = true;
        }
        if (backgroundRes != 0) {
            view.setBackgroundResource(backgroundRes);
        } else {
            view.setBackground(new ColorDrawable(Color.WHITE));
        }
        ImageView ivImg = view.findViewById(R.id.iv_img);
        // The icon's layout params are edited in place below and take effect on the next layout
        // pass.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ivImg.getLayoutParams();
        ivImg.setImageResource(imageRes);

        TextView tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setTextColor(ContextCompat.getColor(view.getContext(), textColorRes));
        // An empty message hides the line; otherwise only the text is set, and visibility stays as
        // the layout or an earlier call left it.
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
        }
        // large takes priority over the icon choice; otherwise only emptyImageRes gets the
        // cm_px_300 square, and every other icon keeps its own size through wrap-content.
        if (large) {
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenPx(view.getContext(), R.dimen.cm_px_24));
            params.width = dimenPx(view.getContext(), R.dimen.cm_px_205);
            params.height = dimenPx(view.getContext(), R.dimen.cm_px_160);
            params.topMargin = dimenPx(view.getContext(), R.dimen.cm_px_20);
            tvMessage.requestLayout();
        } else if (imageRes == emptyImageRes) {
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenPx(view.getContext(), R.dimen.cm_px_28));
            params.width = dimenPx(view.getContext(), R.dimen.cm_px_300);
            params.height = dimenPx(view.getContext(), R.dimen.cm_px_300);
            params.topMargin = dimenPx(view.getContext(), R.dimen.cm_px_40);
            tvMessage.requestLayout();
        } else {
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenPx(view.getContext(), R.dimen.cm_px_28));
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.topMargin = dimenPx(view.getContext(), R.dimen.cm_px_40);
            tvMessage.requestLayout();
        }

        StyleButton loadingAgainButton = view.findViewById(R.id.tv_loading_again);
        // Any buttonState other than -1, 1 or 2 leaves the button as inflated.
        if (buttonState == -1) {
            loadingAgainButton.setVisibility(View.GONE);
        } else if (buttonState == 1) {
            loadingAgainButton.setVisibility(View.VISIBLE);
            loadingAgainButton.setText(buttonText);
            if (!large) {
                loadingAgainButton.setUiStyle(StyleButton.ButtonStyle.style5_1);
            } else {
                StyleBuilderFactory.build(AppContext.getApplication(), R.style.LoadEmptyStatefulSmallButton)
                        .applyTo(loadingAgainButton);
            }
        } else if (buttonState == 2) {
            loadingAgainButton.setVisibility(View.VISIBLE);
            loadingAgainButton.setText(buttonText);
            if (!large) {
                loadingAgainButton.setUiStyle(StyleButton.ButtonStyle.style5_2);
                loadingAgainButton.setBackgroundResource(R.drawable.btn_empty_reload_gray);
                loadingAgainButton.setTextColor(DimenUtils.getColor(R.color.color_999999));
            } else {
                StyleBuilderFactory.build(AppContext.getApplication(), R.style.LoadEmptyStatefulSmallButtonGray)
                        .applyTo(loadingAgainButton);
            }
        }
        loadingAgainButton.setOnClickListener(this::onRetry);
    }

    @Override
    public void onDetach() {
        // Puts back the parent's background, even a null one, and clears the saved state so the
        // next onAttach saves afresh.
        if (backgroundSaved) {
            view.setBackground(previousBackground);
            previousBackground = null;
            backgroundSaved = false;
        }
    }

    /**
     * Reloads only when a listener is set; build leaves it null.
     */
    private void onRetry(View view) {
        if (reloadListener != null) {
            reloadListener.onReloadClick();
        }
    }

    /**
     * getDimension returns pixels as a float; the cast drops the fraction.
     */
    private static int dimenPx(Context context, int dimenRes) {
        return (int) context.getResources().getDimension(dimenRes);
    }
}
