/*
 * Opens the payment screen with every argument packed into intent extras. startPay goes through
 * startPayBase to startPayWithProxy, with all four proxy fields set to null. Nothing opens unless
 * the user is registered, and sendResultByEvent decides whether a result is requested.
 */
package com.evneren.gugu.modules.pay.launcher;

import android.content.Intent;

import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.pay.PayActivity;
import com.evneren.lib.app.ActivityStarter;

public final class PayLauncher {

    private static void startPayBase(ActivityStarter starter, final boolean sendResultByEvent,
                                     final String title,
                                     final String message,
                                     final String uid,
                                     final String pid,
                                     double money) {
        // The proxy title, text, image and url all go in as null.
        startPayWithProxy(starter, sendResultByEvent, title, message, uid, pid, money, null, null, null, null);
    }

    /**
     * Public entry point taking the same arguments as startPayBase; it adds no checks of its own.
     */
    public static void startPay(ActivityStarter starter, final boolean sendResultByEvent,
                                final String title,
                                final String message,
                                final String uid,
                                final String pid,
                                double money) {
        startPayBase(starter, sendResultByEvent, title, message, uid, pid, money);
    }


    public static void startPayWithProxy(ActivityStarter starter, final boolean sendResultByEvent,
                                         final String title, final String message,
                                         final String uid,
                                         final String pid,
                                         double money,
                                         final String proxyTitle,
                                         final String proxyText,
                                         final String proxyImage,
                                         final String proxyUrl) {
        // Unregistered users get a silent return: no screen opens and no callback is made.
        if (!UserSettings.isRegistered()) {
            return;
        }
        final Intent intent = new Intent(starter.getContext(), PayActivity.class);
        intent.putExtra("extra_is_pay_activity", true);
        intent.putExtra("extra_is_send_result_by_event", sendResultByEvent);
        intent.putExtra("extra_pay_title", title);
        intent.putExtra("extra_pay_message", message);
        intent.putExtra("extra_pay_uid", uid);
        intent.putExtra("extra_pay_pid", pid);
        intent.putExtra("extra_pay_money", money);
        // Fixed at -1 for both entry points; callers can't set it.
        intent.putExtra("extra_pay_direct_way", -1);
        intent.putExtra("extra_pay_proxy_title", proxyTitle);
        intent.putExtra("extra_pay_proxy_text", proxyText);
        intent.putExtra("extra_pay_proxy_image", proxyImage);
        intent.putExtra("extra_pay_proxy_url", proxyUrl);
        // The cast selects the putExtra(String, String) overload; a bare null would match several
        // overloads and not compile.
        intent.putExtra("extra_bi_key_pay", (String) null);
        // When sendResultByEvent is true, no result is requested from the started activity.
        // Otherwise it starts for a result with request code 1006, which the caller's result
        // handling must match.
        if (sendResultByEvent) {
            starter.startActivity(intent);
        } else {
            starter.startActivityForResult(intent, 1006);
        }
    }
}
