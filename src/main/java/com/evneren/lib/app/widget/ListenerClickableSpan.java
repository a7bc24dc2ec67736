/*
 * Delegates a ClickableSpan's click and link styling to two listeners given at construction.
 * clearListeners drops both, so later clicks do nothing and redraws keep only the default link
 * style.
 */
package com.evneren.lib.app.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class ListenerClickableSpan extends ClickableSpan {
    private View.OnClickListener clickListener;
    private DrawStateListener drawStateListener;

    public ListenerClickableSpan(View.OnClickListener listener, DrawStateListener drawStateListener) {
        this.clickListener = listener;
        this.drawStateListener = drawStateListener;
    }

    @Override
    public final void onClick(View widget) {
        if (clickListener != null) {
            clickListener.onClick(widget);
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // The default link style is applied first, so the listener can override the colour and
        // underline that it sets.
        super.updateDrawState(ds);
        if (drawStateListener != null) {
            drawStateListener.updateDrawState(ds);
        }
    }

    public final void clearListeners() {
        clickListener = null;
        drawStateListener = null;
    }

    public interface DrawStateListener {
        void updateDrawState(TextPaint paint);
    }
}
