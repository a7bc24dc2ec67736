/*
 * Extends the back-arrow title bar with a text close action on the left, built from the
 * common_close string and color_222222. Tapping it calls the registered close listener if one is
 * set. The listener is read at click time, so it can be set any time after construction.
 */
package com.evneren.gugu.common.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evneren.gugu.app.base.R;
import com.evneren.lib.app.widget.titlebar.TitleBarText;

@Deprecated
public class BackCloseTitleBar extends BackTitleBar {
    private OnCloseClickListener closeListener;

    public BackCloseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A word in color_222222, like the back word the layout gives the bar.
        TitleBarText.Builder builder = new TitleBarText.Builder("action_close", getContext());
        builder.setTitleResource(R.string.common_close);
        builder.textColor = ContextCompat.getColor(getContext(), R.color.color_222222);
        builder.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        };
        // This is added only after super has finished, so the back action is already configured
        // when the close action joins the left container.
        addLeftAction(builder.build());
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        closeListener = listener;
    }

    public interface OnCloseClickListener {
        void onClose();
    }
}
