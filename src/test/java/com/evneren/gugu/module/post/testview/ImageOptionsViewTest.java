/*
 * Checks that ImageOptionsView shows one cell per image in its inner RecyclerView. It also checks
 * that removing the view from its parent and adding it back keeps the same adapter with both
 * items. In setUp, RtsManager is initialised and a plain activity hosts a FrameLayout as root, so
 * each view is attached to a window before its images are set.
 */
package com.evneren.gugu.module.post.testview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.data.model.subscribed.ImgObj;
import com.evneren.gugu.rts.RtsManager;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The image grid of a post shows one cell per image, also after its view leaves the window and comes back. */
@RunWith(RobolectricTestRunner.class)
public class ImageOptionsViewTest {
    /**
     * The root stays attached for the whole test, and the views under test are added to it and
     * removed from it.
     */
    private FrameLayout root;

    @Before
    public void setUp() {
        RtsManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    @Test
    public void showsOneCellPerImage() {
        ImageOptionsView view = new ImageOptionsView(root.getContext());
        root.addView(view);
        view.setImages(Arrays.asList(image("a.png"), image("b.png")), false);
        // Running pending main-thread work lets layout happen, so the RecyclerView has children to
        // count.
        shadowOf(Looper.getMainLooper()).idle();

        // The view's first child is expected to be the RecyclerView, and its child count is the
        // number of cells laid out.
        assertEquals(2, ((RecyclerView) view.getChildAt(0)).getChildCount());
    }

    @Test
    public void reattachedViewShowsItsImagesAgain() {
        ImageOptionsView view = new ImageOptionsView(root.getContext());
        root.addView(view);
        view.setImages(Arrays.asList(image("a.png"), image("b.png")), false);
        RecyclerView list = (RecyclerView) view.getChildAt(0);
        // The adapter is kept so it can be compared after the view is detached and attached again.
        RecyclerView.Adapter<?> adapter = list.getAdapter();

        // Scrolled out of a list and back in: detached, then attached again.
        root.removeView(view);
        root.addView(view);

        // assertSame requires the very same adapter instance, not an equal new one, still holding
        // both images.
        assertSame(adapter, list.getAdapter());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    private static ImgObj image(String url) {
        // Builds an ImgObj from JSON with only its url set.
        return new Gson().fromJson("{\"url\":\"" + url + "\"}", ImgObj.class);
    }
}
