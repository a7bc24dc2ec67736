/*
 * Pairs an on/off flag with a title for a new-user prompt; both fields stay publicly writable.
 */
package com.evneren.gugu.modules.new_user.model;

@SuppressWarnings("WeakerAccess")
public final class NewUserPrompt {
    public boolean enabled;
    public String title;

    public NewUserPrompt(boolean enabled, String title) {
        this.enabled = enabled;
        this.title = title;
    }
}
