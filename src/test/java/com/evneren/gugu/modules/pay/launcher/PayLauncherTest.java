package com.evneren.gugu.modules.pay.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.pay.PayActivity;
import com.evneren.lib.app.ActivityStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** J60: a pay request reaches the billing screen with its order and answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayLauncherTest {

    @Test
    public void payRequestIsAnsweredUnpaidAndGuestsAreNotAsked() {
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            ShadowActivity shadow = Shadows.shadowOf(host.get());
            PayLauncher.startPay(new ActivityStarter(host.get()), false, "钻石", "g1", "u1", "p1", 6.0);
            assertNull(shadow.getNextStartedActivity());

            UserSettings.getSettings().put("KeyRegistered", true);
            PayLauncher.startPay(new ActivityStarter(host.get()), false, "钻石", "g1", "u1", "p1", 6.0);
            ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
            assertEquals(1006, request.requestCode);
            assertEquals(PayActivity.class.getName(), request.intent.getComponent().getClassName());
            assertEquals("钻石", request.intent.getStringExtra("extra_pay_title"));
            assertEquals(6.0, request.intent.getDoubleExtra("extra_pay_money", 0), 0.0);

            try (ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, request.intent).setup()) {
                assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(pay.get()).getResultCode());
            }
        }
    }
}
