// Stand-in for the SafeToast library (compat.widget.toast.safe), not served by Maven Central: the
// original guards Android 7.1's toast window against BadTokenException; here a plain Toast.
package compat.widget.toast.safe;

import android.content.Context;
import android.widget.Toast;

public final class SafeToast {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
