/*
 * Runs SelectEmoticonPreviewActivity against the local API server with user 42 signed in.
 * Confirming a 120 by 80 PNG must finish the screen with result code 1301 and an emotion extra. It
 * must also add one emoticons row whose emoticons_url is a key of the server's stored files. A
 * second run of the screen, left with back, must finish without adding another row.
 */
package com.evneren.gugu.component.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evneren.gugu.app.init.DataInit;
import com.evneren.gugu.data.model.im.emotion.EmotionData;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.lib.app.widget.titlebar.TitleBar;
import com.evneren.lib.app.widget.titlebar.TitleBarText;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import apistub.ApiServer;
import com.evneren.gugu.data.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class SelectEmoticonPreviewActivityTest {
    @Test
    public void aPickedImageIsUploadedAndAddedAsEmoticon() throws Exception {
        ApiServer server = ApiStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // AppContext and RtsManager are initialised with the application before the screen is
        // built.
        com.evneren.lib.device.AppContext.init(app);
        com.evneren.gugu.rts.RtsManager.INSTANCE.init(app);
        // Seeds the server with user 42 and token tok42, and writes the same id and token into
        // UserSettings with the registered flag set.
        JsonObject user = new JsonObject();
        user.addProperty("user_id", "42");
        server.state.users.put("42", user);
        server.state.tokens.put("tok42", "42");
        UserSettings.getSettings().put("KeyUserId", "42");
        UserSettings.getSettings().put("KeyUniqueId", "tok42");
        UserSettings.getSettings().put("KeyRegistered", true);
        // DataInit runs only after the settings above are written.
        new DataInit().initialize(app);

        // The 120 by 80 size is what the emotion's width is checked against below.
        File image = new File(app.getCacheDir(), "smile.png");
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, SelectEmoticonPreviewActivity.class).putExtra("EXTRA_IMAGE", image.getAbsolutePath());
        SelectEmoticonPreviewActivity screen = Robolectric.buildActivity(SelectEmoticonPreviewActivity.class, intent).setup().get();

        // The confirm action is the last clickable view in the title bar; the loop then idles the
        // main looper for up to 100 rounds of 50 ms until the screen finishes.
        lastClickable(screen.findViewById(com.evneren.gugu.data.R.id.title_bar)).performClick();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        ShadowActivity result = shadowOf(screen);
        assertEquals(1301, result.getResultCode());
        EmotionData emotion = result.getResultIntent().getParcelableExtra("emotion");
        assertEquals(120f, emotion.getWidth(), 0f);
        // Exactly one emoticons row, and its emoticons_url must be a key of the server's stored
        // files, so the upload and the add both reached the server.
        assertEquals(1, server.state.table("emoticons").size());
        assertTrue(server.state.files.containsKey(server.state.table("emoticons").get(0).get("emoticons_url").getAsString()));

        // 返回 on the title bar leaves the preview without adding
        SelectEmoticonPreviewActivity again = Robolectric.buildActivity(SelectEmoticonPreviewActivity.class, intent).setup().get();
        TitleBar.Action back = ((TitleBar) again.findViewById(com.evneren.gugu.data.R.id.title_bar)).getAction("action_back");
        assertTrue(back instanceof TitleBarText && ((TitleBarText) back).getTextView().isShown());
        ((View) ((TitleBarText) back).getTextView().getParent()).performClick();
        assertTrue(again.isFinishing());
        // Still one row, so leaving with back added nothing.
        assertEquals(1, server.state.table("emoticons").size());
    }

    /**
     * Pre-order walk that keeps the last clickable view found, so deeper and later views win over
     * their parents; null when none is clickable.
     */
    private static View lastClickable(View view) {
        View found = view.isClickable() ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = lastClickable(((ViewGroup) view).getChildAt(i));
                if (child != null) found = child;
            }
        }
        return found;
    }
}
