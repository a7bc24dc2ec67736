package com.evneren.gugu.module.post.testview;

import static org.junit.Assert.assertEquals;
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

/** The image grid of a post shows one cell per image. */
@RunWith(RobolectricTestRunner.class)
public class ImageOptionsViewTest {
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
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, ((RecyclerView) view.getChildAt(0)).getChildCount());
    }

    private static ImgObj image(String url) {
        return new Gson().fromJson("{\"url\":\"" + url + "\"}", ImgObj.class);
    }
}
