/*
 * Shows or hides the soft keyboard for a given view through the InputMethodManager. Both return
 * false when the view or the service is missing.
 */
package com.evneren.lib.base;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    public static boolean showKeyboard(View view) {
        if (view == null) return false;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return false;
        }
        // Focus comes first because showSoftInput acts on the view that holds input focus.
        view.requestFocus();
        return imm.showSoftInput(view, 0);
    }

    public static boolean hideKeyboard(View view) {
        if (view == null) return false;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        return imm != null && imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
