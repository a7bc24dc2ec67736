/*
 * Builds a title bar from OldBackTitleBar XML attributes. It restyles the parent's "action_back"
 * image action and adds a right-side text action or icon action only when the attributes supply
 * text or a drawable. Text-action clicks go to a replaceable BackTitleListener, whose default does
 * nothing, with this bar and the text view as arguments. The back action calls onBackPressed on
 * the hosting Activity. Later setters put the text or icon action into the right container before
 * changing its content.
 */
package com.evneren.gugu.common.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.evneren.gugu.app.base.R;
import com.evneren.lib.app.widget.Dimens;
import com.evneren.lib.app.widget.titlebar.ImageAction;
import com.evneren.lib.app.widget.titlebar.TitleBar;
import com.evneren.lib.app.widget.titlebar.TitleBarText;

@Deprecated
public class OldBackTitleBar extends TitleBar {
    private ImageAction actionIconItem;
    private TitleBarText actionTextItem;
    /**
     * Starts as a no-op instance, so dispatchActionTextClick calls it without a null check.
     */
    private BackTitleListener backTitleListener = new BackTitleListener();
    private int actionTextColor;

    /**
     * Subclass and override onBackTitle to react to text-action clicks; the base method is empty.
     */
    public static class BackTitleListener {
        public void onBackTitle(OldBackTitleBar titleBar, TextView actionView) {

        }
    }

    public OldBackTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigns the same id, R.id.titleBar, to every instance.
        setId(R.id.titleBar);

        // Always created with 15sp text and 12dp horizontal and 5dp vertical padding, but added to
        // the bar only when text is present.
        actionTextItem = new TitleBarText("action_text", context);
        actionTextItem.setTextSize(Dimens.sp2px(context, 15));
        actionTextItem.setPadding(Dimens.dp2px(context, 12), Dimens.dp2px(context, 5), Dimens.dp2px(context, 12), Dimens.dp2px(context, 5));
        actionTextItem.setOnClickListener(this::dispatchActionTextClick);

        actionIconItem = new ImageAction("action_img", context);
        actionTextItem.setContainerMargins(Dimens.dp2px(context, 6), 0, Dimens.dp2px(context, 6), 0);
        actionIconItem.setOnClickListener(this::onIconClick);

        // With null attrs, as when built in code, no right-side action is added and the back
        // action keeps the parent's setup.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OldBackTitleBar);
            try {
                boolean showBack = a.getBoolean(R.styleable.OldBackTitleBar_showBack, true);
                Action backAction = getAction("action_back");
                if (backAction instanceof ImageAction) {
                    // Falls back to icon_back_44 when actionBackRes is absent; showBack defaults
                    // to true.
                    int backRes = a.getResourceId(R.styleable.OldBackTitleBar_actionBackRes, R.drawable.icon_back_44);
                    ((ImageAction) backAction).setImageResource(backRes);
                    backAction.setOnClickListener(v -> handleBackPress(backAction, v));

                    backAction.setVisibility(showBack ? VISIBLE : GONE);
                }
                String text = a.getString(R.styleable.OldBackTitleBar_actionText);
                // Missing or empty text keeps the text action out of the bar.
                if (!TextUtils.isEmpty(text)) {
                    actionTextItem.setText(text);
                    addRightAction(actionTextItem);
                }
                Drawable drawable = a.getDrawable(R.styleable.OldBackTitleBar_actionIcon);
                if (drawable != null) {
                    actionIconItem.setImageDrawable(drawable);
                    addRightAction(actionIconItem);
                }

                // A non-zero actionBg gives the text view that background plus 12dp left and 10dp
                // right margins; the cast requires FrameLayout params. Without it, the text view's
                // background is cleared.
                int bg = a.getResourceId(R.styleable.OldBackTitleBar_actionBg, 0);
                if (bg != 0) {
                    actionTextItem.getTextView().setBackgroundResource(bg);
                    ((FrameLayout.LayoutParams) actionTextItem.getTextView().getLayoutParams()).setMargins(
                            Dimens.dp2px(context, 12),
                            0,
                            Dimens.dp2px(context, 10),
                            0);
                } else {
                    ViewCompat.setBackground(actionTextItem.getTextView(), null);
                }

                String title = a.getString(R.styleable.OldBackTitleBar_titleText);
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }

                // Defaults to color_222222; the value is also kept in actionTextColor.
                actionTextColor = a.getColor(R.styleable.OldBackTitleBar_actionTextColor, ContextCompat.getColor(context, R.color.color_222222));
                actionTextItem.setTextColor(actionTextColor);

                // One flag drives both items' badges, hidden by default.
                boolean showRedPoint = a.getBoolean(R.styleable.OldBackTitleBar_showRedPoint, false);
                actionIconItem.setBadgeVisible(showRedPoint);
                actionTextItem.setBadgeVisible(showRedPoint);
            } finally {
                // Recycled in finally, so the TypedArray is released even if a lookup throws.
                a.recycle();
            }
        }
    }

    private void onIconClick(View v) {

    }

    private void dispatchActionTextClick(View v) {
        backTitleListener.onBackTitle(this, actionTextItem.getTextView());
    }

    public TextView getActionTextView() {
        return actionTextItem.getTextView();
    }

    public ImageView getActionIconView() {
        return actionIconItem.imageView;
    }

    /**
     * Goes through addRightAction before setting the text, so the text shows even when no XML text
     * added the action.
     */
    public void setActionText(int resId) {
        showActionText();
        actionTextItem.setTextResource(resId);
    }

    public void setActionText(String text) {
        showActionText();
        actionTextItem.setText(text);
    }

    private void showActionText() {
        addRightAction(actionTextItem);
    }

    /**
     * Like the text setters, this adds the icon action to the right container before setting its
     * image.
     */
    public void setActionIcon(int resId) {
        addRightAction(actionIconItem);
        actionIconItem.setImageResource(resId);
    }

    public BackTitleListener getOnBackTitleListener() {
        return backTitleListener;
    }

    public void setOnBackTitleListener(BackTitleListener backTitleListener) {
        this.backTitleListener = backTitleListener;
    }

    /**
     * Only an Activity context gets onBackPressed; with any other context the back click does
     * nothing.
     */
    private void handleBackPress(Action action, View v) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.onBackPressed();
        }
    }
}
