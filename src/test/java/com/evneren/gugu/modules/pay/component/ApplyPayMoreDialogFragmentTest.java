/*
 * Shows ApplyPayMoreDialogFragment on a bare FragmentActivity with type 2 and a title, then checks
 * the title text, that only the password input is visible, and that confirm starts disabled.
 */
package com.evneren.gugu.modules.pay.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evneren.gugu.data.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The apply-pay dialog shows its title and, by type, the phone and captcha inputs or the password input. */
@RunWith(RobolectricTestRunner.class)
public class ApplyPayMoreDialogFragmentTest {

    @Test
    public void passwordTypeShowsTitleAndOnlyThePasswordInput() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ApplyPayMoreDialogFragment dialog = new ApplyPayMoreDialogFragment();
        Bundle args = new Bundle();
        // The asserts below show type 2 hides the phone and captcha inputs and shows the password
        // input.
        args.putInt("extra_type", 2);
        args.putString("extra_title", "大额支付确认");
        dialog.setArguments(args);

        dialog.show(activity.getSupportFragmentManager(), "apply_pay_more");
        // show only commits a fragment transaction; idling the main looper creates the view that
        // getView returns.
        shadowOf(Looper.getMainLooper()).idle();

        View view = dialog.getView();
        assertEquals("大额支付确认", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.et_phone).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ll_captcha).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.et_password).getVisibility());
        // Confirm stays disabled while the password field is empty.
        assertFalse(view.findViewById(R.id.tv_confirm).isEnabled());
    }
}
