/*
 * Drives ImagePickerView end to end under Robolectric. With a limit of three and two files already
 * set, tapping the add cell launches ImageSelectorActivity, and the selector refuses a second
 * pick. The returned result is then appended after the existing files. FakeMediaStore supplies
 * four listed JPEGs and moves io work onto the test thread. tearDown resets RxJavaPlugins so that
 * scheduler override does not carry into other tests.
 */
package com.evneren.gugu.common.widget.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.component.photo.FakeMediaStore;
import com.evneren.gugu.component.photo.ImageSelectorActivity;
import com.evneren.gugu.data.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import io.reactivex.plugins.RxJavaPlugins;

/** The picker of the report screen: the add cell asks the selector for the free slots only. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerViewTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Grants storage and camera permissions and registers the fake media store under the
        // "media" authority before each test, since the selector reads its images through the
        // resolver.
        FakeMediaStore.install(app, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Measures and lays the grid out at a fixed 960 by 1600 so the RecyclerView binds view
     * holders; before a layout pass findViewHolderForAdapterPosition has nothing bound to return.
     */
    private static View cell(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 960, 1600);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, checking a
     * view before its children; returns null when nothing matches.
     */
    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void addCellAsksTheSelectorForTheFreeSlotsAndAppendsThePick() throws Exception {
        // Modified times 1, 2, 100 and 200 give the grid the order newer, older, second, first
        // after the camera tile, so position 1 is newer and position 2 is older.
        File first = FakeMediaStore.image(app, "first.jpg", 20, 20, 1);
        File second = FakeMediaStore.image(app, "second.jpg", 20, 20, 2);
        File older = FakeMediaStore.image(app, "older.jpg", 20, 20, 100);
        File newer = FakeMediaStore.image(app, "newer.jpg", 20, 20, 200);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImagePickerView picker = new ImagePickerView(host, null);
        picker.activity = host;
        // Three slots minus two set files leaves one free slot, which is the count the selector
        // must enforce.
        picker.setMaxCount(3);
        picker.setImageFiles(new ArrayList<>(Arrays.asList(first, second)));

        // Positions 0 and 1 hold the two set files, so position 2 is the add cell.
        cell(picker, 2).performClick();

        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        // Builds the selector from the exact intent the picker sent, then idles the main looper so
        // the image list posted to it is in place before the grid is read.
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = selector.findViewById(R.id.recycler_view);
        // position 0 is the camera tile
        cell(grid, 1).findViewById(R.id.cb_check).performClick();
        cell(grid, 2).findViewById(R.id.cb_check).performClick();
        // one slot is free, so the second pick is refused
        assertEquals(app.getString(R.string.select_limit, 1), ShadowToast.getTextOfLatestToast());
        // The button text is the progress string formatted with (1, 1), one picked out of one
        // allowed; the loop below climbs to the nearest ancestor that has a click listener,
        // because the matched text view itself may not have one.
        View complete = textView(selector.getWindow().getDecorView(), app.getString(R.string.image_selector_complete_progress, 1, 1));
        while (!complete.hasOnClickListeners()) complete = (View) complete.getParent();
        complete.performClick();

        // The selector was built separately from the host, so its result code and intent are
        // passed to the picker by hand; the expected list keeps first and second and appends
        // newer.
        picker.onActivityResult(request.requestCode, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertEquals(Arrays.asList(first, second, newer), picker.getPickedImageFiles());
    }
}
