/*
 * Builds MessageDialog through its Builder in a Robolectric activity, shows it, and checks the
 * title, the button labels and how clicks reach the listeners. The test pins down a mapping that
 * is easy to get wrong. The negative button's text and listener belong to the tv_confirm view, and
 * the positive button's belong to tv_cancel. A button given a null listener still closes the
 * dialog. After each test, AppContext's static application is cleared.
 */
package com.evneren.gugu.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.evneren.gugu.app.base.R;
import com.evneren.lib.device.AppContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    /** AppContext keeps its application in a static field: leave it unset for later tests. */
    @After
    public void forgetApplication() throws Exception {
        // The field is looked up by the name "application", so renaming it in AppContext makes
        // this teardown throw NoSuchFieldException.
        java.lang.reflect.Field field = AppContext.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void showsAndReturnsTheChoice() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // A set-up activity gives the dialog a window to show in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> choices = new ArrayList<>();

        MessageDialog dialog = new MessageDialog.Builder(activity)
                .setTitle("Delete this draft?")
                .setPositiveButton("Keep", (d, which) -> choices.add("keep:" + which))
                .setNegativeButton("Delete", (d, which) -> choices.add("delete:" + which))
                .create();
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("Delete this draft?", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        TextView confirm = dialog.findViewById(R.id.tv_confirm);
        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        assertEquals("Delete", confirm.getText().toString());
        assertEquals("Keep", cancel.getText().toString());
        assertEquals(View.VISIBLE, confirm.getVisibility());

        // The clicks run in this order, so the list below holds the negative choice first and the
        // positive one second.
        confirm.performClick();
        cancel.performClick();
        assertEquals(2, choices.size());
        // The negative listener receives 1 as its which argument.
        assertEquals("delete:1", choices.get(0));
        // The positive listener receives DialogInterface.BUTTON_POSITIVE, which is -1, so the
        // entry reads "keep:-1".
        assertEquals("keep:" + DialogInterface.BUTTON_POSITIVE, choices.get(1));

        // Without a listener a button just closes the dialog.
        MessageDialog plain = new MessageDialog.Builder(activity).setTitle("Done").setNegativeButton("OK", null).create();
        // This dialog has only a negative button, whose listener is null, so the click on
        // tv_confirm below has nothing to call but the close.
        plain.show();
        ((TextView) plain.findViewById(R.id.tv_confirm)).performClick();
        assertFalse(plain.isShowing());
    }
}
