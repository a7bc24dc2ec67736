/*
 * Holds an alert dialog's settings as public mutable fields that callers set directly. The
 * constructor gives the defaults: OK and Cancel labels from string resources, an empty message,
 * and a dialog that is cancelable but not canceled by a touch outside.
 */
package com.evneren.gugu.ui.dialog;

import android.content.DialogInterface;

import com.evneren.gugu.app.base.R;
import com.evneren.lib.device.AppContext;

public final class AlertParams {

    public int layoutId;
    public int titleGravity;
    public int messageGravity;
    public int messageTextColor;
    public int negativeTextColor;
    public int positiveTextColor;
    public int iconResId;
    public int maxHeight;

    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public CharSequence title;
    public boolean showTitle;
    public CharSequence message;
    public boolean cancelable;
    public boolean canceledOnTouchOutside;

    public AlertParams() {
        // AppContext.getApplication() must already return the application when this runs, because
        // both default labels are read through it.
        positiveText = AppContext.getApplication().getString(R.string.ok);
        negativeText = AppContext.getApplication().getString(R.string.cancel);
        message = "";
        cancelable = true;
        canceledOnTouchOutside = false;
        // Starts at Integer.MIN_VALUE rather than 0, so a caller's explicit 0 stays distinct from
        // the untouched default.
        maxHeight = Integer.MIN_VALUE;
    }
}
