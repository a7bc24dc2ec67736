/*
 * Walks the StatefulView of a StatefulContainer through loading, empty and load-failed states and
 * back to cleared. It checks visibility, that each new state leaves exactly one child, and that
 * the failed state's retry view runs the given reload callback once.
 */
package com.evneren.gugu.common.widget.stateful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.evneren.gugu.common.widget.stateful.states.EmptyMessageState;
import com.evneren.gugu.common.widget.stateful.states.LoadFailSimpleState;
import com.evneren.gugu.common.widget.stateful.states.LoadingSmallState;
import com.evneren.gugu.data.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatefulViewTest {

    @Test
    public void switchesLoadingEmptyFailAndReloads() {
        StatefulContainer container = new StatefulContainer(RuntimeEnvironment.getApplication());
        StatefulView view = container.statefulView;
        // A fresh view starts INVISIBLE and only becomes VISIBLE once a state is set.
        assertEquals(View.INVISIBLE, view.getVisibility());

        container.setContent(new LoadingSmallState("loading", 0));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("loading", ((TextView) view.findViewById(R.id.tv_loading_tips)).getText().toString());

        EmptyMessageState empty = new EmptyMessageState();
        empty.message = "nothing here";
        container.setContent(empty);
        // Setting a new state replaces the loading content rather than adding to it.
        assertEquals(1, view.getChildCount());
        assertEquals("nothing here", ((TextView) view.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.tv_loading_again).getVisibility());

        // One-element array so the lambda can increment a count the test reads afterwards.
        int[] reloads = {0};
        container.setContent(new LoadFailSimpleState(() -> reloads[0]++));
        assertEquals(1, view.getChildCount());
        assertTrue(view.findViewById(R.id.tv_loading_again).performClick());
        assertEquals(1, reloads[0]);

        // clear() must leave the view invisible, not clickable and with no children.
        view.clear();
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertFalse(view.isClickable());
        assertEquals(0, view.getChildCount());
    }
}
