// Stand-in for SafeToast (compat.widget.toast.safe, not available), which guards the toast window
// of Android 7.1 against BadTokenException. Toasts on newer systems need no guard: it makes a plain
// Toast.
package compat.widget.toast.safe;

import android.content.Context;
import android.widget.Toast;

public class SafeToast {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
