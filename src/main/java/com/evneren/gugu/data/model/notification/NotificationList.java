/*
 * Wraps a page of notifications, taking the array from either the "list" or the
 * "notification_list" key, plus a button label.
 */
package com.evneren.gugu.data.model.notification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 通知分页
 */

public class NotificationList {
    @SerializedName(value = "list", alternate = {"notification_list"})
    public List<Notification> list;
    @SerializedName("button_name")
    public String buttonText;
}
