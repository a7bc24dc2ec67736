/*
 * Holds a nickname, taken from the stored user id when constructed, and an optional callback that
 * later receives a boolean reward result.
 */
package com.evneren.gugu.modules.welcome.dialog;

import com.evneren.gugu.data.preference.UserSettings;

public final class WelcomeDialogHolder {
    public String nickname;
    public ResultCallback callback;

    public WelcomeDialogHolder() {
        this(null);
    }

    public WelcomeDialogHolder(ResultCallback callback) {
        nickname = UserSettings.getUserId();
        this.callback = callback;
    }

    public interface ResultCallback {
        void onResult(boolean reward);
    }
}
