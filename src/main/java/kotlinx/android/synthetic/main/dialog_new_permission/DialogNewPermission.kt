/*
 * Extension properties on Dialog for the permission text and the agree and disagree views. Each
 * access repeats the lookup in the dialog's current content.
 */
package kotlinx.android.synthetic.main.dialog_new_permission

import android.app.Dialog
import android.view.View
import android.widget.TextView
import cn.sydelia.chumanlite.R

// Views of dialog_new_permission, as PermissionDialog reads them.
val Dialog.permissionContent: TextView get() = findViewById(R.id.permissionContent)
val Dialog.permissionAgree: View get() = findViewById(R.id.permissionAgree)
val Dialog.permissionDisagree: View get() = findViewById(R.id.permissionDisagree)
