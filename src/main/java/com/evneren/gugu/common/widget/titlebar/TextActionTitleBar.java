/*
 * Adds one right-side text action to the back-arrow title bar, styled from TextActionTitleBar
 * attributes under the default style attribute defaultTextActionTitleBarStyle. It falls back to
 * 12dp text and black. Clicks on the action call the OnActionClickListener if one is set.
 * setupContainer switches the right container to order 2 and re-adds any actions it already holds;
 * the label setters change text, color and drawable padding afterward.
 */
package com.evneren.gugu.common.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evneren.gugu.app.base.R;
import com.evneren.lib.app.widget.Dimens;
import com.evneren.lib.app.widget.titlebar.TitleBar;
import com.evneren.lib.app.widget.titlebar.TitleBarText;
import com.evneren.lib.device.AppContext;

@Deprecated
public class TextActionTitleBar extends BackTitleBar {
    private TitleBarText actionItem;
    private int textSize;
    private int textColor;
    private OnActionClickListener actionClickListener;

    public TextActionTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With null attrs, actionText stays null and textSize and textColor stay 0, so the item
        // gets size 0 and color 0 (fully transparent).
        String actionText = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextActionTitleBar, R.attr.defaultTextActionTitleBarStyle, 0);
            textSize = a.getDimensionPixelSize(R.styleable.TextActionTitleBar_ta_textSize, Dimens.dp2px(context, 12));
            textColor = a.getColor(R.styleable.TextActionTitleBar_ta_textColor, Color.BLACK);
            actionText = a.getString(R.styleable.TextActionTitleBar_ta_text);
            a.recycle();
        }
        actionItem = new TitleBarText("action_text", getContext());
        actionItem.setText(actionText);
        actionItem.setTextSize(textSize);
        actionItem.setTextColor(textColor);
        actionItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionClickListener != null) {
                    actionClickListener.onAction();
                }
            }
        });
        addRightAction(actionItem);
    }

    @Override
    public void setupContainer(Context context) {
        super.setupContainer(context);
        if (rightContainer instanceof LinearActionContainer) {
            LinearActionContainer container = (LinearActionContainer) rightContainer;
            // Switch the right container to order 2 and lay its actions out again.
            if (container.order != 2) {
                container.order = 2;
                // Old views come off the group first, so the re-added actions start from an empty
                // group.
                container.group.removeAllViews();
                // The actions are copied to an array before clear(), because addActions
                // repopulates the same list.
                TitleBar.Action[] actions = container.actions.toArray(new TitleBar.Action[0]);
                container.actions.clear();
                container.addActions(actions);
                container.group.requestLayout();
            }
        }
    }

    public void setActionLabel(String label) {
        actionItem.setText(label);
    }

    public void setActionLabel(CharSequence label) {
        actionItem.setText(label);
    }

    public void setActionLabel(int labelRes) {
        actionItem.setTextResource(labelRes);
    }

    /**
     * Takes a color resource id, not a color value; it is resolved against the application context
     * and kept in textColor.
     */
    public void setActionLabelColor(int colorRes) {
        textColor = ContextCompat.getColor(AppContext.getApplication(), colorRes);
        actionItem.setTextColor(textColor);
    }

    public void setActionLabelDrawablePadding(int padding) {
        actionItem.setDrawablePadding(padding);
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        actionClickListener = listener;
    }

    /**
     * Exposes the underlying TextView for changes the setters don't cover.
     */
    public TextView getTextActionView() {
        return actionItem.getTextView();
    }

    public interface OnActionClickListener {
        void onAction();
    }
}
