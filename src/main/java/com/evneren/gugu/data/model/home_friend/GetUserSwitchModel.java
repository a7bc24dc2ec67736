/*
 * Plain holder of six public int switch fields, with no annotations or behaviour.
 */
package com.evneren.gugu.data.model.home_friend;

public class GetUserSwitchModel {

    public int allow_chat_noti;
    public int allow_getui;
    public int allow_group_greet;
    public int allow_user_greet;
    public int allow_invite;
    public int allow_friend_phone;

}
