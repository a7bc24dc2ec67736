package com.evneren.gugu.common.utils.permission;

/**
 * Outcome of a PermissionRequester request: granted when every permission asked for was granted.
 */
public abstract class PermissionCallback {
    public abstract void onGranted();

    public abstract void onDenied();
}
