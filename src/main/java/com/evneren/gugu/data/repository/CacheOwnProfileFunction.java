/*
 * Passes a UserInfo through an RxJava chain unchanged. When the info belongs to the signed-in
 * user, has a profile, and no profile is cached yet, it first caches that profile in UserSettings'
 * user store.
 */
package com.evneren.gugu.data.repository;

import android.text.TextUtils;

import com.evneren.gugu.data.model.user.UserInfo;

public final class CacheOwnProfileFunction implements io.reactivex.functions.Function {
    final UserRepository2 outer;

    public CacheOwnProfileFunction(UserRepository2 userRepository2, String s) {
        outer = userRepository2;
        userId = s;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        UserInfo userinfo;
        userinfo = (UserInfo)obj;
        // TextUtils.equals treats two nulls as equal, so a null userId matches when no user id is
        // stored.
        if (TextUtils.equals(userId, com.evneren.gugu.data.preference.UserSettings.getUserId())) 
        {
            if (userinfo.profile != null && com.evneren.gugu.data.preference.UserSettings.getUserStore().getUserProfile() == null)
            {
                com.evneren.gugu.data.preference.UserSettings.getUserStore().setUserProfile(userinfo.profile);
            }
        }
        return userinfo;
    }

    final String userId;
}
