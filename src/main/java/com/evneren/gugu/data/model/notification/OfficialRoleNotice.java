package com.evneren.gugu.data.model.notification;

/**
 * 官方角色-通知信息
 */

public class OfficialRoleNotice {
}
