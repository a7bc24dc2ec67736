/*
 * Opens the photo picker with a GifSizeChecker limit of 2 * 1024 = 2048 bytes. It checks that
 * tapping a 3000-byte GIF leaves it unchecked with the "too big" toast, while a 1000-byte GIF can
 * be checked. The GIF files are written to the cache dir and listed in FakeMediaStore. The picker
 * activity is built from the intent the host started, and the grid is laid out by hand to reach
 * each cell's check box. RxJavaPlugins is reset after each test.
 */
package com.evneren.gugu.module.post.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.component.photo.FakeMediaStore;
import com.evneren.gugu.component.photo.ImageSelectorActivity;
import com.evneren.gugu.component.photo.PhotoManager;
import com.evneren.gugu.data.R;
import com.evneren.lib.filetype.FileType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import io.reactivex.plugins.RxJavaPlugins;

/** The comment screen's picker refuses GIFs above the size limit the server gives. */
@RunWith(RobolectricTestRunner.class)
public class GifSizeCheckerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // FakeMediaStore is installed before gif() lists any files in it.
        FakeMediaStore.install(app, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Writes a file of exactly size bytes and lists it in FakeMediaStore as image/gif under
     * Download, with the given modification time.
     */
    private void gif(String name, int size, long modified) throws Exception {
        File file = new File(app.getCacheDir(), name);
        byte[] bytes = new byte[size];
        // Only the first six bytes are set to the GIF89a header; the rest stay zero.
        System.arraycopy("GIF89a".getBytes("US-ASCII"), 0, bytes, 0, 6);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        FakeMediaStore.list(app, file, modified, "Download", "image/gif");
    }

    private static CheckBox check(RecyclerView grid, int position) {
        // Measuring and laying out at 960x1600 creates the view holders;
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 960, 1600);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb_check);
    }

    @Test
    public void gifAboveTheLimitIsRefusedWithItsReasonAndASmallerOneIsPicked() throws Exception {
        gif("small.gif", 1000, 100);
        // big.gif has the later time, 200 against 100, and the test expects it at position 0 with
        // small.gif at position 1.
        gif("big.gif", 3000, 200);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With the camera off, positions 0 and 1 are expected to be the two files.
        PhotoManager.selector(host).configureSelection(9, true).setMimeTypes(FileType.JPG, FileType.PNG, FileType.GIF)
                .setEnableCamera(false).setOnSelectListener(new GifSizeChecker(2 * 1024)).openDefault();
        // openDefault only records a started activity, so the picker is built here from that
        // recorded intent.
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        // Runs pending main-thread work so the grid is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = selector.findViewById(R.id.recycler_view);

        CheckBox big = check(grid, 0);
        big.performClick();
        // 3000 > 2048 bytes, so the click is refused and the box stays unchecked.
        assertFalse(big.isChecked());
        assertEquals(app.getString(R.string.publish_post_toast_gif_too_big), ShadowToast.getTextOfLatestToast());

        CheckBox small = check(grid, 1);
        small.performClick();
        // 1000 <= 2048 bytes, so this box gets checked.
        assertTrue(small.isChecked());
    }
}
