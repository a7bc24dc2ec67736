/*
 * Tests that PayLauncher starts nothing for an unregistered user and, for a registered one, starts
 * PayActivity for result carrying the order, and that PayActivity answers RESULT_CANCELED as soon
 * as it is set up. The second test runs the same answer through GuguWebActivity's WebH5Bridge and
 * checks the page is not told of a payment, then that the bridge's balance error shows
 * RemainingBalanceLackDialog, which its left button closes.
 */
package com.evneren.gugu.modules.pay.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evneren.gugu.app.base.R;
import com.evneren.gugu.app.init.PhotoInit;

import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.pay.PayActivity;
import com.evneren.gugu.modules.user.dialog.RemainingBalanceLackDialog;
import com.evneren.gugu.modules.web_h5.GuguWebActivity;
import com.evneren.gugu.modules.web_h5.jsbridge.WebH5Bridge;
import com.evneren.lib.app.ActivityStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A pay request reaches the billing screen with its order and answers unpaid; an H5 page shows the balance-lack dialog. */
@RunWith(RobolectricTestRunner.class)
public class PayLauncherTest {

    @Test
    public void payRequestIsAnsweredUnpaidAndGuestsAreNotAsked() {
        // With KeyRegistered false, startPay must leave the host's started-activity queue empty.
        UserSettings.getSettings().put("KeyRegistered", false);
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            ShadowActivity shadow = Shadows.shadowOf(host.get());
            // The asserts below show the title and the 6.0 amount travelling as extras.
            PayLauncher.startPay(new ActivityStarter(host.get()), false, "钻石", "g1", "u1", "p1", 6.0);
            assertNull(shadow.getNextStartedActivity());

            UserSettings.getSettings().put("KeyRegistered", true);
            PayLauncher.startPay(new ActivityStarter(host.get()), false, "钻石", "g1", "u1", "p1", 6.0);
            // startPay uses startActivityForResult with request code 1006, as asserted below.
            ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
            assertEquals(1006, request.requestCode);
            assertEquals(PayActivity.class.getName(), request.intent.getComponent().getClassName());
            assertEquals("钻石", request.intent.getStringExtra("extra_pay_title"));
            assertEquals(6.0, request.intent.getDoubleExtra("extra_pay_money", 0), 0.0);

            // Building PayActivity from the recorded intent runs its setup; its result code is
            // already RESULT_CANCELED with no user action.
            try (ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, request.intent).setup()) {
                assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(pay.get()).getResultCode());
            }
        }
    }

    @Test
    public void h5PayAnsweredUnpaidTellsThePageNothingAndItsBalanceLackDialogShows() {
        new PhotoInit().initialize(RuntimeEnvironment.getApplication()); // as the app's start does
        UserSettings.getSettings().put("KeyRegistered", true);
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            // GuguWebActivity.start only records an intent on the host, which the web screen is
            // then built from.
            GuguWebActivity.start(new ActivityStarter(host.get()), "http://127.0.0.1/h5/shop.html");
            Intent page = Shadows.shadowOf(host.get()).getNextStartedActivity();
            try (ActivityController<GuguWebActivity> web = Robolectric.buildActivity(GuguWebActivity.class, page).setup()) {
                WebView webView = web.get().getWebView();
                // The test calls the client's onPageFinished itself, as a finished load would.
                Shadows.shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1/h5/shop.html");
                // The bridge is read back from the interface the page registered under the name
                // "Android".
                WebH5Bridge bridge = (WebH5Bridge) Shadows.shadowOf(webView).getJavascriptInterface("Android");

                // Calls the bridge as page script would; the payment screen is expected to be
                // started for result by the web activity.
                bridge.payCash("钻石", "g2", "钻石包", 12.0);
                ShadowActivity.IntentForResult request = Shadows.shadowOf(web.get()).getNextStartedActivityForResult();
                try (ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, request.intent).setup()) {
                    ShadowActivity answer = Shadows.shadowOf(pay.get());
                    // Hands PayActivity's result code and data back to the web activity as
                    // onActivityResult would receive them.
                    Shadows.shadowOf(web.get()).receiveResult(request.intent, answer.getResultCode(), answer.getResultIntent());
                }
                // Runs main-looper work up to 1 s ahead, so a delayed call to the page would have
                // happened before the check.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                // An unpaid answer must not have loaded the paySuccess script into the page.
                assertNotEquals("javascript:AppMessage('paySuccess')", Shadows.shadowOf(webView).getLastLoadedUrl());

                // Passes an error code to the bridge; the asserts show it opens the balance-lack
                // dialog with its title and top-up button.
                bridge.goldDiamond("error_1701");
                Dialog lack = ShadowDialog.getLatestDialog();
                assertTrue(lack instanceof RemainingBalanceLackDialog && lack.isShowing());
                assertEquals("余额不足", ((TextView) lack.findViewById(R.id.tv_title)).getText().toString());
                assertEquals("去充值", ((TextView) lack.findViewById(R.id.tv_right_btn)).getText().toString());
                // The left button must dismiss the dialog.
                lack.findViewById(R.id.tv_left_btn).performClick();
                assertFalse(lack.isShowing());
            }
        }
    }
}
