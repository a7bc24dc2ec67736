/*
 * Checks that once InflaterInit has run on the application, inflating the image-selector preview
 * layout yields a FixedViewPager for the viewpager id.
 */
package com.evneren.gugu.component.inflater;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.evneren.gugu.app.init.InflaterInit;
import com.evneren.gugu.common.widget.viewpager.FixedViewPager;
import com.evneren.gugu.data.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InflaterRegistryTest {
    @Test
    public void viewPagersInflateAsFixedViewPagerOnceTheInitTaskRan() throws Throwable {
        // The init runs first, before the activity is built and its LayoutInflater obtained, so
        // the inflate below happens with the init already applied.
        new InflaterInit().initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        View root = LayoutInflater.from(activity).inflate(R.layout.activity_image_selector_preview, null);

        assertTrue(root.findViewById(R.id.viewpager) instanceof FixedViewPager);
    }
}
