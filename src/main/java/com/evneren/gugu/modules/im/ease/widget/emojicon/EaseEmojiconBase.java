/*
 * Base layout for emoji panels that stores a listener set from outside, which subclasses read
 * through the protected field.
 */
package com.evneren.gugu.modules.im.ease.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

@SuppressWarnings("WeakerAccess")
public class EaseEmojiconBase extends LinearLayout {
    /**
     * Null until setEmojiconMenuListener is called.
     */
    protected EmojiconMenuListener listener;

    public EaseEmojiconBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiconMenuListener(EmojiconMenuListener listener) {
        this.listener = listener;
    }

    public interface EmojiconMenuListener {

    }
}
