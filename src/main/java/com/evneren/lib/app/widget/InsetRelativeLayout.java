/*
 * Sets the top system window inset as this layout's top padding while fitsSystemWindows is on, on
 * API 21 and above. updateInsetsListener installs or removes the insets listener. It runs from the
 * constructor and again on each setFitsSystemWindows call. The last insets received are kept in
 * lastInsets and returned by getWindowInsets.
 */
package com.evneren.lib.app.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class InsetRelativeLayout extends RelativeLayout {
    /**
     * Stays null until the first insets pass. It is also used to skip repeated equal insets.
     */
    WindowInsetsCompat lastInsets;
    private androidx.core.view.OnApplyWindowInsetsListener insetsListener;
    
    public InsetRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateInsetsListener();
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Asks for an insets pass if none has arrived yet, so a layout attached after the window's
        // pass still gets one.
        if (lastInsets == null && ViewCompat.getFitsSystemWindows(this)) {
            ViewCompat.requestApplyInsets(this);
        }
    }
    
    private void updateInsetsListener() {
        if (Build.VERSION.SDK_INT < 21) return;
        if (ViewCompat.getFitsSystemWindows(this)) {
            if (insetsListener == null) {
                insetsListener = new androidx.core.view.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        // isChange is true when the new insets are the same object as, or equal
                        // to, the stored ones. Only a new value updates the padding and the
                        // layout.
                        boolean isChange = (lastInsets == insets) || (lastInsets != null && lastInsets.equals(insets));
                        if (!isChange) {
                            lastInsets = insets;
                            // Left, right and bottom padding become 0, replacing any padding set
                            // in XML.
                            setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                            requestLayout();
                        }
                        return insets;
                    }
                };
            }
            ViewCompat.setOnApplyWindowInsetsListener(this, insetsListener);
        } else {
            // Clearing the listener puts the view's default insets handling back in place.
            ViewCompat.setOnApplyWindowInsetsListener(this, null);
        }
    }
    
    public WindowInsetsCompat getWindowInsets() {
        return lastInsets;
    }
    
    @Override
    public void setFitsSystemWindows(boolean fitSystemWindows) {
        super.setFitsSystemWindows(fitSystemWindows);
        updateInsetsListener();
    }
}
