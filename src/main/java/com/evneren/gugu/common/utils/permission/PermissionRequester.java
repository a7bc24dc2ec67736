package com.evneren.gugu.common.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Asks a fragment's user for runtime permissions and reports the outcome to one pending callback.
 * The fragment hands its onRequestPermissionsResult on to onRequestPermissionsResult.
 */
public final class PermissionRequester {
    private static final int REQUEST_CODE = 0x5150;
    private static final PermissionRequester INSTANCE = new PermissionRequester();

    private PermissionCallback pending;

    public static PermissionRequester getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Already granted permissions report onGranted at once; otherwise the system dialog is shown.
     */
    public void request(Fragment fragment, String[] permissions, PermissionCallback callback) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= hasPermission(fragment.requireContext(), permission);
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        pending = callback;
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending;
        pending = null;
        if (callback == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
