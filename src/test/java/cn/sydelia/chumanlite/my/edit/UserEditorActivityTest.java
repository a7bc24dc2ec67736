/*
 * Robolectric test that writes a small byte payload where the crop result points and feeds that
 * result to UserEditorActivity. It waits until both user 720's server record and the local user
 * store hold an avatar. It then checks that they name the same avatar, that the server file under
 * that name holds exactly the written bytes, and that the avatar label has a background.
 */
package cn.sydelia.chumanlite.my.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evneren.gugu.app.init.ImageLoaderInit;
import com.evneren.gugu.app.init.PhotoInit;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.short_video.StandInUser;
import com.evneren.gugu.rts.RtsManager;
import com.evneren.lib.device.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** The profile editor uploads the cropped avatar, saves it on the server and keeps it. */
@RunWith(RobolectricTestRunner.class)
public class UserEditorActivityTest {

    @Test
    public void uploadsThePickedAvatarAndShowsIt() throws Exception {
        // As the app's start does.
        AppContext.init(RuntimeEnvironment.getApplication());
        new ImageLoaderInit().initialize(RuntimeEnvironment.getApplication());
        new PhotoInit().initialize(RuntimeEnvironment.getApplication());
        RtsManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        StandInUser me = new StandInUser("720", "me");

        File cropped = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tem_1.jpg");
        byte[] picture = "JFIF a cropped avatar".getBytes(StandardCharsets.UTF_8);
        // try-with-resources closes the stream, so the bytes are on disk before the activity reads
        // the file.
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            out.write(picture);
        }
        try (ActivityController<UserEditorActivity> controller = Robolectric.buildActivity(UserEditorActivity.class).setup()) {
            // The crop screen's answer (its result code 49410 carries the output file).
            Intent crop = new Intent().putExtra("EXTRA_OUTPUT_FILE_PATH", cropped.getPath());
            // The activity's result handler is invoked directly with the crop screen's codes and
            // output path, so no crop screen is started.
            controller.get().onActivityResult(69, 49410, crop);

            // Both halves must hold: the server has saved an avatar name and the local store has
            // cached a non-empty one.
            StandInUser.await(() -> !me.server.state.users.get("720").get("avatar").getAsString().isEmpty()
                    && UserSettings.getUserStore().getString("KeyUserfragmentAvatar", "", "KeyUserfragmentAvatar").length() > 0);
            String avatar = me.server.state.users.get("720").get("avatar").getAsString();
            assertEquals(avatar, UserSettings.getUserStore().getString("KeyUserfragmentAvatar", "", "KeyUserfragmentAvatar"));
            // This is an exact byte comparison, so the upload must send the file unchanged.
            assertArrayEquals(picture, me.server.state.files.get(avatar));

            // 更换头像 has its own backing, so it reads on any photo.
            ArrayList<View> word = new ArrayList<>();
            // findViewsWithText matches case-insensitive containment, and word.get(0) throws if no
            // view carries the string.
            controller.get().getWindow().getDecorView().findViewsWithText(word, controller.get().getString(cn.sydelia.chumanlite.R.string.my_edit_avatar), View.FIND_VIEWS_WITH_TEXT);
            assertNotNull(word.get(0).getBackground());
        }
    }
}
