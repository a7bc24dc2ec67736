package com.evneren.gugu.common.utils.identity;

import com.evneren.gugu.data.R;

/**
 * The badge an avatar shows for the user's identity level: none for level 0 (an ordinary user),
 * the identity badge for any higher level.
 */
public final class IdentityLevelUtil {
    public static int getIconRes(int identityLevel) {
        return identityLevel > 0 ? R.drawable.ic_identity_level : 0;
    }

    private IdentityLevelUtil() {
    }
}
