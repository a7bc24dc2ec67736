package com.evneren.gugu.common.utils.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.evneren.gugu.common.R;
import com.evneren.gugu.ui.dialog.MessageDialog;
import com.evneren.lib.app.ActivityStarter;

/**
 * Permissions the user refused for good can only be granted in the system settings: this dialog
 * says so and opens the app's settings page, for result 1023.
 */
public final class PermissionDialogs {

    private PermissionDialogs() {
    }

    public static void show(ActivityStarter starter) {
        Context context = starter.getContext();
        new MessageDialog.Builder(context)
                .setTitle(context.getString(R.string.common_permission_settings_tip))
                .setPositiveButton(context.getString(R.string.common_cancel), null)
                .setNegativeButton(context.getString(R.string.common_go_to_settings), (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    starter.startActivityForResult(intent, 1023); // StartActivity checks again on return
                })
                .create()
                .show();
    }
}
