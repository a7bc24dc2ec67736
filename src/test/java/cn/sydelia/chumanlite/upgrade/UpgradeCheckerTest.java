/*
 * Robolectric test of UpgradeChecker.checkUpgrade against the ApiServer from ApiStandIn. It
 * publishes version rows, and for the last check an update alert, then idles the main looper and
 * inspects what was shown. tearDown resets the Rx plugins and clears both tables, so later tests
 * inherit neither.
 */
package cn.sydelia.chumanlite.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.sydelia.chumanlite.R;

import com.evneren.gugu.data.ApiStandIn;
import com.evneren.gugu.data.model.config.Config;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.lib.device.AppContext;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apistub.ApiServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The version check shows its dialog only for a newer version, and forces it when told. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckerTest {
    private ApiServer server;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        server = ApiStandIn.start();
        // Only versions is cleared here; update_alerts is cleared only in tearDown.
        server.state.table("versions").clear();
        // The check answers on the calling thread, so each check ends before the next line.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        server.state.table("versions").clear();
        server.state.table("update_alerts").clear();
    }

    /**
     * Adds a row with status 1, the given code, an is_force of 0 or 1, a title of v plus the code
     * (v10 for "10") and an empty download url. It returns the row so a caller can add fields
     * afterwards.
     */
    private JsonObject publish(String versionCode, int force) {
        JsonObject version = new JsonObject();
        version.addProperty("status", 1);
        version.addProperty("version_code", versionCode);
        version.addProperty("is_force", force);
        version.addProperty("title", "v" + versionCode);
        version.addProperty("download_url", "");
        server.state.table("versions").add(version);
        return version;
    }

    @Test
    public void showsTheDialogOnlyForANewerVersionAndForcesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        publish("8", 1);
        UpgradeChecker.checkUpgrade(activity);
        // Idling the main looper runs the UI work the check posted, so any dialog is shown before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // Row 8 stays in the table, since nothing clears it between checks; 9 must count as newer
        // where 8 did not.
        publish("9", 1);
        UpgradeChecker.checkUpgrade(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Forced: "update now" only, no "later", and back does not close it.
        java.util.List<String> texts = visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(texts.contains(activity.getString(R.string.dialog_update_now)));
        assertTrue(!texts.contains(activity.getString(R.string.dialog_update_later)));
        // Calling onBackPressed directly bypasses key dispatch, so the dialog stays open only if
        // it is not cancelable or handles back itself.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Without a description its box still sits mid-screen in the full-screen window.
        assertTrue(dialog.findViewById(com.evneren.gugu.app.base.R.id.dialog).getLeft() > 0);
        // Its one line has as much room under it as above it.
        View title = dialog.findViewById(R.id.tv_title);
        // Example: a title with top 24 and bottom 56 needs the confirm button's parent at top 80,
        // a gap of 24 matching the 24 above.
        assertEquals(title.getTop(), ((View) dialog.findViewById(R.id.tv_confirm).getParent()).getTop() - title.getBottom());

        // With a description the version's title is the large line and the description the line under it.
        publish("10", 0).addProperty("update_desc", "修复了已知问题");
        UpgradeChecker.checkUpgrade(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog described = ShadowDialog.getLatestDialog();
        assertEquals("v10", ((TextView) described.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("修复了已知问题", ((TextView) described.findViewById(R.id.tv_msg)).getText().toString());

        // The config's update alert keeps its 300 dp width, so its buttons read on one line,
        // and its pages get a dot each.
        JsonObject alert = new JsonObject();
        JsonArray pages = new JsonArray();
        pages.add(new JsonObject());
        pages.add(new JsonObject());
        alert.add("content_list", pages);
        server.state.table("update_alerts").add(alert);
        UserSettings.getSettings().put("UPDATE_URL", "app.apk");
        Config.setShowUpdateDialog(true);
        UpgradeChecker.checkUpgrade(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The alert is looked up as a DialogFragment tagged upgrade through the fragment manager;
        // requireView throws if it has no view.
        View view = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("upgrade")).requireView();
        // This is 300 dp in pixels: at density 2.0 the view must be at least 600 px wide.
        assertTrue(view.getWidth() >= 300 * activity.getResources().getDisplayMetrics().density);
        // Two empty pages were added. Only the first indicator child is checked, and it must be an
        // ImageView holding a drawable.
        assertNotNull(((ImageView) ((ViewGroup) view.findViewById(R.id.sdv_pointer)).getChildAt(0)).getDrawable());
    }

    /**
     * Collects the text of every visible TextView depth-first, buttons included. An invisible or
     * gone view is skipped along with its whole subtree.
     */
    private static java.util.List<String> visibleTexts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof android.widget.TextView) texts.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
