/*
 * Passes ApiExceptions with different codes to LackErrorHandler.handle on one plain Activity and
 * reads the outcome from ShadowDialog and ShadowToast. Order matters here. error_1000 goes first,
 * while no dialog has been shown in the test, so a null latest dialog proves that code opened
 * none. Each later call takes the newest dialog as its own. The message passed in shows up as the
 * toast or as the dialog title, except for error_1702, whose title is its own fixed text.
 */
package com.evneren.gugu.modules.user.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.evneren.gugu.app.base.R;
import com.evneren.gugu.modules.user.dialog.RemainingBalanceLackDialog;
import com.evneren.lib.exception.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A balance error from the server opens the balance-lack dialog (error_1702: the gold-diamond auto-exchange one); other errors only toast. */
@RunWith(RobolectricTestRunner.class)
public class LackErrorHandlerTest {

    @Test
    public void balanceErrorShowsLackDialogAndOtherErrorsToast() {
        try (ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup()) {
            // A code outside the balance cases is handled only by a toast of the exception's
            // message; idling lets a posted toast show before it is read.
            LackErrorHandler.handle(host.get(), new ApiException("error_1000", "订单已关闭"));
            ShadowLooper.idleMainLooper();
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals("订单已关闭", ShadowToast.getTextOfLatestToast());

            // error_1701 shows its dialog without any idling: it is found showing at once, with
            // the message as its title and 去充值 on the right button.
            LackErrorHandler.handle(host.get(), new ApiException("error_1701", "余额不足"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof RemainingBalanceLackDialog);
            assertTrue(dialog.isShowing());
            assertEquals("余额不足", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("去充值", ((TextView) dialog.findViewById(R.id.tv_right_btn)).getText().toString());

            // The left button closes the dialog without any other step being needed.
            dialog.findViewById(R.id.tv_left_btn).performClick();
            assertFalse(dialog.isShowing());

            // error_1702: the auto-exchange text puts its diamond icons on the words 钻石 and 金钻
            LackErrorHandler.handle(host.get(), new ApiException("error_1702", "钻石不足"));
            // This dialog's title is a fixed text rather than the message passed in, and its
            // tv_comic_name text carries 金钻.
            Dialog exchange = ShadowDialog.getLatestDialog();
            assertTrue(exchange.isShowing());
            assertEquals("钻石余额不足", ((TextView) exchange.findViewById(R.id.tv_title)).getText().toString());
            assertTrue(((TextView) exchange.findViewById(R.id.tv_comic_name)).getText().toString().contains("金钻"));
        }
    }
}
