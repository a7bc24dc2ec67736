/*
 * Checks that ChooseServerActivity saves the server picked in its spinner, with that server's mode
 * and config url, plus the typed custom API url, then finishes with a result code that passes
 * isResultOk.
 */
package com.evneren.gugu.modules.choose_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.evneren.gugu.data.preference.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sydelia.chumanlite.R;

@RunWith(RobolectricTestRunner.class)
public class ChooseServerActivityTest {
    @Test
    public void thePickedServerAndTheCustomApiUrlAreSaved() {
        ChooseServerActivity chooser = Robolectric.buildActivity(ChooseServerActivity.class).setup().get();
        // Runs posted work so the spinner and text field are set up before the test changes them.
        shadowOf(Looper.getMainLooper()).idle();

        ((Spinner) chooser.findViewById(R.id.choose_server)).setSelection(1);
        // The selection listener runs through the main looper, so it must run before OK is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) chooser.findViewById(R.id.et_server)).setText("http://127.0.0.1:8080/secure/");
        chooser.findViewById(R.id.btn_ok).performClick();

        assertEquals("staging", UserSettings.getSettings().getString("server_mode", "", "server_mode"));
        assertEquals("http://config2.mangareader.example/staging.php", UserSettings.getSettings().getString("config_url", "", "config_url"));
        assertEquals("http://127.0.0.1:8080/secure/", UserSettings.getSettings().getString("api_custom_url", "", "api_custom_url"));
        assertTrue(chooser.isFinishing());
        // Checks the result code set before finishing against isResultOk with request code 4941.
        assertTrue(ChooseServerActivity.isResultOk(4941, shadowOf(chooser).getResultCode()));
    }
}
