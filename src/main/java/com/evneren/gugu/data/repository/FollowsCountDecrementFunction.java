/*
 * Passes a JSON response through unchanged while taking one off the follows count of the cached
 * user profile, the reverse of the increment in UserRepository2.follow.
 */
package com.evneren.gugu.data.repository;

import com.google.gson.JsonElement;
import com.evneren.gugu.data.model.user.transfer.UserProfile;
import com.evneren.gugu.data.preference.UserSettings;

public final class FollowsCountDecrementFunction implements io.reactivex.functions.Function {
    final UserRepository2 outer;

    public FollowsCountDecrementFunction(UserRepository2 outer) {
        this.outer = outer;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        JsonElement jsonElement;
        jsonElement = (JsonElement)obj;
        
        UserProfile userProfile = UserSettings.getUserStore().getUserProfile();
        // With no cached profile nothing is written, and the element still passes through.
        if (userProfile != null)
        {
            userProfile.followsCount = userProfile.followsCount - 1;
            UserSettings.getUserStore().setUserProfile(userProfile);
        }
        return jsonElement;
    }
}
