package com.evneren.gugu.modules.login.model;

/**
 * The signed-in user's id and avatar frame, as UserAvatar.setFrame reads them.
 */
public class LoginUserInfo {
    public String userId;
    public String avatarFrame;
}
