package com.evneren.gugu.modules.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the payment screen of the billing service, which is not part of this app and
 * cannot be had. It takes the request PayLauncher builds and answers at once: unpaid
 * (RESULT_CANCELED), unless a test has set {@link #paid}.
 */
public class PayActivity extends Activity {
    /** Only a test sets this; the app never pays. */
    public static boolean paid = false;
    /** The last request, for the caller to check what was asked. */
    public static Intent lastRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastRequest = getIntent();
        setResult(paid ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("extra_pay_paid", paid));
        finish();
    }
}
