/*
 * Robolectric test that clicks each debug menu button and checks the class named by the intent it
 * starts, then starts the room screen from its own intent. Every click must start an activity, or
 * the open helper returns null and getComponent throws.
 */
package cn.sydelia.chumanlite.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evneren.gugu.modules.short_video.editor.main.ShortVideoSdkInitActivity;
import com.evneren.gugu.modules.short_video.editor.sticker.StickerEditActivity;
import com.evneren.gugu.modules.short_video.editor.template.TemplateListActivity;
import com.evneren.gugu.modules.web_h5.GuguWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sydelia.chumanlite.R;

/** Each entry of the debug menu (bound by android:onClick in its layout) opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Test
    public void debugMenuOpensItsScreens() {
        DebugActivity menu = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertEquals(TemplateListActivity.class.getName(), open(menu, R.id.btn_debug_template).getComponent().getClassName());
        // No SDK licence saved yet: the editor starts through its SDK init screen.
        assertEquals(ShortVideoSdkInitActivity.class.getName(), open(menu, R.id.btn_debug_video_editor).getComponent().getClassName());
        assertEquals(StickerEditActivity.class.getName(), open(menu, R.id.btn_debug_sticker).getComponent().getClassName());
        assertEquals(GuguWebActivity.class.getName(), open(menu, R.id.btn_debug_banner).getComponent().getClassName());
        Intent biRoom = open(menu, R.id.btn_debug_bi_room);
        assertEquals(BiRoomActivity.class.getName(), biRoom.getComponent().getClassName());
        // Building the room screen from the clicked intent checks that it gets through setup with
        // exactly the intent the menu sent.
        Robolectric.buildActivity(BiRoomActivity.class, biRoom).setup();
        // Checked once, after all the clicks, so it does not tell which entry finished the menu.
        assertTrue(menu.isFinishing());
    }

    private static Intent open(Activity menu, int button) {
        // performClick runs the handler synchronously, and getNextStartedActivity then removes the
        // oldest started intent, so each call consumes one intent.
        menu.findViewById(button).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }
}
