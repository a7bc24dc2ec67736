package com.evneren.gugu.common.widget.titlebar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evneren.gugu.app.base.R;
import com.evneren.lib.app.widget.titlebar.ImageAction;

/**
 * Adds a left close action to BackTitleBar; its click goes to the listener set through
 * setOnCloseClickListener.
 */
@Deprecated
public class BackCloseTitleBar extends BackTitleBar {
    private OnCloseClickListener closeListener;

    public BackCloseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SRC_ATOP tints the close icon in color_222222 whatever its own colors are; if the
        // drawable is null, no tint is applied.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.btn_close_40);
        if (drawable != null) {
            drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_222222), PorterDuff.Mode.SRC_ATOP);
        }
        ImageAction.ImageActionBuilder builder = new ImageAction.ImageActionBuilder("action_close", getContext());
        builder.drawable = drawable;
        // The listener is read at click time, so it can be set after construction; with none set,
        // a click does nothing.
        builder.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        };
        addLeftAction(builder.build());
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        closeListener = listener;
    }

    public interface OnCloseClickListener {
        void onClose();
    }
}
